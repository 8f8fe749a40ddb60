/*
 * Applies a surface size to one of the controller's two preview views when run: mode 0 targets
 * previewViewP and any other mode previewViewR.
 */
package app.camera;

import android.util.Size;

public final class SurfaceSizeTask implements Runnable {
    public final int mode;
    public final CameraController owner;
    public final Size size;

    public SurfaceSizeTask(CameraController owner, Size size, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.size = size;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.owner.previewViewP.setSurfaceSize(this.size);
                break;
            default:
                this.owner.previewViewR.setSurfaceSize(this.size);
        }
    }
}
