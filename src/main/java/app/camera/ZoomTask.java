/*
 * Applies a double tap in two hops: a mode 0 task posts a mode 1 task for the same listener to the
 * UI thread, and that task calls applyDoubleTap.
 */
package app.camera;

public final class ZoomTask implements Runnable {
    public final int mode;
    public final DoubleTapListener listener;

    public ZoomTask(final DoubleTapListener listener, final int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final DoubleTapListener listener = this.listener;
                ((PreviewTouchListener) listener.listener).activity.activity.runOnUiThread(new ZoomTask(listener, 1));
                break;
            }


            // Every mode other than 0 lands here, so the mode 1 task posted above does the work on
            // the UI thread.
            default:
                ((PreviewTouchListener) listener.listener).activity.applyDoubleTap();
        }
    }
}
