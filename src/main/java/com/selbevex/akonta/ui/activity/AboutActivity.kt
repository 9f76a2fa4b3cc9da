/*
 * Shows the about screen. It sets a background drawable, fills in the installed version name,
 * wires three buttons that open links from string resources and adds a contact button. After
 * creation, a handler hides the action bar 100 ms later, and the hide step also cancels any queued
 * re-show.
 */
package com.selbevex.akonta.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.notepad.je.notes.R

class AboutActivity : MyCustomActivity() {
    /**
     * This Handler is built while the activity is constructed on the main thread. Its posted
     * runnables therefore run on the UI thread and may touch the action bar.
     */
    private val mHideHandler = Handler()

    /**
     * Cancelling mShowPart2Runnable here stops a queued show from bringing the bar back after it
     * has been hidden.
     */
    private val mHideRunnable = Runnable {
        supportActionBar?.let {
            it.hide()
        }
        mHideHandler.removeCallbacks(mShowPart2Runnable)


    }
    private val mShowPart2Runnable = Runnable {
        supportActionBar?.show()
    }

    private var mContentView: View? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)


        // Removing before posting means a repeated onPostCreate, for example after recreation,
        // leaves only one pending hide. The bar then disappears about 100 ms after setup.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_activity_about)

        mContentView = findViewById(R.id.fullscreen_content)

        window.setBackgroundDrawableResource(R.drawable.susu_background)

        // Looks up this app's own package. If the name is not found, the stack trace is printed
        // and the version view keeps its text from the layout.
        try {
            val version = packageManager.getPackageInfo(packageName, 0).versionName
            val versionDisplay = findViewById<TextView>(R.id.app_version)

            versionDisplay.text = version
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // All three link buttons share this one intent. Each click replaces its data with that
        // button's URI before starting it, so a click never opens the URI set by a previous one.
        val linkIntent = Intent(Intent.ACTION_VIEW)

        /* Facebook button logic */
        findViewById<Button>(R.id.fb).setOnClickListener {
            linkIntent.data = Uri.parse(getString(R.string.selbevex_link))
            startActivity(linkIntent)
        }

        /* Tester button logic */
        findViewById<Button>(R.id.tester).setOnClickListener {
            linkIntent.data = Uri.parse(getString(R.string.tester_link))
            startActivity(linkIntent)
        }

        /* Policy button logic */
        findViewById<Button>(R.id.policy).setOnClickListener {
            linkIntent.data = Uri.parse(getString(R.string.policy))
            startActivity(linkIntent)
        }

        /* contact button logic */
        findViewById<Button>(R.id.contact_us).setOnClickListener {
            // Inside this listener lambda, this still refers to the activity, which is what the
            // contact action receives.
            DeviceSystem.contactUs(this)
        }
    }

}
