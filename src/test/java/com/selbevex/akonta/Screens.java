package com.selbevex.akonta;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: lets the app's coroutines finish, and reads what a screen's lists show. */
public final class Screens {
    private Screens() {}

    /**
     * Runs the main looper until the app's background coroutines are idle and have posted their
     * results: three quiet rounds in a row, or five seconds at most.
     */
    public static void settle() throws InterruptedException {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 3; i++) {
            // the clock moves on with real time, so posted frames and short delays run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            quiet = busyWorkers() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether a coroutine or AsyncTask worker thread is at work: running, or waiting inside the
     * app's code (on a database lock, say). An idle worker waits in its pool's code alone.
     */
    private static boolean busyWorkers() {
        for (Map.Entry<Thread, StackTraceElement[]> worker : Thread.getAllStackTraces().entrySet()) {
            String name = worker.getKey().getName();
            if (!name.startsWith("DefaultDispatcher-worker") && !name.startsWith("AsyncTask")) continue;
            if (worker.getKey().getState() == Thread.State.RUNNABLE) return true;
            for (StackTraceElement frame : worker.getValue()) {
                if (!frame.getClassName().matches("(java|jdk|sun|kotlin|kotlinx\\.coroutines)\\..*|android\\.os\\.AsyncTask.*")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The texts of each row of every visible RecyclerView of the activity, joined by " | ". */
    public static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(activity)) rows.add(shown(row));
        return rows;
    }

    /** The visible list row whose texts are, or begin with, the given text. */
    public static View row(Activity activity, String text) {
        for (View row : rowViews(activity)) {
            String shown = shown(row);
            if (shown.equals(text) || shown.startsWith(text + " | ")) return row;
        }
        throw new AssertionError("no row shows " + text + " in " + rows(activity));
    }

    private static List<View> rowViews(Activity activity) {
        List<View> rows = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    private static String shown(View row) {
        List<String> texts = new ArrayList<>();
        texts(row, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<View> rows) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!shown(list.getChildAt(i)).isEmpty()) rows.add(list.getChildAt(i));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), rows);
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        // a word that names a control (android:labelFor) is not what the row shows
        if (view.getLabelFor() != View.NO_ID) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), texts);
        }
    }
}
