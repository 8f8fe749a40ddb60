package app.camera;

/**
 * Shows one measured value on the UI thread; {@code kind} says which. 3: the battery charge in percent.
 */
public final class ValueUiTask implements Runnable {
    public final CameraController controller;
    public final int value;
    public final int kind;

    public ValueUiTask(CameraController controller, int value, int kind) {
        this.controller = controller;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                controller.batteryLevel = value;
                if (controller.batteryLabel != null) {
                    controller.batteryLabel.setText(value + "%");
                }
                break;
        }
    }
}
