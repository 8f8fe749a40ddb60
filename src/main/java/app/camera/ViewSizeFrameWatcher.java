/*
 * Watches the window's decor-view size across display frames until it stops changing, then hands
 * one job to the shared CameraController executor. Action 0 runs a ConfigChangeRunnable, and any
 * other action runs a NavigationBarTask. lastWidth and lastHeight hold the size seen on the
 * previous frame. The callback reposts itself for as long as the size keeps changing, and the
 * caller must post it the first time.
 */
package app.camera;

import android.view.Choreographer;

public final class ViewSizeFrameWatcher implements Choreographer.FrameCallback {
    public final int action;
    public final CameraController owner;
    public int lastWidth;
    public int lastHeight;

    public ViewSizeFrameWatcher(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
        // Starting at 0 means the first frame normally differs and reposts. A decor view that is
        // still 0 by 0 on the first frame matches at once and fires immediately.
        this.lastWidth = 0;
        this.lastHeight = 0;
    }

    // Waits until the window size stays the same for two frames, then runs the task
    @Override
    public final void doFrame(long frameTimeNanos) {
        int width;
        int height;
        switch (this.action) {
            case 0:
                width = this.owner.activity.getWindow().getDecorView().getWidth();
                height = this.owner.activity.getWindow().getDecorView().getHeight();
                if (width == this.lastWidth && height == this.lastHeight) {
                    // If the executor has been shut down the job is skipped, but the callback is
                    // still removed, so watching ends either way.
                    if (!CameraController.executor.isShutdown()) {
                        CameraController.executor.execute(new ConfigChangeRunnable(this, 0));
                    }

                    Choreographer.getInstance().removeFrameCallback(this);
                    return;
                } else {
                    // The new size is stored before reposting, so the next frame compares against
                    // this one. For example, sizes 0, 1080, 1080 fire on the third frame.
                    this.lastWidth = width;
                    this.lastHeight = height;
                    Choreographer.getInstance().postFrameCallback(this);
                    return;
                }
            default:
                width = this.owner.activity.getWindow().getDecorView().getWidth();
                height = this.owner.activity.getWindow().getDecorView().getHeight();
                if (width == this.lastWidth && height == this.lastHeight) {
                    if (!CameraController.executor.isShutdown()) {
                        CameraController.executor.execute(new NavigationBarTask(this, 0));
                    }

                    Choreographer.getInstance().removeFrameCallback(this);
                    return;
                } else {
                    this.lastWidth = width;
                    this.lastHeight = height;
                    Choreographer.getInstance().postFrameCallback(this);
            }
        }

    }
}
