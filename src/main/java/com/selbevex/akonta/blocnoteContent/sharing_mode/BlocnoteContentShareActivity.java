package com.selbevex.akonta.blocnoteContent.sharing_mode;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.work.Operation;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilderComponent2;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BlocnoteContentShareActivity extends BlocNoteContentActivity {
   /**
    * The bar view is built on the first customBarInit call and then reused. The lazy is
    * synchronized.
    */
   public final Lazy customBar$delegate = LazyKt.lazy(new AdsManagerBuilderComponent2(this, 3));

   /**
    * Adds the note shared by another app, staged in Operation.State.intentSharingEntity for the
    * bloc note chosen, to that bloc note. It is added once: the staged note is then dropped.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      NoteEntity sharedNote = Operation.State.intentSharingEntity;
      if (sharedNote != null) {
         Operation.State.intentSharingEntity = null;
         new NoteServiceImpl(this).insertData(sharedNote);
         Toast.makeText(this, sharedNote.getTitle() + " : " + getString(R.string.intent_added), Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public final View customBarInit() {
      return (View)this.customBar$delegate.getValue();
   }
}
