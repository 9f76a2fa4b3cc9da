// Stand-in for Firebase Auth (not served here): a registered account, with its user id and e-mail.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    // Removes the account; when it is the signed-in user, signs out.
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }
}
