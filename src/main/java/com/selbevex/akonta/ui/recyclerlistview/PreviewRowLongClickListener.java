package com.selbevex.akonta.ui.recyclerlistview;

import android.view.View;
import android.view.ViewParent;

import com.selbevex.akonta.ui.recyclerlistview.adapter.TasksListForNoteAdapter;

/**
 * Long click listener of a checklist preview row in the note list; classId 2 is the only one.
 */
public final class PreviewRowLongClickListener implements View.OnLongClickListener {
    public final TasksListForNoteAdapter adapter;
    public final int classId;

    public PreviewRowLongClickListener(TasksListForNoteAdapter adapter, int classId) {
        this.adapter = adapter;
        this.classId = classId;
    }

    /**
     * The preview rows cover the note row, so a long press on one is passed on to the note row,
     * which opens the note's menu. The note row is the ancestor tagged with the previewed note.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (classId) {
            case 2:
                View row = view;
                while (row != null && row.getTag() != adapter.parent) {
                    ViewParent parent = row.getParent();
                    row = parent instanceof View ? (View) parent : null;
                }
                if (row == null) return false;
                row.performLongClick();
                return true;
        }
        return false;
    }
}
