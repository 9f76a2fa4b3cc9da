package com.selbevex.akonta.ui.recyclerlistview.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.ui.recyclerlistview.PreviewRowLongClickListener;
import com.selbevex.akonta.util.components.controller.SharingObserver;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;


/**
 * Read-only preview of a note's checklist, showing at most four items.
 */
public final class TasksListForNoteAdapter extends RecyclerView.Adapter<TasksListForNoteAdapter.ViewHolder> {
  /**
   * parent must be non-null, because its getIdF() is read to load the items.
   */
  public TasksListForNoteAdapter(Activity activity, NoteEntity parent) {
    this.activity = activity;
    this.parent = parent;
    CheckingListServiceImpl service = new CheckingListServiceImpl(activity, parent.getIdF());
    List<CheckingListItemEntity> allItem = service.getAllItem();
    this.checkListDataSet = SharingObserver.distinctEl(allItem);
  }

  public static final class ViewHolder
          extends RecyclerView.ViewHolder {
    public final View mView;

    @NotNull
    public final CheckBox taskBox;

    public ViewHolder(@NotNull View itemView) {
      super(itemView);
      this.mView = itemView;
      // fragment_task_review must contain a CheckBox with id taskBox, otherwise the cast or
      // setClickable throws.
      View view = itemView.findViewById(R.id.taskBox);
      CheckBox checkBox = (CheckBox) view;
      this.taskBox = checkBox;
      checkBox = taskBox;
      // The box only displays the state; taps are left to the row view's listeners.
      checkBox.setClickable(false);
    }
  }

  public final Activity activity;
  public final NoteEntity parent;
  /**
   * All loaded items are kept here even though getItemCount exposes at most four.
   */
  public final ArrayList checkListDataSet;

  /**
   * <p>Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent an item.</p>
   *
   * <p>This new ViewHolder should be constructed with a new View that can represent the items of the given type. You can either create a new View
   * manually or inflate it from an XML layout file.</p>
   *
   * <p>The new ViewHolder will be used to display items of the adapter using {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)}. Since it will be re-used to
   * display different items in the data set, it is a good idea to cache references to sub views of the View to avoid unnecessary {@link View#findViewById(int)}
   * calls.</p>
   *
   * @param parent   The ViewGroup into which the new View will be added after it is bound to an adapter position.
   * @param viewType The view type of the new View.
   * @return A new ViewHolder that holds a View of the given view type.
   * @see #getItemViewType(int)
   * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
   */
  @NotNull
  @Override
  public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_task_review, parent, false);
    return new ViewHolder(view);
  }

  /**
   * <p>
   * Called by RecyclerView to display the data at the specified position. This method should update the contents of the {@link RecyclerView.ViewHolder#itemView} to
   * reflect the item at the given position.
   * </p>
   *
   * <p>
   * Note that unlike {@link ListView}, RecyclerView will not call this method again if the position of the item changes in the data set unless the item
   * itself is invalidated or the new position cannot be determined. For this reason, you should only use the <code>position</code> parameter while
   * acquiring the related data item inside this method and should not keep a copy of it. If you need the position of an item later on (e.g. in a click
   * listener), use {@link RecyclerView.ViewHolder#getAbsoluteAdapterPosition()} which will have the updated adapter position.
   * </p>
   *
   * <p>
   * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can handle efficient partial bind.
   * </p>
   *
   * @param holder   The ViewHolder which should be updated to represent the contents of the item at the given position in the data set.
   * @param position The position of the item within the adapter's data set.
   */
  @Override
  public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
    // Only positions below getItemCount are bound, so the index is at most 3.
    CheckingListItemEntity item = (CheckingListItemEntity) checkListDataSet.get(position);
    CheckBox taskBox = holder.taskBox;
    boolean checked;
    // Any state other than CHECKED shows as unchecked.
    if (item.getState() == CheckingListItemEntity.Companion.getCHECKED()) {
      checked = true;
    } else {
      checked = false;
    }
    taskBox.setChecked(checked);
    taskBox = holder.taskBox;
    taskBox.setText(item.getContent());

    View itemView;
    itemView = holder.mView;
    // Both listeners are built from the adapter and a constant only; no item or position is passed
    // to them.
    itemView.setOnClickListener(new ActionClickListener(this, 10));
    itemView = holder.mView;
    itemView.setOnLongClickListener(new PreviewRowLongClickListener(this, 2));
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
    int count;
    // Caps the rows at four. Example: 7 items show 4 rows; 2 items show 2.
    if (checkListDataSet.size() > 4) {
      count = 4;
    } else {
      count = checkListDataSet.size();
    }
    return count;
  }
}
