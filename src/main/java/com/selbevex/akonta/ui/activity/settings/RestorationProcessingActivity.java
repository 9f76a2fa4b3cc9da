/*
 * Shows a progress screen while a restore runs. onCreate inflates the layout, binds the progress
 * bar, close icon and text view, hides the close icon and attaches a shared click handler to it.
 * onStart relies on those bindings: it spins the bar, then either starts a repository task for a
 * signed-in user or schedules the screen to close.
 */
package com.selbevex.akonta.ui.activity.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.selbevex.akonta.MyCustomActivity;
import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.util.components.controller.loader.RepositoryTask;
import com.selbevex.akonta.util.components.controller.system.DeviceSystem;
import com.selbevex.notepad.je.notes.R;

import kotlin.jvm.internal.Intrinsics;

public final class RestorationProcessingActivity extends MyCustomActivity {
    public ProgressBar mProgressBar;
    public ImageView close;
    public TextView text;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restoration_processing);
        View progressView = this.findViewById(R.id.progressBar);
        // The progress bar lookup is checked at once, so a layout without that id fails here in
        // onCreate rather than later in onStart.
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.progressBar)");
        this.mProgressBar = (ProgressBar) progressView;
        this.close = (ImageView) this.findViewById(R.id.close);
        this.text = (TextView) this.findViewById(R.id.rtext);
        ImageView closeView = this.close;
        Intrinsics.checkNotNull(closeView);
        // The close icon starts hidden, and nothing in this class makes it visible again.
        closeView.setVisibility(View.GONE);
        closeView = this.close;
        Intrinsics.checkNotNull(closeView);
        // Clicks go to the shared ActionClickListener, built with this activity and the int 9.
        closeView.setOnClickListener(new ActionClickListener(this, 9));
        int height = DeviceSystem.height;
    }

    public final void onStart() {
        super.onStart();
        ProgressBar progressBar = this.mProgressBar;
        // mProgressBar is only null if onCreate never bound it; reading it then throws an
        // uninitialized-property error.
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mProgressBar");
            throw null;
        }

        // Indeterminate mode animates without a percentage, since no progress amount is ever set
        // here.
        progressBar.setIndeterminate(true);
        // A signed-in user starts the async task. Otherwise the screen closes itself through
        // onBackPressed after 5000 ms, that is five seconds.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            (new RepositoryTask(this, 2)).execute(new Void[0]);
        } else {
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    // Closes the screen as a back press would.
                    RestorationProcessingActivity.this.onBackPressed();
                }
            }, 5000L);
        }

    }
}
