/*
 * Runnable that acts on the CameraController held by an ActivityHolder. Kind 0 stops the preview,
 * frees surfaces and may send a closed notice. Kind 1 pauses the camera and queues a PlayerTask on
 * the UI thread. Other kinds set up settings when unlocked and may send an opened notice.
 */
package app.camera;

public final class LifecycleTask implements Runnable {
    public final int kind;
    public final ActivityHolder owner;

    public LifecycleTask(ActivityHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        final CameraController cc;
        switch (kind) {
            case 0:
                cc = owner.activity;
                cc.stopPreview(false, false, false);
                cc.releaseSurfaces();
                // A closed notice is sent in control mode 1, or in mode 2 only while settings are
                // unlocked, because && binds tighter than ||.
                if (CameraController.controlMode.equals(1) || !cc.settingsLocked && CameraController.controlMode.equals(2)) {
                    CameraController.notifyCameraClosed();
                }
                return;
            case 1:
                cc = owner.activity;
                cc.pauseCamera();
                // cameraPaused is set after pauseCamera returns and before the UI task is posted.
                cc.cameraPaused = true;
                cc.activity.runOnUiThread(new PlayerTask(cc, 14));
                return;
            default:
                cc = owner.activity;
                // The lock state is read once, so the init check and the notify check see the same
                // value.
                Boolean locked = cc.settingsLocked;
                if (!locked) {
                    cc.initSettings();
                }
                if (CameraController.controlMode.equals(1) || !locked && CameraController.controlMode.equals(2)) {
                    CameraController.notifyCameraOpened();
                }
                return;
        }
    }
}
