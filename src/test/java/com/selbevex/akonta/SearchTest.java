/*
 * Tests the note search: text typed into the search dialog updates a live count or description and
 * enables or disables submit, and submitting opens a result list whose rows open the note reader.
 * The last test calls NoteServiceImpl.findNote directly and checks its order and case rules.
 * Before each test, NotebookScreenTest helpers clear the shared state and seed one notebook with
 * three text notes. Two of them contain "pain", one in its title and text, the other only in its
 * text.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.blocnoteAndFolder.dialog.SearchDialog;
import com.selbevex.akonta.notesDetails.content.text.read.ReadTextContentActivity;
import com.selbevex.akonta.searchBlocnote.BlocnoteContentResultActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Note search from the main screen's menu, and the search rule it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private Context context;
    private BlocNoteEntity book;

    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        NotebookScreenTest.resetState();
        book = NotebookScreenTest.notebook(context, "Cours");
        // This note has "pain" only in its text, so it is found, but after notes whose title
        // matches.
        NotebookScreenTest.note(context, book, "TEXT", "Courses", "pain, lait");
        NotebookScreenTest.note(context, book, "TEXT", "Pain perdu", "pain, oeufs");
        NotebookScreenTest.note(context, book, "TEXT", "Devoirs", "maths");
    }

    /** Opens the search dialog from the main screen's menu. */
    private SearchDialog openSearch() throws InterruptedException {
        // An ACTION_MAIN intent, as the launcher sends, starts the main screen.
        Activity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Screens.settle();
        // A RoboMenuItem with the search id runs the menu handler without inflating the menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDialog.class.getName(), search.getComponent().getClassName());
        return Robolectric.buildActivity(SearchDialog.class, search).setup().get();
    }

    @Test
    public void searchCountsListsAndOpensTheFoundNotes() throws Exception {
        SearchDialog dialog = openSearch();
        // The count changes as soon as the text is set, so it is asserted without settling first.
        dialog.textField().setText("pain");
        assertEquals("2 " + context.getString(R.string.search_note_found), dialog.descriptionField().getText().toString());
        Button submit = dialog.submitBt();
        assertTrue(submit.isEnabled());

        submit.performClick();
        Intent results = shadowOf(dialog).getNextStartedActivity();
        assertEquals(BlocnoteContentResultActivity.class.getName(), results.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(BlocnoteContentResultActivity.class, results).setup().get();
        Screens.settle();
        // "Pain perdu" comes before "Courses" because a title match is listed before a text-only
        // match.
        assertEquals(Arrays.asList("Pain perdu | pain, oeufs", "Courses | pain, lait"), Screens.rows(screen));

        Screens.row(screen, "Courses | pain, lait").performClick();
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadTextContentActivity.class.getName(), read.getComponent().getClassName());
        // Tapping a result stores the note in the static selection that the reader screen uses.
        assertEquals("Courses", Operation.State.selectedNote.getTitle());
    }

    @Test
    public void noMatchDisablesTheButtonAndABlankQueryShowsTheDescription() throws Exception {
        SearchDialog dialog = openSearch();
        TextView description = dialog.descriptionField();

        dialog.textField().setText("zzz");
        assertEquals("0 " + context.getString(R.string.search_note_found), description.getText().toString());
        assertFalse(dialog.submitBt().isEnabled());

        // A query of spaces only counts as empty, so the description text returns in place of a
        // count.
        dialog.textField().setText("  ");
        assertEquals(context.getString(R.string.search_description), description.getText().toString());
    }

    @Test
    public void findNoteListsTitleMatchesFirstEachNoteOnceAndImagesOnlyByTitle() {
        // An image note with "pain" in its file path is not found, because images match only by
        // title.
        NotebookScreenTest.note(context, book, "IMAGE", "Photo", "/sdcard/pain.jpg");
        // another note under a title already found is found as well
        NotebookScreenTest.note(context, book, "TEXT", "Courses", "pain de mie");

        List<String> titles = new ArrayList<>();
        // The query is upper case, but it finds lower-case text, so the match ignores case.
        for (NoteEntity note : new NoteServiceImpl(context).findNote("PAIN")) titles.add(note.getTitle());

        // The title match comes first, then the two "Courses" notes in turn; each note appears
        // once, the same title can appear twice, and "Photo" is left out.
        assertEquals(Arrays.asList("Pain perdu", "Courses", "Courses"), titles);
    }
}
