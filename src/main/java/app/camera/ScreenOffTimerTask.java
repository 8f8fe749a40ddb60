/*
 * Timer task that runs one of two checks on the owning CameraController. Mode 0 enforces an
 * inactivity timeout measured from lastActivityTime. Once timeoutMs has passed, it queues
 * UiUpdateTask2 mode 5 on the UI thread and finishes the activity. During the last 30 seconds
 * before that, it shows a countdown warning instead. Any other mode consumes the pendingRefresh
 * flag and posts a follow-up runnable to the owner's handler.
 */
package app.camera;

import java.util.TimerTask;

import lv.brivirio.mcpro24fps.demo.R;

public final class ScreenOffTimerTask extends TimerTask {
    public final int mode;
    public final CameraController owner;

    public ScreenOffTimerTask(CameraController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (owner.recording) {
                    // do nothing when recording
                    return;
                }

                long inactiveTime = System.currentTimeMillis() - owner.lastActivityTime;
                // Example: with timeoutMs 120000, inactivity of 120000 or more finishes the
                // activity, and inactivity from 90000 up to 119999 enters the warning branch.
                if (inactiveTime >= owner.timeoutMs) {
                    if (owner.activity != null && !owner.activity.isFinishing()) {
                        owner.activity.runOnUiThread(
                                new UiUpdateTask2(owner, 5));
                    }
                    try {
                        if (!owner.activity.isFinishing() && !owner.activity.isDestroyed()) {
                            owner.activity.finish();
                        }
                    } catch (Exception e) {
                        owner.logError(e);
                        e.printStackTrace();
                    }
                } else if (inactiveTime >= owner.timeoutMs - 30000) {
                    // warning in last 30s
                    if (owner.extendTimeout) {
                        // extendTimeout is consumed on the first warning tick, so the deadline
                        // moves only once. At inactiveTime 95000 it becomes 125000, which gives a
                        // full 30 seconds of warning, and later ticks keep that deadline.
                        owner.timeoutMs = inactiveTime + 30000L;
                    }
                    owner.extendTimeout = false;
                    // Remaining time is rounded up to a multiple of ten seconds. With 25000 ms
                    // left, 25 / 10.0 = 2.5, which rounds up to 3 and shows as 30. With 20000 ms
                    // left, it shows exactly 20.
                    int remaining = ((int) Math.ceil(
                            (owner.timeoutMs - inactiveTime) / 1000L / 10.0) * 10
                    );
                    if (remaining > 0) {
                        try {
                            String warning = owner.getContext().getResources().getString(
                                    R.string.m_ni_screen_off_alert, remaining);
                            if (owner.activity != null && !owner.activity.isFinishing()) {
                                owner.activity.runOnUiThread(
                                        new UiUpdateTask3(owner, warning, 1)
                                );
                            }
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                }
                return;
            default:
                if (owner.pendingRefresh) {
                    // The flag is cleared before posting, so one request leads to at most one
                    // post, even when the handler is null or the post throws.
                    owner.pendingRefresh = false;
                    if (owner.handler != null) {
                        try {
                            owner.handler.post(new androidx.activity.b_2(29, this));
                        } catch (Exception e) {
                            owner.logError(e);
                            e.printStackTrace();
                        }
                    }
                }
        }
    }
}
