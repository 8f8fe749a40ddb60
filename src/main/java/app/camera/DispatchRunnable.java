/*
 * Runnable that runs one of several small UI or housekeeping jobs, chosen by kind, casting the
 * shared target to the type that job needs. The jobs close a control panel, select or redraw
 * custom views, write a changed cache snapshot to its writer, relaunch an activity with reflective
 * paths on older API levels, or register an observer. A target of the wrong class for its kind
 * throws ClassCastException when run.
 */
package app.camera;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.telemetry.CacheEntryHolder;
import app.telemetry.ViewModelHolder;
import app.media.MetaProps;
import cache.CacheEntries;
import compat.ActivityRecreateHelper;
import compat.LifecycleCallbacks;
import lv.brivirio.mcpro24fps.SlowmoView;
import lv.brivirio.mcpro24fps.TouchFocusView;
import lv.brivirio.mcpro24fps.WBPointerView;
import lv.brivirio.mcpro24fps.WheelView;
import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import reactive.ObservableSource;
import registry.ObservableRegistry;
import support.ReferenceCache;
import tasks.PostTask;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * The target must match the class the chosen branch casts to, for example a View for kind 1 or
     * an Activity for kind 8.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 closes panels on the listener's owner and re-enables controls before
                // removing the highlight from the active control.
                CameraController owner = ((ControlClickListener3) this.target).owner;
                owner.hidePanels();
                owner.setControlsEnabled(true);
                owner.highlightControl(owner.activeControl, false);
                return;
            case 1:
                ((View) this.target).setSelected(true);
                return;
            // Kinds 2 to 6 only request a redraw of the given custom view.
            case 2:
                ((SlowmoView) this.target).invalidate();
                return;
            case 3:
                ((TouchFocusView) this.target).invalidate();
                return;
            case 4:
                ((WBPointerView) this.target).invalidate();
                return;
            case 5:
                ((WheelView) this.target).invalidate();
                return;
            case 6:
                ((WheelViewHorizontal) this.target).invalidate();
                return;
            case 7:
                // Kind 7 clears the pending reference first, then copies the entries only if the
                // mark shows they changed since the last write.
                ReferenceCache referenceCache = (ReferenceCache) this.target;
                Map snapshot = null;
                referenceCache.pendingRef.set(null);
                // Testing and clearing the mark under the cache lock lets only one run take a
                // given change. The inner lock on the entries object guards the copy against
                // concurrent edits.
                synchronized (referenceCache) {
                    if (referenceCache.entriesRef.isMarked()) {
                        CacheEntries cacheEntries = referenceCache.entriesRef.getReference();
                        synchronized (cacheEntries) {
                            // The writer receives an unmodifiable copy, so later cache edits don't
                            // change what it writes.
                            snapshot = Collections.unmodifiableMap(new HashMap(cacheEntries.entries));
                        }
                        // Keeps the same entries object but clears the mark, so a later run writes
                        // again only after something marks it.
                        referenceCache.entriesRef.set(referenceCache.entriesRef.getReference(), false);
                    }
                }
                if (snapshot != null) {
                    CacheEntryHolder cacheEntryHolder = referenceCache.holder;
                    // The write happens outside both locks, using the holder's key and the cache's
                    // write flag.
                    cacheEntryHolder.writer.write(cacheEntryHolder.key, snapshot, referenceCache.writeFlag);
                }
                return;
            case 8:
                // Kind 8 does nothing for a finishing activity; from API 28 up it simply calls
                // recreate().
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreateHelper.mainHandler;
                    Method method = ActivityRecreateHelper.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        fallback: {
                            // On API 26 and 27 the reflective relaunch method is required; without
                            // it control goes straight to recreate().
                            if ((sdkInt == 26 || sdkInt == 27) && method == null) {
                                break fallback;
                            }
                            // The reflective path is tried only if at least one of the two stop
                            // methods was resolved.
                            if (ActivityRecreateHelper.stopMethodFallback != null || ActivityRecreateHelper.stopMethod != null) {
                                Object token;
                                Object activityThread;
                                Application application;
                                LifecycleCallbacks callbacks;
                                try {
                                    // Reads the activity's thread object and token through
                                    // reflection; if either is null the path is abandoned and
                                    // recreate() runs instead.
                                    activityThread = ActivityRecreateHelper.activityThreadField.get(activity);
                                    if (activityThread == null) {
                                        break fallback;
                                    }
                                    token = ActivityRecreateHelper.tokenField.get(activity);
                                    if (token == null) {
                                        break fallback;
                                    }
                                    application = activity.getApplication();
                                    // The lifecycle callbacks are registered, and a PostTask of
                                    // code 25 carrying the thread is queued on the helper's
                                    // handler, before the relaunch starts.
                                    callbacks = new LifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post(new PostTask(callbacks, 25, activityThread));
                                    // API 26 and 27 invoke relaunchMethod reflectively on the
                                    // thread with the token and fixed null/false arguments. Other
                                    // levels below 28 call recreate() with the callbacks attached.
                                    int useLegacyPath = sdkInt == 26 || sdkInt == 27 ? 1 : 0;
                                    Throwable failure;
                                    relaunched: {
                                        if (useLegacyPath != 0) {
                                            try {
                                                method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                                break relaunched;
                                            } catch (Throwable t) {
                                                failure = t;
                                            }
                                        } else {
                                            try {
                                                activity.recreate();
                                                break relaunched;
                                            } catch (Throwable t) {
                                                failure = t;
                                            }
                                        }
                                        // On failure the code-26 task that gets the application
                                        // and callbacks is still queued, and the error is
                                        // rethrown. The outer catch then swallows it, so
                                        // recreate() runs.
                                        handler.post(new PostTask(application, 26, callbacks));
                                        throw failure;
                                    }
                                    // On success the same code-26 task is queued and the method
                                    // returns without a second recreate().
                                    handler.post(new PostTask(application, 26, callbacks));
                                    return;
                                } catch (Throwable t) {
                                    // fall through to recreate()
                                }
                            }
                        }
                        // Reached below API 28 whenever the reflective path was skipped or threw.
                        activity.recreate();
                    }
                }
                return;
            case 9:
                ((ViewModelHolder) this.target).getClass();
                return;
            default:
                // Default kind: builds an ObserverCallback of kind 14 for the props and registers
                // it on their source, which must be an ObservableRegistry.
                MetaProps props = (MetaProps) this.target;
                ObservableSource source = props.source;
                ObserverCallback callback = new ObserverCallback(14, props);
                ((ObservableRegistry) source).addObserver(callback);
                return;
        }
    }
}
