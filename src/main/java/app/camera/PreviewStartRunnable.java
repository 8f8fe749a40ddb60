package app.camera;

/**
 * Runs one follow-up action for the white balance wheel listener; the mode chosen at construction
 * decides which.
 */
public final class PreviewStartRunnable implements Runnable {

    public final int mode;
    public final WhiteBalanceWheelListener owner;

    public PreviewStartRunnable(WhiteBalanceWheelListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Mode 0 restarts the preview, mode 1 stops it and resets white balance to defaults, and
        // any other mode saves the white balance the wheel set.
        switch (this.mode) {
            case 0:
                CameraController activity = owner.owner;
                {
                    // start the preview again
                    activity.setCameraReady(true);
                    activity.previewRunning = true;
                    activity.startPreview();
                }
                break;
            case 1: {
                activity = owner.owner;

                // stop currently running preview
                activity.stopPreview(false, false, false);

                // assign default ranges
                owner.mRangeSize = CameraController.defaultWbRange;
                owner.mCenter = CameraController.defaultWbCenter;
                // The offset is derived from the same default center and range assigned above, so
                // all three fields stay consistent with each other.
                owner.mWbShift = CameraController.computeWbOffset(CameraController.defaultWbCenter, CameraController.defaultWbRange);

                activity.wbUpdating = Boolean.FALSE;

                // update the white balance gain values
                activity.refreshWhiteBalance();
                return;
            }
            default: {
                activity = owner.owner;

                // save the white balance (camera and session stay open)
                activity.saveWbValues();

                // update overlay
                activity.updateOverlay();
            }
        }
    }
}
