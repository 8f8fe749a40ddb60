/*
 * Passes a stored size to one of the presentation's four preview objects, chosen by mode: 0 sets
 * cpuPreviewP, 1 cpuPreviewR, 2 gpuPreviewP, and anything else gpuPreviewR.
 */
package app.camera;

import android.util.Size;

public final class SurfaceSizeRunnable implements Runnable {

    public final int mode;
    public final PreviewPresentation holder;
    public final Size size;

    public SurfaceSizeRunnable(PreviewPresentation holder, Size size, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.size = size;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                holder.cpuPreviewP.setSurfaceSize(this.size);
                return;
            case 1:
                holder.cpuPreviewR.setSurfaceSize(this.size);
                return;
            case 2:
                holder.gpuPreviewP.setSurfaceSize(this.size);
                return;
            // Any mode outside 0 to 2 lands here, so an unexpected mode still resizes gpuPreviewR.
            default:
                holder.gpuPreviewR.setSurfaceSize(this.size);
                return;
        }
    }
}
