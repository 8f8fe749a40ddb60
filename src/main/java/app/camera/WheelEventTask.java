package app.camera;

/**
 * Runs the ISO wheel's work on the camera executor: mode 0 on press closes open panels, mode 1 on
 * move applies the ISO to the preview, and any other mode (release) applies it and saves it.
 */
public final class WheelEventTask implements Runnable {
    public final int mode;
    public final ActivityHolder holder;

    public WheelEventTask(ActivityHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        CameraController controller = holder.activity;
        switch (mode) {
            case 0:
                controller.resetPanels();
                // The limit panels hide while the ISO wheel is held.
                controller.isIsoAdjusting = true;
                controller.activity.runOnUiThread(new ViewUpdateTask3(controller, 3));
                return;
            case 1:
                controller.applyIso();
                return;
            default:
                controller.applyIso();
                controller.isIsoAdjusting = false;
                controller.activity.runOnUiThread(new ViewUpdateTask3(controller, 3));
                // While settings are locked the ISO is used but not persisted.
                if (!controller.settingsLocked) {
                    controller.prefs.saveIso();
                }
        }
    }
}
