// Stand-in for Firebase Auth (not served here): the outcome of a successful sign-in or sign-up.
package com.google.firebase.auth;

public interface AuthResult {
}
