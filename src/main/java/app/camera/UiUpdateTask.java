package app.camera;

/**
 * UI step run on the UI thread. 2: the zoom readout and zoom buttons follow the current zoom. 3: the
 * device cooled down, a heat alert still showing is closed.
 */
public final class UiUpdateTask implements Runnable {
    public final int action;
    public final CameraController owner;

    public UiUpdateTask(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 3:
                // The device cooled down: a heat alert still showing is closed.
                if (owner.alertToast != null) {
                    owner.alertToast.cancel();
                }
                break;
            default:
                owner.refreshZoomUi();
        }
    }
}
