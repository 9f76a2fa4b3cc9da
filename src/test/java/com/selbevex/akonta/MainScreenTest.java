/*
 * Robolectric tests that seed folders and notebooks straight through the database services, start
 * the folder-and-notebook activity, and drive it with clicks, long presses, back presses and menu
 * items. Each test then checks both the stored rows and the rows the screen shows. The @Before
 * method clears the static state held by controllers and the presenter, so every test starts at
 * the root with no cut, selection or cached presenter. Expected rows are built from today's date,
 * so seeded items carry today's date unless a test checks that an action replaces it. Screens the
 * activity opens are rebuilt from the intent it recorded and then driven in turn.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment;
import com.selbevex.akonta.blocnoteAndFolder.dialog.DeleteFolderOrBlocnoteDialog;
import com.selbevex.akonta.blocnoteAndFolder.dialog.SearchDialog;
import com.selbevex.akonta.blocnoteAndFolder.dialog.UpdateBlocnoteTitleDialog;
import com.selbevex.akonta.blocnoteAndFolder.dialog.UpdateFolderTitleDialog;
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.ui.activity.AboutActivity;
import com.selbevex.akonta.ui.activity.settings.SettingActivity;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher screen driven as a user does: rows tapped and long pressed, the add and paste
 * buttons, the dialogs it opens, its options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Application context from AndroidX Test; the two services below are rebuilt from it before
     * each test.
     */
    private Context context;
    private SubjectServiceImpl folders;
    private BlocNoteServiceImpl notebooks;

    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        folders = new SubjectServiceImpl(context);
        notebooks = new BlocNoteServiceImpl(context);
        // These static fields keep their values between tests in the same JVM. The navigation
        // path, the cut clipboard, the loaders, the filter, the selected notebook and the
        // presenter singleton are all reset here, so state left by one test cannot leak into the
        // next.
        FolderController.path = new Stack<>();
        FolderController.isPathNotInstanciate = true;
        FolderController.selectedFolderByLongClick = null;
        CopyPaste.me = null;
        ContentController.me = null;
        SusuFilter.me = null;
        BlocNoteSelection.selectedNote = null;
        BlocnoteAndFolderPresenter.instance = null;
    }

    @Test
    public void startShowsTheFoldersAndNotebooksOfTheRootWithTheirCounts() throws Exception {
        // Work gets one notebook and Diary gets one note, so both rows show 1 element. The -1
        // parent puts both items at the root.
        int work = folder("Work", -1);
        notebook("Ideas", work);
        int diary = notebook("Diary", -1);
        // The second constructor argument ties the note to the Diary notebook id.
        new NoteServiceImpl(context).insertData(new NoteEntity(-1, diary, -1, "TEXT", "hello", "hello", 0, null, 0, ""));

        Activity activity = start();

        // Each expected row reads name | today's date | count element(s). Here the folder row
        // comes before the notebook row.
        assertEquals(List.of(r("Work", 1), r("Diary", 1)), Screens.rows(activity));
        assertEquals(activity.getString(R.string.app_name), title(activity));
    }

    @Test
    public void aFolderOpensBackGoesUpAndTheRootWarnsBeforeLeaving() throws Exception {
        int work = folder("Work", -1);
        notebook("Ideas", work);
        Activity activity = start();
        // At the root the first back press only raises the exit toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toast means the later check reads the toast raised by the next
        // back press, not this one.
        ShadowToast.reset();

        // Opening Work lists its contents and puts the folder name in the action bar title.
        Screens.row(activity, "Work").performClick();
        Screens.settle();
        assertEquals(List.of(r("Ideas", 0)), Screens.rows(activity));
        assertEquals("Work", title(activity));

        // Back from inside a folder goes up one level instead of warning, and Work again counts
        // its one notebook.
        activity.onBackPressed();
        Screens.settle();
        assertEquals(List.of(r("Work", 1)), Screens.rows(activity));

        // back at the root, the first back warns again
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        // The first of two back presses at the root keeps the activity; only the second one
        // finishes it.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // The open folder is where the next start begins
    @Test
    public void theOpenFolderIsKeptAcrossARestart() throws Exception {
        int work = folder("Work", -1);
        int old = folder("Old", work);
        notebook("Ideas", old);
        // setup() runs the activity through create, start and resume. The controller is kept so
        // the activity can be destroyed after navigating down into Work/Old.
        ActivityController<BlocnoteAndFolderActivity> first = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup();
        Screens.settle();
        Screens.row(first.get(), "Work").performClick();
        Screens.settle();
        Screens.row(first.get(), "Old").performClick();
        Screens.settle();
        first.pause().stop().destroy();

        // The in-memory path is replaced by an empty stack before the second start. The restored
        // folder therefore does not come from the old stack.
        FolderController.path = new Stack<>();
        Activity second = start();

        assertEquals(List.of(r("Ideas", 0)), Screens.rows(second));
        assertEquals("Old", title(second));
        // The subtitle shows the whole path from the root, and back then returns to Work, where
        // Old counts its one notebook.
        assertEquals("SusuNote/Work/Old", String.valueOf(((AppCompatActivity) second).getSupportActionBar().getSubtitle()));
        second.onBackPressed();
        Screens.settle();
        assertEquals(List.of(r("Old", 1)), Screens.rows(second));
    }

    @Test
    public void theAddButtonCreatesANotebookAndOpensIt() throws Exception {
        // With no folder open and no radio choice made, the add button's dialog creates a
        // notebook.
        Activity activity = start();

        activity.findViewById(R.id.fab).performClick();
        // follow() rebuilds the dialog activity from the intent the main screen recorded when the
        // button was pressed.
        UpdateBlocnoteTitleDialog dialog = follow(activity, UpdateBlocnoteTitleDialog.class);
        dialog.titleField.setText("Recipes");
        dialog.submitBt().performClick();
        // Advancing the main looper clock by 300 ms runs any messages posted with a delay up to
        // then, before the database and the next started activity are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        List<BlocNoteEntity> stored = notebooks.getAllData(-1);
        assertEquals(1, stored.size());
        assertEquals("Recipes", stored.get(0).getTitle());
        // The content screen is started by the dialog, not by the main screen. The selection
        // static points at the notebook just stored.
        Intent opened = shadowOf(dialog).getNextStartedActivity();
        assertEquals(BlocNoteContentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(stored.get(0).getIdN(), BlocNoteSelection.selectedNote.getIdN());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theAddButtonCreatesAFolderInTheOpenOneAndEntersIt() throws Exception {
        int work = folder("Work", -1);
        Activity activity = start();
        Screens.row(activity, "Work").performClick();
        Screens.settle();

        activity.findViewById(R.id.fab).performClick();
        UpdateBlocnoteTitleDialog dialog = follow(activity, UpdateBlocnoteTitleDialog.class);
        // Choosing the folder radio button switches the dialog to folder creation.
        RadioButton folderChoice = dialog.findViewById(R.id.folder);
        folderChoice.performClick();
        dialog.titleField.setText("Taxes");
        dialog.submitBt().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        // The folder is created inside the open folder Work, no notebook is stored, and the screen
        // enters the new, empty folder.
        List<SubjectEntity> inWork = folders.getAllData(work);
        assertEquals(1, inWork.size());
        assertEquals("Taxes", inWork.get(0).getName());
        assertTrue(notebooks.getAllData().isEmpty());
        assertEquals("Taxes", title(activity));
        assertEquals(List.of(), Screens.rows(activity));
    }

    // An empty title stores nothing, in either create mode or as a new folder name
    @Test
    public void anEmptyTitleStoresNothingAndCloses() throws Exception {
        int work = folder("Work", -1);
        Activity activity = start();
        // First, a notebook dialog is submitted with its title left empty.
        activity.findViewById(R.id.fab).performClick();
        UpdateBlocnoteTitleDialog notebookDialog = follow(activity, UpdateBlocnoteTitleDialog.class);
        notebookDialog.submitBt().performClick();
        // Next, a second dialog is switched to folder mode and submitted empty.
        activity.findViewById(R.id.fab).performClick();
        UpdateBlocnoteTitleDialog folderDialog = follow(activity, UpdateBlocnoteTitleDialog.class);
        ((RadioButton) folderDialog.findViewById(R.id.folder)).performClick();
        folderDialog.submitBt().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // In the long-press menu, item 1 renames; across these tests item 0 cuts and item 2 asks
        // to delete.
        longPressAndPick(activity, "Work", 1);
        UpdateFolderTitleDialog renameDialog = follow(activity, UpdateFolderTitleDialog.class);
        // The rename dialog opens filled with the current name, so the field is cleared before
        // submitting.
        renameDialog.title.setText("");
        renameDialog.submitBt().performClick();

        assertTrue(renameDialog.isFinishing());
        assertEquals("Work", folders.getAllData(-1).get(0).getName());
        assertTrue(notebookDialog.isFinishing());
        assertTrue(folderDialog.isFinishing());
        assertTrue(notebooks.getAllData().isEmpty());
        // Work is still the only folder.
        assertEquals(List.of(work), ids(folders.getAllData()));
        // An empty notebook title starts no content screen.
        assertNull(shadowOf(notebookDialog).getNextStartedActivity());
    }

    @Test
    public void aNotebookIsRenamedFromItsLongPressMenu() throws Exception {
        folder("Work", -1);
        // The notebook is given an older date so the check below can see that renaming replaces it
        // with today's date.
        notebook("Ideas", -1, "1 janv. 2001");
        Activity activity = start();

        longPressAndPick(activity, "Ideas", 1);
        UpdateBlocnoteTitleDialog dialog = follow(activity, UpdateBlocnoteTitleDialog.class);
        // The rename dialog opens with the current title.
        assertEquals("Ideas", dialog.titleField.getText().toString());
        dialog.titleField.setText("Plans");
        dialog.submitBt().performClick();
        Screens.settle();

        BlocNoteEntity renamed = notebooks.getAllData(-1).get(0);
        assertEquals("Plans", renamed.getTitle());
        assertEquals(today(), renamed.getDate());
        assertEquals(List.of(r("Work", 0), r("Plans", 0)), Screens.rows(activity));
        // Renaming leaves the notebook at the root.
        assertEquals(-1, renamed.getParentSubjectId());
    }

    @Test
    public void aFolderIsRenamedFromItsLongPressMenu() throws Exception {
        // Same pattern as the notebook rename: an older date, expected to become today's after the
        // rename.
        int work = folder("Work", -1, "1 janv. 2001");
        notebook("Ideas", work);
        Activity activity = start();

        longPressAndPick(activity, "Work", 1);
        UpdateFolderTitleDialog dialog = follow(activity, UpdateFolderTitleDialog.class);
        assertEquals("Work", dialog.title.getText().toString());
        dialog.title.setText("Job");
        dialog.submitBt().performClick();
        Screens.settle();

        SubjectEntity renamed = folders.getAllData(-1).get(0);
        assertEquals("Job", renamed.getName());
        assertEquals(today(), renamed.getDate());
        // The folder keeps its id; only its name and date change.
        assertEquals(work, renamed.getIds());
        assertEquals(List.of(r("Job", 1)), Screens.rows(activity));
        assertTrue(dialog.isFinishing());
    }

    // A folder goes with everything inside it; the other rows stay
    @Test
    public void aConfirmedDeleteRemovesThePressedFolderWithItsContent() throws Exception {
        // The tree here is Work holding Old and Ideas, Old holding Archive, and Home and Diary at
        // the root.
        int work = folder("Work", -1);
        int old = folder("Old", work);
        int ideas = notebook("Ideas", work);
        int archive = notebook("Archive", old);
        int home = folder("Home", -1);
        int diary = notebook("Diary", -1);
        NoteServiceImpl notes = new NoteServiceImpl(context);
        // "Ski" notes sit in both notebooks under Work, so the search count below shows whether
        // nested notes went too.
        notes.insertData(new NoteEntity(-1, ideas, -1, "TEXT", "Ski", "Ski", 0, null, 0, ""));
        notes.insertData(new NoteEntity(-1, archive, -1, "TEXT", "Ski", "Ski", 0, null, 0, ""));
        notes.insertData(new NoteEntity(-1, diary, -1, "TEXT", "Jour", "Jour", 0, null, 0, ""));
        Activity activity = start();

        longPressAndPick(activity, "Work", 2);
        DeleteFolderOrBlocnoteDialog dialog = follow(activity, DeleteFolderOrBlocnoteDialog.class);
        dialog.findViewById(R.id.yes).performClick();
        Screens.settle();

        // Only Home remains among the folders, so the nested folder Old was removed along with
        // Work.
        assertEquals(List.of(home), ids(folders.getAllData()));
        assertEquals(List.of("Diary"), titles(notebooks.getAllData()));
        assertEquals(List.of(r("Home", 0), r("Diary", 1)), Screens.rows(activity));
        assertTrue(dialog.isFinishing());
        // the notes of the deleted notebooks went with them: search finds none
        assertTrue(notes.getAllData(ideas).isEmpty());
        assertTrue(notes.getAllData(archive).isEmpty());
        // Zero matches means the note in Archive, two levels down, was deleted as well.
        assertEquals(0, notes.findNoteCount("Ski"));
        assertEquals(1, notes.getAllData(diary).size());
    }

    // A notebook goes with its notes; "no" deletes nothing
    @Test
    public void aNotebookIsDeletedOnlyAfterYes() throws Exception {
        int diary = notebook("Diary", -1);
        notebook("Ideas", -1);
        NoteServiceImpl notes = new NoteServiceImpl(context);
        notes.insertData(new NoteEntity(-1, diary, -1, "TEXT", "hello", "hello", 0, null, 0, ""));
        Activity activity = start();

        longPressAndPick(activity, "Diary", 2);
        DeleteFolderOrBlocnoteDialog refused = follow(activity, DeleteFolderOrBlocnoteDialog.class);
        // "No" closes the dialog and both notebooks stay.
        refused.findViewById(R.id.no).performClick();
        Screens.settle();
        assertTrue(refused.isFinishing());
        assertEquals(2, notebooks.getAllData().size());

        // A second long press on the same row, and this time "yes" is pressed.
        longPressAndPick(activity, "Diary", 2);
        follow(activity, DeleteFolderOrBlocnoteDialog.class).findViewById(R.id.yes).performClick();
        Screens.settle();

        assertEquals(List.of("Ideas"), titles(notebooks.getAllData()));
        // The Diary note is gone with its notebook.
        assertTrue(notes.getAllData(diary).isEmpty());
        assertEquals(List.of(r("Ideas", 0)), Screens.rows(activity));
    }

    // A notebook, then a folder with its content, cut at the root and pasted in Work
    @Test
    public void aCutNotebookOrFolderIsPastedInAnotherFolder() throws Exception {
        int work = folder("Work", -1);
        int old = folder("Old", -1);
        notebook("Archive", old);
        int diary = notebook("Diary", -1);
        Activity activity = start();
        View paste = activity.findViewById(R.id.paste);

        // Item 0 cuts Diary: the paste button appears and Diary leaves the root list, leaving the
        // folders Old (one notebook) and Work (empty).
        longPressAndPick(activity, "Diary", 0);
        assertEquals(View.VISIBLE, paste.getVisibility());
        assertEquals(List.of(r("Old", 1), r("Work", 0)), Screens.rows(activity));
        Screens.row(activity, "Work").performClick();
        Screens.settle();
        // Pasting inside Work moves Diary there by changing its parent.
        paste.performClick();
        Screens.settle();
        assertEquals(List.of(diary), idsOf(notebooks.getAllData(work)));
        assertEquals(List.of(r("Diary", 0)), Screens.rows(activity));
        // The paste button hides once the paste is done.
        assertFalse(paste.isShown());

        activity.onBackPressed();
        Screens.settle();
        // Old is cut from the root and pasted into Work, and the notebook it holds moves with it.
        longPressAndPick(activity, "Old", 0);
        Screens.row(activity, "Work").performClick();
        Screens.settle();
        paste.performClick();
        Screens.settle();

        assertEquals(List.of(old), ids(folders.getAllData(work)));
        // The root now holds only Work and no notebooks.
        assertEquals(List.of(work), ids(folders.getAllData(-1)));
        assertTrue(notebooks.getAllData(-1).isEmpty());
        // Inside Work, the listed rows are Old with its one notebook and Diary.
        assertEquals(List.of(r("Old", 1), r("Diary", 0)), Screens.rows(activity));
        assertFalse(paste.isShown());
    }

    // The clipboard is emptied where pasting makes no move, or would put a folder in itself
    @Test
    public void pastingWhereTheCutRowAlreadyIsOrIntoItselfClearsTheCut() throws Exception {
        int work = folder("Work", -1);
        folder("Home", -1);
        Activity activity = start();
        View paste = activity.findViewById(R.id.paste);

        // Work is cut and pasted at the root, where it already is: no parent changes, the button
        // hides and the clipboard is emptied.
        longPressAndPick(activity, "Work", 0);
        paste.performClick();
        Screens.settle();
        assertEquals(List.of(-1, -1), parents(folders.getAllData()));
        assertFalse(paste.isShown());
        assertNull(CopyPaste.getInstance().subjectCutted);

        longPressAndPick(activity, "Work", 0);
        // going through another folder shows the cut row again: entering it must not let it move
        // into itself
        Screens.row(activity, "Home").performClick();
        Screens.settle();
        activity.onBackPressed();
        Screens.settle();
        // Entering the cut folder itself drops the cut, so the paste button does not return.
        Screens.row(activity, "Work").performClick();
        Screens.settle();
        assertFalse(paste.isShown());
        assertNull(CopyPaste.getInstance().subjectCutted);
        assertEquals(List.of(-1, -1), parents(folders.getAllData()));
        // The screen is left inside Work, and Work is still at the root.
        assertEquals(work, FolderController.getCurrentFolderId());
    }

    /**
     * NATIVE graphics mode gives real bitmap pixels and PNG encoding, so the picked image actually
     * carries its colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedHeaderImageTintsTheAppAndBothResetsRestoreTheDefaults() throws Exception {
        folder("Work", -1);
        // The 40x40 picture is filled with this opaque colour and written as a PNG into the cache
        // dir, so it can be returned as a file URI.
        int dark = 0xFF2D4053;
        File picked = new File(context.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(dark);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BlocnoteAndFolderActivity activity = start();
        int defaultBar = context.getColor(R.color.bar);
        assertEquals(defaultBar, activity.getWindow().getStatusBarColor());

        // The header menu item asks another app for content; the shadow records the request, and
        // the result is fed back with the file URI.
        shadowOf(activity).clickMenuItem(R.id.header_image_pick);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screens.settle();

        // After the pick, the status bar no longer uses the default bar colour.
        int tint = activity.getWindow().getStatusBarColor();
        assertTrue(tint != defaultBar);
        // The same colour tints each row icon with SRC_ATOP and fills the toolbar background.
        assertEquals(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP), ((ImageView) Screens.row(activity, "Work").findViewById(R.id.icon)).getColorFilter());
        assertEquals(((ColorDrawable) activity.getToolbar().getBackground()).getColor(), tint);

        // a new start shows the same header and colour
        BlocnoteAndFolderActivity restarted = start();
        assertEquals(tint, restarted.getWindow().getStatusBarColor());
        // The restarted screen reads the header from a stored file whose name ends with
        // HEADER_IMAGE_FILE, and it restores the same dark colour in its view model.
        assertTrue(fragmentOf(restarted).getViewModel().getUiState().headerImage.endsWith(BlocnoteAndFolderActivity.HEADER_IMAGE_FILE));
        assertEquals(Integer.valueOf(tint), fragmentOf(restarted).getViewModel().getDarkColor().getValue());

        // The colour reset restores the default bar colour and removes the icon filter, while the
        // header image reset empties the header path.
        shadowOf(restarted).clickMenuItem(R.id.color_reset);
        Screens.settle();
        assertEquals(defaultBar, restarted.getWindow().getStatusBarColor());
        assertNull(((ImageView) Screens.row(restarted, "Work").findViewById(R.id.icon)).getColorFilter());
        shadowOf(restarted).clickMenuItem(R.id.header_image_reset);
        Screens.settle();
        assertEquals("", fragmentOf(restarted).getViewModel().getUiState().headerImage);

        // A third start shows that both resets were kept.
        BlocnoteAndFolderActivity third = start();
        assertEquals(defaultBar, third.getWindow().getStatusBarColor());
        assertEquals("", fragmentOf(third).getViewModel().getUiState().headerImage);
    }

    // the main menu's screens
    @Test
    public void theMenuStartsSearchSettingsAndAbout() throws Exception {
        Activity activity = start();
        List<String> started = new ArrayList<>();
        // Menu items are clicked in this order, and the class each one starts is collected so a
        // single assertion checks all three.
        for (int id : new int[]{R.id.search, R.id.settings, R.id.about}) {
            shadowOf(activity).clickMenuItem(id);
            started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(List.of(SearchDialog.class.getName(), SettingActivity.class.getName(), AboutActivity.class.getName()), started);
    }

    // ---------------------------------------------------------------- helpers

    private BlocnoteAndFolderActivity start() throws InterruptedException {
        // Builds the activity through resume, lets pending work settle, and returns it for the
        // test to drive.
        BlocnoteAndFolderActivity activity = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup().get();
        Screens.settle();
        return activity;
    }

    private int folder(String name, int parent) {
        // Defaults the date to today so the row built by r matches what the screen shows.
        return folder(name, parent, today());
    }

    private int folder(String name, int parent, String date) {
        // insertData returns the new row id as a long; it is cast to int because the entities and
        // assertions use int ids.
        return (int) folders.insertData(new SubjectEntity(-1, parent, name, date, -1));
    }

    private int notebook(String title, int parent) {
        return notebook(title, parent, today());
    }

    private int notebook(String title, int parent, String date) {
        // Same as folder(), but inserts a notebook under the given parent.
        return (int) notebooks.insertData(new BlocNoteEntity(-1, parent, title, date, -1));
    }

    private static String r(String name, int elements) {
        // Builds one expected row, e.g. r("Work", 1) gives "Work | <today> | 1 element(s)".
        return name + " | " + today() + " | " + elements + " element(s)";
    }

    private static BlocnoteAndFolderFragment fragmentOf(BlocnoteAndFolderActivity activity) {
        // Finds the list fragment hosted in the R.id.fragment container so tests can reach its
        // view model.
        return (BlocnoteAndFolderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static String today() {
        // Medium date style in the default locale; seeded dates and rename dates are compared
        // against this string.
        return DateFormat.getDateInstance().format(new Date());
    }

    private static String title(Activity activity) {
        // String.valueOf turns a null title into "null" instead of throwing, so the assertion
        // reports the mismatch.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    private static void longPressAndPick(Activity activity, String name, int item) {
        // A long click shows the item menu as an AlertDialog; the latest one is taken and the item
        // at the given index is clicked.
        Screens.row(activity, name).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
    }

    /** Starts the screen that [from] asked for, with the intent it gave. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Reads the intent the source activity recorded, checks it targets the expected class, and
        // builds that class through resume with the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Collects the folder ids in the order the service returns them.
     */
    private static List<Integer> ids(List<SubjectEntity> list) {
        List<Integer> ids = new ArrayList<>();
        for (SubjectEntity e : list) ids.add(e.getIds());
        return ids;
    }

    /**
     * Collects each folder's parent id, where -1 marks the root.
     */
    private static List<Integer> parents(List<SubjectEntity> list) {
        List<Integer> ids = new ArrayList<>();
        for (SubjectEntity e : list) ids.add(e.getParent());
        return ids;
    }

    /**
     * Collects the notebook ids in the order the service returns them.
     */
    private static List<Integer> idsOf(List<BlocNoteEntity> list) {
        List<Integer> ids = new ArrayList<>();
        for (BlocNoteEntity e : list) ids.add(e.getIdN());
        return ids;
    }

    /**
     * Collects the notebook titles so stored notebooks can be compared as a list of strings.
     */
    private static List<String> titles(List<BlocNoteEntity> list) {
        List<String> titles = new ArrayList<>();
        for (BlocNoteEntity e : list) titles.add(e.getTitle());
        return titles;
    }
}
