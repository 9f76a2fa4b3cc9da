package com.selbevex.akonta.BlocnoteAndFolderIntentReceiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast

import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter
import com.selbevex.akonta.blocnoteAndFolder.retention_notification.RetentionNotificationReceiver
import com.selbevex.akonta.util.components.controller.SharingObserver
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.controller.system.MediaFiles
import com.selbevex.akonta.util.components.notification.alarm.SharingListener
import com.selbevex.notepad.je.notes.R


class BlocnoteAndFolderIRActivity : MyCustomActivity(),SharingListener, BlocnoteAndFolderContract.Activity {

    private val component by lazy { appComponent.ircomponentbuilder().activity(this).build() }

    /**
     * Warnings left before a back press at the root folder really exits. It is never reset.
     */
    private var count = 1

    private lateinit var presenter : BlocnoteAndFolderContract.Presenter

    /**
     * What the other app shares, read from its ACTION_SEND intent: the note type ("TEXT",
     * "LINK_NEW", "IMAGE" or "VIDEO"; null when nothing usable is shared), the text or the file
     * path, and the address of a shared web page.
     */
    var sharedType: String? = null
    var sharedContent = ""
    var sharedLink: String? = null

    override fun onBackPressed() {
        // At the root folder (id -1), the first back press only shows a toast. Every later one
        // closes the activity.
        if(FolderController.getCurrentFolderId()==-1) {
            if(count < 1) super.onBackPressed()
            else {
                Toast.makeText(this, getString(R.string.exit_msg),Toast.LENGTH_SHORT).show()
                count--
            }
        }
        else {
            // Inside a folder, back goes up one level and the presenter redraws the new path.
            FolderController.path.pop()
            (presenter as BlocnoteAndFolderPresenter).onChangePath(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intent_receiver)
        presenter = component.presenter
        // This comes after setContentView so the lazy toolbar lookup finds the view.
        setUpToolBar()
        toolbar?.visibility = View.VISIBLE
        SharingObserver.pListener = this
        setTitle(R.string.app_name)
        readSharedContent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The static slot lets go of this screen, unless a newer one has taken it.
        if (SharingObserver.pListener === this) SharingObserver.pListener = null
    }

    /**
     * A text that is only a web address becomes a link note, any other text a text note; a shared
     * image or video becomes a note holding its file path.
     */
    private fun readSharedContent(intent: Intent) {
        if (intent.action != Intent.ACTION_SEND) return
        val mimeType = intent.type ?: return
        if (mimeType.startsWith("text/")) {
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)?.trim() ?: return
            if (Patterns.WEB_URL.matcher(text).matches()) {
                sharedType = "LINK_NEW"
                sharedLink = text
            } else {
                sharedType = "TEXT"
                sharedContent = text
            }
        } else {
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
            sharedContent = MediaFiles.getRealPathFromURIProcess(this, uri)
            sharedType = if (mimeType.startsWith("video/")) "VIDEO" else "IMAGE"
        }
    }

    /**
     * The alarm is set again on every start. The same intent and request code 0 replace the
     * earlier alarm, so it fires TIMING_RETENTION ms after the latest start.
     */
    override fun onStart() {
        super.onStart()
        (presenter as BlocnoteAndFolderPresenter).blocnoteAndFolderActivity = this
        //*-------------- set up alarm manager to activate retention banner notifications to notify the use of the application ---*//
        Intent(applicationContext, RetentionNotificationReceiver::class.java).apply {
            (getSystemService(ALARM_SERVICE) as AlarmManager).set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + DeviceSystem.TIMING_RETENTION,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    PendingIntent.getBroadcast(applicationContext, 0, this, PendingIntent.FLAG_IMMUTABLE)
                else
                    PendingIntent.getBroadcast(applicationContext, 0, this, 0)
            )
        }
    }

    override fun setPasteViewVisibility(visibility: Int) {
    }

    override fun displayTitles() {
        // Cleared so the collapsing toolbar shows no title of its own.
        collapsingToolbar?.title = ""
    }

}
