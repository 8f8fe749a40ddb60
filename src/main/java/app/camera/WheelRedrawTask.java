/*
 * Redraws an MCISOWheelView: action 0 invalidates it, and any other action posts an action-0 task
 * to the view's handler so the invalidate runs on that handler's thread.
 */
package app.camera;

import lv.brivirio.mcpro24fps.MCISOWheelView;

public final class WheelRedrawTask implements Runnable {
    public final int action;
    public final MCISOWheelView view;

    public WheelRedrawTask(MCISOWheelView mCISOWheelView, int i) {
        this.action = i;
        this.view = mCISOWheelView;
    }

    @Override
    public final void run() {
        int i = this.action;
        MCISOWheelView mCISOWheelView2 = this.view;
        switch (i) {
            case 0:
                mCISOWheelView2.invalidate();
                return;
            default:
                // Needs the view's handler to be non-null.
                mCISOWheelView2.handler.post(new WheelRedrawTask(mCISOWheelView2, 0));
                return;
        }
    }
}
