/*
 * Exposes one flag telling whether a Firebase user was signed in when this class was first
 * initialised.
 */
package com.selbevex.akonta.util.components.controller.network;

import com.google.firebase.auth.FirebaseAuth;

public abstract class LoginRegisterManager {
    public static final boolean isConnected = FirebaseAuth.getInstance().getCurrentUser() != null;
}
