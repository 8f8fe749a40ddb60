/*
 * Updates histogram clipping bounds in two steps. Any non-zero mode, given a CameraController,
 * queues a mode-0 copy on the shared background executor and notifies the range listener. Mode 0,
 * given the HistogramView, stores offset and gain and derives the marker band and bin limits.
 * target must match the mode or the cast fails.
 */
package app.camera;

import lv.brivirio.mcpro24fps.HistogramView;

public final class HistogramTask2 implements Runnable {
    public final int mode;
    public final Object target;
    public final float x;
    public final float y;

    public HistogramTask2(Object target, float x, float y, int mode) {
        this.mode = mode;
        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HistogramView histo = (HistogramView) target;
                float roffs = this.x;
                float rgain = this.y;
                histo.offset = roffs;
                histo.gain = rgain;
                histo.rangeLeft = histo.width - ((float) (ViewUtils.dpToPx(2.0f) + ViewUtils.dpToPx(6.0f)));
                histo.rangeRight = histo.width - ((float) ViewUtils.dpToPx(2.0f));
                // Bins run 0..127 with a 3-bin margin: offset 0.1 and gain 0.9 give minIndex
                // round(12.7) + 3 = 16 and maxIndex floor(114.3) - 3 = 111.
                histo.minIndex = Math.round(histo.offset * 127.0f) + 3;
                histo.maxIndex = ((int) Math.floor((double) (((float) 127) * histo.gain))) - 3;
                break;
            default:
                CameraController activity = (CameraController) target;
                HistogramView histo1 = activity.histogramView;
                float roffs1 = this.x;
                float rgain1 = this.y;
                // The listener is called even when the executor is missing or shut down.
                if (!(CameraController.backgroundExecutor == null || CameraController.backgroundExecutor.isShutdown())) {
                    CameraController.backgroundExecutor.execute(new HistogramTask2(histo1, roffs1, rgain1, 0));
                }
                activity.rangeListener.onRangeChanged(roffs1, rgain1);
                break;
        }
    }
}
