/*
 * Shows or hides the left and right overlay views together on the CameraController reached through
 * the receiver. Action 0 makes both visible, and any other action sets both to GONE, so after a
 * run they always match.
 */
package app.camera;

import android.view.View;

public final class OverlayToggleTask implements Runnable {
    public final int action;
    public final DeviceStateReceiver owner;

    public OverlayToggleTask(DeviceStateReceiver deviceStateReceiver, int i) {
        this.action = i;
        this.owner = deviceStateReceiver;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CameraController cameraController = this.owner.owner;
                cameraController.overlayLeft.setVisibility(View.VISIBLE);
                cameraController.overlayRight.setVisibility(View.VISIBLE);
                return;
            default:
                CameraController cameraController2 = this.owner.owner;
                cameraController2.overlayLeft.setVisibility(View.GONE);
                cameraController2.overlayRight.setVisibility(View.GONE);
                return;
        }
    }
}
