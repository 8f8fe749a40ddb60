package app.util;

import android.util.Size;

import app.media.SizeRegistry;

/**
 * Single-size shortcuts for SizeRegistry: each builds a w x h Size and adds it under key.
 */
public final class SizeTables {

    private SizeTables() {
    }

    // Preview and video lists, like addPreviewsAndVideos with one size.
    public static void addMainStreamSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPreviewAndVideo(key, new Size(w, h));
    }

    public static void addStreamSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPreviewAndVideo(key, new Size(w, h));
    }

    // Sets the key's default size, replacing any earlier one.
    public static void addStillSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

}
