/*
 * Shows the contents of the selected note folder, with a bottom bar of create buttons, a paste
 * button for a cut item, and menu actions for reorder mode, sorting and a web search. onCreate
 * builds the presenter from the app component and hands it each create button. The selected note
 * from BlocNoteSelection drives the toolbar title, the per-note order preference and the paste
 * target. Column count in NoteList, the CopyPaste clipboard and the SusuFilter order are shared
 * state that this activity sets and resets across its lifecycle. Most handlers catch
 * NullPointerException so that a missing note or setting leaves the screen unchanged.
 */
package com.selbevex.akonta.blocnoteContent

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Operation

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selbevex.akonta.app.App
import com.selbevex.akonta.blocnoteContent.mvp.BlocnoteContentPresenter
import com.selbevex.akonta.ui.activity.toolbar.ContentActivity
import com.selbevex.akonta.util.components.controller.BlocNoteSelection.selectedNote
import com.selbevex.akonta.util.components.controller.CopyPaste
import com.selbevex.akonta.util.components.controller.NoteList
import com.selbevex.akonta.util.components.controller.SusuFilter
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.controller.system.web.CustomTabActivityHelper
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.components.database.entity.OrderEntity
import com.selbevex.akonta.util.components.database.entity.getWay
import com.selbevex.akonta.util.components.database.entity.setIdNote
import com.selbevex.akonta.util.components.database.entity.setTypeOrder
import com.selbevex.akonta.util.components.database.entity.setWay
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.akonta.util.components.database.service.impl.OrderServiceImpl
import com.selbevex.notepad.je.notes.R

import java.util.regex.Pattern

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BlocNoteContentActivity : ContentActivity() {
    /**
     * Set from the component in onCreate. It must not be read before that call.
     */
    internal lateinit var presenter: BlocnoteContentPresenter
    /**
     * Chooses between the picture and the video menu once permission request 0 is granted.
     */
    var isPicture = false
    /**
     * Mirrors the per-note "order"+idN preference. It is loaded in onStart and flipped by the
     * reorder menu item.
     */
    var isOrderMode = false
    /**
     * The fragment lookup only succeeds after setContentView, because the cast to
     * BlocNoteContentFragment throws on a missing fragment. That is why onCreate reads this only
     * after inflating the layout.
     */
    private val component by lazy {
        val fragment = supportFragmentManager
            .findFragmentById(R.id.blocnote_content_fragment) as BlocNoteContentFragment
        (application as App).component.blocnoteContentComponent(fragment)
    }
    private val customTabActivityHelper: CustomTabActivityHelper by lazy {
        CustomTabActivityHelper()
    }
    /**
     * Nullable, so the reveal and hide code skips the bar when the layout has no custom_bar.
     */
    private val customBar: View? by lazy {
        findViewById<View>(R.id.custom_bar)
    }
    private val paste by lazy {
        findViewById<FloatingActionButton>(R.id.paste)
    }
    private val addNote by lazy {
        findViewById<Button>(R.id.add_note)
    }
    private val createNote by lazy {
        findViewById<ImageView>(R.id.create_note)
    }
    private val createList by lazy {
        findViewById<ImageView>(R.id.create_task_list)
    }
    private val createImage by lazy {
        findViewById<ImageView>(R.id.create_image)
    }
    private val createVideo by lazy {
        findViewById<ImageView>(R.id.create_video)
    }

    private val createAudio by lazy {
        findViewById<ImageView>(R.id.create_audio)
    }
    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.list)
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_fragment_content)
        presenter = component.presenter
        // Reading the property forces the lazy helper to be created now.
        customTabActivityHelper.javaClass
        // The bar slides in from the bottom about 200 ms after creation, tied to the activity's
        // lifecycle.
        lifecycleScope.launch {
            delay(200L)
            customBarInit()?.let {
                it.animation =
                    AnimationUtils.loadAnimation(applicationContext, R.anim.abc_slide_in_bottom)
                it.visibility = View.VISIBLE
            }
        }
        setUpToolBar()
        val path = FolderController.getAbsolutePath(getString(R.string.app_name))
        val note = selectedNote
        this.toolbar?.title = note?.title
        toolbar?.apply {
            // The subtitle is the app folder path with its first "SusuNote" removed.
            path.replaceFirst(Pattern.compile("SusuNote").toRegex(), "").also { this.subtitle = it }

        }


        // Moves the cut item into the open note by giving it this note's id and saving it. It then
        // clears the clipboard, hides the paste controls and refreshes. With no note selected, the
        // exception is caught and nothing moves.
        paste.setOnClickListener(View.OnClickListener {
            val note = selectedNote
            try {
                val idn: Int = note!!.idN
                val fragmentEntity: NoteEntity = CopyPaste.getInstance().fragmentEntity
                fragmentEntity.setIdNote(idn)
                NoteServiceImpl(applicationContext).updateData(fragmentEntity)
                CopyPaste.getInstance().setFragmentCutted(null)
                paste.setVisibility(View.INVISIBLE)
                findViewById<View>(R.id.paste_label).visibility = View.INVISIBLE
                presenter.pushCompleteUpdate()
            } catch (e: NullPointerException) {
                e.message
            }
        })
        // Keeps the paste controls visible if an item was cut before this screen opened.
        if (CopyPaste.getInstance().fragmentEntity != null) {
            paste.setVisibility(View.VISIBLE)
            findViewById<View>(R.id.paste_label).visibility = View.VISIBLE
        }
        presenter.createNote(createNote, this)
        presenter.addNote(addNote, this)
        presenter.createList(createList, this)
        presenter.createImage(createImage, this, ImageEventImpl())
        presenter.createVideo(createVideo, this)
        presenter.createAudio(createAudio, this)
        // Hides and shows the toolbar by scroll direction. Distance only builds up while scrolling
        // in the direction that would toggle, and the test runs before the current dy is added.
        // For example, with controls visible, dy 15 and then 10 reach 25, so the next callback
        // hides the bar and resets to 0.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolledDistance = 0
            private var controlsVisible = true
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrolledDistance > 20 && controlsVisible) {
                    supportActionBar?.hide()
                    // While controls are hidden, lifting a finger makes the custom bar invisible.
                    // Returning false lets the RecyclerView still handle the touch.
                    this@BlocNoteContentActivity.recyclerView.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            customBarInit().let { view1 ->
                                lifecycleScope.launch {
                                    view1?.visibility = View.INVISIBLE
                                    delay(200L).run {

                                    }
                                }
                            }
                        }
                        false
                    }
                    controlsVisible = false
                    scrolledDistance = 0
                } else if (scrolledDistance < -20 && !controlsVisible) {
                    supportActionBar?.show()
                    // Once controls are back, lifting a finger slides the custom bar in again
                    // after 200 ms.
                    this@BlocNoteContentActivity.recyclerView.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
                        if (motionEvent.action == MotionEvent.ACTION_UP) {
                            customBarInit().let { view1 ->
                                lifecycleScope.launch {
                                    view1?.animation = AnimationUtils.loadAnimation(
                                        applicationContext, R.anim.abc_slide_in_bottom
                                    )
                                    delay(200L).run {
                                        view1?.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                        false
                    }
                    controlsVisible = true
                    scrolledDistance = 0
                }

                if (controlsVisible && dy > 0 || !controlsVisible && dy < 0) {
                    scrolledDistance += dy
                }
            }
        })
        supportActionBar?.show()
        // The first touch listener before any scroll toggles: a finger lift reveals the bar after
        // 400 ms. Later scroll toggles replace it.
        recyclerView.setOnTouchListener { view: View?, motionEvent: MotionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                customBarInit().let { view1 ->
                    lifecycleScope.launch {
                        view1?.animation =
                            AnimationUtils.loadAnimation(
                                applicationContext, R.anim.abc_slide_in_bottom
                            )
                        delay(400L).run {
                            view1?.visibility = View.VISIBLE
                        }
                    }
                }
            }
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the screen returns, so changes made elsewhere show up.
        presenter.pushCompleteUpdate()
    }

    override fun onStart() {
        super.onStart()
        // Column count 1 is used in order mode and -1 otherwise. If the settings or the selected
        // note are null, the catch leaves isOrderMode false and the column count unchanged.
        val sp = DeviceSystem.getSettings(this)
        val note = selectedNote
        isOrderMode = false
        try {
            isOrderMode = sp!!.getBoolean("order" + note!!.idN, false)
            Log.i("order", note.idN.toString() + "bool " + isOrderMode)
            if (isOrderMode) {
                NoteList.setColumnNumber(1)
            } else {
                NoteList.setColumnNumber(-1)
            }
        } catch (e: NullPointerException) {
            e.message
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_bnote_content, menu)
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 0 opens the picture or video menu according to isPicture. Code 1 starts photo
        // capture. Any other code falls through and starts video capture when granted.
        when (requestCode) {
            0 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isPicture) {
                        takePictureMenu(this)
                    } else {
                        takeVideoMenu(this)
                    }
                }
                return
            }
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchTakePictureIntent(this)
                }
                return
            }
            else -> {}
        }
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dispatchTakeVideoIntent(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 1 and 3 add an IMAGE or VIDEO note from mCurrentPhotoPath with empty text. Codes 2
        // and 4 import from the returned intent. Cancelled results and a missing note are ignored.
        if (resultCode == Activity.RESULT_OK) {
            try {
                val note = selectedNote!!
                if (requestCode == 1) {
                    presenter.addNote("", mCurrentPhotoPath, "IMAGE", note, 0, this)
                } else if (requestCode == 2) {
                    BlocnoteContentPresenter.importImage(note, data, this)
                } else if (requestCode == 3) {
                    presenter.addNote("", mCurrentPhotoPath, "VIDEO", note, 0, this)
                } else if (requestCode == 4) {
                    BlocnoteContentPresenter.importVideo(note, data, this)
                }
            } catch (e: NullPointerException) {
                e.message
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // NoteList's column count outlives this screen, so it is put back to the default -1 here.
        NoteList.setColumnNumber(-1)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Resets the shared list position, so the next list opens at the top.
        NoteList.setCurrentPosition(0)
    }

    override fun onOptionsItemSelected(menuItemList: MenuItem): Boolean {
        val id = menuItemList.itemId
        if (id == R.id.reorder) {
            // The preference saved below is !isOrderMode, taken before the flip, so it equals the
            // new mode. The refresh also runs before the flip, with the new column count already
            // set.
            if (!isOrderMode) {
                menuItemList.icon = resources.getDrawable(
                    R.drawable.ic_reorder_on, theme
                )
                NoteList.setColumnNumber(1)
            } else {
                menuItemList.icon = resources.getDrawable(
                    R.drawable.ic_reorder_off, theme
                )
                NoteList.setColumnNumber(-1)
            }
            val note = selectedNote
            note?.let { no ->
                DeviceSystem.setSharePreference(this, "order" + no.idN, !isOrderMode)
            }
            presenter.pushCompleteUpdate()
            isOrderMode = !isOrderMode
        }
        if (id == R.id.sort) {
            // The dialog preselects the stored "sort_note" index, defaulting to 0. Each choice
            // maps to a type and direction through Constant.
            val items = arrayOf<CharSequence>(
                getString(R.string.alphabet_sort_desc),
                getString(R.string.alphabet_sort_asc),
                getString(R.string.created_time_sort_desc),
                getString(R.string.created_time_sort_asc)
            )

            val sp = DeviceSystem.getSettings(this)
            var check = 0
            if (sp != null) {
                check = sp.getInt("sort_note", 0)
            }
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.sort))
            builder.setSingleChoiceItems(
                items, check
            ) { dialog: DialogInterface?, item: Int ->
                when (item) {
                    Constant.ALPHABET_ACS ->
                        orderAndSortProcessByTypeAndWay(Constant.ALPHABET, Constant.ASC)
                    Constant.ALPHABET_DESC ->
                        orderAndSortProcessByTypeAndWay(Constant.ALPHABET, Constant.DESC)
                    Constant.DATE_ADDED_DESC ->
                        orderAndSortProcessByTypeAndWay(Constant.DATE_ADDED, Constant.DESC)
                    Constant.DATE_ADDED_ASC ->
                        orderAndSortProcessByTypeAndWay(Constant.DATE_ADDED, Constant.ASC)
                    // These choices change no order but are still stored below.
                    Constant.DATE_MODIFICATION_ASC -> {}
                    Constant.DATE_MODIFICATION_DESC -> {}
                    Constant.CUSTOM_ORDER -> {}
                }
                // The choice is kept, so the dialog opens on it next time.
                DeviceSystem.setSharePreference(this, item, "sort_note")
            }.show()
        }
        if (id == R.id.websearch) {
            var search = "http://www.google.com/search?q="
            // The query is built from the titles of every note returned by getAllData.
            val noteList = NoteServiceImpl(this).getAllData(Operation.State.parent)
            val size = noteList.size
            for (n in noteList) {
                // Each title is appended after a plus sign. For example, titles "a" and "b" give
                // "q=+a+b", and an empty folder searches with just the prefix. The title is
                // encoded, so a character such as & or # stays part of the query.
                search += "+" + Uri.encode(n.title)
            }
            launchWebSearch(this, search)
        }
        return super.onOptionsItemSelected(menuItemList)
    }

    /**
     * Saves the folder order in the row with id 2, where -1 for either argument means keep the
     * stored value. For example, a stored (ALPHABET, ASC) with a call of (-1, DESC) keeps ALPHABET
     * and sets DESC. With no stored row, the null dereference sends control to the catch, which
     * inserts a new row. Both paths hand the order to SusuFilter before saving and refresh
     * afterwards.
     */
    fun orderAndSortProcessByTypeAndWay(typeOrder: Int, way: Int) {
        val orderService = OrderServiceImpl(applicationContext)
        try {
            val order: OrderEntity? = orderService.getOrderEntityById(2)
            if (typeOrder != -1 && typeOrder != order!!.typeOrder) {
                order.setTypeOrder(typeOrder)
            }
            if (way != -1 && way != order!!.getWay()) {
                order.setWay(way)
            }
            SusuFilter.getInstance().setFragmentNoteFilter(order)
            orderService.updateData(order)
        } catch (e: NullPointerException) {
            // First-time path: -1 falls back to 1. For example, (-1, DESC) with no stored row
            // inserts typeOrder 1 and way DESC.
            val order = OrderEntity(2, typeOrder, way)
            if (typeOrder == -1) {
                order.setTypeOrder(1)
            }
            if (way == -1) {
                order.setWay(1)
            }
            SusuFilter.getInstance().setFragmentNoteFilter(order)
            orderService.insertData(order)
        }
        presenter.pushCompleteUpdate()
    }

    /**
     * Called when an item is cut, so it can be pasted into this note.
     */
    override fun onCut() {
        paste?.visibility = View.VISIBLE
        findViewById<View>(R.id.paste_label).visibility = View.VISIBLE
    }

    /**
     * Open so a subclass can supply a different bar to the scroll and touch handlers.
     */
    open fun customBarInit(): View? {
        return customBar
    }

    /**
     * Handed to the presenter's image creation so it can reach this activity.
     */
    inner class ImageEventImpl {
        val activity: BlocNoteContentActivity get() = this@BlocNoteContentActivity
    }
}
