/*
 * Reacts to a white-balance wheel by moving to the UI thread and, for the blue wheel only,
 * animating the controller's wbWheel and saving the white-balance values. Mode 0 only reposts a
 * copy with mode 1 through the controller's activity; any other mode does the work directly.
 */
package app.camera;

import lv.brivirio.mcpro24fps.WheelView;
import lv.brivirio.mcpro24fps.demo.R;
import app.camera.prefs.PrefsHolder;

public final class WheelRunnable implements Runnable {

    /**
     * 0 posts this task to the UI thread with mode 1.
     */
    public final int mode;
    public final WhiteBalanceWheelListener owner;
    public final WheelView wheel;

    public WheelRunnable(WhiteBalanceWheelListener owner, WheelView wheel, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.wheel = wheel;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                owner.owner.activity.runOnUiThread(new WheelRunnable(owner, wheel, 1));
                return;
            // Reached on the UI thread after mode 0 reposts; wheels other than wb_blue do nothing.
            default: {
                WhiteBalanceWheelListener owner = this.owner;
                WheelView wheel = this.wheel;

                if (wheel.getId() == R.id.wb_blue) {
                    CameraController activity = owner.owner;
                    {
                        activity.wbWheel.animateTo(1000, true);
                    }
                    PrefsHolder holder = activity.prefs;
                    {
                        // Saving comes after the animation on wbWheel has been started.
                        activity.saveWbValues();
                    }
                }
            }
        }
    }
}
