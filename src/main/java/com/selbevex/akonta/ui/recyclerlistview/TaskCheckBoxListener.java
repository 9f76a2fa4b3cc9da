package com.selbevex.akonta.ui.recyclerlistview;

import android.view.View;

import com.selbevex.akonta.ui.recyclerlistview.adapter.TasksListAdapter;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.akonta.util.components.notification.note.fragment.items_list.CheckListListener;

/**
 * Click listener of a checklist box; classId 2 is the only one.
 */
public final class TaskCheckBoxListener implements View.OnClickListener {
    public final TasksListAdapter.ViewHolder holder;
    public final CheckingListItemEntity item;
    public final TasksListAdapter adapter;
    public final int classId;

    public TaskCheckBoxListener(TasksListAdapter.ViewHolder holder, CheckingListItemEntity item, TasksListAdapter adapter, int classId) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
        this.classId = classId;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            case 2:
                // The item takes the new state of its box and is saved; the checklist screen then
                // recomputes its progress.
                item.setState(holder.taskBox.isChecked()
                        ? CheckingListItemEntity.Companion.getCHECKED()
                        : CheckingListItemEntity.Companion.getUNCHECKED());
                new CheckingListServiceImpl(adapter.activity, item.getIdF()).updateData(item);
                ((CheckListListener) adapter.activity).onChecked();
                break;
        }
    }
}
