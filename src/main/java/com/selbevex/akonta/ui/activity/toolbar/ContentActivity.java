/*
 * Base for content screens: it paints the window with a neutral drawable on create, sets up and
 * shows the toolbar on each start, and leaves every note-listener callback empty.
 */
package com.selbevex.akonta.ui.activity.toolbar;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.selbevex.akonta.MyCustomActivity;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentListener;
import com.selbevex.notepad.je.notes.R;

public abstract class ContentActivity extends MyCustomActivity implements NoteFragmentListener {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(R.drawable.neutral);
    }

    public void onStart() {
        super.onStart();
        this.setUpToolBar();
        View toolbar = this.getToolbar();
        // A null toolbar is skipped, so a screen without one still starts.
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public final void onUpdate() {
    }

    public final void onCompleteUpdate() {
    }

    public final void onInsert() {
    }

    public void onCut() {
    }

    public final void onDelete() {
    }
}
