/*
 * Base for the note screen that keeps the selected note in Operation.State across lifecycle
 * changes. onStart colours the system bars, claims the static NoteFragmentObserver listener slot
 * and shows a banner ad, while onDestroy gives that slot back. The note is written as JSON to the
 * saved-state bundle and to shared preferences on stop. It is reloaded from the bundle or from a
 * file only when no valid note is selected. Subclasses supply the view lookup used to find the
 * banner.
 */
package com.selbevex.akonta.ui.activity.toolbar;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.work.Operation;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentListener;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.modules.adsmanager.mediator.TestAdmobMediator;
import com.selbevex.akonta.util.components.controller.system.DeviceSystem;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.notepad.je.notes.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class NoteContentBar extends ScopedCoroutineActivity implements NoteFragmentListener {
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Status and navigation bars both take the same colour resource.
        window.setStatusBarColor(ActivityCompat.getColor(this, R.color.abstract_font_color));
        window.setNavigationBarColor(ActivityCompat.getColor(this, R.color.abstract_font_color));
        // Keeps the screen on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set on every start, so the most recently started screen holds the static listener slot.
        NoteFragmentObserver.cListener = this;
        TestAdmobMediator adsManager = (TestAdmobMediator) this.adsManager$delegate.getValue();
        AdView banner = (AdView) this._$_findCachedViewById(R.id.banner);
        // The banner must be in the layout; a missing view throws here.
        Intrinsics.checkNotNullExpressionValue(banner, "banner");
        adsManager.showBanner(banner);
    }

    public void onDestroy() {
        super.onDestroy();
        // The static slot lets go of this screen, unless a newer one has taken it.
        if (NoteFragmentObserver.cListener == this) {
            NoteFragmentObserver.cListener = null;
        }
    }

    public void onUpdate() {
    }

    public final void onCompleteUpdate() {
    }

    public void onInsert() {
    }

    public void onCut() {
    }

    public void onDelete() {
    }

    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        NoteEntity selectedNote = Operation.State.selectedNote;
        // An id below zero counts as no note, so the bundle is read only then; a note with id 0 or
        // more stays as it is in memory.
        if (selectedNote == null || selectedNote.getIdNote() < 0) {
            Operation.State.loadBundleContentIntoNoteEntity(savedInstanceState);
        }

    }

    public void onResume() {
        super.onResume();
        NoteEntity selectedNote = Operation.State.selectedNote;
        if (selectedNote == null || selectedNote.getIdNote() < 0) {
            // The same rule runs on each resume: only a missing or negative-id note is reloaded
            // from file, so a valid note in memory is never overwritten.
            Operation.State.loadFileContentIntoNoteEntity(this);
        }

    }

    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
        // Gson writes a null selected note as the JSON text null, so the NOTE key is still stored.
        String json = (new Gson()).toJson(Operation.State.selectedNote, NoteEntity.class);
        outState.putString("NOTE", json);
    }

    public final void onStop() {
        super.onStop();
        String json = (new Gson()).toJson(Operation.State.selectedNote, NoteEntity.class);
        int height = DeviceSystem.height;
        Intrinsics.checkNotNullExpressionValue(json, "json");
        // Stored under the same NOTE key on every stop, so the latest note outlives the process.
        DeviceSystem.setSharePreference(this, "NOTE", json);
    }

    /**
     * Subclasses resolve view ids through this; onStart uses it for the banner.
     */
    public abstract View _$_findCachedViewById(int viewId);
}
