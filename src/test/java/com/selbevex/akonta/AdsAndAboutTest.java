/*
 * Drives the app's screens under Robolectric to check the ad consent flow and the about screen.
 * The main screen's start shows the consent form while no choice is stored. The tests click one of
 * its buttons, then read three things: the stored ConsentStatus, the AdMob network extras on a
 * note screen's banner, and MoPub's personal-information flag. mainScreen and noteBanner build
 * their screens and call Screens.settle before anything is read. reset clears the static folder
 * path and note selection that the screens share. The about test follows each recorded intent by
 * hand instead of letting activities launch.
 */
package com.selbevex.akonta;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.mopub.common.MoPub;
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.notesDetails.content.text.read.ReadTextContentActivity;
import com.selbevex.akonta.ui.activity.AboutActivity;
import com.selbevex.akonta.ui.activity.settings.SettingActivity;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads and consent on each screen, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAboutTest {
    private Application app;

    /**
     * Runs before each test: the folder path and the selected note are static, so they are reset
     * here to keep one test's screens from seeing another's.
     */
    @Before
    public void reset() {
        app = ApplicationProvider.getApplicationContext();
        FolderController.path = new Stack<>();
        Operation.State.selectedNote = null;
    }

    /** The main screen, with the consent form its start shows while the choice is unknown. */
    private BlocnoteAndFolderActivity mainScreen() throws Exception {
        BlocnoteAndFolderActivity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup().get();
        Screens.settle();
        return main;
    }

    /** The banner of a text note's screen. */
    private AdView noteBanner() throws Exception {
        // The note is stored and then placed in Operation.State.selectedNote, because the read
        // screen below is built without an intent and so gets its note only from that selection.
        NoteEntity note = new NoteEntity(-1, 1, -1, NoteEntity.TEXT_TYPE, "du texte", "Note", -1, null, 0, "");
        new NoteServiceImpl(app).insertData(note);
        Operation.State.selectedNote = note;
        ReadTextContentActivity screen = Robolectric.buildActivity(ReadTextContentActivity.class).setup().get();
        Screens.settle();
        return screen.findViewById(R.id.banner);
    }

    @Test
    public void nonPersonalisedChoiceGivesNonPersonalisedBanners() throws Exception {
        mainScreen();
        assertTrue(MoPub.isSdkInitialized());
        // The form comes from the main screen's start, since no consent choice is stored yet at
        // this point.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());

        // For non-personalised ads the banner's request carries AdMob extras with npa set to 1;
        // the MoPub check shows the same choice reaches the other network too.
        Bundle extras = noteBanner().getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
        assertFalse(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
    }

    @Test
    public void personalisedChoiceIsStoredAndAnnounced() throws Exception {
        mainScreen();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
        assertEquals(app.getString(R.string.personna_ads_choose), ShadowToast.getTextOfLatestToast());

        // Clearing the recorded dialogs makes the null check below mean that a second main screen
        // shows no form once a choice is stored.
        ShadowAlertDialog.reset();
        mainScreen();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the personalised choice the banner's request carries no AdMob extras bundle at all,
        // rather than one with a different npa value.
        assertNull(noteBanner().getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
        assertTrue(MoPub.getPersonalInformationManager().canCollectPersonalInformation());
    }

    @Test
    public void settingsAdsRuleShowsTheFormAgain() throws Exception {
        // A stored choice keeps the settings screen from showing the form on its own, so the only
        // form seen later is the one the ads rule row opens.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED, "programmatic");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Screens.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.findViewById(R.id.ads_rule).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
    }

    @Test
    public void aboutScreenShowsTheVersionAndOpensItsLinks() throws Exception {
        BlocnoteAndFolderActivity main = mainScreen();
        // Robolectric records the intent instead of starting the screen, so the about screen is
        // built from that recorded intent.
        shadowOf(main).clickMenuItem(R.id.about);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        // The two arrays are read in step: buttons[i] must open links[i], so the tester button, at
        // index 1, must open the tester_link string.
        int[] buttons = {R.id.fb, R.id.tester, R.id.policy};
        int[] links = {R.string.selbevex_link, R.string.tester_link, R.string.policy};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the recorded queue, so each pass sees
            // only the intent its own click started.
            Intent link = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(app.getString(links[i]), link.getDataString());
        }
        // Contact goes through a chooser whose wrapped send intent names the app's email string as
        // its first recipient.
        about.findViewById(R.id.contact_us).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
