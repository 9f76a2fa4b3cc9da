package com.selbevex.akonta.ui.recyclerlistview;

import android.content.Intent;
import android.view.View;

import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.ui.activity.dialog.ModifyItemActivity;
import com.selbevex.akonta.ui.recyclerlistview.adapter.TasksListAdapter;
import com.selbevex.akonta.util.components.controller.SharingObserver;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;


/**
 * Click listeners of a checklist row; classId picks one: 0 edits the item, 2 deletes it.
 */
public final class TaskItemClickListener implements View.OnClickListener {
    public final TasksListAdapter adapter;
    public final CheckingListItemEntity item;
    public final int position;
    public final int classId;

    /**
     * Tapping the item's name opens it for editing.
     */
    public TaskItemClickListener(CheckingListItemEntity item, int position, TasksListAdapter adapter) {
        this(adapter, item, position, 0);
    }

    public TaskItemClickListener(TasksListAdapter adapter, CheckingListItemEntity item, int position, int classId) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            case 0:
                // ModifyItemActivity edits the shared item, and the list scrolls back to its row
                SharingObserver.item = item;
                SharingObserver.position = position;
                adapter.activity.startActivity(new Intent(adapter.activity, ModifyItemActivity.class));
                break;
            case 2:
                new CheckingListServiceImpl(adapter.activity, item.getIdF()).deleteItem(item);
                adapter.checkListDataSet.remove(item);
                adapter.notifyItemRemoved(position);
                // Rebinds the rows after the removed one, so their listeners get their new positions
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                // The checklist screen recomputes its progress
                NoteFragmentObserver.pushContentUpdate();
                break;
        }
    }
}
