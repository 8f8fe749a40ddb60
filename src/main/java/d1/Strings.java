package d1;

import app.camera.prefs.PrefsHolder;

/** Builds pref keys from a prefix. */
public final class Strings {

    private Strings() {
    }

    // A builder holding the prefix, ready for the per-camera part of a key written to prefs.
    public static StringBuilder start(PrefsHolder prefs, String prefix) {
        return new StringBuilder(prefix);
    }
}
