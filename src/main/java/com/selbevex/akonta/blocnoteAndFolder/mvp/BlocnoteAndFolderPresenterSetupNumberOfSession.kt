/*
 * Counts app launches in shared preferences, opening the rating screen on the 29th launch and
 * flagging backup time once the count passes 45.
 */
package com.selbevex.akonta.blocnoteAndFolder.mvp

import android.content.Intent
import android.content.SharedPreferences
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity
import com.selbevex.akonta.ui.activity.dialog.RatingBarActivity
import com.selbevex.akonta.util.components.controller.system.DeviceSystem

internal fun setupNumberOfSession(activity: BlocnoteAndFolderActivity) {
    val heightOfScreen = DeviceSystem.height
    val sharedPreferences: SharedPreferences? = DeviceSystem.getSettings(activity)
    var numberOfLaunch = sharedPreferences?.getInt("numberOfLaunch", 0) ?: 0
    numberOfLaunch += 1

    if (numberOfLaunch == 29) {
        val rateAppIntent = Intent(activity, RatingBarActivity::class.java)
        activity.startActivity(rateAppIntent)
    }
    // Example: a stored 45 becomes 46, sets IS BACKUP TIME and saves 31, so the flag recurs every
    // fifteen launches and 29 is never reached again.
    if (numberOfLaunch > 45) {
        DeviceSystem.setSharePreference(activity, "IS BACKUP TIME", true)
        numberOfLaunch -= 15
    }
    DeviceSystem.setSharePreference(activity, numberOfLaunch, "numberOfLaunch")
}
