package com.selbevex.akonta.ui.recyclerlistview;

/**
 * Must be implemented by activities that contain {@link TasksFragment}.
 */
public interface TasksFragment$OnListFragmentInteractionListener {
}
