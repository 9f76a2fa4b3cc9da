/*
 * Shows the result of a Firebase sign-in or account-creation task to the user and closes the login
 * screen when the task succeeds. One class handles both outcomes, and the taskKind given to the
 * constructor picks the branch. On success, sign-in always starts a cloud load through
 * CloudDbLoaderServiceImpl.getAll, while registration does so only when
 * LoginRegisterManager.isConnected is true. Both branches then finish the activity. On failure,
 * each branch shows a short toast and leaves the activity open so the user can retry.
 */
package com.selbevex.akonta.util.components.controller.network;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.selbevex.akonta.ui.activity.login.EmailPasswordActivity;
import com.selbevex.akonta.util.components.database.service.cloud.CloudDbLoaderServiceImpl;
import com.selbevex.notepad.je.notes.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Completion handler for Firebase auth tasks; taskKind 0 handles the sign-in result, any other
 * value the account-creation result.
 */
public final class LoginRegisterCompleteListener implements OnCompleteListener {
    /**
     * Fixed at construction; 0 routes onComplete to the sign-in branch, and every other value, for
     * example 1, routes it to account creation.
     */
    public final int taskKind;
    public final Activity activity;

    public LoginRegisterCompleteListener(EmailPasswordActivity emailPasswordActivity, int i) {
        this.taskKind = i;
        this.activity = emailPasswordActivity;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.taskKind) {
            case 0:
                Activity activity2 = this.activity;
                // Fails fast with an exception if either the captured activity or the task is
                // null, before any toast is shown.
                Intrinsics.checkNotNullParameter(activity2, "$activity");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    // The duration argument 0 is Toast.LENGTH_SHORT; the message means the login
                    // failed.
                    Toast.makeText(activity2, "Echec de connexion", 0).show();
                    return;
                }
                // The cloud load is started while the activity is still alive, because it is given
                // the activity and finish comes after it.
                new CloudDbLoaderServiceImpl(activity2).getAll();
                Toast.makeText(activity2, "Vous \u00eate connect\u00e9", 0).show();
                activity2.finish();
                return;
            // Account creation: a failure is reported as the user already existing when that is
            // its cause, else with the service's own message (weak password, bad address, network).
            default:
                Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                Intrinsics.checkNotNullParameter(task, "task");
                if (!task.isSuccessful()) {
                    Toast.makeText(activity, task.getException() instanceof FirebaseAuthUserCollisionException ? "L'utilisateur existe d\u00e9j\u00e0" : task.getException().getLocalizedMessage(), 0).show();
                    return;
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.user_connected_state), 0).show();
                // isConnected is a static final read once, when LoginRegisterManager is first
                // initialised, so it holds the signed-in state of that moment.
                if (LoginRegisterManager.isConnected) {
                    new CloudDbLoaderServiceImpl(activity).getAll();
                }
                activity.finish();
                return;
        }
    }
}
