/*
 * Opens a dialog that expects SharingObserver.item to be set before it starts, as a tap on a
 * checklist row does. The submit button hands the dialog to ActionClickListener with code 7.
 */
package com.selbevex.akonta.ui.activity.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.util.components.controller.SharingObserver;
import com.selbevex.notepad.je.notes.R;


/**
 * Edits the text of the checklist item held in SharingObserver.item.
 */
public final class ModifyItemActivity extends SusuDialog {
  public EditText title;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    title = textField();
    descriptionField().setText(getString(R.string.item_desc));
    textHint(getString(R.string.add_item));
    // The field starts with the item's current text; a null shared item throws here.
    title.setText(SharingObserver.item.getContent());

    Button button = submitBt();
    button.setText(getString(R.string.modify));
    button.setOnClickListener(new ActionClickListener(this, 7));
  }
}
