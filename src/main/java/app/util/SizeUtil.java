package app.util;

import android.util.Size;

import app.media.SizeRegistry;

/**
 * Single-size shortcuts for SizeRegistry: each builds a w x h Size and adds it under key.
 */
public final class SizeUtil {

    private SizeUtil() {
    }

    // Sets the key's default size. Key "all" gives the default of every key (see getDefaultSize).
    public static void addSingleSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

    // Into all four lists, like addAllSizes with one size.
    public static void addSingleHighResSize(int w, int h, SizeRegistry registry, String key) {
        registry.addToAll(key, new Size(w, h));
    }

}
