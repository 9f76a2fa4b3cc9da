/*
 * Static helpers used across the app. Every preference writer goes through getSettings, so all
 * values land in one private file, "susunote", and nothing is written when the context is null.
 * There is also an email chooser addressed to R.string.email, and an orientation check that stores
 * the screen height in a shared field.
 */
package com.selbevex.akonta.util.components.controller.system

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager

import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.notepad.je.notes.R

import java.util.concurrent.TimeUnit

abstract class DeviceSystem {

    companion object {

        /**
         * This is a static field for Java callers. It is 0 until isWidthLonger first runs, then
         * holds the last measured height.
         */
        @JvmField
        var height = 0

        /**
         * This is three days in milliseconds: 3 × 86,400,000 = 259,200,000.
         */
        val TIMING_RETENTION = TimeUnit.DAYS.toMillis(3)

        @JvmStatic
        fun setSharePreference(
            context: Context?,
            key: String,
            value: String
        ) {
            // A null context makes getSettings return null, and the safe calls then skip the
            // write. apply() updates memory at once and writes to disk asynchronously.
            getSettings(context)?.edit()?.apply {
                putString(key, value)
                apply()
            }
        }

        @JvmStatic
        fun setSharePreference(
            context: Context?,
            key: String,
            value: Boolean
        ) {
            getSettings(context)?.edit()?.apply {
                putBoolean(key, value)
                apply()
            }
        }

        /**
         * Unlike the other overloads, value comes before key here. The activity is passed straight
         * to getSettings(Context?).
         */
        @JvmStatic
        fun setSharePreference(
            activity: MyCustomActivity?,
            value: Int,
            key: String
        ) {
            getSettings(activity)?.edit()?.apply {
                putInt(key, value)
                apply()
            }
        }

        fun contactUs(activity: ScopedCoroutineActivity) {
            val emailTo = arrayOf(activity.getString(R.string.email))
            val sendIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, emailTo)
                putExtra(Intent.EXTRA_SUBJECT, "")
                putExtra(Intent.EXTRA_TEXT, "")
                // This is the MIME type for email messages, which narrows the chooser to apps that
                // accept it.
                type = "message/rfc822"
            }

            activity.startActivity(
                Intent.createChooser(
                    sendIntent,
                    activity.getString(R.string.contact_us_chooser)
                )
            )
        }

        fun getSettings(context: Context?) =
            context?.getSharedPreferences(
                "susunote",
                Context.MODE_PRIVATE
            )

        fun isWidthLonger(context: Context): Boolean {
            val window = context.getSystemService(Context.WINDOW_SERVICE)
            val wm = window as WindowManager
            val display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            // Remembers the last measured screen height for other callers
            height = metrics.heightPixels
            // For example, a 1080×2340 portrait screen gives false and a 2340×1080 landscape
            // screen gives true. A square screen gives false.
            return metrics.widthPixels > height
        }
    }
}
