package app.camera;

import android.hardware.display.DisplayManager;

/**
 * Hears displays being added, removed or changed (an HDMI display plugged in or out) and has the
 * controller refresh its external-display presentation on the UI thread (DisplayListenerTask).
 */
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final CameraController controller;

    public DisplayChangeListener(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDisplayAdded(int displayId) {
        new DisplayListenerTask(this, 0).run();
    }

    @Override
    public final void onDisplayRemoved(int displayId) {
        new DisplayListenerTask(this, 0).run();
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        new DisplayListenerTask(this, 0).run();
    }
}
