package app.camera;

/**
 * Camera-thread step chosen by {@code action}, posted to CameraController.cameraHandler. 8: sends the
 * preview request once more; Xiaomi Mi 10 / Mi 11 apply the restored settings only from a second repeating
 * request.
 */
public final class BackgroundTask implements Runnable {
    public final int action;
    public final CameraController controller;

    public BackgroundTask(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 8:
                controller.submitRequest(controller.previewBuilder, false);
                break;
        }
    }
}
