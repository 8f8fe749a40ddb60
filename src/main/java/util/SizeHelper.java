package util;

import android.util.Size;

import app.media.SizeRegistry;

/**
 * Single-size shortcuts for SizeRegistry: each builds a w x h Size and adds it under key.
 */
public final class SizeHelper {

    private SizeHelper() {
    }

    // Sets the key's default size, replacing any earlier one.
    public static void addSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

    public static void putSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

    public static void addPhotoAndRawSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPhotoAndRaw(key, new Size(w, h));
    }

}
