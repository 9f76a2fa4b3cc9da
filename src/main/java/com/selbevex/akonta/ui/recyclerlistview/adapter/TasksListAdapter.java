package com.selbevex.akonta.ui.recyclerlistview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Operation;

import com.selbevex.akonta.ui.recyclerlistview.TaskCheckBoxListener;
import com.selbevex.akonta.ui.recyclerlistview.TaskItemClickListener;
import com.selbevex.akonta.util.components.controller.SharingObserver;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.notepad.je.notes.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;


/**
 * Adapter utiliser pour créer la liste des taches des notes de type "tache".
 */
public final class TasksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds the checklist items followed by one empty spacer entity; the spacer is always the last
   * element.
   */
  public final LinkedList checkListDataSet;
  public final Activity activity;

  public final class ViewHolder extends RecyclerView.ViewHolder {
    public TextView taskName;
    public CheckBox taskBox;
    public ImageView delete;

    public ViewHolder(View view) {
      super(view);
      if (getItemViewType() == 0)
        return;
      taskBox = view.findViewById(R.id.taskBox);
      taskName= view.findViewById(R.id.task_name);
      delete  = view.findViewById(R.id.delete_task);
    }
  }

  /**
   * Loads the items of Operation.State.selectedNote. With no selected note, the list holds only
   * the spacer.
   */
  public TasksListAdapter(FragmentActivity fragmentActivity) {
    this.activity = fragmentActivity;
    checkListDataSet = new LinkedList();
    List<CheckingListItemEntity> checkingList = null;
    NoteEntity note                           = Operation.State.selectedNote;
    if (note != null)
      checkingList = new CheckingListServiceImpl(fragmentActivity, note.getIdF()).getAllItem();
    if (Objects.nonNull(checkingList)) {
      // Added before the spacer so the spacer stays at the last index.
      checkListDataSet.addAll(SharingObserver.distinctEl(checkingList));
    }
    // trailing empty item used as bottom spacing
    checkListDataSet.add(new CheckingListItemEntity());
    // Publishes this list reference to SharingObserver.dataSet, so changes made through either one
    // are seen by both, spacer included.
    SharingObserver.dataSet = checkListDataSet;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    RecyclerView.ViewHolder holder;
    if (viewType == 0) { // this is the last item
      view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_space_view, parent, false);
      holder = new ViewHolder(view);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_tasks, parent, false);
      holder = new ViewHolder(view);
    }
    return holder;
  }

  @Override
  public int getItemViewType(int position) {
    // Only the last position is the spacer (type 0); every task row is -1. Example: 3 tasks give
    // size 4, so position 3 is the spacer.
    return position == checkListDataSet.size() - 1 ? 0 : -1;
  }

  /**
   *
   * Methode permettant de remplir la vue d'une tache
   * @param holder    ViewHolder qui definit le layout des cellules dans la liste
   * @param position  Position de la cellule dans la liste
   *
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The spacer layout is shown without any binding.
    if (getItemViewType(position) == 0) // if is the last item
      return;
    ViewHolder view = (ViewHolder) holder;
    CheckingListItemEntity checkingListItem =
            (CheckingListItemEntity) checkListDataSet.get(position);
    if (Objects.nonNull(view.taskName)) {
      view.taskName.setText(checkingListItem.getContent());
      // The listeners capture the position at bind time; RecyclerView does not rebind when only
      // positions shift.
      view.taskName.setOnClickListener(
              new TaskItemClickListener(checkingListItem, position, this));
    }
    if (Objects.nonNull(view.taskBox)) {
      view.taskBox.setChecked(checkingListItem.getState() == CheckingListItemEntity.Companion.getCHECKED());
      view.taskBox.setOnClickListener(
              new TaskCheckBoxListener(view, checkingListItem, this, 2));
    }
    if (view.delete != null) {
      view.delete.setOnClickListener(
              new TaskItemClickListener(this, checkingListItem, position, 2));
    }
  }

  /**
   * <p>
   * Returns the total number of items in the data set held by the adapter.
   * </p>
   *
   * @return The total number of items in this adapter.
   */
  @Override
  public int getItemCount() {
    return checkListDataSet.size();
  }
}
