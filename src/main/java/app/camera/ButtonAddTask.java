/*
 * Runnable that, when run, adds a button as the first child of the controller's focalLengthButtons
 * container, so each newly added button lands ahead of earlier ones.
 */
package app.camera;

import android.widget.Button;

public final class ButtonAddTask implements Runnable {
    public final int kind;
    public final Button button;
    public final CameraController target;

    public ButtonAddTask(CameraController controller, Button button, int kind) {
        this.kind = kind;
        this.target = controller;
        this.button = button;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Every kind value takes the same path.
        switch (kind) {
            case 0: {
                target.focalLengthButtons.addView(button, 0);
                break;
            }
            default: {
                target.focalLengthButtons.addView(button, 0);
                break;
            }
        }
    }
}
