/*
 * Tracks folder navigation as a stack of opened folders and loads the content of the folder on
 * top. getAllData fetches the subfolders of the current folder, or of -1 when the stack is empty,
 * and under sorting criterion 1 renumbers and saves their priorities. getAbsolutePath builds a
 * display path from the same stack.
 */
package com.selbevex.akonta.util.components.controller.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderAdapter;
import com.selbevex.akonta.blocnoteAndFolder.data.SharePreferenceDataSourceLambda;
import com.selbevex.akonta.util.components.controller.SusuFilter;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public abstract class FolderController {
  // This property holds the folder selected by a long click
  public static SubjectEntity selectedFolderByLongClick;
  public static Stack<SubjectEntity> path;
  public static final Type mTypeToken;
  public static boolean isPathNotInstanciate;
  // service instance of SubjectServiceImpl
  public static SubjectServiceImpl folderService;

  public static final List getAllData(Context context) {
    folderService = new SubjectServiceImpl(context);
    // folderService is replaced on each call and is reused below to save the renumbered
    // priorities.
    List<SubjectEntity> data = folderService.getAllData(getCurrentFolderId());
    SusuFilter filter = SusuFilter.getInstance();
    OrderEntity filterConfiguration = filter.subjectNoteFilter;
    int sortingCriteria = filterConfiguration.component2();
    int sortingDirection = filterConfiguration.component3();
    if (data != null) {
      // The largest priority a list of n folders can hold when priorities run from 0 to n-1.
      int oldLargestPriority = data.size() - 1;
      // Renumbers only for criterion 1, at least two folders, and a first folder whose priority
      // isn't n-1. Example: three folders with the first at priority 5 are renumbered 0,1,2 in
      // ascending order or 2,1,0 in descending order.
      if (sortingCriteria == 1 && oldLargestPriority > 0 &&
              ((SubjectEntity) data.get(0)).getPriority() != oldLargestPriority) {
        int index = 0;

        for (int count = oldLargestPriority + 1; index < count; ++index) {
          // entity is a subject
          SubjectEntity entity = data.get(index);
          if (sortingDirection == 0) {
            entity.setPriority(index); // re order in ASC sorting direction
          } else {
            entity.setPriority(oldLargestPriority - index); // re order in DESC sorting direction
          }
        }

        SubjectServiceImpl service = folderService;
        if (service != null) {
          service.updateData(data);
        }
      }
    }

    // Null when the service returns null, since that case skips the sorting block.
    return data;
  }

  /**
   * Opens a folder: it is pushed on the path, then the adapter's presenter loads its content.
   */
  public static void setSelectedFolder(@NotNull SubjectEntity folder, @NotNull BlocnoteAndFolderAdapter adapter) {
    new SharePreferenceDataSourceLambda(1, folder, adapter).invoke();
  }

  public static void setSelectedFolderByLongClick(@NotNull SubjectEntity selectedSubject) {
    selectedFolderByLongClick = selectedSubject;
    // Marks the long-clicked item as a folder, so code reading ContentController knows which kind
    // was selected.
    ContentController.getInstance().selectedFragmentType = "subject";
  }

  @NotNull
  public static final String getAbsolutePath(@NotNull String user) {
    // Stack iterates from bottom to top, so the root comes first; user "me" with path [A, B] gives
    // "me/A/B".
    StringBuilder path0 = new StringBuilder();
    Collection folders = FolderController.path;
    Iterator iterator = folders.iterator();

    while(iterator.hasNext()) {
      Object element = iterator.next();
      SubjectEntity folder = (SubjectEntity)element;
      String separator = "/";
      path0.append(separator);
      path0.append(folder.getName());
    }

    path0.insert(0, user);
    return path0.toString();
  }

  public static int getCurrentFolderId() {
    int ID = -1;

    // An empty path means the root, which has the id -1.
    if (path.size() < 1)
      return ID;
    else
      return ((SubjectEntity) path.peek()).getIds();
  }

  static {
    // The stack starts empty, so getCurrentFolderId returns -1 until a folder is pushed.
    path = new Stack();
    // A Gson type token for Stack<SubjectEntity>, made once when the class loads.
    mTypeToken = (new TypeToken<Stack<SubjectEntity>>() {
    }).getType();
    isPathNotInstanciate = true;
  }
}
