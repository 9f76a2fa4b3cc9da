// Stand-in for Firebase Auth (not served here): the user class behind FirebaseUser; DatabaseRef
// reads the user id straight from its user info, zzb.zza.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public class zzx extends FirebaseUser {
    public final zzt zzb;

    public zzx(String uid, String email) {
        this.zzb = new zzt(uid, email);
    }

    @Override
    public String getEmail() {
        return zzb.zzc;
    }
}
