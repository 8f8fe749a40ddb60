package app.camera;

/**
 * UI-thread refresh steps posted by UiUpdateTask2. 17: the exposure row and label; 18: the camera was not
 * running yet, so the exposure check (UiUpdateTask2 1) runs again; 1: the focus buttons show the focus mode.
 */
public final class UiRefreshTask implements Runnable {
    public final int action;
    public final CameraController owner;

    public UiRefreshTask(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 17:
                owner.updateExposureUi();
                break;
            case 18:
                owner.activity.runOnUiThread(new UiUpdateTask2(owner, 1));
                break;
            default:
                new UiUpdateTask2(owner, 28).run();
                break;
        }
    }
}
