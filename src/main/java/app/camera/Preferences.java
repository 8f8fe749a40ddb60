package app.camera;

import java.util.Locale;

/**
 * Settings read from the device for the files the app writes.
 */
public final class Preferences {

    private Preferences() {
    }

    // The device language as a packed ISO 639-2/T code (three letters, 5 bits each, as in mdhd and QuickTime
    // user-data text), "und" when the locale has no three-letter code. English ("eng") gives 0x15C7.
    public static Integer languageCode() {
        String language;
        try {
            language = Locale.getDefault().getISO3Language();
        } catch (java.util.MissingResourceException e) {
            language = "";
        }
        if (language.length() != 3) {
            language = "und";
        }
        int code = 0;
        for (int i = 0; i < 3; i++) {
            code = (code << 5) | ((language.charAt(i) - 0x60) & 0x1f);
        }
        return code;
    }
}
