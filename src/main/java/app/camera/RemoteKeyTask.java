package app.camera;

/**
 * Bluetooth remote keys run on the UI thread. 20: pair A's second key takes a snapshot of the
 * next frame. 27 and 22: pair C's keys step the focus nearer and farther.
 */
public final class RemoteKeyTask implements Runnable {
    public final int action;
    public final CameraController owner;

    public RemoteKeyTask(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 20:
                if (owner.frameRecorder != null) {
                    owner.takePhoto();
                }
                return;
            case 27:
                owner.stepFocus(true);
                return;
            default:
                owner.stepFocus(false);
        }
    }
}
