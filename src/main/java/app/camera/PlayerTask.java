package app.camera;

/**
 * Session step chosen by {@code action}, queued on CameraController.executor. 1: a capture-session start has
 * ended (the session became active, failed to configure or could not be created): the restart is over, and
 * restart requests that came in meanwhile are folded into one restart. 0, 7, 10, 16, 24 run on the UI thread
 * (see each case); 13 rebuilds the preview after its views were removed; 22 toggles recording.
 */
public final class PlayerTask implements Runnable {
    public final int action;
    public final CameraController controller;

    public PlayerTask(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1:
                controller.restartingPreview = false;
                controller.sessionOpening = false;
                new CpuTextureTask(0, controller, "sessionEnded", false).run();
                break;
            case 0:
                // UI thread, after the preview was reset and resized: the preview views in use show.
                controller.showActiveSurface("PlayerTask 0", false);
                break;
            case 7:
                // UI thread: the info line shows the current settings.
                controller.updateInfoText();
                break;
            case 10:
                // UI thread: the player toggle went off, the shutter button is released (ActivityTask 8 selects it).
                controller.shutterButton.setSelected(false);
                break;
            case 13:
                // Executor, after the preview views were removed: the preview is built again on a new session.
                controller.restartPreview(0, "PlayerTask 13", false);
                break;
            case 16:
                // UI thread, after the camera or its aperture changed: the whole control state is shown again.
                controller.refreshUi();
                break;
            case 22:
                // Posted after the player toggle flipped: recording starts or stops with it.
                controller.toggleRecording();
                break;
            case 24:
                // UI thread, the camera id changed: the controls follow what the new camera supports.
                controller.updateCameraControls();
                break;
        }
    }
}
