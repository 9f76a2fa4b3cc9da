/*
 * Tests the share target. Each test builds the chooser activity from an ACTION_SEND intent and
 * walks from folder Work to notebook Diary. It then checks either the notes the sharing screen
 * stored in Diary or, when nothing usable was shared, that the normal notebook screen is requested
 * instead. reset clears the static controllers, the staged share and the presenter instance, then
 * stores one folder and one notebook whose ids the tests use. shareInto runs the whole path for
 * one intent and may be called several times in a test.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.selbevex.akonta.BlocnoteAndFolderIntentReceiver.BlocnoteAndFolderIRActivity;
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType;
import com.selbevex.akonta.blocnoteContent.sharing_mode.BlocnoteContentShareActivity;
import com.selbevex.akonta.util.components.controller.CopyPaste;
import com.selbevex.akonta.util.components.controller.SusuFilter;
import com.selbevex.akonta.util.components.controller.loader.ContentController;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import androidx.work.Operation;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Content another app shares (ACTION_SEND) lands, through the folder list of the share target,
 * in the notebook the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveSharedContentTest {

    private Context context;
    /**
     * Ids returned by insertData for the folder and the notebook, cast to int.
     */
    private int work;
    private int diary;

    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        FolderController.path = new Stack<>();
        FolderController.isPathNotInstanciate = true;
        CopyPaste.me = null;
        ContentController.me = null;
        SusuFilter.me = null;
        BlocNoteSelection.selectedNote = null;
        // The staged share and the presenter instance are static, so without this a share left by
        // one test could reach the next.
        Operation.State.intentSharingEntity = null;
        BlocnoteAndFolderPresenter.instance = null;
        // Work sits at the root (parent -1), and Diary is stored inside it using the id the first
        // insert returned.
        work = (int) new SubjectServiceImpl(context).insertData(new SubjectEntity(-1, -1, "Work", "", -1));
        diary = (int) new BlocNoteServiceImpl(context).insertData(new BlocNoteEntity(-1, work, "Diary", "", -1));
    }

    @Test
    public void sharedTextBecomesATextNoteOfTheTappedNotebook() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Buy milk\nand bread");

        BlocnoteContentShareActivity screen = shareInto(send);

        List<NoteEntity> notes = new NoteServiceImpl(context).getAllData(diary);
        assertEquals(1, notes.size());
        // Plain text is stored as a TEXT note with its line break kept.
        assertEquals("TEXT", notes.get(0).getFragmentType());
        assertEquals("Buy milk\nand bread", notes.get(0).getContent());
        assertTrue(String.join("\n", Screens.rows(screen)).contains("Buy milk"));

        // the staged note is added once: the screen shown again adds nothing
        Robolectric.buildActivity(BlocnoteContentShareActivity.class, screen.getIntent()).setup();
        assertEquals(1, new NoteServiceImpl(context).getAllData(diary).size());
    }

    // A web address alone is a link note; a picture or a video a note holding its file
    @Test
    public void aSharedLinkImageOrVideoBecomesANoteOfItsType() throws Exception {
        shareInto(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.com/page"));
        // The files are never written; only their paths end up as note content.
        File picture = new File(context.getFilesDir(), "cat.jpg");
        shareInto(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        File film = new File(context.getFilesDir(), "cat.mp4");
        shareInto(new Intent(Intent.ACTION_SEND).setType("video/mp4")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(film)));

        List<String> stored = new ArrayList<>();
        for (NoteEntity note : new NoteServiceImpl(context).getAllData(diary)) {
            // Each note becomes its type, content and link joined by spaces. The list is then
            // sorted, so the check does not depend on storage order.
            stored.add(note.getFragmentType() + " " + note.getContent() + " " + note.getLink());
        }
        stored.sort(null);
        // A link note has empty content with the address in its link, hence the two spaces. Image
        // and video notes hold the file path and a null link.
        assertEquals(List.of(
                "IMAGE " + picture.getAbsolutePath() + " null",
                "LINK_NEW  https://example.com/page",
                "VIDEO " + film.getAbsolutePath() + " null"), stored);
    }

    // nothing usable shared: the notebook opens as from the main screen; back goes up, then warns
    @Test
    public void withNothingSharedATapOpensTheNotebook() throws Exception {
        // A text share without EXTRA_TEXT counts as nothing usable.
        Activity chooser = open(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        Screens.row(chooser, "Work").performClick();
        Screens.settle();
        // The first back leaves Work for the root list; the second back, at the root, shows the
        // exit message instead of closing.
        chooser.onBackPressed();
        Screens.settle();
        assertEquals(List.of("Work | 1 element(s)"), Screens.rows(chooser));
        chooser.onBackPressed();
        assertEquals(chooser.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        Screens.row(chooser, "Work").performClick();
        Screens.settle();
        Screens.row(chooser, "Diary").performClick();

        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BlocNoteContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BlocNoteContentActivityType.STANDARD, next.getSerializableExtra("TYPE"));
        // No staged share is left, which is why the notebook opens as STANDARD.
        assertNull(Operation.State.intentSharingEntity);
    }

    // ---------------------------------------------------------------- helpers

    private Activity open(Intent send) throws InterruptedException {
        Activity chooser = Robolectric.buildActivity(BlocnoteAndFolderIRActivity.class, send).setup().get();
        Screens.settle();
        return chooser;
    }

    /** Opens the share target, enters Work, taps Diary, and starts the screen that asks for. */
    private BlocnoteContentShareActivity shareInto(Intent send) throws InterruptedException {
        // The path is reset on each call, because every chooser in one test must start again at
        // the root.
        FolderController.path = new Stack<>();
        Activity chooser = open(send);
        // At the root, Work is the only row, holding its one notebook.
        assertEquals(List.of("Work | 1 element(s)"), Screens.rows(chooser));
        Screens.row(chooser, "Work").performClick();
        Screens.settle();
        Screens.row(chooser, "Diary").performClick();

        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BlocnoteContentShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BlocNoteContentActivityType.SHARING_INTENT, next.getSerializableExtra("TYPE"));
        // The sharing screen is built from the recorded intent; the tests read the stored notes
        // after this returns.
        BlocnoteContentShareActivity screen = Robolectric.buildActivity(BlocnoteContentShareActivity.class, next).setup().get();
        Screens.settle();
        return screen;
    }
}
