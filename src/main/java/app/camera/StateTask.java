/*
 * Runs a UI refresh for a camera state callback. Codes 0 and 1 re-post themselves to the
 * activity's UI thread as codes 3 and 2, both of which call refreshUi. Any other code refreshes on
 * the current thread.
 */
package app.camera;

public final class StateTask implements Runnable {
    public final int code;
    public final CameraStateCallback callback;

    public StateTask(CameraStateCallback cameraStateCallback, int code) {
        this.code = code;
        this.callback = cameraStateCallback;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                this.callback.owner.activity.runOnUiThread(new StateTask(this.callback, 3));
                break;
            case 1:
                this.callback.owner.activity.runOnUiThread(new StateTask(this.callback, 2));
                break;
            case 2:
                this.callback.owner.refreshUi();
                break;
            default:
                this.callback.owner.refreshUi();
        }
    }
}
