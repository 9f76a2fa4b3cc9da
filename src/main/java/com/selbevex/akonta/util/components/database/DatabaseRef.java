/*
 * Builds the Firebase Realtime Database reference under which a signed-in user's backup is stored.
 * initCloudDB resolves the database URL from the default FirebaseApp's options, falling back to a
 * host derived from the project ID, and rejects URLs that are not a database root. It then points
 * ref at users/<uid><dbpath resource>/backup, or sets ref to null when no user is signed in.
 * Callers must run initCloudDB before getRef and check the result for null.
 */
package com.selbevex.akonta.util.components.database;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.FirebaseDatabaseComponent;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;
import com.selbevex.notepad.je.notes.R;

import kotlin.jvm.internal.Intrinsics;

public class DatabaseRef {
    private Context context;
    /**
     * Null until initCloudDB has run, and set back to null by it whenever no Firebase user is
     * signed in.
     */
    private DatabaseReference ref;

    public DatabaseRef(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final DatabaseReference getRef() {
        return this.ref;
    }
    public final Context getContext() {
        return this.context;
    }
    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }
    public final void setRef(DatabaseReference databaseReference) {
        this.ref = databaseReference;
    }
    /**
     * The string resource is read through this parameter, not through the context field.
     */
    public final void initCloudDB(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        FirebaseDatabase database;
        FirebaseApp instance = FirebaseApp.getInstance();
        // Throws if the default FirebaseApp has been deleted, so every read of its options is
        // preceded by this check.
        instance.checkNotDeleted();
        String str = instance.options.databaseUrl;
        // Without an explicit URL, the default Realtime Database host is built from projectId plus
        // the -default-rtdb.firebaseio.com suffix; with no project ID either, there is nothing to
        // build from, so it throws.
        if (str == null) {
            instance.checkNotDeleted();
            if (instance.options.projectId == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            StringBuilder sb = new StringBuilder();
            sb.append("https://");
            instance.checkNotDeleted();
            sb.append(instance.options.projectId);
            sb.append("-default-rtdb.firebaseio.com");
            str = sb.toString();
        }

        // The component lookup and instance retrieval run under a lock on the FirebaseDatabase
        // class.
        synchronized (FirebaseDatabase.class) {
            if (TextUtils.isEmpty(str)) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }

            Preconditions.checkNotNull(instance, "Provided FirebaseApp must not be null.");
            instance.checkNotDeleted();
            FirebaseDatabaseComponent firebaseDatabaseComponent = (FirebaseDatabaseComponent) instance.componentRuntime.get(FirebaseDatabaseComponent.class);
            Preconditions.checkNotNull(firebaseDatabaseComponent, "Firebase Database component is not present.");
            ParsedUrl parsedUrl = Utilities.parseUrl(str);
            // Only a root URL is accepted; a URL that carries any path segment is rejected with a
            // DatabaseException.
            if (!parsedUrl.path.isEmpty()) {
                throw new DatabaseException("Specified Database URL '" + str + "' is invalid. It should point to the root of a Firebase Database but it includes a path: " + parsedUrl.path.toString());
            }

            database = firebaseDatabaseComponent.get(parsedUrl.repoInfo);
        }

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            this.ref = null;
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("users/");
        // The uid and the dbpath string are joined with no separator, so uid u1 and a dbpath of X
        // give users/u1X/backup.
        sb2.append(currentUser.getUid() + context.getString(R.string.dbpath));
        sb2.append("/backup");
        this.ref = database.getReference(sb2.toString());
    }

}
