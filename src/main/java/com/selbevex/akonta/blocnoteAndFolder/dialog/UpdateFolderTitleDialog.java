/*
 * Shows the folder-name dialog with folder wording and prefills the field with the name of the
 * folder last long-pressed, leaving the saving to ActionClickListener.
 */
package com.selbevex.akonta.blocnoteAndFolder.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.ui.activity.dialog.SusuDialog;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.notepad.je.notes.R;

public final class UpdateFolderTitleDialog
    extends SusuDialog {
  public EditText title;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = textField();
    descriptionField().setText(getString(R.string.subject_desc));

    textHint(getString(R.string.title_create_subject));

    // Submit stores the typed name in the folder (ActionClickListener kind 2), then closes.
    View button = submitBt();
    button.setOnClickListener(new ActionClickListener(this, 2));

    SubjectEntity selectedFolderByLongClick = FolderController.selectedFolderByLongClick;
    // With no long-pressed folder the text is set to null, which leaves the field empty; the null
    // check covers textField() returning null.
    if (title != null)
      title.setText(
          selectedFolderByLongClick != null
              ? selectedFolderByLongClick.getName()
              : null);
  }
}
