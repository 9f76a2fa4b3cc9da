package com.selbevex.akonta.blocnoteContent.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.Operation$State;
import androidx.work.WorkInfo;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentFragment;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;

import kotlin.ResultKt;

public final class BlocnoteContentPresenter {

   /**
    * The fragment is checked for null but not kept; all work is in static methods.
    */
   public BlocnoteContentPresenter(BlocNoteContentFragment fragment) {
      ResultKt.checkNotNullParameter(fragment, "fragment");
   }

   /**
    * Null data or a null Uri makes checkNotNull throw. The catch swallows it, so no note is added.
    */
   public static void importVideo(BlocNoteEntity blocnoteAndNote, Intent data, Context context) {
      try {
         Uri uri;
         uri = null;
         if (data != null) {
            uri = data.getData();
         }
         ResultKt.checkNotNull(uri);
         // Passes "VIDEO" as the note kind. importImage is identical except for "IMAGE".
         Operation$State.addNote("", WorkInfo.getRealPathFromURIProcess(context, uri), "VIDEO", blocnoteAndNote, 0, context);

      } catch (Exception ex) {
         (new StringBuilder()).append("").append(ex.getLocalizedMessage());
      }
   }

   public static void importImage(BlocNoteEntity blocnoteAndNote, Intent data, Context context) {
      try {
         Uri uri;
         uri = null;
         if (data != null) {
            uri = data.getData();
         }

         ResultKt.checkNotNull(uri);
         Operation$State.addNote("",
            WorkInfo.getRealPathFromURIProcess(context, uri), "IMAGE", blocnoteAndNote, 0, context);

      } catch (Exception ex) {
         (new StringBuilder()).append("").append(ex.getLocalizedMessage());
      }
   }
}
