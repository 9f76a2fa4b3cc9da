/*
 * Drives text notes through the app's own screens. Notebooks and notes are made with
 * NotebookScreenTest's helpers, and the notebook screen is opened with them too. Robolectric does
 * not start the activities the app asks for, so each test takes the recorded intent with
 * shadowOf(...).getNextStartedActivity() and builds the next activity from it. Menu taps are calls
 * to onOptionsItemSelected with a RoboMenuItem carrying the item id. Results are checked both on
 * screen and in the database through NoteServiceImpl. openFirstNote hands a note over through the
 * static Operation.State.selectedNote.
 */
package com.selbevex.akonta;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.notesDetails.content.text.create.CreateTextContentActivity;
import com.selbevex.akonta.notesDetails.content.text.read.ReadTextContentActivity;
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Text notes: create, read, edit, rename and share; the title rule they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TextNoteTest {
    /**
     * Application context, fetched again before each test.
     */
    private Context context;

    /**
     * Runs before every test. The counts asserted below, such as exactly one note in a new
     * notebook, are read after NotebookScreenTest.resetState().
     */
    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        NotebookScreenTest.resetState();
    }

    @Test
    public void createsATextNoteTitledFromItsText() throws Exception {
        BlocNoteEntity book = NotebookScreenTest.notebook(context, "Cours");
        BlocNoteContentActivity screen = NotebookScreenTest.open(context, book);

        screen.findViewById(R.id.create_note).performClick();
        // getNextStartedActivity pops the intent the click recorded. It is null if the click
        // started nothing, and then the next line fails.
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateTextContentActivity.class.getName(), create.getComponent().getClassName());
        CreateTextContentActivity editor = Robolectric.buildActivity(CreateTextContentActivity.class, create).setup().get();
        editor.getContent().setText("Acheter du pain\net du lait");
        // The title follows the text as soon as it is set, before any save. "Acheter du pain\net
        // du lait" has the first line "Acheter du pain".
        assertEquals("Acheter du pain", editor.getTitleView().getText().toString());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Screens.settle();

        // Done finishes the editor. The saved note must then be a single TEXT note whose title is
        // the first line and whose content is the full two-line text.
        assertTrue(editor.isFinishing());
        List<NoteEntity> notes = new NoteServiceImpl(context).getAllData(book.getIdN());
        assertEquals(1, notes.size());
        assertEquals("TEXT", notes.get(0).getFragmentType());
        assertEquals("Acheter du pain", notes.get(0).getTitle());
        assertEquals("Acheter du pain\net du lait", notes.get(0).getContent());
        assertEquals(1, Screens.rows(screen).size());
        // The row reads "title | content". startsWith is used because the content part runs past
        // the text given here.
        assertTrue(Screens.rows(screen).get(0), Screens.rows(screen).get(0).startsWith("Acheter du pain | Acheter du pain"));
    }

    @Test
    public void readsEditsRenamesAndSharesATextNote() throws Exception {
        BlocNoteEntity book = NotebookScreenTest.notebook(context, "Cours");
        NotebookScreenTest.note(context, book, "TEXT", "Courses", "pain");
        BlocNoteContentActivity screen = NotebookScreenTest.open(context, book);

        // The row is found by its text "Courses | pain". Tapping it records an intent for the read
        // screen instead of starting it.
        Screens.row(screen, "Courses | pain").performClick();
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadTextContentActivity.class.getName(), read.getComponent().getClassName());
        ReadTextContentActivity note = Robolectric.buildActivity(ReadTextContentActivity.class, read).setup().get();
        assertEquals("pain", note.getContent().getText().toString());
        assertEquals("Courses", note.getTitleView().getText().toString());
        // The note opens read-only; its content stays disabled until menu_edit.
        assertFalse(note.getContent().isEnabled());

        // menu_edit toggles the mode. The first call enables the field, and the second disables it
        // and saves, which is why the database is checked only after the second call.
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        assertTrue(note.getContent().isEnabled());
        note.getContent().setText("pain, lait");
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        assertFalse(note.getContent().isEnabled());
        assertEquals("pain, lait", new NoteServiceImpl(context).getAllData(book.getIdN()).get(0).getContent());

        // Rename opens ModifyNoteTitle as its own activity. Submitting it changes both the open
        // note's title view and the stored title, which are checked without resuming the note.
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rename));
        Intent rename = shadowOf(note).getNextStartedActivity();
        ModifyNoteTitle dialog = Robolectric.buildActivity(ModifyNoteTitle.class, rename).setup().get();
        dialog.textField().setText("Marché");
        dialog.submitBt().performClick();
        assertEquals("Marché", note.getTitleView().getText().toString());
        assertEquals("Marché", new NoteServiceImpl(context).getAllData(book.getIdN()).get(0).getTitle());

        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        // Share starts a chooser whose EXTRA_INTENT holds the real intent. Its text is the edited
        // "pain, lait", not the first content "pain".
        Intent chooser = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("pain, lait", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backSavesAChangedTextButNeverAnEmptyOne() throws Exception {
        BlocNoteEntity book = NotebookScreenTest.notebook(context, "Cours");
        NotebookScreenTest.note(context, book, "TEXT", "Courses", "pain");

        // Back with the field emptied keeps the stored "pain". Back with changed text saves it,
        // and a freshly opened activity is used for each case.
        ReadTextContentActivity note = openFirstNote(book);
        note.getContent().setText("");
        note.onBackPressed();
        assertEquals("pain", new NoteServiceImpl(context).getAllData(book.getIdN()).get(0).getContent());

        note = openFirstNote(book);
        note.getContent().setText("pain, beurre");
        note.onBackPressed();
        assertEquals("pain, beurre", new NoteServiceImpl(context).getAllData(book.getIdN()).get(0).getContent());
    }

    /** Opens the notebook's first note as a tap on its row does, and switches to edit mode. */
    private ReadTextContentActivity openFirstNote(BlocNoteEntity book) {
        // The intent built next has no extras, so the note is handed over through this static
        // field, which stays set after the method returns.
        Operation.State.selectedNote = new NoteServiceImpl(context).getAllData(book.getIdN()).get(0);
        Intent intent = new Intent(context, ReadTextContentActivity.class);
        ReadTextContentActivity note = Robolectric.buildActivity(ReadTextContentActivity.class, intent).setup().get();
        note.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit));
        return note;
    }

    /**
     * Title rule. A non-blank first line is the title. A first line of 11 words gives its first
     * nine words, "le chat et le chien et le rat et". A blank first line gives the default "text
     * 0", even though the next line "pain" has text.
     */
    @Test
    public void titleIsTheFirstLineOrItsFirstNineWordsOrTheDefault() {
        assertEquals("Liste", Operation.State.extractTitleFromText("Liste\npain lait", "text 0"));
        assertEquals("le chat et le chien et le rat et",
                Operation.State.extractTitleFromText("le chat et le chien et le rat et le lapin", "text 0"));
        assertEquals("text 0", Operation.State.extractTitleFromText("   \npain", "text 0"));
    }
}
