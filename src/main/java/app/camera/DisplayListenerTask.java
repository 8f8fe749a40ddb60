/*
 * Moves a display refresh onto the UI thread in two stages. Mode 0 reposts a mode 1 copy of itself
 * through the activity's runOnUiThread, and mode 1 calls refreshDisplay on the controller with the
 * tag mDisplayListener.
 */
package app.camera;

public final class DisplayListenerTask implements Runnable {
    public final int mode;
    public final DisplayChangeListener owner;

    public DisplayListenerTask(DisplayChangeListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                owner.controller.activity.runOnUiThread(new DisplayListenerTask(owner, 1));
                return;
            default:
                CameraController controller = owner.controller;
                Boolean crutchesDisabled = CameraController.crutchesDisabled;
                controller.refreshDisplay("mDisplayListener");
                return;
        }
    }
}
