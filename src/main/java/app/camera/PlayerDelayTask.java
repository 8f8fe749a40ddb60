package app.camera;

/**
 * Step around a camera or preview change, chosen by {@code action}. 19 (UI thread): the camera is about to change, the
 * preview hides until the new one runs; 25 (UI thread): the preview shows again; 26 (executor): the camera reopens.
 */
public final class PlayerDelayTask implements Runnable {
    public final int action;
    public final CameraController controller;

    public PlayerDelayTask(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 19:
                controller.setPreviewVisible(false);
                break;
            case 25:
                controller.setPreviewVisible(true);
                break;
            case 26:
                // Executor, after the preview views were removed: the camera is opened again for the new views.
                controller.reopenCamera(0, "PlayerDelayTask 26", false);
                break;
        }
    }
}
