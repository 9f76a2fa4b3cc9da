/*
 * Lazily created shared holder of the sort orders, one for notes and one for folders.
 */
package com.selbevex.akonta.util.components.controller;

import com.selbevex.akonta.util.components.database.entity.OrderEntity;

import org.jetbrains.annotations.NotNull;

public final class SusuFilter {
  /**
   * Null until the notes' order is first needed; NoteDAOImpl then loads order entry 2.
   */
  public OrderEntity fragmentNoteFilter;

  /**
   * Built with the instance, so FolderController.getAllData can read its sorting values without a
   * null check.
   */
  public OrderEntity subjectNoteFilter = new OrderEntity();

  public static SusuFilter me;

  public OrderEntity getSubjectNoteFilter() {
    return subjectNoteFilter;
  }

  public void setFragmentNoteFilter(OrderEntity fragmentNoteFilter) {
    this.fragmentNoteFilter = fragmentNoteFilter;
  }

  @NotNull
  public static SusuFilter getInstance() {
    // Made on the first call; later calls return the same object.
    if (me == null) {
      me = new SusuFilter();
    }

    return me;
  }
}
