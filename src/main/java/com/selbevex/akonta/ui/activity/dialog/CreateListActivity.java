package com.selbevex.akonta.ui.activity.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.notepad.je.notes.R;

/**
 * Asks for the title of a new checklist. Submitting adds the checklist to the open bloc note and
 * opens it; an empty title gives a numbered default such as "list 3".
 */
public final class CreateListActivity extends SusuDialog {
  public EditText title;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = textField();
    descriptionField().setText(getString(R.string.list_desc));
    textHint(getString(R.string.title_create_list));

    Button button = submitBt();
    button.setText(getString(R.string.add));
    button.setOnClickListener(new ActionClickListener(this, 6));
  }
}
