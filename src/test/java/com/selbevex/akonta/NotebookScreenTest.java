/*
 * Drives the notebook screen under Robolectric. Each test stores folders, notebooks and notes
 * through the service classes. It then opens the screen, either directly with a selected notebook
 * and a STANDARD type extra or by tapping the notebook's row on the main screen. It acts through
 * menu items, long-press dialogs and buttons, then checks views, stored rows and saved settings.
 * Much of the app keeps its state in static fields, so reset calls resetState before every test,
 * and one test calls it midway to act like a new process. The helpers are static and
 * package-visible, so other tests in the package can call them.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.modules.reminder.ReminderActivity;
import com.selbevex.akonta.notesDetails.content.voice_memo.AudioRecordActivity;
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
import com.selbevex.akonta.util.components.controller.CopyPaste;
import com.selbevex.akonta.util.components.controller.NoteList;
import com.selbevex.akonta.util.components.controller.SusuFilter;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.controller.system.DeviceSystem;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.OrderServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notebook screen: opening it, order and sort, web search, the note menu. */
@RunWith(RobolectricTestRunner.class)
public class NotebookScreenTest {
    /**
     * Application context from the test environment, set again before each test and handed to
     * every service and helper.
     */
    private Context context;

    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        // Without this, a folder path, selection, cut note or note list left by the previous test
        // would carry into the next one.
        resetState();
    }

    /** Clears the app's static state that one test would leave to the next. */
    static void resetState() {
        // Both lines are needed: a new empty Stack, with the flag set back to true, puts the
        // folder path back to its starting state.
        FolderController.path = new Stack<>();
        FolderController.isPathNotInstanciate = true;
        BlocNoteSelection.selectedNote = null;
        Operation.State.selectedNote = null;
        Operation.State.parent = -1;
        // Dropping these singletons makes the next use start fresh; the sort test relies on
        // SusuFilter.me being null to act as a new process.
        CopyPaste.me = null;
        SusuFilter.me = null;
        NoteList.noteDataSet = null;
        NoteList.currentPosition = 0;
        NoteList.columnNumber = -1;
        // These static collections are cleared in place, so listeners registered by screens of
        // earlier tests do not stay registered.
        NoteList.checkListMap.clear();
        NoteFragmentObserver.pListener.clear();
        NoteFragmentObserver.cListener = null;
    }

    /** Stores a notebook at the root and gives it back with its id. */
    static BlocNoteEntity notebook(Context context, String title) {
        // The second argument is the parent, -1 here for the root; the first test passes a folder
        // id there instead.
        new BlocNoteServiceImpl(context).insertData(new BlocNoteEntity(-1, -1, title, "", -1));
        // The id is assigned by the database, so the notebook is found by reading all rows back
        // and matching the title. Titles must therefore differ within a test, because the first
        // match wins.
        for (Object o : new BlocNoteServiceImpl(context).getAllData()) {
            BlocNoteEntity b = (BlocNoteEntity) o;
            if (title.equals(b.getTitle())) return b;
        }
        // Reached only when no stored notebook has that title, which fails the test during setup.
        throw new AssertionError("notebook " + title + " not stored");
    }

    /** Stores a note of the given type in the notebook. */
    static NoteEntity note(Context context, BlocNoteEntity notebook, String type, String title, String content) {
        // The note takes the notebook's id as its parent, and its type is a string such as TEXT,
        // AUDIO or LIST. The object returned is the one inserted, so later changes to it are
        // written with updateData, as the first test does.
        NoteEntity note = new NoteEntity(0, notebook.getIdN(), 0, type, content, title, 0, null, 0, "");
        new NoteServiceImpl(context).insertData(note);
        return note;
    }

    /** Opens the notebook screen as a tap on the notebook's row of the main screen does. */
    static BlocNoteContentActivity open(Context context, BlocNoteEntity notebook) throws InterruptedException {
        // The static selection is set before the activity is built, as the row tap would set it.
        BlocNoteSelection.selectedNote = notebook;
        Intent intent = new Intent(context, BlocNoteContentActivity.class)
                .putExtra("TYPE", BlocNoteContentActivityType.STANDARD);
        // setup() takes the activity through create, start, resume and visible before get()
        // returns it.
        BlocNoteContentActivity screen = Robolectric.buildActivity(BlocNoteContentActivity.class, intent).setup().get();
        Screens.settle();
        return screen;
    }

    /** Taps the notebook's row on the main screen and starts the screen it asks for. */
    static BlocNoteContentActivity open(Activity main, String title) throws InterruptedException {
        // Under Robolectric the click does not start the next screen; the intent is only recorded.
        // It is therefore taken from the shadow and the activity is built from it here.
        Screens.row(main, title).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails if the tap asked for another screen, and throws if no activity was started at all,
        // because getComponent is then called on null.
        assertEquals(BlocNoteContentActivity.class.getName(), started.getComponent().getClassName());
        BlocNoteContentActivity screen = Robolectric.buildActivity(BlocNoteContentActivity.class, started).setup().get();
        Screens.settle();
        return screen;
    }

    @Test
    public void opensNotebookWithTitlePathAndNotesByType() throws Exception {
        // Builds folder Ecole holding notebook Cours. Reading each back with get(0) relies on
        // these being the only rows of their kind in this test.
        new SubjectServiceImpl(context).insertData(new SubjectEntity(-1, -1, "Ecole", "", -1));
        int folder = new SubjectServiceImpl(context).getAllData().get(0).getIds();
        new BlocNoteServiceImpl(context).insertData(new BlocNoteEntity(-1, folder, "Cours", "", -1));
        BlocNoteEntity book = new BlocNoteServiceImpl(context).getAllData().get(0);
        note(context, book, "TEXT", "Courses", "pain, lait");
        NoteEntity audio = note(context, book, "AUDIO", "Memo", "/nowhere.3gp");
        // A time of 125 shows as 02:05, that is 2 minutes and 5 seconds, and the percentage shows
        // as 50%. The setters change only the objects, so both are written back below.
        audio.setTime(125);
        NoteEntity list = note(context, book, "LIST", "Achats", "");
        list.setPercentage("50");
        new NoteServiceImpl(context).updateData(audio);
        new NoteServiceImpl(context).updateData(list);

        // Starting from the main screen and entering the folder first is what gives the notebook
        // screen its subtitle path /Ecole.
        Activity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Screens.settle();
        Screens.row(main, "Ecole").performClick();
        Screens.settle();
        BlocNoteContentActivity screen = open(main, "Cours");

        assertEquals("Cours", screen.getSupportActionBar().getTitle().toString());
        assertEquals("/Ecole", screen.getSupportActionBar().getSubtitle().toString());
        List<String> rows = Screens.rows(screen);
        // contains is used because the order of the three rows is not part of this check.
        assertTrue(rows.toString(), rows.contains("Courses | pain, lait"));
        assertTrue(rows.toString(), rows.contains("Memo | 02:05"));
        assertTrue(rows.toString(), rows.contains("Achats - 50%"));
        // With notes present, the empty image is GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void emptyNotebookShowsTheEmptyImage() throws Exception {
        BlocNoteEntity book = notebook(context, "Vide");

        BlocNoteContentActivity screen = open(context, book);

        // With no notes, the list is INVISIBLE, not GONE, while the empty image shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.list).getVisibility());
    }

    /** Long-presses the row that shows the text and picks the menu entry at that index. */
    static void noteMenu(Activity screen, String rowText, int entry) throws InterruptedException {
        // the long press is consumed, so the note does not open as well
        assertTrue(Screens.row(screen, rowText).performLongClick());
        Screens.settle();
        // The latest dialog is the note menu opened by the long press.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // What an index does depends on the note: the tests use 0 to cut a text note or see an
        // audio note, 1 to rename, 3 to delete and 4 to set a reminder.
        shadowOf(menu).clickOnItem(entry);
        Screens.settle();
    }

    @Test
    public void orderModeSwitchesToOneColumnAndIsKeptPerNotebook() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "TEXT", "a", "a");
        BlocNoteContentActivity screen = open(context, book);

        // RoboMenuItem carries only the id, which is all onOptionsItemSelected is given here.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.reorder));
        Screens.settle();
        assertEquals(1, columns(screen));
        // The mode is saved per notebook under "order" plus the notebook id, so a notebook with id
        // 7 uses key order7. The default false lets the check pass only if true was stored.
        assertTrue(DeviceSystem.Companion.getSettings(context).getBoolean("order" + book.getIdN(), false));

        // A new screen for the same notebook starts in one column, so the mode survives reopening;
        // toggling again returns to two columns.
        BlocNoteContentActivity again = open(context, book);
        assertEquals(1, columns(again));
        again.onOptionsItemSelected(new RoboMenuItem(R.id.reorder));
        Screens.settle();
        assertEquals(2, columns(again));
        // The default is true here, so the check passes only if false was actually stored.
        assertFalse(DeviceSystem.Companion.getSettings(context).getBoolean("order" + book.getIdN(), true));
    }

    private static int columns(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.list);
        // The cast fails the test if the list uses another layout manager; the span count is the
        // number of columns.
        return ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    /** Starts as a new install does: no order row 2, and a new process (SusuFilter.me null). */
    @Test
    public void sortChoiceOrdersAtOnceIsKeptAndPreselected() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "TEXT", "beta", "beta");
        note(context, book, "TEXT", "alpha", "alpha");
        note(context, book, "TEXT", "gamma", "gamma");
        BlocNoteContentActivity screen = open(context, book);
        // Rows show titles capitalised, so "beta" appears as "Beta", and the expected order is
        // descending by title.
        List<String> zToA = Arrays.asList("Gamma | gamma", "Beta | beta", "Alpha | alpha");

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.sort));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0); // alphabetical, descending
        Screens.settle();

        assertEquals(zToA, Screens.rows(screen));
        // Choice 0 is stored under sort_note; the default -1 makes the check fail if nothing was
        // saved.
        assertEquals(0, DeviceSystem.Companion.getSettings(context).getInt("sort_note", -1));
        // The choice is also written to the order row with id 2, as type 0 and way 1.
        OrderEntity order = new OrderServiceImpl(context).getOrderEntityById(2);
        assertEquals(0, order.getTypeOrder());
        assertEquals(1, order.getWay());

        // a new process opens the notebook in the stored order, and the dialog agrees
        resetState();
        BlocNoteContentActivity again = open(context, book);
        assertEquals(zToA, Screens.rows(again));
        again.onOptionsItemSelected(new RoboMenuItem(R.id.sort));
        // The sort dialog is a single-choice list, and its checked item must match the stored
        // choice 0.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void webSearchLooksUpTheNoteTitles() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "TEXT", "pain", "pain");
        note(context, book, "TEXT", "lait", "lait");
        BlocNoteContentActivity screen = open(context, book);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.websearch));

        // The started intent is recorded, not run. The query holds each note title after a plus,
        // so both titles appear in one search address.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertTrue(search.getDataString(), search.getDataString().startsWith("http://www.google.com/search?q="));
        assertTrue(search.getDataString(), search.getDataString().contains("+pain"));
        assertTrue(search.getDataString(), search.getDataString().contains("+lait"));
    }

    @Test
    public void cutNoteIsPastedIntoAnotherNotebook() throws Exception {
        BlocNoteEntity from = notebook(context, "Cours");
        BlocNoteEntity to = notebook(context, "Maison");
        note(context, from, "TEXT", "Courses", "pain");
        note(context, from, "TEXT", "Fruits", "pomme");
        BlocNoteContentActivity screen = open(context, from);

        // The row view is kept before the menu opens, so the same view can be checked afterwards.
        View cut = Screens.row(screen, "Courses | pain");
        noteMenu(screen, "Courses | pain", 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.paste).getVisibility());
        // Cutting hides the row in place (INVISIBLE) and shows the paste button.
        assertEquals(View.INVISIBLE, cut.getVisibility());
        // the hidden row, recycled for the other note, shows that note
        RecyclerView list = screen.findViewById(R.id.list);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(cut);
        // With two notes, binding the other position into this holder (1 - 0 = 1, or 1 - 1 = 0)
        // shows that binding restores visibility, so a recycled view does not stay hidden.
        list.getAdapter().bindViewHolder(holder, 1 - holder.getAdapterPosition());
        assertEquals(View.VISIBLE, cut.getVisibility());

        // The cut note is kept outside the screen, so a screen opened for Maison can paste it.
        BlocNoteContentActivity other = open(context, to);
        other.findViewById(R.id.paste).performClick();
        Screens.settle();

        // Paste moves the note rather than copying it: Cours keeps only Fruits, and Maison gets
        // Courses.
        assertEquals("Fruits", new NoteServiceImpl(context).getAllData(from.getIdN()).get(0).getTitle());
        assertEquals(1, new NoteServiceImpl(context).getAllData(from.getIdN()).size());
        assertEquals("Courses", new NoteServiceImpl(context).getAllData(to.getIdN()).get(0).getTitle());
        assertTrue(Screens.rows(other).contains("Courses | pain"));
        // The paste button hides again once the note is pasted.
        assertEquals(View.INVISIBLE, other.findViewById(R.id.paste).getVisibility());
    }

    @Test
    public void modifyRenamesTheNote() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "TEXT", "Courses", "pain");
        BlocNoteContentActivity screen = open(context, book);

        noteMenu(screen, "Courses | pain", 1);
        // Entry 1 starts ModifyNoteTitle. The dialog is built from the recorded intent, and its
        // text field starts with the current title.
        Intent rename = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModifyNoteTitle.class.getName(), rename.getComponent().getClassName());
        ModifyNoteTitle dialog = Robolectric.buildActivity(ModifyNoteTitle.class, rename).setup().get();
        assertEquals("Courses", dialog.textField().getText().toString());
        // The new title has a non-ASCII letter, which is checked all the way through to the stored
        // title.
        dialog.textField().setText("Marché");
        dialog.submitBt().performClick();
        Screens.settle();

        // Submitting finishes the dialog, and the notebook screen shows the new title without
        // being reopened.
        assertTrue(dialog.isFinishing());
        assertEquals("Marché", new NoteServiceImpl(context).getAllData(book.getIdN()).get(0).getTitle());
        assertTrue(Screens.rows(screen).toString(), Screens.rows(screen).contains("Marché | pain"));
    }

    @Test
    public void deleteAsksFirstNoKeepsYesRemoves() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "TEXT", "Courses", "pain");
        note(context, book, "TEXT", "Devoirs", "maths");
        BlocNoteContentActivity screen = open(context, book);
        // The confirm panel belongs to the notebook screen's layout; it is looked up once and
        // reused in both rounds.
        View confirm = screen.findViewById(R.id.delete_confirm);

        noteMenu(screen, "Devoirs | maths", 3);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // No hides the panel and keeps both notes.
        confirm.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, confirm.getVisibility());
        assertEquals(2, new NoteServiceImpl(context).getAllData(book.getIdN()).size());

        // The menu is opened again because No closed the panel; this time Yes removes the note
        // from the database and from the list.
        noteMenu(screen, "Devoirs | maths", 3);
        confirm.findViewById(R.id.yes).performClick();
        Screens.settle();
        assertEquals(View.GONE, confirm.getVisibility());
        List<NoteEntity> left = new NoteServiceImpl(context).getAllData(book.getIdN());
        assertEquals(1, left.size());
        assertEquals("Courses", left.get(0).getTitle());
        assertEquals(Collections.singletonList("Courses | pain"), Screens.rows(screen));
    }

    @Test
    public void seeOnAnAudioNoteOpensThePlayer() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "AUDIO", "Memo", "/nowhere.3gp");
        BlocNoteContentActivity screen = open(context, book);

        // An audio note whose time was never set shows 00:00.
        noteMenu(screen, "Memo | 00:00", 0);

        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), player.getComponent().getClassName());
        // The play extra is true, and the chosen note is left in Operation.State.selectedNote.
        assertTrue(player.getBooleanExtra("play", false));
        assertEquals("Memo", Operation.State.selectedNote.getTitle());
    }

    @Test
    public void reminderEntryOpensTheReminderScreenForTheNote() throws Exception {
        BlocNoteEntity book = notebook(context, "Cours");
        note(context, book, "TEXT", "Courses", "pain");
        BlocNoteContentActivity screen = open(context, book);

        // Entry 4 starts ReminderActivity, with the chosen note left in
        // Operation.State.selectedNote.
        noteMenu(screen, "Courses | pain", 4);

        Intent reminder = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Courses", Operation.State.selectedNote.getTitle());
    }
}
