/*
 * Tests the share entry of a note's menu on the notebook screen for text, image and link notes.
 * The share helper picks the menu item, checks that a chooser was started, and returns the
 * ACTION_SEND intent inside it. Each test then checks the MIME type and the extras that this note
 * type needs.
 */
package com.selbevex.akonta;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A note shared from its menu on the notebook screen reaches the chooser as its type needs. */
@RunWith(RobolectricTestRunner.class)
public class ShareNoteTest {
    private Context context;

    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        // Clears the shared static state the screens read, so the notebook opened in each test is
        // the one shown.
        NotebookScreenTest.resetState();
    }

    /** Picks "share" in the note's menu and gives back the intent the chooser offers. */
    private static Intent share(BlocNoteContentActivity screen, String row) throws InterruptedException {
        // Opens the menu of the row showing this text and picks item 2, the share entry.
        NotebookScreenTest.noteMenu(screen, row, 2);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        return shared;
    }

    @Test
    public void textNoteIsSharedAsPlainText() throws Exception {
        BlocNoteEntity book = NotebookScreenTest.notebook(context, "Cours");
        NotebookScreenTest.note(context, book, "TEXT", "Courses", "pain, lait");
        BlocNoteContentActivity screen = NotebookScreenTest.open(context, book);

        Intent shared = share(screen, "Courses | pain, lait");

        // A text note is sent as plain text: its content as the text and its title as the subject.
        assertEquals("text/plain", shared.getType());
        assertEquals("pain, lait", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Courses", shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void imageNoteIsSharedAsAReadableStream() throws Exception {
        File picture = new File(context.getExternalFilesDir("Pictures"), "photo.jpg");
        // createNewFile gives true only if the file did not exist before, so this also checks that
        // no earlier run left it behind.
        assertTrue(picture.createNewFile());
        BlocNoteEntity book = NotebookScreenTest.notebook(context, "Cours");
        // An image note stores the absolute path of its picture as its content.
        NotebookScreenTest.note(context, book, "IMAGE", "Photo", picture.getAbsolutePath());
        BlocNoteContentActivity screen = NotebookScreenTest.open(context, book);

        Intent shared = share(screen, "Photo");

        assertEquals("image/*", shared.getType());
        Uri stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI from the app's FileProvider, under the package name
        // plus ".fileprovider", not as a raw file path.
        assertEquals(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", picture), stream);
        // The read grant lets the receiving app open the content URI.
        assertTrue((shared.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void linkNoteIsSharedAsItsUrl() throws Exception {
        BlocNoteEntity book = NotebookScreenTest.notebook(context, "Cours");
        // The link note has empty content; its URL is set separately through setLink.
        NoteEntity link = new NoteEntity(0, book.getIdN(), 0, "LINK_NEW", "", "Recette", 0, null, 0, "");
        link.setLink("https://example.org/recette");
        new NoteServiceImpl(context).insertData(link);
        BlocNoteContentActivity screen = NotebookScreenTest.open(context, book);

        Intent shared = share(screen, "Recette");

        assertEquals("text/plain", shared.getType());
        // What is shared is the URL from setLink, not the note's content.
        assertEquals("https://example.org/recette", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
