/*
 * Backs up the task's activity data to the cloud. It shows a start toast, then on the Default
 * dispatcher runs the backup if a Firebase user is signed in, or opens the email sign-in screen if
 * not. It then shows a result toast on Main. Because the body is wrapped in apply, the call
 * returns the activity.
 */
package com.selbevex.akonta.util.components.controller.network

import android.content.Intent
import android.widget.Toast

import com.google.firebase.auth.FirebaseAuth
import com.selbevex.akonta.ui.activity.login.EmailPasswordActivity
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.database.service.cloud.BackupDatabaseImpl
import com.selbevex.notepad.je.notes.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BackupProcessTask.execute() = activity.apply {

    Toast.makeText(
        applicationContext,
        baseContext.getString(R.string.backup_start),
        Toast.LENGTH_SHORT
    ).show()

    // The Main block below starts only after this block completes, since withContext suspends
    // until its block returns.
    withContext(Dispatchers.Default){

        if (FirebaseAuth.getInstance().currentUser != null) {
            BackupDatabaseImpl(activity).backupAll()
        } else
            activity.startActivity(Intent(activity, EmailPasswordActivity::class.java))
    }.also {

        withContext(Dispatchers.Main) {

            // Sign-in is checked again here, so the result message reflects the state after the
            // backup step.
            if (FirebaseAuth.getInstance().currentUser != null) {
                Toast.makeText(
                    applicationContext,
                    baseContext.getString(R.string.backup_end),
                    Toast.LENGTH_SHORT
                ).show()

                // The flag is cleared only on the signed-in path, so it stays as it was when the
                // user was sent to sign in.
                DeviceSystem.setSharePreference(activity, "IS BACKUP TIME", false)
            } else {
                Toast.makeText(
                    applicationContext, baseContext.getString(
                        R.string.not_connected
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
