/*
 * Shows the current folder's subfolders and notes in a grid, loads them from the database and
 * starts a backup check once per fragment instance. loadDataFromRepository builds a list of
 * folders, then notes, then one trailing blank entry, and onLoadDataFromRepositoryFinished wraps
 * that list in an adapter that reinitUI puts on the RecyclerView. The folder path held in
 * FolderController is saved to the instance bundle and shared preferences as Gson JSON and read
 * back in onViewStateRestored. onViewStateRestored and onResume share the presenter's
 * isPathUpdated flag, so the presenter's updateUI runs once for each time the flag is cleared.
 * CheckingBackup reads two preference flags off the main thread and starts a BackupProcessTask
 * only when both are set and a network is connected.
 */
package com.selbevex.akonta.blocnoteAndFolder

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.app.coroutine.ScopedCoroutineFragment
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilderComponent2
import com.selbevex.akonta.util.components.controller.SusuFilter
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.network.BackupProcessTask
import com.selbevex.akonta.util.components.controller.network.execute
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl
import com.selbevex.notepad.je.notes.R

import java.util.Stack

import javax.net.ssl.SSLPeerUnverifiedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BlocnoteAndFolderFragment() : ScopedCoroutineFragment(), AdapterView.OnItemClickListener, BlocnoteAndFolderContract.View {

    /**
     * The ViewModel is looked up on first use and is scoped to the activity.
     */
    val viewModel: BlocnoteAndFolderViewModel by lazy {
        // The result of invoke() is cast unchecked, so any other type here throws
        // ClassCastException on first access.
        AdsManagerBuilderComponent2(this@BlocnoteAndFolderFragment, 2).invoke() as BlocnoteAndFolderViewModel
    }

    /**
     * The four views are set in onCreateView, so touching them before that or after the view is
     * recreated without it throws UninitializedPropertyAccessException.
     */
    lateinit var list: RecyclerView
    lateinit var emptyView: ImageView
    lateinit var mAdapter: RecyclerView.Adapter<*>
    lateinit var progressBar: ProgressBar

    /**
     * Cleared after the first finished load, so the backup check runs at most once per fragment
     * instance even if data is reloaded.
     */
    var isBackupNotCheck = true

    lateinit var presenter: BlocnoteAndFolderContract.Presenter


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.fragment_main_list,container,false)

        progressBar = rootView.findViewById<ProgressBar>(R.id.progressBar)
        list = rootView.findViewById<RecyclerView>(R.id.list)
        emptyView = rootView.findViewById(R.id.empty)

        emptyView.visibility = View.GONE

        return rootView
    }


    /**
     * Loads the folders and the notes of the current folder.
     * When notes are ordered by priority, their priorities are renumbered first
     * (ascending or descending) and saved back.
     */
    fun loadDataFromRepository(): ArrayList<*> {

        // make sure load folder first
        val foldersList = FolderController.getAllData(requireContext())

        val id: Int = FolderController.getCurrentFolderId()

        val service = BlocNoteServiceImpl(requireContext())

        val blocNotes = service.getAllData(id)

        // This is the last index, not the count: with 4 notes size is 3, and the guard below needs
        // at least two notes.
        val size = blocNotes.size - 1

        val orderEntity = SusuFilter.getInstance().subjectNoteFilter

        // component2 is the order criteria and component3 the direction; 1 selects priority and 0
        // selects ascending.
        val isOrderCriteriaPriority = orderEntity.component2() == 1

        val isSortingAscending = orderEntity.component3() == 0

        if (isOrderCriteriaPriority && size > 0) {
            try {

                // Renumbering is skipped when the first note's priority already equals the last
                // index, e.g. 3 for a list of 4.
                val isSortingIntialized = blocNotes[0].priority == size

                if (!isSortingIntialized) {

                    // With 4 notes, ascending gives priorities 0,1,2,3 and descending gives
                    // 3,2,1,0; all notes are then written back in one update.
                    for (i in 0..size) {

                        if (isSortingAscending) {
                            blocNotes[i].priority = i
                        } else {
                            blocNotes[i].priority = size-i
                        }

                    }

                    service.updateData(blocNotes)
                }
            } catch (e: NullPointerException) {
                // A NullPointerException here only prints and stops renumbering; the notes are
                // still returned in the list below.
                println("null")
            }
        }

        presenter

        // func 3 : Append Data
        val foldersAndNotes = ArrayList<Any?>()

        // Folders come before notes so that they take the first grid positions; a null folder list
        // adds nothing.
        foldersList?.let { foldersAndNotes.addAll(it) }

        foldersAndNotes.addAll(blocNotes)

        // This blank entry is always appended, so the returned list is never empty even with no
        // folders or notes.
        foldersAndNotes.add(FoldersAndNotes(""))


        return foldersAndNotes
    }



    override fun onLoadDataFromRepositoryFinished(foldersAndNotes: ArrayList<*>) {
       // The list is cast unchecked to ArrayList<FoldersAndNotes>, even though it holds folder and
       // note objects as well.
       mAdapter =
            BlocnoteAndFolderAdapter(foldersAndNotes as ArrayList<FoldersAndNotes>, requireActivity() as ScopedCoroutineActivity, presenter, viewModel.uiState)

        contentList = foldersAndNotes

        reinitUI()

        if (isBackupNotCheck) {
            CheckingBackup(this@BlocnoteAndFolderFragment).execute()
            isBackupNotCheck = false
        }
    }

    /**
     * Puts mAdapter on the list, shown in a grid, or the empty view when it has no row.
     */
    fun reinitUI() {
        // func 5 : Display Data on RecyclerView
        launch {
            list.apply {
                setHasFixedSize(true)
                // Column count comes from the presenter using the current resources, so it can
                // differ between configurations.
                layoutManager = GridLayoutManager(activity, presenter.getSpanCount(resources))
                adapter = mAdapter

                // Only a zero item count shows the empty image instead of the list.
                if (mAdapter.itemCount < 1) {
                    list.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                } else {
                    list.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                }
            }

            // The progress bar is hidden after the first display and stays hidden on later calls.
            if (progressBar.visibility != View.GONE ) {progressBar.visibility = View.GONE}
        }// end launch
    }

    override fun onResume() {
        super.onResume()

        // func 6: Update Path for Every user back to it fragment
        val fragment =
            presenter as BlocnoteAndFolderPresenter

        // onViewStateRestored may already have updated the UI and set this flag; the check keeps
        // updateUI from running twice in a row.
        if (!fragment.isPathUpdated) {
            fragment.updateUI()
            fragment.isPathUpdated = true
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        presenter

        // The path stack is stored as JSON with the same type token used to read it back in
        // onViewStateRestored and from shared preferences.
        outState.putString("path", Gson().toJson(FolderController.path, FolderController.mTypeToken))
    }

    override fun onStop() {
        super.onStop()

        // sauvergarder le chemin courant ou le dernier chemin ou l'utilisateur avait quitter
        // dans un fichier sharepreference car si l'application detruit, le chemin en cours va
        // etre perdus

        DeviceSystem.setSharePreference(requireContext(),
            "path",
            Gson().toJson(FolderController.path, FolderController.mTypeToken))

    }

    /**
     * Restaure le path sauvegarde dans onSaveInstanceState (un path vide si rien n'est lu),
     *  puis met a jour l'UI quand le path est instancie
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        var fragment = presenter as BlocnoteAndFolderPresenter

        if (savedInstanceState != null) {

            val slash = savedInstanceState.getString("path")

            // A missing "path" key gives a null string, which fromJson turns into null, so an
            // empty Stack is used instead.
            FolderController.path = Gson().fromJson(slash, FolderController.mTypeToken) ?: Stack()

            // The stored path in this bundle is overwritten with an empty string once it has been
            // read.
            savedInstanceState.putString("path","");
            // Clearing this flag lets the block below update the UI even when the path came from
            // the bundle.
            FolderController.isPathNotInstanciate = false
        }

        // The flag can also have been cleared elsewhere, for example when the path was loaded from
        // preferences, in which case the UI updates without a bundle.
        if (!FolderController.isPathNotInstanciate) {

            fragment.updateUI()

            fragment.isPathUpdated = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }


    /**
     * The folders are reloaded and the result is ignored; the clicked position and id are not
     * used.
     */
    override fun onItemClick(parent: AdapterView<*>,
                             view: View,
                             position: Int,
                             id: Long) {
        // func 1 : Load Data From Repository
        FolderController.getAllData(requireContext())

    }

    /**
     * Lance une sauvegarde quand c'est l'heure de la sauvegarde, qu'elle est activee
     *  et que le reseau est disponible
     */
    class CheckingBackup(private val fragment: BlocnoteAndFolderFragment?) {

        /**
         * Both flags start false, so a missing settings object means no backup is started.
         */
        private var isBackupTime = false
        private var isBackupActivate = false

        fun execute() {
            // The coroutine runs in the fragment's scope; with a null fragment nothing runs.
            fragment?.launch {
                readBackupParam()

                try {
                    // Backup starts only when both preference flags are true; the network is
                    // checked only after that.
                    if (fragment != null && isBackupTime && isBackupActivate) {
                        val connectivityManager = fragment.requireActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                            // The backup task runs in the hosting activity's scope, which must be
                            // a ScopedCoroutineActivity or the cast fails.
                            BackupProcessTask(fragment.requireActivity() as ScopedCoroutineActivity).execute()
                        }
                    }
                } catch (e: SSLPeerUnverifiedException) {
                    // On a peer verification failure the backup time flag is reset and a toast
                    // saying no internet connection was found is shown.
                    launchBackupDialog()
                    Toast.makeText(fragment?.context, "Ne trouve pas de connexion internet ", Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * Preferences are read on the IO dispatcher so the flags are set before the checks in
         * execute continue.
         */
        private suspend fun readBackupParam() = withContext(Dispatchers.IO) {
            val settings = DeviceSystem.getSettings(fragment?.context)
            if (settings != null) {
                isBackupTime = settings.getBoolean("IS BACKUP TIME", false)
                isBackupActivate = settings.getBoolean("IS BACKUP ACTIVATE", false)
            }
        }

        private fun launchBackupDialog() {
            // The Deferred from async is not awaited, so the toast is shown without waiting for
            // the reset to finish.
            fragment?.async { resetBackupTime() }
        }

        private suspend fun resetBackupTime() = withContext(Dispatchers.IO) {
            val context = fragment?.context
            if (context != null) {
                // Setting the time flag to false means the next check skips the backup until
                // something sets it true again.
                DeviceSystem.setSharePreference(context, "IS BACKUP TIME", false)
            }
        }
    }
}
