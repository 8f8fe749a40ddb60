package app.text;

import app.camera.prefs.PrefsHolder;

/**
 * Starts a preference key; callers append the camera or profile suffix.
 */
public final class KeyBuilder {

    private KeyBuilder() {
    }

    // The holder the key is for is passed along but not needed to build it.
    public static StringBuilder start(PrefsHolder prefs, String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder prefKey(PrefsHolder prefs, String prefix) {
        return start(prefs, prefix);
    }
}
