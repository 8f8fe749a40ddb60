/*
 * Runs one of two updates on a CustomTextView, chosen by mode: mode 0 applies its pending text,
 * and any other mode only requests a redraw through invalidate.
 */
package app.camera;

import lv.brivirio.mcpro24fps.CustomTextView;

public final class CustomTextViewTask implements Runnable {
    public final int mode;
    public final CustomTextView view;

    public CustomTextViewTask(CustomTextView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int i = CustomTextView.DEFAULT_MODE;
                view.applyPendingText();
                return;
            default:
                view.invalidate();
                break;
        }

    }
}
