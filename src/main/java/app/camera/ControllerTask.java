package app.camera;

/**
 * Controller step posted to the UI handler. 17: an open exposure-mode tab was closed, so its
 * panels are hidden.
 */
public final class ControllerTask implements Runnable {
    public final int action;
    public final CameraController owner;

    public ControllerTask(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            default:
                owner.hideOtherPanels();
        }
    }
}
