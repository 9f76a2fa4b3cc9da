/*
 * Covers accounts, the settings screen, and the backup and restore of the local tables through
 * FirebaseAuth and a cloud database loader. Each test registers under a new address from a static
 * counter, so an account made by an earlier test cannot collide with it. reset also signs out and
 * clears CloudCopy's static lists, which the loader fills. Settings are reached through the main
 * screen's menu, and the backup flags the screens read and clear live in DeviceSystem's stored
 * preferences. smallDatabase writes a folder, a notebook and two notes, and rows() snapshots the
 * four backed-up tables so a backup followed by a restore can be compared row for row.
 */
package com.selbevex.akonta;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.ui.activity.login.EmailPasswordActivity;
import com.selbevex.akonta.ui.activity.settings.RestorationProcessingActivity;
import com.selbevex.akonta.ui.activity.settings.SettingActivity;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.controller.system.DeviceSystem;
import com.selbevex.akonta.util.components.database.CloudCopy;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.cloud.CloudDbLoaderServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.OrderServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering and signing in, the settings screen, backup and restore. */
@RunWith(RobolectricTestRunner.class)
public class CloudTest {
    private static int accounts;
    private Application app;
    private String email;

    @Before
    public void reset() {
        app = ApplicationProvider.getApplicationContext();
        // Signing out first means every test starts with no current user, which the switch and
        // null checks below rely on.
        FirebaseAuth.getInstance().signOut();
        FolderController.path = new Stack<>();
        // The cloud lists are nulled so a comparison can only pass on lists loaded during this
        // test.
        CloudCopy.subjectEntityList = null;
        CloudCopy.blocNoteList = null;
        CloudCopy.noteList = null;
        CloudCopy.checkListItemList = null;
        email = "user" + (++accounts) + "@mail.fr";
    }

    /**
     * Builds the login screen and fills both fields without pressing a button; the caller then
     * clicks sign_in or register.
     */
    private EmailPasswordActivity login(String mail, String password) {
        EmailPasswordActivity login = Robolectric.buildActivity(EmailPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_field)).setText(mail);
        ((EditText) login.findViewById(R.id.password_field)).setText(password);
        return login;
    }

    /**
     * Opens settings the way a user does, through the main screen's menu, and checks that the
     * recorded intent targets SettingActivity before building from it.
     */
    private SettingActivity settingsFromMainMenu() throws Exception {
        BlocnoteAndFolderActivity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup().get();
        Screens.settle();
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started).setup().get();
        Screens.settle();
        return settings;
    }

    /** A folder and a notebook at the root, a text note and a checklist with one item. */
    private void smallDatabase() {
        new SubjectServiceImpl(app).insertData(new SubjectEntity(-1, -1, "Cours", "", -1));
        BlocNoteEntity notebook = new BlocNoteEntity(-1, -1, "Maths", "", -1);
        // The notebook's id is taken from insertData so both notes are placed in it; the item is
        // keyed by list.getIdF() read after the list's insert.
        int idN = (int) new BlocNoteServiceImpl(app).insertData(notebook);
        new NoteServiceImpl(app).insertData(new NoteEntity(-1, idN, -1, NoteEntity.TEXT_TYPE, "x = 2", "Equation", -1, null, 0, ""));
        NoteEntity list = new NoteEntity(-1, idN, -1, NoteEntity.LIST_TYPE, "", "A revoir", -1, null, 0, "");
        new NoteServiceImpl(app).insertData(list);
        new CheckingListServiceImpl(app, list.getIdF()).insertItem(new CheckingListItemEntity(0, list.getIdF(), "Thales", 0, 0));
    }

    /** Every row of the four backed-up tables; checklist items without their own row id. */
    private List<Object> rows() {
        // Items are added as text of the form note id/content/state/priority, for example
        // 3/Thales/0/0 for smallDatabase's item under a note with id 3, so their own row ids play
        // no part in the comparison.
        List<Object> rows = new ArrayList<>();
        rows.addAll(new SubjectServiceImpl(app).getAllData());
        rows.addAll(new BlocNoteServiceImpl(app).getAllData());
        rows.addAll(new NoteServiceImpl(app).getAllData());
        for (CheckingListItemEntity item : new CheckingListServiceImpl(app).getAllItem()) {
            rows.add(item.getIdF() + "/" + item.getContent() + "/" + item.getState() + "/" + item.getPriority());
        }
        return rows;
    }

    @Test
    public void registerThenSignIn() throws Exception {
        EmailPasswordActivity register = login(email, "secret");
        // A successful register shows the connected message, finishes the screen and leaves the
        // new user signed in.
        register.findViewById(R.id.register).performClick();
        assertEquals(app.getString(R.string.user_connected_state), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());

        // Signing out before sign_in shows that the second screen succeeds on the stored password
        // rather than on the session register left behind.
        FirebaseAuth.getInstance().signOut();
        EmailPasswordActivity signIn = login(email, "secret");
        signIn.findViewById(R.id.sign_in).performClick();
        assertTrue(signIn.isFinishing());
        assertEquals(email, FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signInAndRegisterFailuresKeepTheScreenOpen() {
        // The account is created directly and then signed out, so the wrong password below meets
        // an address that exists.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        FirebaseAuth.getInstance().signOut();

        EmailPasswordActivity wrong = login(email, "other");
        wrong.findViewById(R.id.sign_in).performClick();
        assertEquals("Echec de connexion", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // An unknown address gets the same failure toast as a wrong password.
        EmailPasswordActivity unknown = login("nobody@mail.fr", "secret");
        unknown.findViewById(R.id.sign_in).performClick();
        assertEquals("Echec de connexion", ShadowToast.getTextOfLatestToast());

        // Registering a taken address shows its own message and keeps the screen open.
        EmailPasswordActivity taken = login(email, "secret");
        taken.findViewById(R.id.register).performClick();
        assertEquals("L'utilisateur existe d\u00e9j\u00e0", ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
        // any other refusal tells its own cause
        EmailPasswordActivity weak = login("new" + email, "123");
        weak.findViewById(R.id.register).performClick();
        assertEquals("The password must be at least 6 characters long.", ShadowToast.getTextOfLatestToast());
        assertFalse(weak.isFinishing());

        // With empty fields neither button finishes the screen or signs anyone in; no toast is
        // checked here.
        EmailPasswordActivity empty = login("", "");
        empty.findViewById(R.id.sign_in).performClick();
        empty.findViewById(R.id.register).performClick();
        assertFalse(empty.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void settingsFollowTheAccountAndDeleteIt() throws Exception {
        SettingActivity settings = settingsFromMainMenu();
        Switch connection = settings.findViewById(R.id.con_switch);
        // With no user, the connection switch is off and account deletion is disabled.
        assertFalse(connection.isChecked());
        assertFalse(settings.findViewById(R.id.account_delete).isEnabled());

        // Without an account, backup and restore send to the login screen
        settings.findViewById(R.id.backup).performClick();
        Screens.settle();
        assertEquals(app.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(EmailPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The toast record is cleared so the next check proves that restore showed its own
        // message.
        ShadowToast.reset();
        settings.findViewById(R.id.restore).performClick();
        assertEquals(app.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
        assertEquals(EmailPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Turning the switch on without a user sends to login; the account is then created outside
        // the screen, and after settling the switch and the delete button follow it.
        connection.performClick();
        assertEquals(EmailPasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        Screens.settle();
        assertTrue(connection.isChecked());
        assertTrue(settings.findViewById(R.id.account_delete).isEnabled());
        // Once signed in, restore opens the restoration screen instead of login.
        settings.findViewById(R.id.restore).performClick();
        assertEquals(RestorationProcessingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.backup_switch).performClick();
        // Each flag is read with the opposite default, so the check fails if the key was never
        // written: true after enabling backup, false after the switch signs out.
        assertTrue(DeviceSystem.Companion.getSettings(app).getBoolean("IS BACKUP ACTIVATE", false));
        connection.performClick();
        Screens.settle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(settings.findViewById(R.id.account_delete).isEnabled());
        assertFalse(DeviceSystem.Companion.getSettings(app).getBoolean("IS BACKUP ACTIVATE", true));

        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        Screens.settle();
        // Confirming with the positive button deletes the account; the later sign in with the same
        // password leaves no user, showing the account is gone and not just signed out.
        settings.findViewById(R.id.account_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(app.getString(R.string.success_msg), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(connection.isChecked());
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // a closed settings screen no longer follows the account
        ActivityController<SettingActivity> closed = Robolectric.buildActivity(SettingActivity.class).setup();
        Screens.settle();
        closed.pause().stop().destroy();
        // Creating the account again works because the delete freed the address; the switch of the
        // closed screen must stay off.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        Screens.settle();
        assertFalse(((Switch) closed.get().findViewById(R.id.con_switch)).isChecked());
    }

    @Test
    public void backupButtonCopiesTheTablesToTheCloud() throws Exception {
        smallDatabase();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        // The backup time flag is set beforehand; a manual backup clears it, and it is read with
        // default true so a missing key also fails.
        DeviceSystem.Companion.getSettings(app).edit().putBoolean("IS BACKUP TIME", true).commit();
        SettingActivity settings = settingsFromMainMenu();
        settings.findViewById(R.id.backup).performClick();
        Screens.settle();
        assertEquals(app.getString(R.string.backup_end), ShadowToast.getTextOfLatestToast());
        assertFalse(DeviceSystem.Companion.getSettings(app).getBoolean("IS BACKUP TIME", true));

        CloudDbLoaderServiceImpl loader = new CloudDbLoaderServiceImpl(app);
        // getAll loads the cloud nodes into CloudCopy's static lists, which are then compared with
        // the local tables.
        loader.getAll();
        Screens.settle();
        assertLoadedListsAreTheTables();
        // the nodes change while the loader listens: its lists follow them, each row once
        smallDatabase();
        // The nodes subject, note, fragment and checking_list receive the subject, notebook, note
        // and item tables in that order, now holding every row twice over.
        loader.getRef().child("subject").setValue(new SubjectServiceImpl(app).getAllData());
        loader.getRef().child("note").setValue(new BlocNoteServiceImpl(app).getAllData());
        loader.getRef().child("fragment").setValue(new NoteServiceImpl(app).getAllData());
        loader.getRef().child("checking_list").setValue(new CheckingListServiceImpl(app).getAllItem());
        Screens.settle();
        assertLoadedListsAreTheTables();
    }

    /**
     * Compares each list with its table through List.equals, so both the order and each entity's
     * equals count.
     */
    private void assertLoadedListsAreTheTables() {
        assertEquals(new SubjectServiceImpl(app).getAllData(), CloudCopy.subjectEntityList);
        assertEquals(new BlocNoteServiceImpl(app).getAllData(), CloudCopy.blocNoteList);
        assertEquals(new NoteServiceImpl(app).getAllData(), CloudCopy.noteList);
        assertEquals(new CheckingListServiceImpl(app).getAllItem(), CloudCopy.checkListItemList);
    }

    @Test
    public void mainScreenBacksUpByItselfWhenItIsTime() throws Exception {
        smallDatabase();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        // With both flags set, the main screen backs up during its start without any click and
        // clears the time flag.
        DeviceSystem.Companion.getSettings(app).edit()
                .putBoolean("IS BACKUP TIME", true).putBoolean("IS BACKUP ACTIVATE", true).commit();
        Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup();
        Screens.settle();
        assertFalse(DeviceSystem.Companion.getSettings(app).getBoolean("IS BACKUP TIME", true));
        // Reading the cloud back proves the backup ran; only the subject list is compared here.
        new CloudDbLoaderServiceImpl(app).getAll();
        Screens.settle();
        assertEquals(new SubjectServiceImpl(app).getAllData(), CloudCopy.subjectEntityList);
    }

    @Test
    public void backupThenRestoreIntoAnEmptiedDatabaseGivesTheSameRows() throws Exception {
        // Ids that do not start at 1, so only a restore that keeps them gives the same rows
        new SubjectServiceImpl(app).insertData(new SubjectEntity(-1, -1, "Vide", "", -1));
        new BlocNoteServiceImpl(app).insertData(new BlocNoteEntity(-1, -1, "Vide", "", -1));
        new NoteServiceImpl(app).insertData(new NoteEntity(-1, -1, -1, NoteEntity.TEXT_TYPE, "", "Vide", -1, null, 0, ""));
        new SubjectServiceImpl(app).deleteAll();
        new BlocNoteServiceImpl(app).deleteAll();
        new NoteServiceImpl(app).deleteAll();
        smallDatabase();
        List<Object> saved = rows();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        SettingActivity settings = settingsFromMainMenu();
        settings.findViewById(R.id.backup).performClick();
        Screens.settle();

        // The local database file is deleted, so the rows compared below can only come from the
        // restore.
        app.deleteDatabase("unipad.sqlite");
        settings.findViewById(R.id.restore).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The restoration screen runs on start; once settled, its close button shows, its progress
        // bar is gone and its text reports the end.
        RestorationProcessingActivity restore = Robolectric.buildActivity(RestorationProcessingActivity.class, started).setup().get();
        Screens.settle();
        // Entities are compared with equals and items as text, so the restored rows must come back
        // in the same order with the same fields.
        assertEquals(saved, rows());
        assertEquals(View.VISIBLE, restore.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, restore.findViewById(R.id.progressBar).getVisibility());
        assertEquals(app.getString(R.string.restore_end), ((TextView) restore.findViewById(R.id.rtext)).getText().toString());

        BlocnoteAndFolderActivity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup().get();
        Screens.settle();
        String shown = String.join("\n", Screens.rows(main));
        // The joined rows are the failure message, so a failing check prints what the main screen
        // showed.
        assertTrue(shown, shown.contains("Cours") && shown.contains("Maths"));
    }

    @Test
    public void orderRowKeepsTheIdItIsReadBackBy() {
        // The order row is stored with id 2 and must be found again by that same id, with its way
        // kept.
        new OrderServiceImpl(app).insertData(new OrderEntity(2, OrderEntity.ENTRY_TYPE, OrderEntity.DESCENDING_WAY));
        OrderEntity read = new OrderServiceImpl(app).getOrderEntityById(2);
        assertNotNull(read);
        assertEquals(OrderEntity.DESCENDING_WAY, read.getWay());
    }

    @Test
    public void deletingAFolderDeletesItsContent() {
        SubjectServiceImpl folders = new SubjectServiceImpl(app);
        // insertData returns each folder's id; inner is created under outer and holds Algebre,
        // while Garde sits at the root.
        int outer = (int) folders.insertData(new SubjectEntity(-1, -1, "Ecole", "", -1));
        int inner = (int) folders.insertData(new SubjectEntity(-1, outer, "Maths", "", -1));
        new BlocNoteServiceImpl(app).insertData(new BlocNoteEntity(-1, inner, "Algebre", "", -1));
        new BlocNoteServiceImpl(app).insertData(new BlocNoteEntity(-1, -1, "Garde", "", -1));
        // The folder to delete is passed as a new entity carrying outer's id; its whole nested
        // content must go and only Garde stay.
        folders.deleteData(new SubjectEntity(outer, -1, "Ecole", "", -1));
        assertTrue(folders.getAllData().isEmpty());
        assertEquals(1, new BlocNoteServiceImpl(app).getAllData().size());
        assertEquals("Garde", new BlocNoteServiceImpl(app).getAllData().get(0).getTitle());
    }
}
