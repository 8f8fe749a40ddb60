package app.camera;

import android.view.View;
import android.view.ViewGroup;

/**
 * UI step on the UI thread, chosen by {@code action}. 16: a camera was opened and set up, the controls show
 * its values. 19 (and any other): the option controls follow the preview state; they are usable only while a
 * preview runs and no restart is under way, otherwise they are locked and dimmed.
 */
public final class CameraUiTask implements Runnable {
    public final int action;
    public final CameraController controller;

    public CameraUiTask(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (action) {
            case 16:
                controller.refreshControls();
                break;
            default: {
                ViewGroup options = controller.optionsGroup;
                if (options == null) {
                    return;
                }
                boolean usable = controller.previewActive && !controller.restartingPreview;
                for (int i = 0; i < options.getChildCount(); i++) {
                    View child = options.getChildAt(i);
                    child.setClickable(usable);
                    child.setFocusable(usable);
                    child.setAlpha(usable ? 1.0f : 0.5f);
                }
            }
        }
    }
}
