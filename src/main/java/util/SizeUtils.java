package util;

import android.util.Size;

import app.media.SizeRegistry;

/**
 * Single-size shortcuts for SizeRegistry: each builds a w x h Size and adds it under key.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    // Into all four lists, like addAllSizes with one size.
    public static void addSize(int w, int h, SizeRegistry registry, String key) {
        registry.addToAll(key, new Size(w, h));
    }

    // Preview and video lists, like addPreviewsAndVideos with one size.
    public static void appendSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPreviewAndVideo(key, new Size(w, h));
    }

    // Sets the key's default size, replacing any earlier one.
    public static void putSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

    public static void addSizeEntry(int w, int h, SizeRegistry registry, String key) {
        registry.addPreviewAndVideo(key, new Size(w, h));
    }

    public static void addDerivedSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPreviewAndVideo(key, new Size(w, h));
    }

}
