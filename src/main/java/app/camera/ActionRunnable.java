/*
 * Runs one of four CameraController actions picked by the action code, reaching the controller
 * through the owning WheelChangeListener2's activity field. Code 0 reloads the wheel geometry into
 * the listener. Codes 1 and 2 resume the preview or save settings and close the menu, then both
 * set panelsChanged and relayout the panels. Every other code stops the wheel and resets its
 * state.
 */
package app.camera;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final WheelChangeListener2 owner;

    public ActionRunnable(WheelChangeListener2 wheelChangeListener2, int i) {
        this.action = i;
        this.owner = wheelChangeListener2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        WheelChangeListener2 wheelChangeListener2 = this.owner;
        switch (i) {
            case 0:
                CameraController cameraActivity = wheelChangeListener2.activity;
                cameraActivity.prepareWheel();
                // The static center and range are read only after prepareWheel has run. baseOffset
                // is then derived from the range and center just copied, and wheelBusy is cleared
                // before refreshWheel, so the refresh sees the new values.
                wheelChangeListener2.center = CameraController.wheelCenter;
                int range = CameraController.wheelRange;
                wheelChangeListener2.range = range;
                wheelChangeListener2.baseOffset = CameraController.computeWheelOffset(range, wheelChangeListener2.center);
                cameraActivity.wheelBusy = false;
                cameraActivity.refreshWheel();
                return;
            case 1:
                CameraController cameraActivity2 = wheelChangeListener2.activity;
                cameraActivity2.resumePreview(true);
                cameraActivity2.panelsChanged = true;
                cameraActivity2.updatePanelLayout();
                return;
            case 2:
                CameraController cameraActivity3 = wheelChangeListener2.activity;
                cameraActivity3.saveSettings();
                cameraActivity3.closeMenuPanel(true);
                cameraActivity3.panelsChanged = true;
                cameraActivity3.updatePanelLayout();
                return;
            default:
                CameraController cameraActivity4 = wheelChangeListener2.activity;
                cameraActivity4.stopWheel();
                cameraActivity4.resetWheelState();
                return;
        }
    }
}
