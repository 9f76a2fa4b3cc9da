package com.selbevex.akonta.blocnoteAndFolder.mvp

import android.view.View
import com.mopub.common.privacy.MoPubIdentifier.RefreshAdvertisingInfoAsyncTask
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment
import com.selbevex.akonta.util.components.controller.CopyPaste
import com.selbevex.akonta.util.components.controller.loader.FolderController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Constructing a presenter makes it the fragment's presenter, the CopyPaste listener and the
 * static instance, so the newest one replaces the previous in all three.
 */
class BlocnoteAndFolderPresenter(fragment: BlocnoteAndFolderFragment) : BlocnoteAndFolderContract.Presenter {

    val fragment: BlocnoteAndFolderContract.View = fragment

    companion object {
        var instance: BlocnoteAndFolderPresenter? = null
    }

    var count = 1
    var isPathUpdated = false
    lateinit var blocnoteAndFolderActivity: BlocnoteAndFolderContract.Activity

    init {
        fragment.presenter = this
        CopyPaste.pListener = this
        instance = this
    }


    fun onChangePath(scope: CoroutineScope) {
        scope.launch {
            withContext(Dispatchers.Default) {
                val data = async(block = { (fragment as BlocnoteAndFolderFragment).loadDataFromRepository() }).await()
                // A null load result is shown as an empty list.
                fragment.onLoadDataFromRepositoryFinished(data ?: ArrayList())
            }
        }
        // launch returns at once, so the titles and the cut check run before the repository data
        // has loaded.
        blocnoteAndFolderActivity.displayTitles()
        if (CopyPaste.getInstance().subjectCutted?.ids == FolderController.getCurrentFolderId()) {
            // the cut subject already sits in the current folder: hide the paste view and clear the clipboard
            blocnoteAndFolderActivity.setPasteViewVisibility(View.GONE)
            CopyPaste.getInstance().noteCutted = null
            CopyPaste.getInstance().subjectCutted = null
        }
    }

    fun updateUI() {
        RefreshAdvertisingInfoAsyncTask().execute(fragment)
    }
}
