/*
 * Starts one of CameraController's two timers so its task runs at once and then every delay
 * milliseconds; mode 0 uses the primary timer and task, and any other mode uses the secondary
 * ones.
 */
package app.camera;

import android.util.Pair;

public final class ScheduleTask implements Runnable {
    public final int mode;
    public final CameraController owner;
    public final long delay;

    public ScheduleTask(CameraController cameraController, long delay, int mode) {
        this.mode = mode;
        this.owner = cameraController;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                long period = this.delay;
                try {
                    this.owner.primaryTimer.schedule(this.owner.primaryTimerTask, 0L, period);
                    return;
                } catch (Exception e) {
                    this.owner.reportError(e, new Pair[0]);
                    e.printStackTrace();
                    return;
                }
            default:
                this.owner.secondaryTimer.schedule(this.owner.secondaryTimerTask, 0L, this.delay);
                return;
        }
    }
}
