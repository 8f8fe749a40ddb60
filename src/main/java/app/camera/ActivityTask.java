package app.camera;

public final class ActivityTask implements Runnable {
    public final int mode;
    public final DoubleTapListener listener;

    public ActivityTask(final DoubleTapListener listener, final int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Mode 0 posts mode 1 to the UI thread, so the double-tap is applied there whichever
        // thread ran this.
        switch (mode) {
            case 0: {
                final DoubleTapListener listener = this.listener;
                ((ActivityContainer) listener.listener).controller.activity.runOnUiThread(new ActivityTask(listener, 1));
                break;
            }


            default:
                ((ActivityContainer) listener.listener).controller.applyDoubleTap();
        }
    }
}
