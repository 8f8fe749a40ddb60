/*
 * Throttles redraws of a SaveTemporaryDataView. Mode 0 compares fillEndWidth with the last drawn
 * value, and only when it has changed, records it and posts a mode 1 task to the view's main
 * handler, which invalidates the view.
 */
package app.camera;

import lv.brivirio.mcpro24fps.SaveTemporaryDataView;

public final class SaveViewTask implements Runnable {
    public final int mode;
    public final SaveTemporaryDataView view;

    public SaveViewTask(SaveTemporaryDataView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int idleState = SaveTemporaryDataView.IDLE_MODE;
                if (view.fillEndWidth != view.lastPercent) {
                    this.view.lastPercent = view.fillEndWidth;
                    view.mainHandler.post(new SaveViewTask(this.view, 1));
                }
                return;
            default:
                this.view.invalidate();
                break;
        }

    }
}
