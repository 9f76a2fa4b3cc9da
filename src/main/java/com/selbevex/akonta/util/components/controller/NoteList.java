/*
 * Static state shared by the notes list: its data set, a map of checklists, the current position
 * and the column count.
 */
package com.selbevex.akonta.util.components.controller;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class NoteList {
  public static ArrayList noteDataSet;
  public static final HashMap checkListMap = new HashMap();

  public static int currentPosition;

  /**
   * Stays -1 until setColumnNumber is called.
   */
  public static int columnNumber = -1;

  public static void setColumnNumber(int columnNumber) {
    NoteList.columnNumber = columnNumber;
  }

  public static void setCurrentPosition(int currentPosition) {
    NoteList.currentPosition = currentPosition;
  }
}
