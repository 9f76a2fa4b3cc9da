package com.selbevex.akonta.ui.activity.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.work.Operation;

import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.notepad.je.notes.R;

/**
 * Renames the selected note. The field starts with its title; submitting saves the new one.
 */
public final class ModifyNoteTitle extends SusuDialog {
  /**
   * The note selected when the dialog opened, or null when there was none.
   */
  public NoteEntity entity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    entity = Operation.State.selectedNote;
    EditText title = textField();
    descriptionField().setText(getString(R.string.rename_desc));
    textHint(getString(R.string.no_title));
    if (entity != null) title.setText(entity.getTitle());

    Button button = submitBt();
    button.setText(getString(R.string.modify));
    button.setOnClickListener(new ActionClickListener(this, 8));
  }
}
