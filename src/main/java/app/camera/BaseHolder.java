package app.camera;

/**
 * Listener of the focus/zoom arc wheel (MCFocusWheelView.setOnSeekBarChangeListener).
 */
public abstract class BaseHolder {

    /**
     * A double tap on the wheel sends the wheel's value back to the start of its range (the lower
     * limit when one is set), then applies it, moves the mark and saves it like a press and release would.
     */
    public void onDoubleClickWheel() {
        ActivityHolder2 holder = (ActivityHolder2) this;
        if (CameraController.focusSlot.equals(1)) {
            CameraController.zoomPosition = CameraController.minZoomLimit > -1L ? CameraController.minZoomLimit : 0L;
        } else if (CameraController.focusMode.equals("manual")) {
            CameraController.focusPosition = CameraController.minFocusLimit > -1L ? CameraController.minFocusLimit : 0L;
        } else {
            return;
        }
        if (!CameraController.backgroundExecutor.isShutdown()) {
            CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 0));
            CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 2));
        }
    }
}
