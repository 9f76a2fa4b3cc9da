/*
 * Dialog activity that shows a star rating and acts when OK is pressed. Low scores go to
 * DeviceSystem.contactUs and higher ones open the store listing for this app's package. Its
 * lifecycle overrides are final, so subclasses cannot change this flow.
 */
package com.selbevex.akonta.ui.activity.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.RatingBar
import android.widget.Toast
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.notepad.je.notes.R

open class RatingBarActivity : SusuDialog() {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate has already set up the template layout and its listeners; this call
        // replaces the whole content view.
        setContentView(R.layout.activity_rating_bar)
        val ok = findViewById<Button>(R.id.okbt)
        val ratingbar = findViewById<RatingBar>(R.id.ratingBar)
        ratingbar.rating = 0f
        ok.setOnClickListener {
            // Ratings from 0 to 2.5 go to contact; 3 and above open the market URI.
            if (ratingbar.rating < 3f) {
                DeviceSystem.contactUs(this)
            } else {
                val uri = Uri.parse("market://details?id=$packageName")
                val found = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(found)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.no_market), Toast.LENGTH_LONG).show()
                }
            }
            // Runs on every path, including after the toast, so the dialog always closes.
            finish()
        }
    }

    final override fun onStart() {
        super.onStart()
        overridePendingTransition(R.transition.dialog_animation_in, R.transition.dialog_animation_out)
    }
}
