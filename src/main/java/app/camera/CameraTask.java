package app.camera;

/**
 * Delayed camera-screen step chosen by {@code action} (posted to a Handler). 12 and 14: the press look of
 * preset button A ends; 13: the same for preset button B (ActivityTask 20, 22 and 27 select the button and
 * post this 100 ms later). 5: a zoom preset was applied, the label and buttons show it; 6: that zoom is
 * saved. 16: settings copied from a preset into the prefs are loaded and take effect as at a new start
 * (DialogClickListener2, 500 ms after the copy).
 */
public final class CameraTask implements Runnable {
    public final int action;
    public final CameraController controller;

    public CameraTask(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 12:
            case 14:
                controller.presetButtonA.setSelected(false);
                break;
            case 13:
                controller.presetButtonB.setSelected(false);
                break;
            case 16:
                controller.initSettings();
                controller.applySavedSettings();
                break;
            case 5:
                // UI thread, a zoom preset was applied: the zoom label and buttons show it.
                controller.zoomLabel.setText(controller.zoomLabelText());
                controller.updateZoomButtons();
                break;
            case 6:
                // Background: the applied zoom is saved for this camera.
                CameraController.zoom = CameraController.currentZoomValue;
                controller.prefs.saveZoom();
                break;
        }
    }
}
