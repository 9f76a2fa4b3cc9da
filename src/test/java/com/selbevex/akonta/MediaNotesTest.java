/*
 * Robolectric tests that open a notebook's content screen and add image, video, voice memo and
 * link notes. Camera, gallery and browser answers are fed back through the shadow activity, a
 * content provider registered under the "media" authority, and a loopback HTTP server. Before each
 * test a fresh notebook is inserted and selected through the static BlocNoteSelection, the note
 * list and observer statics are cleared, and the Material snackbar manager singleton is dropped.
 * Stored notes are read back from the note service and described as type plus content. Each note
 * is then opened to check the viewer intent or detail screen, and that a title edited there is
 * saved on back.
 */
package com.selbevex.akonta;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType;
import com.selbevex.akonta.blocnoteContent.MediaCaptureKt;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.notesDetails.content.image.SelectedImageActivity;
import com.selbevex.akonta.notesDetails.content.voice_memo.AudioRecordActivity;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
import com.selbevex.akonta.util.components.controller.NoteList;
import com.selbevex.akonta.util.components.controller.system.MediaFiles;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image, video, voice memo and link notes; camera, gallery and browser answer as other apps do. */
@RunWith(RobolectricTestRunner.class)
public class MediaNotesTest {
    /**
     * Application context; it is also the Application whose permissions the tests grant.
     */
    private Context context;
    /**
     * The notebook inserted before each test; every note read back belongs to it.
     */
    private BlocNoteEntity notebook;

    /** The media store as a gallery pick leaves it: the picked item answers with its file path. */
    public static class PickedMedia extends ContentProvider {
        /**
         * Set by each test before a gallery pick; every query without a selection answers with one
         * row holding this path.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor takes the caller's projection as its columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A query with a where clause comes back empty; only an unfiltered lookup of the
            // picked item gets the row.
            if (selection == null) cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * The other operations do nothing; only queries are used by the picks.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void openNotebook() throws Exception {
        // The message queue of the last test is gone, and with it the timeout of its message:
        // a fresh manager, or the next message would wait behind that one for ever
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        context = ApplicationProvider.getApplicationContext();
        // A root notebook with an empty date; its id is taken from the insert so notes can be read
        // back by it.
        notebook = new BlocNoteEntity(-1, -1, "Voyage", "", -1);
        notebook.setIdN((int) new BlocNoteServiceImpl(context).insertData(notebook));
        // The content screen opens whichever notebook this static points at.
        BlocNoteSelection.selectedNote = notebook;
        // Clears the selected note, the observer listeners and the cached note list, so no note or
        // listener from the last test carries over.
        Operation.State.selectedNote = null;
        NoteFragmentObserver.pListener.clear();
        NoteFragmentObserver.cListener = null;
        NoteList.noteDataSet = null;
        Robolectric.setupContentProvider(PickedMedia.class, "media");
    }

    private BlocNoteContentActivity notebookScreen() throws InterruptedException {
        // Opens the content screen in STANDARD mode, the mode the media buttons are used from
        // here.
        Intent open = new Intent(context, BlocNoteContentActivity.class)
                .putExtra("TYPE", BlocNoteContentActivityType.STANDARD);
        BlocNoteContentActivity screen = Robolectric.buildActivity(BlocNoteContentActivity.class, open).setup().get();
        Screens.settle();
        return screen;
    }

    /** Taps the note row at the position and returns what it started. */
    private Intent tapNote(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.list);
        // The RecyclerView creates no child rows until it is laid out, so it is measured 1080
        // wide, up to 4000 high, and laid out first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        list.getChildAt(position).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Picks camera (0) or gallery (1) in the menu the button opens, and returns the request sent. */
    private ShadowActivity.IntentForResult pick(Activity screen, int button, int choice) {
        // Clicking the button opens a camera/gallery list dialog; the chosen item's request is the
        // next activity started for result.
        screen.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    private List<NoteEntity> notes() {
        // Notes of the test notebook, in the order the service returns them, newest first in these
        // tests.
        return new NoteServiceImpl(context).getAllData(notebook.getIdN());
    }

    private static String snack(Activity activity) {
        // Idling the main looper lets a posted snackbar be attached to the view tree before its
        // text view is looked up; the result is null when none is shown.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void imageNoteFromCameraAndGalleryViewedAndRenamed() throws Exception {
        BlocNoteContentActivity screen = notebookScreen();
        // The camera is asked for first; its grant starts the capture (request 1)
        pick(screen, R.id.create_image, 0);
        // The camera permission is requested with code 1, the same code the capture request uses
        // below.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver the grant by itself, so the result is passed to the screen
        // by hand once the permission is granted.
        screen.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        // The screen picks the photo path before starting the camera; an empty file is created
        // there to stand for the captured picture.
        String photo = MediaCaptureKt.getMCurrentPhotoPath();
        new FileOutputStream(photo).close();
        // The camera answers OK with no data, so the note is built from the saved path.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.settle();
        assertEquals(Arrays.asList("IMAGE " + photo), describe(notes()));

        File beach = File.createTempFile("beach", ".jpg");
        // The gallery pick resolves through PickedMedia to this temp file's path, with request
        // code 2.
        PickedMedia.path = beach.getAbsolutePath();
        ShadowActivity.IntentForResult gallery = pick(screen, R.id.create_image, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(2, gallery.requestCode);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        Screens.settle();
        // The gallery image is listed first, before the camera photo added earlier.
        assertEquals(Arrays.asList("IMAGE " + beach.getAbsolutePath(), "IMAGE " + photo), describe(notes()));

        // Tapping an image note starts SelectedImageActivity, which is built from that intent.
        Intent open = tapNote(screen, 0);
        SelectedImageActivity image = Robolectric.buildActivity(SelectedImageActivity.class, open).setup().get();
        EditText title = image.findViewById(R.id.texte);
        // With no title set, the title field shows the file path.
        assertEquals(beach.getAbsolutePath(), title.getText().toString());
        image.findViewById(R.id.header_image).performClick();
        Intent viewer = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        // The viewer gets the file's media content URI with an image MIME type.
        assertEquals(MediaFiles.getImageContentUri(context, beach), viewer.getData());
        assertEquals("#text2#", snack(image));

        title.setText("Plage");
        image.onBackPressed();
        // Leaving the image screen saves the edited title into the note.
        assertEquals("Plage", notes().get(0).getTitle());
    }

    @Test
    public void imageWithoutViewerOrFile() throws Exception {
        File kept = File.createTempFile("kept", ".jpg");
        // The note is added straight through Operation.State, without the content screen.
        Operation.State.addNote("Falaise", kept.getAbsolutePath(), "IMAGE", notebook, 0, context);
        // No app can show the picture: the error message is shown instead
        shadowOf((Application) context).checkActivities(true);
        // Built with no intent, the screen shows the note just added.
        SelectedImageActivity image = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        image.findViewById(R.id.header_image).performClick();
        assertEquals("#message#", snack(image));

        // A picture deleted since keeps its title when the screen is left
        Operation.State.addNote("Dune", "/nowhere/dune.jpg", "IMAGE", notebook, 0, context);
        image = Robolectric.buildActivity(SelectedImageActivity.class).setup().get();
        assertEquals("Dune", ((EditText) image.findViewById(R.id.texte)).getText().toString());
        image.onBackPressed();
        // The title is still saved even though the file behind the note does not exist.
        assertEquals("Dune", notes().get(0).getTitle());
    }

    @Test
    public void videoNoteFromCameraAndGalleryOpened() throws Exception {
        // The camera permission is granted up front, so the capture starts without a request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        BlocNoteContentActivity screen = notebookScreen();
        ShadowActivity.IntentForResult camera = pick(screen, R.id.create_video, 0);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // Video capture uses request code 3 and the video gallery uses 4.
        assertEquals(3, camera.requestCode);
        // The capture path getter is the same one used for photos.
        String clip = MediaCaptureKt.getMCurrentPhotoPath();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Screens.settle();
        assertEquals(Arrays.asList("VIDEO " + clip), describe(notes()));

        // Tapping a video note starts a viewer directly, with no detail screen, using video/mp4
        // and the video content URI.
        Intent viewer = tapNote(screen, 0);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/mp4", viewer.getType());
        assertEquals(MediaFiles.getVideoContentUri(context, new File(clip)), viewer.getData());

        File party = File.createTempFile("party", ".mp4");
        PickedMedia.path = party.getAbsolutePath();
        ShadowActivity.IntentForResult gallery = pick(screen, R.id.create_video, 1);
        assertEquals(4, gallery.requestCode);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        Screens.settle();
        assertEquals(Arrays.asList("VIDEO " + party.getAbsolutePath(), "VIDEO " + clip), describe(notes()));

        // Once the file is deleted, the tap starts nothing and a toast reports that the video
        // cannot be opened.
        assertTrue(party.delete());
        assertNull(tapNote(screen, 0));
        assertEquals("Impossible d'ouvrir la vidéo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledOrEmptyAnswersAddNothing() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        BlocNoteContentActivity screen = notebookScreen();
        ShadowActivity.IntentForResult camera = pick(screen, R.id.create_image, 0);
        // A cancelled camera result and an OK gallery result with null data both leave the
        // notebook empty.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult gallery = pick(screen, R.id.create_video, 1);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, null);
        Screens.settle();
        assertTrue(notes().isEmpty());
    }

    @Test
    public void voiceMemoRecordedThenPlayed() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BlocNoteContentActivity screen = notebookScreen();
        // The audio button starts the record screen with a plain start, not for result; its intent
        // is reused below.
        screen.findViewById(R.id.create_audio).performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, record).setup().get();
        TextView timer = recorder.findViewById(R.id.timer);
        recorder.findViewById(R.id.recordPausePlayBt).performClick();
        // The counter advances in real time, so the test sleeps and then expects a value from 0:01
        // to 0:09.
        Thread.sleep(1500);
        Screens.settle();
        assertTrue(timer.getText().toString().matches("0:0[1-9]"));
        // Validate first stops the take, then stores the memo and closes the screen
        recorder.findViewById(R.id.validateStopBt).performClick();
        Screens.settle();
        ((EditText) recorder.findViewById(R.id.audio_title)).setText("Idée");
        recorder.findViewById(R.id.validateStopBt).performClick();
        Screens.settle();
        assertTrue(recorder.isFinishing());
        NoteEntity memo = notes().get(0);
        assertEquals("AUDIO Idée", memo.getFragmentType() + " " + memo.getTitle());
        assertTrue(memo.getContent().endsWith(".3gp") && new File(memo.getContent()).exists());
        // At least 2 seconds were stored for the take.
        assertTrue(memo.getTime() >= 2);
        // The row shows title and duration as 00:ss; e.g. a time of 2 gives "Idée | 00:02".
        assertEquals(Arrays.asList(String.format("Idée | 00:%02d", memo.getTime())), Screens.rows(screen));

        // Tapping the memo opens the same record screen with the boolean extra "play" set to true.
        Intent play = tapNote(screen, 0);
        assertTrue(play.getBooleanExtra("play", false));
        Uri audio = MediaFiles.getContentUri(context, new File(memo.getContent()), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        // The shadow player is told this URI lasts 65000 ms, so playback can be prepared and runs
        // for 65 seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, audio), new ShadowMediaPlayer.MediaInfo(65000, 0));
        AudioRecordActivity player = Robolectric.buildActivity(AudioRecordActivity.class, play).setup().get();
        EditText title = player.findViewById(R.id.audio_title);
        assertEquals("Idée", title.getText().toString());
        View button = player.findViewById(R.id.recordPausePlayBt);
        // After two clicks the player is playing, the third click pauses it, and the fourth
        // resumes it.
        button.performClick();
        button.performClick();
        assertTrue(player.getMPlayer().isPlaying());
        button.performClick();
        assertFalse(player.getMPlayer().isPlaying());
        button.performClick();
        // Advancing the clock 70 s passes the 65 s end, so playback stops and the timer shows
        // 1:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertFalse(player.getMPlayer().isPlaying());
        assertEquals("1:05", ((TextView) player.findViewById(R.id.timer)).getText().toString());

        title.setText("Idée du jour");
        player.onBackPressed();
        // Leaving the player saves the edited title.
        assertEquals("Idée du jour", notes().get(0).getTitle());

        // Back during a take: the screen goes, and its counter stops with it
        ActivityController<AudioRecordActivity> leaving = Robolectric.buildActivity(AudioRecordActivity.class, record).setup();
        TextView counter = leaving.get().findViewById(R.id.timer);
        leaving.get().findViewById(R.id.recordPausePlayBt).performClick();
        Screens.settle();
        leaving.get().onBackPressed();
        leaving.pause().stop().destroy();
        Screens.settle();
        // The counter text is read after teardown and again 1.5 s later; equal text shows it
        // stopped.
        String shown = counter.getText().toString();
        Thread.sleep(1500);
        Screens.settle();
        assertEquals(shown, counter.getText().toString());
    }

    @Test
    public void recordingRefusedShowsWhyItIsNeeded() {
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        recorder.findViewById(R.id.recordPausePlayBt).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(recorder).getLastRequestedPermission();
        // Recording asks for its permissions with code 5.
        assertEquals(5, asked.requestCode);
        recorder.onRequestPermissionsResult(5, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows the reason the permission is needed as a toast.
        assertEquals(context.getString(R.string.record_permission_is_needed), ShadowToast.getTextOfLatestToast());
    }

    /** The page the browser shows, served on the loopback by the test. */
    private static HttpServer page() throws Exception {
        // Port 0 lets the system choose a free loopback port; the test reads it back to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /recette answers with a title padded by spaces and an og:image meta tag; other paths get
        // the server's 404.
        server.createContext("/recette", exchange -> {
            byte[] body = ("<html><head><title> Tarte aux pommes </title>"
                    + "<meta property=\"og:image\" content=\"http://127.0.0.1/tarte.png\"></head></html>").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The "add as note" action of the page opened by the intent, as the browser holds it. */
    private static PendingIntent addAsNote(Intent browser) {
        // The browser intent carries Custom Tabs menu items; the first item's bundle holds the
        // pending intent for adding the page as a note.
        Bundle item = (Bundle) browser.getParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS").get(0);
        return item.getParcelable("android.support.customtabs.customaction.PENDING_INTENT");
    }

    @Test
    public void linkNoteAddedFromTheBrowserAndOpened() throws Exception {
        BlocNoteContentActivity screen = notebookScreen();
        // The web search item opens a Custom Tabs session on the browser intent instead of a plain
        // link.
        shadowOf(screen).clickMenuItem(R.id.websearch);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasExtra("android.support.customtabs.extra.SESSION"));

        HttpServer server = page();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/recette";
        try {
            // Sending the pending intent with the page URL as data does what the browser does when
            // the action is picked.
            addAsNote(browser).send(context, 0, new Intent().setData(Uri.parse(url)));
            Screens.settle();
        } finally {
            // The server is stopped even if the send or settle throws.
            server.stop(0);
        }
        NoteEntity link = notes().get(0);
        // The LINK_NEW note keeps the trimmed page title, the og:image URL as content, and the
        // page address as the link.
        assertEquals("LINK_NEW Tarte aux pommes http://127.0.0.1/tarte.png " + url,
                link.getFragmentType() + " " + link.getTitle() + " " + link.getContent() + " " + link.getLink());
        assertEquals("Tarte aux pommes : ajouté", ShadowToast.getTextOfLatestToast());

        // Tapping a link note views its page address.
        Intent opened = tapNote(screen, 0);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void linkWithoutPageOrData() throws Exception {
        BlocNoteContentActivity screen = notebookScreen();
        shadowOf(screen).clickMenuItem(R.id.websearch);
        PendingIntent action = addAsNote(shadowOf(screen).getNextStartedActivity());
        // The page cannot be read: the note keeps the address, without a preview
        HttpServer server = page();
        // No context answers /missing, so the page cannot be read.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing";
        try {
            action.send(context, 0, new Intent().setData(Uri.parse(url)));
            Screens.settle();
        } finally {
            server.stop(0);
        }
        NoteEntity link = notes().get(0);
        // The note gets empty content and the URL as its link.
        assertEquals(Arrays.asList("", url), Arrays.asList(link.getContent(), link.getLink()));
        // The title equals the URL ignoring case.
        assertEquals(url, link.getTitle().toLowerCase());

        // Sending with no URL only shows the failure toast, and the notebook still holds one note.
        action.send(context, 0, new Intent());
        Screens.settle();
        assertEquals("Ajout de note échoué", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notes().size());
    }

    private static List<String> describe(List<NoteEntity> notes) {
        String[] out = new String[notes.size()];
        // Each note is described as its fragment type plus its content, in the order the list
        // gives.
        for (int i = 0; i < out.length; i++) out[i] = notes.get(i).getFragmentType() + " " + notes.get(i).getContent();
        return Arrays.asList(out);
    }
}
