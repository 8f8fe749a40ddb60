package app.util;

import android.util.Size;

import app.camera.CaptureSettings;
import app.media.SizeRegistry;

/**
 * Single-size shortcuts for SizeRegistry and CaptureSettings: each builds a w x h Size.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    // Sets the key's default size. Key "all" gives the default of every key (see getDefaultSize).
    public static void addSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

    public static void registerSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

    public static void addAltSize(int w, int h, SizeRegistry registry, String key) {
        registry.addVideo(key, new Size(w, h));
    }

    public static void putSize(int w, int h, SizeRegistry registry, String key) {
        registry.addToAll(key, new Size(w, h));
    }

    public static void addPhotoSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPhoto(key, new Size(w, h));
    }

    public static void addPreviewSize(int w, int h, SizeRegistry registry, String key) {
        registry.addPreview(key, new Size(w, h));
    }

    // One rate and size for all three tiers.
    public static void setCaptureSize(int w, int h, CaptureSettings settings, int rate) {
        settings.setSizes(rate, new Size(w, h), null, null, null, null);
    }

}
