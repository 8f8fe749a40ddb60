/*
 * Runnable that applies the stored LayoutParams to the window of the controller's activity. Every
 * mode value reaches the same setAttributes call, so mode does not change the outcome.
 */
package app.camera;

import android.view.WindowManager;

public final class WindowAttributesUpdater implements Runnable {

    public final int mode;
    public final CameraController activity;
    public final WindowManager.LayoutParams params;

    public WindowAttributesUpdater(final CameraController activity, final WindowManager.LayoutParams params, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                activity.activity.getWindow().setAttributes(params);
                break;
            }
            default: {
                activity.activity.getWindow().setAttributes(params);
            }
        }
    }
}
