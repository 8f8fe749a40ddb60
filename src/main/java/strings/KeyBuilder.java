package strings;

import android.util.Size;

import app.media.SizeRegistry;

/**
 * Single-size shortcut for SizeRegistry.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    // Sets the key's default size, replacing any earlier one.
    public static void putSize(int w, int h, SizeRegistry registry, String key) {
        registry.setDefaultSize(key, new Size(w, h));
    }

}
