/*
 * Shows a checklist of tasks in a RecyclerView and redraws it on list-change callbacks. onAttach
 * demands that the host implement the listener interface. onCreate builds the adapter, registers
 * this fragment as the static check-list listener and reads the column count. onCreateView
 * inflates the list and publishes its RecyclerView through SharingObserver. onUpdate rebuilds the
 * adapter and layout and restores a shared scroll position, while onInsert animates a new first
 * row; both need the adapter from onCreate and skip view steps when the list is absent.
 */
package com.selbevex.akonta.ui.recyclerlistview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbevex.akonta.ui.recyclerlistview.adapter.TasksListAdapter;
import com.selbevex.akonta.util.components.controller.SharingObserver;
import com.selbevex.akonta.util.components.notification.note.fragment.items_list.CheckListListener;
import com.selbevex.notepad.je.notes.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link
 * OnListFragmentInteractionListener} interface.
 */
public final class TasksFragment extends Fragment implements CheckListListener {
    /**
     * Must be implemented by activities that contain {@link TasksFragment}.
     */
    public interface OnListFragmentInteractionListener {
    }

    /**
     * Created in onCreate and replaced on each onUpdate; while it is null, onInsert throws an
     * uninitialized-property error.
     */
    public TasksListAdapter mAdapter;
    public RecyclerView recyclerView;

    /**
     * Cleared in onDestroyView; nothing in this class adds to it.
     */
    public final LinkedHashMap _$_findViewCache;

    /**
     * Values above 1 make onUpdate use a grid instead of a list.
     */
    public int mColumnCount;

    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A host without the interface makes attaching fail at once with a RuntimeException that
        // names the context.
        if (context instanceof OnListFragmentInteractionListener) {
            OnListFragmentInteractionListener listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // With no activity, the adapter, listener registration and column count are all skipped,
        // leaving mAdapter null and mColumnCount at 1.
        if (activity != null) {
            this.mAdapter = new TasksListAdapter(activity);
            SharingObserver.checkListListener = this;
            Bundle arguments = this.getArguments();
            // With no arguments the list gets one column; with arguments but no key getInt returns
            // 0, which onUpdate also treats as one column.
            this.mColumnCount = arguments != null ? arguments.getInt("column-count") : 1;
        }

    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tasks_list, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.checklist);
        // Shared statically so other code can reach the list; onDestroyView clears it only if it
        // still holds this view.
        SharingObserver.taskListRecyclerView = this.recyclerView;

        return view;
    }

    public final void onDestroyView() {
        super.onDestroyView();
        this._$_findViewCache.clear();
        // The static slot lets go of this list too, unless a newer view has taken it.
        if (SharingObserver.taskListRecyclerView == this.recyclerView) {
            SharingObserver.taskListRecyclerView = null;
        }
    }

    public final void onInsert() {
        RecyclerView.Adapter adapter = this.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        // The new task is announced at row 0, the top of the list.
        adapter.notifyItemInserted(0);
        TasksListAdapter tasksAdapter = this.mAdapter;
        if (tasksAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        if (tasksAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        // Rebinds from row 0 through item count plus one; with 4 items it covers positions 0 to 4,
        // so the rows pushed down by the insert are redrawn.
        tasksAdapter.notifyItemRangeChanged(0, tasksAdapter.getItemCount() + 1);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Scrolls to the top so the inserted row is in view.
            recyclerView.scrollToPosition(0);
        }
    }

    public final void onUpdate() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Each update builds a new adapter and sets it on the list, instead of notifying the
            // old one.
            this.mAdapter = new TasksListAdapter(activity);
            // Column counts of 0 or 1 give a vertical list; 3, for example, gives a three-column
            // grid.
            if (this.mColumnCount <= 1) {
                RecyclerView listView = this.recyclerView;
                if (listView != null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
                    listView.setLayoutManager(layoutManager);
                }
            } else {
                RecyclerView gridView = this.recyclerView;
                if (gridView != null) {
                    int columnCount = this.mColumnCount;
                    LinearLayoutManager layoutManager = new GridLayoutManager(this.getContext(), columnCount);
                    gridView.setLayoutManager(layoutManager);
                }
            }

            RecyclerView adapterView = this.recyclerView;
            if (adapterView != null) {
                TasksListAdapter adapter = this.mAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }

                adapterView.setAdapter(adapter);
            }

            int position = SharingObserver.position;
            // -1 means there is no position to restore; any other value is scrolled to after the
            // new adapter is set.
            if (position != -1) {
                RecyclerView scrollView = this.recyclerView;
                if (scrollView != null) {
                    scrollView.scrollToPosition(position);
                }
            }
        }
    }

    public final void onChecked() {
    }

    public final void onDetach() {
        super.onDetach();
    }

    public TasksFragment() {
        super();
        // One column until onCreate reads the arguments.
        this.mColumnCount = 1;
        this._$_findViewCache = new LinkedHashMap();
    }
}
