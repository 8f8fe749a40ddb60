package app.platform;

import android.util.Size;

import app.camera.CaptureSettings;
import app.media.SizeRegistry;

public final class Strings {

    private Strings() {
    }

    /**
     * Single-size shortcuts for SizeRegistry and CaptureSettings: each builds a w x h Size.
     */
    public static final class KeyBuilder {

        private KeyBuilder() {
        }

        // Sets the key's default size, replacing any earlier one.
        public static void addMaxSize(int w, int h, SizeRegistry registry, String key) {
            registry.setDefaultSize(key, new Size(w, h));
        }

        // Into all four lists, like addAllSizes with one size.
        public static void addExtraSize(int w, int h, SizeRegistry registry, String key) {
            registry.addToAll(key, new Size(w, h));
        }

        // One rate and size for all three tiers.
        public static void applyMaxSize(int w, int h, CaptureSettings settings, int rate) {
            settings.setSizes(rate, new Size(w, h), null, null, null, null);
        }

    }

}
