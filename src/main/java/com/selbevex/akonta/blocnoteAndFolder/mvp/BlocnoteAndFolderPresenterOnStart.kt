/*
 * Runs the onStart work: the add-button animation starts without being awaited, then the launch
 * count is updated on the IO dispatcher, and only after that is the retention alarm scheduled.
 */
package com.selbevex.akonta.blocnoteAndFolder.mvp

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

//***** onStart procedures
internal suspend fun CoroutineScope.startup(activity: BlocnoteAndFolderActivity) {
    async {
        activity.animateAddButton()
    }
    withContext(Dispatchers.IO) {
        setupNumberOfSession(activity)
    }
    withContext(Dispatchers.Default) {
        notifyUserLater(activity)
    }
}
