/*
 * Sends the typed e-mail and password to Firebase Authentication to sign in or to create an
 * account, but only once both fields are filled. Each button's task result goes to
 * LoginRegisterCompleteListener with that button's own code.
 */
package com.selbevex.akonta.ui.activity.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.util.components.controller.network.LoginRegisterCompleteListener
import com.selbevex.notepad.je.notes.R

/**
 * Signs in to or registers a cloud account with an e-mail and a password. The completion handlers
 * load the cloud copy and close this screen on success.
 */
class EmailPasswordActivity : MyCustomActivity() {
    private val emailField: EditText by lazy { findViewById<EditText>(R.id.email_field) }
    private val passwordField: EditText by lazy { findViewById<EditText>(R.id.password_field) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_password)

        // Code 0 makes the listener handle the result as a sign-in; on failure it shows a toast
        // and leaves this screen open.
        findViewById<Button>(R.id.sign_in).setOnClickListener {
            if (hasCredentials()) {
                FirebaseAuth.getInstance()
                        .signInWithEmailAndPassword(email(), password())
                        .addOnCompleteListener(LoginRegisterCompleteListener(this, 0))
            }
        }

        // Code 1, like any code other than 0, selects the account-creation handling, which names
        // an existing user in its error toast.
        findViewById<Button>(R.id.register).setOnClickListener {
            if (hasCredentials()) {
                FirebaseAuth.getInstance()
                        .createUserWithEmailAndPassword(email(), password())
                        .addOnCompleteListener(LoginRegisterCompleteListener(this, 1))
            }
        }
    }

    /**
     * Only the e-mail is trimmed. Spaces in the password are kept, so a password of spaces alone
     * passes the check.
     */
    private fun email() = emailField.text.toString().trim()

    private fun password() = passwordField.text.toString()

    // Both fields must be filled before anything is sent
    private fun hasCredentials(): Boolean {
        if (email().isEmpty() || password().isEmpty()) {
            Toast.makeText(this, "Saisissez l'e-mail et le mot de passe", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
