/*
 * Turns the generic SusuDialog into a note search box. onCreate sets the default description, the
 * hint and the button label, and attaches a mode-0 watcher that updates the match count and the
 * submit button as the query changes. The submit click goes to an ActionClickListener.
 */
package com.selbevex.akonta.blocnoteAndFolder.dialog;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.ui.activity.dialog.SusuDialog;
import com.selbevex.notepad.je.notes.R;

import java.util.LinkedHashMap;

public final class SearchDialog extends SusuDialog {

    public EditText titleField;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field must be stored before the watcher is attached, because the watcher reads
        // titleField from this dialog.
        this.titleField = this.textField();
        this.descriptionField().setText(this.getString(R.string.search_description));
        this.textHint(this.getString(com.mopub.mobileads.R.string.abc_search_hint));
        final Button submit = this.submitBt();
        submit.setText(this.getString(R.string.search));
        // Without a text field no watcher is added, so submit keeps its default enabled state.
        if (titleField != null) {
            titleField.addTextChangedListener(new SearchDialog$onCreate$1(this, submit));
        }
        submit.setOnClickListener(new ActionClickListener(this, 1));
    }

    public SearchDialog() {
        new LinkedHashMap();
    }
}
