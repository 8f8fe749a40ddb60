/*
 * Packs many small, unrelated jobs into one Runnable. The constructor pairs an integer selector
 * with a target object, and run casts the target to the type that selector expects and acts on it.
 * Most selectors just ask a view to redraw. The others run a one-shot pending runnable, load an
 * emoji font and report the result to a callback, step a lifecycle through pause and stop, keep a
 * redraw loop going by reposting, or change camera controller state. The caller must pass a target
 * of the matching type, because run casts without checking.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.widget.LinearLayout;

import androidx.emoji2.text.u_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.t_2;

import app.camera.CameraController;
import app.camera.PresetWheelListener;
import app.camera.RotationLayoutListener;
import app.camera.ScreenOffTimerTask;

import callbacks.LoadCallback;

import androidx.core.graphics.TypefaceCompatUtil;

import androidx.core.provider.FontsContractCompat.FontInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import lv.brivirio.mcpro24fps.CurveView;
import lv.brivirio.mcpro24fps.GridView;
import lv.brivirio.mcpro24fps.HDRView;
import lv.brivirio.mcpro24fps.HistogramView;
import lv.brivirio.mcpro24fps.KelvinsView;
import lv.brivirio.mcpro24fps.LUTSavingView;
import lv.brivirio.mcpro24fps.LUTView;
import lv.brivirio.mcpro24fps.LoadingDotsView;
import lv.brivirio.mcpro24fps.LoadingView;
import lv.brivirio.mcpro24fps.MCNumberPicker;
import lv.brivirio.mcpro24fps.PeakMeterVerticalView;
import lv.brivirio.mcpro24fps.PeakMeterView;
import lv.brivirio.mcpro24fps.PreviewSurfaceRenderer;
import lv.brivirio.mcpro24fps.PreviewTextureRenderer;
import lv.brivirio.mcpro24fps.RealFPSView;
import lv.brivirio.mcpro24fps.RecordingDropsView;
import lv.brivirio.mcpro24fps.RecordingSizeView;
import lv.brivirio.mcpro24fps.RecordingTimeView;
import lv.brivirio.mcpro24fps.RecordingView;

import metadata.MetaProps;

import metadata.MetadataReader;

import support.Logger;

import trace.TraceGuard;

import typeface.TypefaceFactory;

// Runs one of several small actions, chosen by k, on the object l.
public final class b_2 implements Runnable {
    /**
     * Selects the case in run. Values 0 to 28 have their own case, and any other value falls to
     * the default branch.
     */
    public final int k;
    /**
     * Target of the action. Its runtime type must match the case picked by k, or run throws
     * ClassCastException.
     */
    public final Object l;

    /**
     * Stores the pair without validation, so a mismatch between k and l only surfaces when run
     * executes.
     */
    public b_2(int k, Object l) {
        this.k = k;
        this.l = l;
    }

    public final void run()  {
        switch (k) {
            case 0:
                ((l_2)l).invalidateOptionsMenu();
                return;
            case 1:
                // The pending runnable is cleared only after it has run, so it runs at most once.
                // A second post of this task finds null and does nothing.
                k_2 r = (k_2) l;
                Runnable pending = r.l;
                if (pending != null) {
                    pending.run();
                    r.l = null;
                }
                return;
            case 2:
                n_2.b((n_2)l);
                return;
            case 3:
                // Loads the emoji font and reports to the callback. Each read of the callback
                // field h is done under the lock d, so another thread can change or clear it
                // between steps.
                u_2 task = (u_2) l;
                // Exits early when no callback is registered, so no font is fetched.
                synchronized (task.d) {
                    LoadCallback taskCallback = task.h;
                    if (taskCallback == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontResult = task.c();
                    int resultCode = fontResult.getResultCode();
                    if (resultCode == 2) {
                        synchronized (task.d) {
                        }
                    }
                    // Any nonzero result code is thrown here, and the catch below turns it into an
                    // onFailed call.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetaProps metaProps;
                    try {
                        int i = TraceGuard.value;
                        // Trace sections nest, and each is closed in a finally block, so they stay
                        // balanced even when building the typeface or reading the metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Logger logger = task.c;
                        Context context = task.a_2;
                        logger.getClass();
                        Typeface emojify = TypefaceFactory.instance.create(context, new FontInfo[]{fontResult}, 0);
                        ByteBuffer buffer = TypefaceCompatUtil.mmap(task.a_2, null, fontResult.getUri());
                        // A missing buffer or typeface becomes an exception, so failure is
                        // reported through onFailed like any other error.
                        if (buffer == null || emojify == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metaProps = new MetaProps(emojify, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (task.d) {
                        LoadCallback taskCallback = task.h;
                        if (taskCallback != null) {
                            taskCallback.onLoaded(metaProps);
                        }
                    }
                    // b runs after both success and failure, so whatever it does happens on every
                    // path that gets past the early return.
                    task.b();
                } catch (Throwable th) {
                    synchronized (task.d) {
                        LoadCallback taskCallback2 = task.h;
                        if (taskCallback2 != null) {
                            taskCallback2.onFailed(th);
                        }
                    }
                    task.b();
                }
                return;
            case 4:
                // ON_PAUSE is dispatched first, so ON_STOP can follow in the same run. For
                // example, with l and k both 0, both events fire in order and m and n end up true.
                // With l at 1 and k at 0, ON_STOP fires only if m was already set by an earlier
                // run.
                b0_2 owner = (b0_2)l;
                t_2 registry = owner.p;
                if (owner.l == 0) {
                    owner.m = true;
                    registry.d(androidx.lifecycle.l_2.ON_PAUSE);
                }
                if (owner.k == 0 && owner.m) {
                    registry.d(androidx.lifecycle.l_2.ON_STOP);
                    owner.n = true;
                    return;
                }
                return;
            // Cases 5 to 25 each only call invalidate on their view to request a redraw.
            case 5:
                ((CurveView) l).invalidate();
                return;
            case 6:
                ((GridView) l).invalidate();
                return;
            case 7:
                ((HDRView) l).invalidate();
                return;
            case 8:
                ((HistogramView) l).invalidate();
                return;
            case 9:
                ((KelvinsView) l).invalidate();
                return;
            case 10:
                ((LUTSavingView) l).invalidate();
                return;
            case 11:
                ((LUTView) l).invalidate();
                return;
            case 12:
                ((LoadingDotsView) l).invalidate();
                return;
            case 13:
                // Reposts the same object after 166 ms, so each run schedules the next one. The
                // view redraws about six times a second until the callback is removed from the
                // handler.
                f_2 r2 = (f_2) l;
                LoadingDotsView loadingDotsView = (LoadingDotsView)r2.l;
                loadingDotsView.invalidate();
                loadingDotsView.handler.postDelayed(r2, 166);
                return;
            case 14:
                ((LoadingView) l).invalidate();
                return;
            case 15:
                // Same self-reposting loop with an 83 ms delay, which gives about twelve redraws a
                // second.
                f_2 r3 = (f_2) l;
                LoadingView loadingView = (LoadingView)r3.l;
                loadingView.invalidate();
                loadingView.handler.postDelayed(r3, 83);
                return;
            case 16:
                ((MCNumberPicker) l).invalidate();
                return;
            case 17:
                ((PeakMeterVerticalView) l).invalidate();
                return;
            case 18:
                ((PeakMeterView) l).invalidate();
                return;
            case 19:
                ((PreviewSurfaceRenderer) l).invalidate();
                return;
            case 20:
                ((PreviewTextureRenderer) l).invalidate();
                return;
            case 21:
                ((RealFPSView) l).invalidate();
                return;
            case 22:
                ((RecordingDropsView) l).invalidate();
                return;
            case 23:
                ((RecordingSizeView) l).invalidate();
                return;
            case 24:
                ((RecordingTimeView) l).invalidate();
                return;
            case 25:
                ((RecordingView) l).invalidate();
                return;
            case 26:
                // Marks the first button as selected. An empty list throws
                // IndexOutOfBoundsException.
                ArrayList<LinearLayout> buttons = (ArrayList<LinearLayout>) l;
                Boolean flag = CameraController.sharedFlag;
                buttons.get(0).setSelected(true);
                return;
            case 27:
                CameraController cc = ((PresetWheelListener)l).activity;
                Boolean flagValue = CameraController.sharedFlag;
                // Applies the wheel state first and then records that it was applied.
                cc.applyWheelState(true);
                cc.wheelStateApplied = true;
                return;
            case 28:
                CameraController cc2 =  ((RotationLayoutListener)l).activity;
                // The rotation mode is set before applyRotation is called, and the overlay is
                // refreshed only when it exists.
                cc2.rotationMode = 1;
                cc2.applyRotation();
                if (cc2.rotationOverlay != null) {
                    cc2.rotationOverlay.refresh();
                    return;
                }
                return;
            default:
                // Every k outside 0 to 28 ends here, so l must then be a ScreenOffTimerTask. Its
                // owner reapplies its current active setting with false as the flag.
                CameraController cc3 = ((ScreenOffTimerTask)l).owner;
                cc3.applySetting(cc3.activeSetting, false);
                return;
        }
    }
}
