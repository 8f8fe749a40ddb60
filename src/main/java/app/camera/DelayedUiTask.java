/*
 * Mode 0 re-posts this task as mode 1 through runOnUiThread. Any other mode, through the
 * listener's controller, applies the camera selection, posts PlayerTask 16 to the UI thread and
 * then updates the camera controls.
 */
package app.camera;

public final class DelayedUiTask implements Runnable {
    public final int mode;
    public final CameraSelectListener listener;

    public DelayedUiTask(final CameraSelectListener listener, final int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:

                this.listener.controller.activity.runOnUiThread(new DelayedUiTask(this.listener, 1));

                break;
            default:
                this.listener.controller.applyCameraSelection();
                this.listener.controller.activity.runOnUiThread(new PlayerTask(this.listener.controller,16));
                this.listener.controller.updateCameraControls();
        }
    }
}
