/*
 * Refreshes the navigation bar in two steps. Action 0 only posts this task again as action 1 onto
 * the activity's UI thread. Any other action updates the navigation bar, logs a debug message and
 * then applies the navigation flags, reaching the CameraController through the watcher's owner.
 */
package app.camera;

public final class NavigationBarTask implements Runnable {
    public final int action;
    public final ViewSizeFrameWatcher owner;

    public NavigationBarTask(ViewSizeFrameWatcher viewSizeFrameWatcher, int i) {
        this.action = i;
        this.owner = viewSizeFrameWatcher;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.owner.owner.activity.runOnUiThread(new NavigationBarTask(this.owner, 1));
                return;
            default:
                ViewSizeFrameWatcher viewSizeFrameWatcher = this.owner;
                CameraController cameraController = viewSizeFrameWatcher.owner;
                viewSizeFrameWatcher.owner.updateNavigationBar();
                viewSizeFrameWatcher.owner.logDebug("changeHideNavigationBar > doFrame");
                cameraController.applyNavigationFlags();
                return;
        }
    }
}
