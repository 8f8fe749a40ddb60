/*
 * Adds the owner's step to a counter shared through a static field on CameraController on each
 * timer tick. It keeps the result inside an optional maximum, the counter limit, an optional
 * minimum and zero. When the value lands on any of these bounds, it either calls the owner's bound
 * handler or stops the counter. After every tick it refreshes the owner's display and, for
 * notifyMode or resetMode, posts a DelayedUpdateRunnable to the owner's handler.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;

import java.util.TimerTask;

public final class CounterTask extends TimerTask {
    public final CameraController owner;
    /**
     * A maxValue or minValue of -1 or below switches that bound off, as the -1L tests in run()
     * show.
     */
    public final long maxValue;
    public final long minValue;
    public final boolean resetMode;
    public final boolean notifyMode;

    public CounterTask(CameraController owner, long maxValue, long minValue, boolean resetMode, boolean notifyMode) {
        this.owner = owner;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.resetMode = resetMode;
        this.notifyMode = notifyMode;
    }

    @Override
    public final void run() {
        long current = CameraController.counterValue + owner.counterStep;
        CameraController.counterValue = current;
        // The bound handling below only runs when the value was clamped to a bound
        boolean clamped = true;
        // Example: counterValue 95, step 10 and maxValue 100 give current 105, so the outer else
        // pins the counter to 100 and clamped stays true.
        if (maxValue <= -1L || current < maxValue) {
            Long limit = CameraController.counterLimit;
            if (current >= limit) {
                CameraController.counterValue = limit;
            } else {
                if (minValue <= -1L || CameraController.counterValue > minValue) {
                    // Reaching exactly 0 also counts as a bound, and a value such as -3 after a
                    // negative step is raised to 0.
                    if (CameraController.counterValue > 0L) {
                        clamped = false;
                    } else {
                        CameraController.counterValue = 0L;
                    }
                } else {
                    CameraController.counterValue = minValue;
                }
            }
        } else {
            CameraController.counterValue = maxValue;
        }
        if (clamped) {
            if (resetMode) {
                owner.onCounterBoundReached();
            } else {
                owner.stopCounter();
                owner.counterTimer.purge();
                // counterTask is set to null before onCounterStopped runs, so that callback
                // already finds it cleared.
                owner.counterTask = null;
                owner.onCounterStopped();
            }
        }
        owner.counterDisplay.refresh();
        if (notifyMode) {
            Handler handler = owner.handler;
            if (handler != null) {
                try {
                    // run() executes on the Timer's background thread, so the update is posted to
                    // the handler's thread instead. notifyMode wins and passes 0, while resetMode
                    // alone passes 1.
                    handler.post(new DelayedUpdateRunnable(this, 0));
                } catch (Exception exception01) {
                    owner.reportException(exception01, new Pair[0]);
                    exception01.printStackTrace();
                }
            }
        } else if (resetMode) {
            Handler handler = owner.handler;
            if (handler != null) {
                try {
                    handler.post(new DelayedUpdateRunnable(this, 1));
                } catch (Exception exception02) {
                    owner.reportException(exception02, new Pair[0]);
                    exception02.printStackTrace();
                }
            }
        }
    }
}
