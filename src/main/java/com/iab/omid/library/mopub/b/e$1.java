package com.iab.omid.library.mopub.b;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.concurrent.futures.ResolvableFuture;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.provider.FontRequestWorker$2;
import androidx.core.provider.FontRequestWorker$TypefaceResult;
import androidx.core.util.Consumer;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.ViewCompat$Api16Impl;
import androidx.media2.common.SessionPlayer$PlayerCallback;
import androidx.media2.exoplayer.external.source.MediaSourceEventListener;
import androidx.media2.exoplayer.external.source.MediaSourceEventListener$EventDispatcher;
import androidx.media2.exoplayer.external.source.MediaSourceEventListener$MediaLoadData;
import androidx.media2.player.ExoPlayerMediaPlayer2Impl$Mp2EventNotifier;
import androidx.media2.player.MediaPlayer$MediaPlayerCallbackNotifier;
import androidx.media2.player.MediaPlayer$Mp2Callback;
import androidx.media2.player.MediaPlayer$PlayerCallback;
import androidx.media2.player.MediaPlayer$SessionPlayerCallbackNotifier;
import androidx.room.util.DBUtil;
import androidx.work.ListenableWorker$Result;
import androidx.work.Logger$LogcatLogger;
import androidx.work.WorkInfo;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import com.bumptech.glide.GlideBuilder$1;
import com.bumptech.glide.manager.RequestTracker;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.HeaderBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.AutoValue_CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.send.ReportQueue;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.android.AndroidPlatform$1;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.Repo$23;
import com.google.firebase.database.core.Repo$8;
import com.google.firebase.database.core.SyncTree;
import com.google.firebase.database.core.SyncTree$1;
import com.google.firebase.database.core.ValueProvider$ExistingValueProvider;
import com.google.firebase.database.core.utilities.Pair;
import com.google.firebase.database.core.utilities.Tree;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.utilities.Utilities$1;
import com.google.firebase.database.logging.LogWrapper;
import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable whose work is chosen by {@link #$r8$classId}; what {@link #a}, {@link #b} and {@link #c}
 * hold depends on that id.
 */
public final class e$1 implements Runnable {

    public final Object b;
    public final Object c;
    public final Object a;
    public int $r8$classId;

    @Override
    public final void run() {

        // Stays true when the future in case 9 fails or is interrupted, so the listener then
        // receives true.
        boolean futureResult = true;

        switch ($r8$classId) {
            case 0:
                ((WebView) a).loadUrl((String) b);
                return;
            case 1:
                // A null callback means nothing is delivered; the typeface is dropped.
                DBUtil fontCallback = (DBUtil) ((GlideBuilder$1) a).this$0;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) b);
                    return;
                }
                return;
            case 2:
                final Consumer consumer = (Consumer) a;
                final Object result = b;
                final FontRequestWorker$2 fontWorker = (FontRequestWorker$2) consumer;
                switch (fontWorker.$r8$classId) {
                }
                fontWorker.accept((FontRequestWorker$TypefaceResult) result);
                return;
            case 3:
                // Runs the callable on this thread, then posts a case 2 runnable to the handler in
                // c. That runnable passes the result to the consumer in b. If the callable throws
                // an exception, the consumer gets null.
                final Callable callable = (Callable) a;
                Object call;
                try {
                    call = callable.call();
                }
                catch (Exception ignored) {
                    call = null;
                }
                ((Handler) c).post((Runnable) new e$1(this, (Consumer) b, call, 2));
                return;
            case 4:
                final MediaSourceEventListener$EventDispatcher dispatcher = (MediaSourceEventListener$EventDispatcher) a;
                final MediaSourceEventListener listener = (MediaSourceEventListener) b;
                final MediaSourceEventListener$MediaLoadData mediaLoadData = (MediaSourceEventListener$MediaLoadData) c;
                listener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, mediaLoadData);
                return;
            case 5:
                final ExoPlayerMediaPlayer2Impl$Mp2EventNotifier eventNotifier = (ExoPlayerMediaPlayer2Impl$Mp2EventNotifier) a;
                final MediaPlayer$Mp2Callback mp2Callback = (MediaPlayer$Mp2Callback) b;
                eventNotifier.notify(mp2Callback);
                return;
            case 6:
                // Every outcome completes the future: either the value, or anything thrown, errors
                // included.
                final ResolvableFuture resolvableFuture = (ResolvableFuture) a;
                try {
                    resolvableFuture.set(((Callable) b).call());
                }
                catch (Throwable throwable) {
                    resolvableFuture.setException(throwable);
                }
                return;
            case 7:
                final MediaPlayer$SessionPlayerCallbackNotifier sessionNotifier = (MediaPlayer$SessionPlayerCallbackNotifier) a;
                final SessionPlayer$PlayerCallback sessionCallback = (SessionPlayer$PlayerCallback) b;
                sessionNotifier.callCallback(sessionCallback);
                return;
            case 8:
                final MediaPlayer$MediaPlayerCallbackNotifier playerNotifier = (MediaPlayer$MediaPlayerCallbackNotifier) a;
                final MediaPlayer$PlayerCallback playerCallback = (MediaPlayer$PlayerCallback) b;
                playerNotifier.callCallback(playerCallback);
                return;
            case 9:
                try {
                    futureResult = (boolean) ((ListenableFuture) c).get();
                }
                catch (InterruptedException | ExecutionException ignored) {}
                ((ExecutionListener) a).onExecuted((String) b, futureResult);
                return;
            case 10:
                final SettableFuture settableFuture = (SettableFuture) b;
                final WorkerWrapper workerWrapper = (WorkerWrapper) c;
                try {
                    ((ListenableFuture) a).get();
                    final Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                    String.format("Starting work for %s", workerWrapper.mWorkSpec.workerClassName);
                    logger.debug();
                    workerWrapper.mInnerFuture = workerWrapper.mWorker.startWork();
                    settableFuture.setFuture(workerWrapper.mInnerFuture);
                }
                catch (Throwable throwable) {
                    settableFuture.setException(throwable);
                }
                return;
            case 11:
                final String workDescription = (String) b;
                final WorkerWrapper finishingWrapper = (WorkerWrapper) c;
                // The finally block runs onWorkFinished on every path, including the early returns
                // below.
                try {
                    Exception failure;
                    try {
                        final ListenableWorker$Result workResult = (ListenableWorker$Result) ((SettableFuture) a).get();
                        // A null result is logged as an error and leaves mResult unchanged.
                        if (workResult == null) {
                            final Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                            String.format("%s returned a null result. Treating it as a failure.", finishingWrapper.mWorkSpec.workerClassName);
                            logger.error();
                            return;
                        }
                        final Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                        String.format("%s returned a %s result.", finishingWrapper.mWorkSpec.workerClassName, workResult);
                        logger.debug();
                        finishingWrapper.mResult = workResult;
                        return;
                    }
                    catch (CancellationException cancelled) {
                        // Cancellation is logged at info level and not reported as a failure.
                        Logger$LogcatLogger.get().info(WorkerWrapper.TAG, String.format("%s was cancelled", workDescription), cancelled);
                        return;
                    }
                    catch (InterruptedException interrupted) {
                        failure = interrupted;
                    }
                    catch (ExecutionException executionFailure) {
                        failure = executionFailure;
                    }
                    final Logger$LogcatLogger logger = Logger$LogcatLogger.get();
                    String.format("%s failed because it threw an exception/error", workDescription);
                    logger.error(failure);
                }
                finally {
                    finishingWrapper.onWorkFinished();
                }
                return;
            case 12:
                final WorkSpec workSpec = ((WorkDatabase) a).workSpecDao().getWorkSpec((String) b);
                // A spec is tracked only if it exists and has constraints. Other specs are
                // ignored.
                if (workSpec != null) {
                    if (workSpec.hasConstraints()) {
                        // The map, the list and the tracker change together under mLock, so other
                        // holders of the lock never see them out of step.
                        synchronized (((SystemForegroundDispatcher) c).mLock) {
                            ((SystemForegroundDispatcher) c).mWorkSpecById.put((String) b, workSpec);
                            ((SystemForegroundDispatcher) c).mTrackedWorkSpecs.add(workSpec);
                            ((SystemForegroundDispatcher) c).mConstraintsTracker.replace(((SystemForegroundDispatcher) c).mTrackedWorkSpecs);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 13:
                final Processor processor = ((WorkManagerImpl) a).mProcessor;
                final String workId = (String) b;
                processor.startWork((MenuHostHelper) c, workId);
                return;
            case 14:
                final View headerView = (View) b;
                if (headerView != null) {
                    final HeaderBehavior headerBehavior = (HeaderBehavior) c;
                    final OverScroller scroller = headerBehavior.scroller;
                    if (scroller != null) {
                        // While the scroller is still moving, this applies its current Y and
                        // reposts this same runnable for the next frame. Once the scroller stops,
                        // the snap and the lift update run once.
                        if (scroller.computeScrollOffset()) {
                            headerBehavior.setHeaderTopBottomOffset((CoordinatorLayout) a, headerView, headerBehavior.scroller.getCurrY());
                            ViewCompat$Api16Impl.postOnAnimation(headerView, this);
                            return;
                        }
                        // These casts require the behavior to be an AppBarLayout.BaseBehavior and
                        // the view to be an AppBarLayout.
                        final AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) headerBehavior;
                        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) a;
                        final AppBarLayout appBarLayout = (AppBarLayout) headerView;
                        baseBehavior.snapToChildIfNeeded(coordinatorLayout, appBarLayout);
                        if (appBarLayout.liftOnScroll) {
                            appBarLayout.setLiftedState(appBarLayout.shouldLift(AppBarLayout.BaseBehavior.findFirstScrollingChild(coordinatorLayout)));
                            return;
                        }
                        return;
                    }
                }
                return;
            case 15:
                // Grow the touch area of the view to at least 48 x 48.
                final Rect rect = new Rect();
                final TextView textView = (TextView) a;
                textView.getHitRect(rect);
                // Sizes are in pixels. Example: for a view 30 high and 60 wide, extraHeight is 18
                // and extraWidth is 0. The top and bottom each move by 18, so the target becomes
                // 66 high. Views already 48 or larger stay unchanged.
                final int extraHeight = Math.max(0, 48 - textView.getHeight());
                final int extraWidth = Math.max(0, 48 - textView.getWidth());
                rect.top -= extraHeight;
                rect.right += extraWidth;
                rect.bottom += extraHeight;
                rect.left -= extraWidth;
                ((ViewGroup) b).setTouchDelegate(new TouchDelegate(rect, (View) textView));
                return;
            case 16:
                final ReportQueue reportQueue = (ReportQueue) c;
                reportQueue.sendReport((AutoValue_CrashlyticsReportWithSessionId) a, (TaskCompletionSource) b);
                ((AtomicInteger) reportQueue.onDemandCounter.b).set(0);
                // Example: with ratePerMinute 1 the base delay is 60000 ms. With base 2 and step 3
                // the delay becomes 480000 ms, or 8 minutes. A rate of 0 gives infinity, and the
                // cap turns that into one hour.
                final double baseDelay = 60000.0 / reportQueue.ratePerMinute;
                final double calcStep = reportQueue.calcStep();
                // Delay before returning, capped at one hour.
                final double min = Math.min(3600000.0, baseDelay * Math.pow(reportQueue.base, calcStep));
                final Object[] args = new Object[1];
                args[0] = min / 1000.0;
                String.format(Locale.US, "%.2f", args);
                Log.isLoggable("FirebaseCrashlytics", 3);
                try {
                    // This blocks the calling thread for the whole delay. An interrupt ends the
                    // wait early and is swallowed.
                    Thread.sleep((long) min);
                }
                catch (InterruptedException ignored) {}
                return;
            case 17:
                final Query databaseReference = (DatabaseReference) c;
                final Repo repo = databaseReference.repo;
                final Path path = databaseReference.path;
                final Node node = (Node) a;
                final Utilities$1 completion = (Utilities$1) ((Pair) b).second;

                final LogWrapper operationLogger = repo.operationLogger;
                if (operationLogger.logsDebug()) {
                    operationLogger.debug("set: " + path, null, new Object[0]);
                }
                final LogWrapper dataLogger = repo.dataLogger;
                if (dataLogger.logsDebug()) {
                    dataLogger.debug("set: " + path + " " + node, null, new Object[0]);
                }

                final HashMap serverValues = WorkInfo.generateServerValues(repo.serverClock);
                final Node eventCache = repo.serverSyncTree.calcCompleteEventCache(path, new ArrayList<>());
                final Node resolvedValue = WorkInfo.resolveDeferredValueSnapshot(node, new ValueProvider$ExistingValueProvider(eventCache), serverValues);

                // Write ids only grow. The local overwrite and the server write share this id, so
                // the server callback can match the local write.
                final long writeId = repo.nextWriteId;
                repo.nextWriteId = 1L + writeId;
                final SyncTree serverSyncTree = repo.serverSyncTree;
                serverSyncTree.getClass();
                final char[] hexCharacters = Utilities.HEX_CHARACTERS;
                // The local overwrite is applied and its events are posted before the write is
                // sent to the connection.
                final SyncTree$1 userOverwrite = new SyncTree$1(serverSyncTree, true, path, node, writeId, resolvedValue);
                repo.postEvents((List) serverSyncTree.persistenceManager.runInTransaction(userOverwrite));

                repo.connection.putInternal("p", path.asList(), node.getValue(true), null, new Repo$8(repo, path, writeId, completion));
                final Path affectedPath = repo.getAncestorTransactionNode(path).getPath();
                if (repo.transactionLogger.logsDebug()) {
                    repo.operationLogger.debug("Aborting transactions for path: " + path + ". Affected: " + affectedPath, null, new Object[0]);
                }

                // Abort queued transactions on the ancestors and on the path itself.
                final Tree subTree = repo.transactionQueueTree.subTree(path);
                // Transactions are aborted from the nearest ancestor up to the root, then on the
                // node itself, then on its children below.
                for (Tree parentTree = (Tree) subTree.parent; parentTree != null; parentTree = (Tree) parentTree.parent) {
                    repo.abortTransactionsAtNode(parentTree, -9);
                }
                repo.abortTransactionsAtNode(subTree, -9);

                final Repo$23 childAction = new Repo$23(repo);
                subTree.forEachChild(new RequestTracker(subTree, childAction, false, 8));

                // Queued transactions are rerun from the affected ancestor path after the aborts.
                repo.rerunTransactions(affectedPath);
                return;
            default:
                // Id 18, set by the platform constructor, ends here, with the cause in a and the
                // message in b. Any other unknown id also throws here.
                throw new RuntimeException((String) b, (Throwable) a);
        }
    }

    /**
     * Places the queue in c, the report in a and the completion source in b, which is where case
     * 16 reads them.
     */
    public e$1(ReportQueue reportQueue, AutoValue_CrashlyticsReportWithSessionId report, TaskCompletionSource taskCompletionSource) {
        this(reportQueue, report, taskCompletionSource, 16);
    }

    public e$1(AndroidPlatform$1 platform, String message, Throwable cause) {

        super();

        this.$r8$classId = 18;
        this.c = platform;
        this.b = message;
        this.a = cause;
    }

    /**
     * The parameter order is c, a, b rather than a, b, c. Callers must pass the arguments in the
     * order each case reads them.
     */
    public e$1(Object c, Object a, Object b, int classId) {
        this.$r8$classId = classId;
        this.c = c;
        this.a = a;
        this.b = b;
    }

    // The last argument only tells this constructor apart from the one above.
    public e$1(Object a, Object b, Object c, int classId, int ignored) {
        this.$r8$classId = classId;
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
