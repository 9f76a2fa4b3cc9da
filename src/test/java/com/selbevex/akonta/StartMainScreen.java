/*
 * Fills the app database with the folders and notebooks named on the command line, then starts
 * whichever activity the manifest names as launcher, under Robolectric. The activity runs its full
 * lifecycle before anything is read from it. The screen is then reported twice: as a PNG of the
 * window's decor view, and as printed rows from Screens. If drawing fails, only the picture is
 * lost, because the rows are read after the drawing step either way.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): Robolectric stands in for Android. The folders and notebooks
 * given by -Dfolders=a,b and -Dnotebooks=c,d are stored at the root, then the launcher activity
 * named by the manifest's MAIN/LAUNCHER intent is started; what its screen shows is printed and
 * drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainScreen {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // names() keeps duplicates, so -Dfolders=a,a asks for two inserts; a new service object is
        // made for each row.
        for (String name : names("folders")) {
            new SubjectServiceImpl(context).insertData(new SubjectEntity(-1, -1, name, "", -1));
        }
        for (String title : names("notebooks")) {
            new BlocNoteServiceImpl(context).insertData(new BlocNoteEntity(-1, -1, title, "", -1));
        }
        // setPackage limits the lookup to this app's own activities, so a launcher from another
        // installed package cannot be picked.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity returns null when no activity matches MAIN/LAUNCHER. The run would then
        // stop with a NullPointerException on the next line.
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(context, info.activityInfo.name);
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the views are attached
        // and laid out before they are read.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        Screens.settle();

        System.out.println("== " + info.activityInfo.name);
        // Only AppCompat activities that have a support action bar print a title line; others
        // print none.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        View root = activity.getWindow().getDecorView();
        try {
            // createBitmap throws IllegalArgumentException for a width or height of 0, and native
            // graphics can raise UnsatisfiedLinkError. Both are caught below, so the row listing
            // still runs.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is resolved against the working directory. An IOException from opening it
            // is not among the caught types, so it ends the test.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // For PNG the quality argument is ignored, since the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            System.out.println("screen: not drawn (" + e + ")");
        }
        // read after drawing: the picture shows the screen as the window laid it out
        for (String row : Screens.rows(activity)) {
            System.out.println("row: " + row);
        }
    }

    /**
     * Splits on commas, trims each part and drops blank ones. " a,,b " gives [a, b], and an unset
     * property gives "" and so an empty list.
     */
    private static List<String> names(String property) {
        List<String> names = new ArrayList<>();
        for (String name : System.getProperty(property, "").split(",")) {
            if (!name.trim().isEmpty()) names.add(name.trim());
        }
        return names;
    }
}
