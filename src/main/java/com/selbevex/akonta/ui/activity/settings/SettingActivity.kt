/*
 * Runs the settings screen, where onCreate binds the sign-in and backup switches and the restore,
 * backup, consent and account-delete buttons. An auth listener registered with FirebaseAuth keeps
 * the sign-in switch and the delete button in step with whether a user is signed in. The backup
 * switch mirrors the boolean setting "IS BACKUP ACTIVATE" read and written through DeviceSystem.
 * The listener is added in onCreate and removed in onDestroy, and backupGetters.getAll runs on
 * every resume.
 */
package com.selbevex.akonta.ui.activity.settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.content.SharedPreferences
import android.widget.Button
import android.widget.Switch
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.google.firebase.auth.FirebaseAuth
import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.modules.adsmanager.ConsentManager
import com.selbevex.akonta.modules.adsmanager.mediator.TestAdmobMediator
import com.selbevex.akonta.ui.activity.login.EmailPasswordActivity
import com.selbevex.akonta.util.components.controller.network.BackupProcessTask
import com.selbevex.akonta.util.components.controller.network.execute
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.database.service.cloud.CloudDbLoaderServiceImpl
import com.selbevex.notepad.je.notes.R
import kotlinx.coroutines.launch

class SettingActivity : MyCustomActivity() {
    private lateinit var cSwitch: Switch
    private lateinit var bSwitch: Switch
    private lateinit var accountDelete: Button
    /**
     * Built with this activity when the object is created; its getAll runs on each onResume.
     */
    private val backupGetters: CloudDbLoaderServiceImpl = CloudDbLoaderServiceImpl(this)
    // Removed when the screen is destroyed, so the auth service no longer calls its views
    private var authStateListener: FirebaseAuth.AuthStateListener? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        cSwitch = findViewById(R.id.con_switch)

        val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()

        val AuthStateListener: FirebaseAuth.AuthStateListener
        // Called by FirebaseAuth when the sign-in state changes; signed in checks the sign-in
        // switch and arms the delete button, signed out greys the button and unchecks both
        // switches.
        AuthStateListener = FirebaseAuth.AuthStateListener { auth ->
            if (auth.currentUser != null) {
                cSwitch.isChecked = true
                accountDelete.isEnabled = true
                accountDelete.setBackgroundColor(ActivityCompat.getColor(this, R.color.red))
                // This click handler is set again on each signed-in callback, and the new one
                // replaces the old one.
                accountDelete.setOnClickListener {

                    // One listener serves both dialog buttons, and which tells them apart.
                    val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
                        val messageId = when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                // Success is told only once the service has deleted the account;
                                // a refusal (a recent sign-in is needed, say) shows its reason.
                                FirebaseAuth.getInstance().currentUser!!.delete().addOnCompleteListener { task ->
                                    Toast.makeText(this, if (task.isSuccessful) getString(R.string.success_msg) else task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
                                }
                                // Leaves early, so the shared toast below does not show before the
                                // deletion has finished.
                                return@OnClickListener
                            }
                            DialogInterface.BUTTON_NEGATIVE -> {
                                R.string.cancel_msg
                            }
                            else -> return@OnClickListener
                        }
                        // Only the cancel button reaches this line, with cancel_msg.
                        Toast.makeText(this, getString(messageId), Toast.LENGTH_SHORT).show()
                    }
                    AlertDialog.Builder(this)
                            .setMessage(getString(R.string.account_delete_tip))
                            .setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show()


                }


            } else {
                accountDelete.isEnabled = false
                accountDelete.setBackgroundColor(ActivityCompat.getColor(this, R.color.abstract_font_color))
                // Unchecking this switch also fires its checked-change listener, so signing out
                // stores false under "IS BACKUP ACTIVATE".
                bSwitch.isChecked = false
                cSwitch.isChecked = false
            }

        }

        // Checking the switch starts the login; unchecking it signs the user out
        cSwitch.setOnClickListener {
            // isChecked already holds the new state when the click arrives, so checking opens the
            // login screen and unchecking signs out.
            if (cSwitch.isChecked) {
                startActivity(Intent(this, EmailPasswordActivity::class.java))
            } else {
                // Signing out makes FirebaseAuth call the listener, which then disables the delete
                // button.
                FirebaseAuth.getInstance().signOut()
            }
        }

        firebaseAuth.addAuthStateListener(AuthStateListener)
        // Kept so that onDestroy can unregister the same instance.
        authStateListener = AuthStateListener


        bSwitch = findViewById(R.id.backup_switch)

        setUpToolBar()
        title = getString(R.string.action_settings)

        findViewById<Button>(R.id.restore).setOnClickListener {

            // A signed-in user goes to the restore screen; otherwise a not-connected toast shows
            // and the login screen opens.
            val activityIntent: Intent =
                    if (FirebaseAuth.getInstance().currentUser != null) {

                        Intent(this, RestorationProcessingActivity::class.java)
                    } else {
                        Toast.makeText(applicationContext, this.baseContext.getString(R.string.not_connected), Toast.LENGTH_SHORT).show()
                        Intent(this, EmailPasswordActivity::class.java)
                    }
            startActivity(activityIntent)


        }

        val sharedPreferenceSettingFile: SharedPreferences? = DeviceSystem.getSettings(this)
        // A null settings object and a missing key both leave the switch unchecked.
        bSwitch.isChecked = sharedPreferenceSettingFile?.getBoolean("IS BACKUP ACTIVATE", false) ?: false

        // Stores every change, including changes made in code by the auth listener.
        bSwitch.setOnCheckedChangeListener { _, isChecked -> DeviceSystem.setSharePreference(this, "IS BACKUP ACTIVATE", isChecked) }

        findViewById<Button>(R.id.backup).setOnClickListener({
            // Each tap starts a new backup run in its own coroutine, with no guard against
            // overlapping runs.
            launch { BackupProcessTask(this@SettingActivity).execute() }
        })



        findViewById<Button>(R.id.ads_rule).setOnClickListener {
            Toast.makeText(this, "Loading", Toast.LENGTH_SHORT).show()
            // adsManager must be a TestAdmobMediator; any other type makes this cast throw.
            ConsentManager(this, adsManager as TestAdmobMediator).loadConsentForm()
        }

        accountDelete = findViewById<Button>(R.id.account_delete)

        FirebaseAuth.getInstance()


    }

    public override fun onResume() {
        super.onResume()

        // Runs on every resume, including when the user returns from the login or restore screen.
        backupGetters.getAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stays null, and nothing is removed, if onCreate never reached the registration.
        authStateListener?.let { FirebaseAuth.getInstance().removeAuthStateListener(it) }
    }


}
