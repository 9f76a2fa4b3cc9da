// Stand-in for Firebase Auth (e-mail/password sign-in service, not served here): accounts are kept
// in memory for the life of the process, each with its password. Sign-up fails for an e-mail that
// already has an account or a password under 6 characters, else creates the account and signs it
// in; sign-in succeeds only for a registered e-mail with its password. Tasks come back already
// complete. Auth-state listeners are called on the main thread, once when added and after each
// sign-in or sign-out, until they are removed.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    /**
     * The signed-in user, null when nobody is signed in.
     */
    private volatile FirebaseUser currentUser;

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        FirebaseUser user;
        synchronized (this) {
            if (accounts.containsKey(email)) {
                return failed(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            if (password.length() < 6) {
                return failed(new FirebaseAuthException("ERROR_WEAK_PASSWORD",
                        "The password must be at least 6 characters long."));
            }
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
            accounts.put(email, user);
            passwords.put(email, password);
        }
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user;
        synchronized (this) {
            user = accounts.get(email);
            if (user == null) {
                return failed(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier."));
            }
            if (!passwords.get(email).equals(password)) {
                return failed(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                        "The password is invalid."));
            }
        }
        return signedIn(user);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    // Removes the user's account; when it is the signed-in user, signs out.
    Task<Void> delete(FirebaseUser user) {
        synchronized (this) {
            accounts.remove(user.getEmail());
            passwords.remove(user.getEmail());
        }
        if (user == currentUser) {
            signOut();
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        notifyListeners();
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult() {
        });
        return source.getTask();
    }

    private Task<AuthResult> failed(Exception exception) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setException(exception);
        return source.getTask();
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            post(listener);
        }
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }
}
