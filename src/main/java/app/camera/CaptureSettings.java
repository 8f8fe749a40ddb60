/*
 * Holds three frame-rate and size tiers (base, high and low) plus option lists, and setSizes fills
 * all three tiers in one call.
 */
package app.camera;

import android.util.Size;

import java.util.ArrayList;

public final class CaptureSettings {

    public int frameRate = 30;

    public Size previewSize = new Size(3840, 2160);

    public int highFrameRate = 60;

    public Size highPreviewSize = new Size(3840, 2160);

    public int lowFrameRate = 480;

    public Size lowPreviewSize = new Size(3840, 2160);

    /**
     * The three option lists start empty, and nothing in this class fills them.
     */
    public final ArrayList fpsOptions;

    public final ArrayList sizeOptions;

    public final ArrayList bitrateOptions;

    public CaptureSettings(Size defaultSize) {
        this.fpsOptions = new ArrayList<>();
        this.sizeOptions = new ArrayList<>();
        this.bitrateOptions = new ArrayList<>();
        // This overwrites the field defaults: all three tiers become 30 fps at defaultSize.
        setSizes(30, defaultSize, null, null, null, null);
    }

    public final void setHighRateSizes(Size size, Integer highRate, Size highSize) {
        // The base rate is reset to 30 and the low tier copies the high one, e.g. (size, 120, s2)
        // leaves low at 120 fps and s2.
        setSizes(30, size, highRate, highSize, null, null);
    }

    // values left null fall back to the preceding rate and size
    public final void setSizes(Integer num, Size size, Integer num2, Size size2, Integer num3, Size size3) {
        // num is unboxed into an int, so it must not be null.
        this.frameRate = num;
        this.previewSize = size;
        if (num2 != null) {
            this.highFrameRate = num2;
            this.highPreviewSize = size2;
        } else {
            this.highFrameRate = num;
            this.highPreviewSize = size;
        }
        if (num3 != null) {
            this.lowFrameRate = num3;
            this.lowPreviewSize = size3;
            return;
        }
        this.lowFrameRate = this.highFrameRate;
        this.lowPreviewSize = this.highPreviewSize;
    }
}
