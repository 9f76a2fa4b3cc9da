/*
 * Drives the checklist feature through its screens under Robolectric and checks both the stored
 * rows and what the screens show. A checklist is a note of type LIST inside a notebook; its items
 * each have a state and a priority and are read back through CheckingListServiceImpl. The screens
 * pass work through static fields: the selected notebook and note, the fragment listeners, the
 * NoteList caches and SharingObserver. openNotebook therefore stores a fresh notebook and resets
 * all of these before each test. Robolectric does not start screens itself, so follow builds the
 * next screen from the intent the current one recorded, and children forces a layout pass so list
 * rows exist to click.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.notesDetails.content.tasks_list.SelectedTaskListActivity;
import com.selbevex.akonta.ui.activity.dialog.AddItemActivity;
import com.selbevex.akonta.ui.activity.dialog.CreateListActivity;
import com.selbevex.akonta.ui.activity.dialog.ModifyItemActivity;
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
import com.selbevex.akonta.util.components.controller.NoteList;
import com.selbevex.akonta.util.components.controller.SharingObserver;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating a checklist and working its items, driven from the notebook and checklist screens. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {
    private Context context;
    private BlocNoteEntity notebook;

    /**
     * The notebook is stored first and given the id insertData returns, so that stored() can find
     * its notes by notebook.getIdN(); it then becomes the selected notebook the notebook screen
     * works on.
     */
    @Before
    public void openNotebook() {
        context = ApplicationProvider.getApplicationContext();
        notebook = new BlocNoteEntity(-1, -1, "Courses", "", -1);
        notebook.setIdN((int) new BlocNoteServiceImpl(context).insertData(notebook));
        BlocNoteSelection.selectedNote = notebook;
        Operation.State.selectedNote = null;
        // The listener list and the note caches are static and would otherwise still hold entries
        // from an earlier test's screens.
        NoteFragmentObserver.pListener.clear();
        NoteFragmentObserver.cListener = null;
        NoteList.noteDataSet = null;
        NoteList.checkListMap.clear();
        SharingObserver.position = -1;
    }

    /**
     * The notebook screen is opened in its STANDARD type, passed through the TYPE extra.
     */
    private BlocNoteContentActivity notebookScreen() throws InterruptedException {
        Intent open = new Intent(context, BlocNoteContentActivity.class)
                .putExtra("TYPE", BlocNoteContentActivityType.STANDARD);
        BlocNoteContentActivity screen = Robolectric.buildActivity(BlocNoteContentActivity.class, open).setup().get();
        Screens.settle();
        return screen;
    }

    /** Starts the screen the activity asked for, checking it is the expected one. */
    private <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        // The intent is the one the from screen recorded; the test fails unless it targets type,
        // and type is built with that intent so its extras arrive. Each call takes one intent off
        // the queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, next).setup().get();
        Screens.settle();
        return started;
    }

    /** The laid out rows of a list. */
    private static List<View> children(RecyclerView list) {
        // A RecyclerView has no child rows until it is measured and laid out; the width is fixed
        // at 1080 and the height capped at 4000, so only rows that fit in 4000 pixels become
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private View itemRow(String text) {
        // Looks in the list the checklist screen keeps in SharingObserver; contentEquals compares
        // the shown CharSequence with the text, and rows without a task_name view are skipped.
        for (View row : children(SharingObserver.taskListRecyclerView)) {
            TextView name = row.findViewById(R.id.task_name);
            if (name != null && text.contentEquals(name.getText())) return row;
        }
        // Failing with the missing text makes a wrong name show plainly in the test report rather
        // than surfacing later as a null view.
        throw new AssertionError("no item " + text);
    }

    private List<String> items(NoteEntity note) {
        List<String> texts = new ArrayList<>();
        for (CheckingListItemEntity item : new CheckingListServiceImpl(context, note.getIdF()).getAllItem()) {
            // Each item becomes its content followed by + when checked and - otherwise, so a
            // checked bread reads bread+; the order is the one getAllItem returns.
            texts.add(item.getContent() + (item.getState() == CheckingListItemEntity.Companion.getCHECKED() ? "+" : "-"));
        }
        return texts;
    }

    private NoteEntity stored() {
        List<NoteEntity> notes = new NoteServiceImpl(context).getAllData(notebook.getIdN());
        // Exactly one note must exist, which also proves no action made a second copy of the list.
        assertEquals(1, notes.size());
        return notes.get(0);
    }

    @Test
    public void createChecklistFromTheNotebook() throws Exception {
        BlocNoteContentActivity screen = notebookScreen();
        screen.findViewById(R.id.create_task_list).performClick();
        CreateListActivity create = follow(screen, CreateListActivity.class);
        // title is a field of the dialog set directly; submitting both stores the list and starts
        // the list's own screen.
        create.title.setText("Market");
        create.submitBt().performClick();

        NoteEntity note = stored();
        assertEquals("LIST", note.getFragmentType());
        assertEquals("Market", note.getTitle());
        assertTrue(create.isFinishing());
        Intent open = shadowOf(create).getNextStartedActivity();
        // The controller is kept so the screen can later be paused and resumed, as when the user
        // comes back from another screen.
        ActivityController<SelectedTaskListActivity> controller = Robolectric.buildActivity(SelectedTaskListActivity.class, open).setup();
        SelectedTaskListActivity list = controller.get();
        Screens.settle();
        assertEquals("Market", list.getTitle().toString());
        // The new list is empty, so the screen asks for its first item at once
        follow(list, AddItemActivity.class);
        // Backing out of that screen without an item comes back to the list, not to the prompt
        controller.pause().resume();
        Screens.settle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addCheckEditDeleteItemsAndRenameTheList() throws Exception {
        // addNote stores the list straight into the notebook and leaves it in
        // Operation.State.selectedNote, skipping the create dialog.
        Operation.State.addNote("Market", "", "LIST", notebook, 0, context);
        BlocNoteContentActivity screen = notebookScreen();
        children(screen.findViewById(R.id.list)).get(0).performClick();
        SelectedTaskListActivity list = follow(screen, SelectedTaskListActivity.class);
        AddItemActivity add = follow(list, AddItemActivity.class);
        // The duplicate milk and the blank entry are both refused, leaving three items; newer
        // items come first, so adding milk, eggs, bread in that order shows bread, eggs, milk.
        for (String text : new String[]{"milk", "eggs", "milk", "  ", "bread"}) {
            add.itemEditText.setText(text);
            add.submitBt().performClick();
        }
        Screens.settle();
        NoteEntity note = stored();
        assertEquals(Arrays.asList("bread-", "eggs-", "milk-"), items(note));
        assertEquals(Arrays.asList("bread", "eggs", "milk"), Screens.rows(list));

        // Checking one of three items gives 1 / 3 = 33.33 percent, stored with two decimals; the
        // bar counts 100 per item, so its max is 3 × 100 = 300 and its progress 1 × 100 = 100.
        itemRow("bread").findViewById(R.id.taskBox).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("bread+", "eggs-", "milk-"), items(note));
        assertEquals("33.33", stored().getPercentage());
        ProgressBar progress = list.findViewById(R.id.progressBar);
        assertEquals(300, progress.getMax());
        assertEquals(100, progress.getProgress());

        // Tapping the name, not the box, opens the edit dialog filled with the item's current
        // text.
        itemRow("eggs").findViewById(R.id.task_name).performClick();
        ModifyItemActivity modify = follow(list, ModifyItemActivity.class);
        assertEquals("eggs", modify.title.getText().toString());
        modify.title.setText("brown eggs");
        modify.submitBt().performClick();
        Screens.settle();
        assertEquals(Arrays.asList("bread+", "brown eggs-", "milk-"), items(note));

        // After the delete one of two items is checked, so the percentage becomes 1 / 2 = 50.00.
        itemRow("milk").findViewById(R.id.delete_task).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("bread+", "brown eggs-"), items(note));
        assertEquals(Arrays.asList("bread", "brown eggs"), Screens.rows(list));
        assertEquals("50.00", stored().getPercentage());

        // The rename dialog must change both the stored title and the title of the list screen
        // that is still open.
        shadowOf(list).clickMenuItem(R.id.menu_rename);
        ModifyNoteTitle rename = follow(list, ModifyNoteTitle.class);
        rename.textField().setText("Groceries");
        rename.submitBt().performClick();
        Screens.settle();
        assertEquals("Groceries", stored().getTitle());
        assertEquals("Groceries", list.getTitle().toString());

        // The notebook shows the list with its items and percentage; tapping the items opens it
        BlocNoteContentActivity back = notebookScreen();
        assertEquals(Arrays.asList("Groceries - 50.00% | bread | brown eggs"), Screens.rows(back));
        // The row holds a nested preview list; the selection is cleared first so the final check
        // proves that tapping a preview item, here the second, selects the list again.
        RecyclerView preview = children(back.findViewById(R.id.list)).get(0).findViewById(R.id.review_list);
        Operation.State.selectedNote = null;
        children(preview).get(1).performClick();
        follow(back, SelectedTaskListActivity.class);
        assertEquals(note.getIdF(), Operation.State.selectedNote.getIdF());
    }

    @Test
    public void previewShowsFourDistinctItems() throws Exception {
        Operation.State.addNote("Market", "", "LIST", notebook, 0, context);
        // addNote left the new list in the selection; it is kept so items can be inserted under
        // its id.
        NoteEntity note = Operation.State.selectedNote;
        CheckingListServiceImpl service = new CheckingListServiceImpl(context, note.getIdF());
        int priority = 0;
        // Priorities 0 to 5 are given in order, so e has the highest; the duplicate b checks that
        // both the preview and the list show each text once.
        for (String text : new String[]{"a", "b", "b", "c", "d", "e"}) {
            service.insertItem(new CheckingListItemEntity(0, note.getIdF(), text, 0, priority++));
        }
        // The notebook preview stops at four items, highest priority first: e, d, c, b, with a
        // left out.
        assertEquals(Arrays.asList("Market | e | d | c | b"), Screens.rows(notebookScreen()));
        Operation.State.selectedNote = note;
        // Built without an intent, the list screen takes its note from the selection set just
        // above.
        SelectedTaskListActivity list = Robolectric.buildActivity(SelectedTaskListActivity.class).setup().get();
        Screens.settle();
        assertEquals(Arrays.asList("e", "d", "c", "b", "a"), Screens.rows(list));
    }

    @Test
    public void percentageOfAnEmptyOrUncheckedList() throws Exception {
        Operation.State.addNote("Market", "", "LIST", notebook, 0, context);
        NoteEntity note = Operation.State.selectedNote;
        SelectedTaskListActivity list = Robolectric.buildActivity(SelectedTaskListActivity.class).setup().get();
        Screens.settle();
        // No item yet: nothing is checked, and the notebook does not show "NaN%"
        assertEquals("0.00", stored().getPercentage());
        assertEquals(Arrays.asList("Market - 0.00%"), Screens.rows(notebookScreen()));

        // An item stored with state 1 is shown checked, so 1 of 1 gives 100.00; unchecking it
        // afterwards gives 0 / 1 = 0.00.
        new CheckingListServiceImpl(context, note.getIdF()).insertItem(new CheckingListItemEntity(0, note.getIdF(), "milk", 1, 0));
        // The second list screen again takes its note from the selection rather than from an
        // intent.
        Operation.State.selectedNote = note;
        list = Robolectric.buildActivity(SelectedTaskListActivity.class).setup().get();
        Screens.settle();
        assertEquals("100.00", stored().getPercentage());
        CheckBox box = itemRow("milk").findViewById(R.id.taskBox);
        assertTrue(box.isChecked());
        box.performClick();
        Screens.settle();
        assertEquals(Arrays.asList("milk-"), items(note));
        assertEquals("0.00", stored().getPercentage());
    }
}
