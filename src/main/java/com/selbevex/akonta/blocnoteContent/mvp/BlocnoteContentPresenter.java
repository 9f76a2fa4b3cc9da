/*
 * Attaches click handlers that start note creation from the bloc note content screen, and adds
 * imported media as notes. Each create method sets a listener on the view it is given. That
 * listener opens the text editor, the video menu or the voice recorder, or delegates to
 * ActionClickListener or SharePreferenceDataSourceLambda. The static import methods turn a
 * picker's result Intent into a file path and hand it to Operation.State.addNote with a media
 * type. The instance addNote and pushCompleteUpdate forward to Operation.State and
 * NoteFragmentObserver.
 */
package com.selbevex.akonta.blocnoteContent.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;

import androidx.work.Operation;

import com.selbevex.akonta.blocnoteAndFolder.data.SharePreferenceDataSourceLambda;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentFragment;
import com.selbevex.akonta.blocnoteContent.MediaCaptureKt;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.notesDetails.content.text.create.CreateTextContentActivity;
import com.selbevex.akonta.notesDetails.content.voice_memo.AudioRecordActivity;
import com.selbevex.akonta.ui.activity.ActionClickListener;
import com.selbevex.akonta.util.components.controller.system.MediaFiles;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;

import kotlin.jvm.internal.Intrinsics;

public final class BlocnoteContentPresenter {

   /**
    * The fragment is checked for null but not kept; the methods work on the views and activity
    * they are given.
    */
   public BlocnoteContentPresenter(BlocNoteContentFragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
   }

   /**
    * Reads the URI from the returned Intent and resolves it to a file path with MediaFiles. It
    * then adds a VIDEO note with an empty title, at position 0, to the given bloc note.
    */
   public static void importVideo(BlocNoteEntity blocnoteAndNote, Intent data, Context context) {
      try {
         Uri uri;
         uri = null;
         if (data != null) {
            uri = data.getData();
         }
         // Throws when data is null or carries no URI, and the catch then ends the import without
         // adding a note. A failure in path resolution or in addNote ends the same way.
         Intrinsics.checkNotNull(uri);
         Operation.State.addNote("", MediaFiles.getRealPathFromURIProcess(context, uri), "VIDEO", blocnoteAndNote, 0, context);

      } catch (Exception ex) {
         (new StringBuilder()).append("").append(ex.getLocalizedMessage());
      }
   }

   /**
    * Follows the same path as importVideo, but the note type is IMAGE.
    */
   public static void importImage(BlocNoteEntity blocnoteAndNote, Intent data, Context context) {
      try {
         Uri uri;
         uri = null;
         if (data != null) {
            uri = data.getData();
         }

         Intrinsics.checkNotNull(uri);
         Operation.State.addNote("",
            MediaFiles.getRealPathFromURIProcess(context, uri), "IMAGE", blocnoteAndNote, 0, context);

      } catch (Exception ex) {
         (new StringBuilder()).append("").append(ex.getLocalizedMessage());
      }
   }

   /**
    * The note icon and the add button both open the text note editor.
    */
   public void createNote(ImageView createNote, BlocNoteContentActivity activity) {
      createNote.setOnClickListener(view -> activity.startActivity(new Intent(activity, CreateTextContentActivity.class)));
   }

   public void addNote(Button addNote, BlocNoteContentActivity activity) {
      addNote.setOnClickListener(view -> activity.startActivity(new Intent(activity, CreateTextContentActivity.class)));
   }

   public void createList(ImageView createList, BlocNoteContentActivity activity) {
      createList.setOnClickListener(new ActionClickListener(activity, 3));
   }

   /**
    * Marks the capture as a picture, so a storage permission grant reopens the picture menu, and
    * opens that menu.
    */
   public void createImage(ImageView createImage, BlocNoteContentActivity activity, BlocNoteContentActivity.ImageEventImpl imageEvent) {
      createImage.setOnClickListener(view -> new SharePreferenceDataSourceLambda(2, imageEvent, activity).invoke());
   }

   public void createVideo(ImageView createVideo, BlocNoteContentActivity activity) {
      createVideo.setOnClickListener(view -> {
         // The flag is cleared before the menu opens, so a capture started from this menu is not
         // marked as a picture.
         activity.setPicture(false);
         MediaCaptureKt.takeVideoMenu(activity);
      });
   }

   /**
    * Opens the voice memo screen in record mode.
    */
   public void createAudio(ImageView createAudio, BlocNoteContentActivity activity) {
      createAudio.setOnClickListener(view -> activity.startActivity(new Intent(activity, AudioRecordActivity.class)));
   }

   /**
    * Adds the note to the bloc note; see Operation.State.addNote.
    */
   public void addNote(String title, String content, String type, BlocNoteEntity blocNote, int position, Context context) {
      Operation.State.addNote(title, content, type, blocNote, position, context);
   }

   /**
    * Reloads the note list.
    */
   public void pushCompleteUpdate() {
      NoteFragmentObserver.pushCompleteUpdate();
   }
}
