package com.iab.omid.library.mopub.c

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.util.components.controller.network.BackupProcessTask
import com.selbevex.akonta.util.components.controller.network.execute

import kotlinx.coroutines.launch

/**
 * The backup started from a click: the same BackupProcessTask, run in the activity's scope.
 */
class c(private val activity: ScopedCoroutineActivity) {

    fun execute() {
        activity.launch { BackupProcessTask(activity).execute() }
    }
}
