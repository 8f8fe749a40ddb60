/*
 * Turns three 128-bin colour histograms into closed Path outlines on a HistogramView, then posts a
 * follow-up task to the view's handler. Mode 1 builds separate red, green and blue paths; any
 * other mode builds one base path from a luminance mix of the three. Along the way it raises
 * per-channel flags on the view when bins in the clipped low or high ranges hold counts. If any
 * array is null the task returns without touching the view; otherwise each must hold at least 128
 * entries.
 */
package app.camera;

import android.graphics.Path;

import lv.brivirio.mcpro24fps.HistogramView;

public final class HistogramDrawTask implements Runnable {

    public final HistogramView view;

    public final int[] redHist;

    public final int[] greenHist;

    public final int[] blueHist;

    public final int mode;

    /**
     * height is the baseline y; each path starts and ends on it, so closing the path encloses the
     * area under the curve.
     */
    public final float height;

    public final int lowLimit;

    public final int highStart;

    /**
     * scale is the scaled count that reaches the top of the view; anything larger is clipped to y
     * = 0.
     */
    public final int scale;

    /**
     * step is the x distance between bins, so the last bin sits at 127 * step and the outline
     * returns to the baseline at 128 * step.
     */
    public final float step;

    public HistogramDrawTask(HistogramView view2, int[] iArr, int[] iArr2, int[] iArr3, int i, float f, int i2, int i3, int i4, float f2) {
        this.view = view2;
        this.redHist = iArr;
        this.greenHist = iArr2;
        this.blueHist = iArr3;
        this.mode = i;
        this.height = f;
        this.lowLimit = i2;
        this.highStart = i3;
        this.scale = i4;
        this.step = f2;
    }

    @Override
    public final void run() {
        HistogramView view = this.view;
        Path basePath = view.basePath;
        Path bluePath = view.bluePath;
        Path greenPath = view.greenPath;
        Path redPath = view.redPath;
        int[] iArr = this.redHist;
        if (iArr != null) {
            int[] iArr2 = this.greenHist;
            if (iArr2 != null && this.blueHist != null) {
                int i2 = this.mode;
                float f2 = this.height;
                if (i2 == 1) {
                    redPath.reset();
                    redPath.moveTo(0.0f, f2);
                    greenPath.reset();
                    greenPath.moveTo(0.0f, f2);
                    bluePath.reset();
                    bluePath.moveTo(0.0f, f2);
                } else {
                    basePath.reset();
                    basePath.moveTo(0.0f, f2);
                }
                float step = this.step;
                for (int i3 = 0; i3 < 128; i3++) {
                    // flag values present in the clipped low and high ranges
                    if (i3 <= this.lowLimit) {
                        if (iArr[i3] > 0) {
                            view.showRedMarker = true;
                        }
                        if (iArr2[i3] > 0) {
                            view.showGreenMarker = true;
                        }
                        if (this.blueHist[i3] > 0) {
                            view.showBlueMarker = true;
                        }
                    } else if (i3 >= this.highStart) {
                        if (iArr[i3] > 0) {
                            view.showRedRange = true;
                        }
                        if (iArr2[i3] > 0) {
                            view.showGreenRange = true;
                        }
                        if (this.blueHist[i3] > 0) {
                            view.showBlueRange = true;
                        }
                    }
                    float limit = (float) this.scale;
                    if (i2 == 1) {
                        float x = ((float) i3) * step;
                        float red = (float) iArr[i3];
                        // Counts above 39 are damped by 0.8 and smaller ones boosted by 1.2 before
                        // scaling: with height 100 and scale 50, a count of 30 becomes 36 and
                        // plots at y = 100 - 72 = 28, while 70 becomes 56, exceeds 50 and plots at
                        // y = 0.
                        float redScaled = red * (red > 39.0f ? 0.8f : 1.2f);
                        redPath.lineTo(x, f2 - (redScaled > limit ? f2 : (redScaled * f2) / limit));
                        float green = (float) iArr2[i3];
                        float greenScaled = green * (green > 39.0f ? 0.8f : 1.2f);
                        greenPath.lineTo(x, f2 - (greenScaled > limit ? f2 : (greenScaled * f2) / limit));
                        float blue = (float) this.blueHist[i3];
                        float blueScaled = blue * (blue > 39.0f ? 0.8f : 1.2f);
                        bluePath.lineTo(x, f2 - (blueScaled > limit ? f2 : (blueScaled * f2) / limit));
                    } else {
                        // The mixed mode weights the channels 0.2126, 0.7152 and 0.0722, the Rec.
                        // 709 luma coefficients, then applies the same damping and clipping.
                        float f5 = (((float) iArr[i3]) * 0.2126f) + (((float) iArr2[i3]) * 0.7152f) + (((float) this.blueHist[i3]) * 0.0722f);
                        float f = f5 * (f5 > 39.0f ? 0.8f : 1.2f);
                        basePath.lineTo(((float) i3) * step, f2 - (f > limit ? f2 : (f * f2) / limit));
                    }
                }
                // Each outline drops to the baseline at the right edge, and close() joins it back
                // along the baseline to (0, height).
                if (i2 == 1) {
                    float end = step * 128.0f;
                    redPath.lineTo(end, f2);
                    redPath.close();
                    greenPath.lineTo(end, f2);
                    greenPath.close();
                    bluePath.lineTo(end, f2);
                    bluePath.close();
                } else {
                    basePath.lineTo(step * 128.0f, f2);
                    basePath.close();
                }
                view.handler.post(new androidx.activity.b_2(8, view));
            }
        }
    }
}
