package app.camera;

/**
 * The UI-thread part of a preset wheel's change (PresetWheelListener): kind 20 after an image
 * value, any other kind (24) after a noise-reduction or sharpen value.
 */
public final class PresetTask implements Runnable {
    public final int kind;
    public final CameraController controller;

    public PresetTask(CameraController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                // The image tab mark and the image preset label follow the image preset.
                controller.updateImageIcons();
                controller.updateImageLabels();
                return;
            default:
                controller.updateNoiseReductionIcons();
                controller.updateNoiseReductionLabels();
                return;
        }
    }
}
