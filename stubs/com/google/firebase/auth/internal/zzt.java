// Stand-in for Firebase Auth (not served here): a user's info, zza the user id, zzc the e-mail.
package com.google.firebase.auth.internal;

public class zzt {
    public final String zza;
    public final String zzc;

    public zzt(String uid, String email) {
        this.zza = uid;
        this.zzc = email;
    }
}
