package com.selbevex.akonta.blocnoteAndFolder

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.blocnoteAndFolder.dialog.SearchDialog
import com.selbevex.akonta.blocnoteAndFolder.dialog.UpdateBlocnoteTitleDialog
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter
import com.selbevex.akonta.blocnoteAndFolder.mvp.startup
import com.selbevex.akonta.ui.activity.AboutActivity
import com.selbevex.akonta.ui.activity.settings.SettingActivity
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.CopyPaste
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.controller.system.circularReveal
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl
import com.selbevex.notepad.je.notes.R

import java.io.File
import java.util.Stack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launcher: the folders and notebooks of the current folder, under a header image. The path of
 * folders is kept across restarts in the "path" preference.
 */
class BlocnoteAndFolderActivity : MyCustomActivity(), BlocnoteAndFolderContract.Activity {

    /**
     * The fragment is declared in the layout, so it exists once setContentView has run.
     */
    private val fragment by lazy {
        supportFragmentManager.findFragmentById(R.id.fragment) as BlocnoteAndFolderFragment
    }
    private val component by lazy { appComponent.blocnoteAndFolderComponent(fragment) }

    private lateinit var presenter: BlocnoteAndFolderContract.Presenter

    private val addButton by lazy { findViewById<FloatingActionButton>(R.id.fab) }
    private val pasteButton by lazy { findViewById<FloatingActionButton>(R.id.paste) }
    private val headerImage by lazy { findViewById<ImageView>(R.id.header_image) }

    /**
     * What the layout shows in the header before any image is picked; a reset shows it again.
     */
    private var defaultHeader: Drawable? = null

    /**
     * Icon colour the rows were last asked to be built with.
     */
    private var rowsDarkColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Building the presenter gives it to the fragment, before the fragment loads its list.
        presenter = component.presenter
        setUpToolBar()
        defaultHeader = headerImage.drawable

        // A fresh start reads the path saved when the app last stopped (the root when there is
        // none). A recreated screen gets it back from the fragment's saved state instead.
        if (savedInstanceState == null) {
            val path = DeviceSystem.getSettings(this)?.getString("path", null)
            FolderController.path = Gson().fromJson<Stack<SubjectEntity>>(path, FolderController.mTypeToken) ?: Stack()
        }
        // The fragment loads the list of the current folder once its view state is restored.
        FolderController.isPathNotInstanciate = false

        addButton.setOnClickListener {
            // No selected notebook: the dialog creates a notebook or a folder.
            BlocNoteSelection.selectedNote = null
            startActivity(Intent(this, UpdateBlocnoteTitleDialog::class.java))
        }
        pasteButton.setOnClickListener { paste() }

        val viewModel = fragment.viewModel
        viewModel.headerImage.observe(this) { imagePath ->
            displayHeaderImage(imagePath)
            tintRows(viewModel.uiState.darkColor)
        }
        // 0 is the value before any colour is chosen; a reset applies the default colours itself.
        // The rows follow the state: the first value, 0, may come after the saved colour is back.
        viewModel.darkColor.observe(this) { color ->
            if (color != 0) applyColorToApp(color)
            tintRows(viewModel.uiState.darkColor)
        }
    }

    override fun onStart() {
        super.onStart()
        (presenter as BlocnoteAndFolderPresenter).blocnoteAndFolderActivity = this
        launch { startup(this@BlocnoteAndFolderActivity) }
        displayTitles()
        val copy = CopyPaste.getInstance()
        setPasteViewVisibility(if (copy.subjectCutted != null || copy.noteCutted != null) View.VISIBLE else View.INVISIBLE)
        fragment.viewModel.restoreUIState()
    }

    /**
     * Inside a folder, back goes up one level. At the root folder (id -1), the first back press
     * after coming there only shows a toast, and a later one closes the app.
     */
    override fun onBackPressed() {
        val presenter = presenter as BlocnoteAndFolderPresenter
        if (FolderController.getCurrentFolderId() == -1) {
            if (presenter.count < 1) super.onBackPressed()
            else {
                Toast.makeText(this, getString(R.string.exit_msg), Toast.LENGTH_SHORT).show()
                presenter.count--
            }
        } else {
            FolderController.path.pop()
            // Each return to the root warns again before the app closes.
            presenter.count = 1
            presenter.onChangePath(this)
        }
    }

    suspend fun animateAddButton() {
        circularReveal(addButton, this)
    }

    override fun setPasteViewVisibility(visibility: Int) {
        pasteButton.visibility = visibility
        // The paste word beside the button goes with it.
        findViewById<View>(R.id.paste_label).visibility = visibility
    }

    /**
     * The title is the open folder's name (the app's name at the root), the subtitle its path.
     */
    override fun displayTitles() {
        val path = FolderController.path
        val title = if (path.isEmpty()) getString(R.string.app_name) else path.peek().name
        supportActionBar?.title = title
        supportActionBar?.subtitle = FolderController.getAbsolutePath(getString(R.string.app_name))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        when (item.itemId) {
            R.id.search -> startActivity(Intent(this, SearchDialog::class.java))
            R.id.settings -> startActivity(Intent(this, SettingActivity::class.java))
            R.id.about -> startActivity(Intent(this, AboutActivity::class.java))
            R.id.header_image_pick -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                startActivityForResult(intent, PICK_HEADER_IMAGE)
            }
            // Both resets store the default state: no header image and colour 0.
            R.id.header_image_reset -> {
                viewModel.restoreDefaultAppState()
                applyColorToApp(0)
            }
            R.id.color_reset -> {
                viewModel.restoreDefaultAppColor()
                applyColorToApp(0)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == PICK_HEADER_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            saveHeaderImage(uri)
        }
    }

    /**
     * The picked image is copied into the app's files, where its path stays readable; the view
     * model then stores that path and the image's dark colour.
     */
    private fun saveHeaderImage(uri: Uri) {
        launch {
            val file = File(filesDir, HEADER_IMAGE_FILE)
            withContext(Dispatchers.IO) {
                contentResolver.openInputStream(uri)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
            }
            val viewModel = fragment.viewModel
            viewModel.optimizeHeaderImageSize(file.absolutePath)
            viewModel.extractImageColor(ContextCompat.getColor(this@BlocnoteAndFolderActivity, R.color.bar), file)
        }
    }

    /**
     * An empty path shows the layout's own header. The file's date is part of the key, so an
     * image picked again under the same name is not taken from Glide's cache.
     */
    private fun displayHeaderImage(imagePath: String?) {
        if (imagePath.isNullOrEmpty()) {
            Glide.with(this).clear(headerImage)
            headerImage.setImageDrawable(defaultHeader)
        } else {
            val file = File(imagePath)
            Glide.with(this)
                .load(file)
                .signature(ObjectKey(file.lastModified()))
                .centerCrop()
                .into(headerImage)
        }
    }

    /**
     * The rows take the icon colour of the view model's state when they are built, so another
     * colour loads them again.
     */
    private fun tintRows(color: Int) {
        if (color == rowsDarkColor) return
        rowsDarkColor = color
        (presenter as BlocnoteAndFolderPresenter).updateUI()
    }

    /**
     * Moves the cut folder or notebook into the folder open now, then empties the clipboard.
     */
    private fun paste() {
        val copy = CopyPaste.getInstance()
        val currentFolderId = FolderController.getCurrentFolderId()
        copy.subjectCutted?.let { folder ->
            folder.parent = currentFolderId
            SubjectServiceImpl(this).updateData(folder)
        }
        copy.noteCutted?.let { notebook ->
            notebook.parentSubjectId = currentFolderId
            BlocNoteServiceImpl(this).updateData(notebook)
        }
        copy.subjectCutted = null
        copy.noteCutted = null
        setPasteViewVisibility(View.INVISIBLE)
        (presenter as BlocnoteAndFolderPresenter).updateUI()
    }

    companion object {
        const val PICK_HEADER_IMAGE = 5
        const val HEADER_IMAGE_FILE = "header_image"
    }
}
