/*
 * Once the folder and note list has loaded, puts an intent-receiver adapter over it and rebuilds
 * the list screen, so shared content is shown through that adapter.
 */
package com.selbevex.akonta.BlocnoteAndFolderIntentReceiver

import android.view.View

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderViewModel
import com.selbevex.akonta.blocnoteAndFolder.contentList
import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes

class BlocnoteAndFolderIRFragment : BlocnoteAndFolderFragment() {

    override fun onLoadDataFromRepositoryFinished(foldersAndNotes: ArrayList<*>) {
        val scopedCoroutineActivity = activity
        // Does nothing while the fragment has no activity; the host must be a
        // ScopedCoroutineActivity, or the cast throws.
        scopedCoroutineActivity?.let {
            mAdapter = BlocnoteAndFolderIRAdapter(foldersAndNotes as ArrayList<FoldersAndNotes>,it as ScopedCoroutineActivity,presenter,(viewModel as BlocnoteAndFolderViewModel).uiState)
            // The adapter and contentList both hold the loaded list before reinitUI runs.
            contentList = foldersAndNotes
            reinitUI()
        }
    }
}
