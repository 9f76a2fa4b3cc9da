// Stand-in for Firebase Auth (not served here): a registered account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getEmail();

    // Removes the account; when it is the signed-in user, signs out.
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }
}
