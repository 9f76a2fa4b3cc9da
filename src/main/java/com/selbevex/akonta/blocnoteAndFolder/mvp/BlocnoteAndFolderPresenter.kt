package com.selbevex.akonta.blocnoteAndFolder.mvp

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import com.google.gson.Gson
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment
import com.selbevex.akonta.util.components.controller.CopyPaste
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.loader.RepositoryTask
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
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
        @JvmField
        var instance: BlocnoteAndFolderPresenter? = null
    }

    var count = 1
    @JvmField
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
                fragment.onLoadDataFromRepositoryFinished(data ?: ArrayList<Any?>())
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
        RepositoryTask().execute(fragment)
    }

    /**
     * Two columns on a screen taller than wide, three on a wider one, four on a wider extra large
     * screen.
     */
    override fun getSpanCount(resources: Resources): Int {
        val configuration = resources.configuration
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) return 2
        val size = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) 4 else 3
    }

    /**
     * true once a folder opening has loaded its list, so onResume does not load it a second time.
     */
    override fun setStateUpdateSearchView(state: Boolean) {
        isPathUpdated = state
    }

    /**
     * The saved path is replaced as soon as the folder [id] is open, so a restart comes back to it
     * even when the app is killed before onStop.
     */
    override fun replacePath(id: Int) {
        if (FolderController.getCurrentFolderId() != id) return
        DeviceSystem.setSharePreference((fragment as BlocnoteAndFolderFragment).context,
            "path",
            Gson().toJson(FolderController.path, FolderController.mTypeToken))
    }
}
