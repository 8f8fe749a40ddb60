package com.google.android.gms.internal.play_billing;

/**
 * String-building helpers the app's code calls (shader sources, caller paths, messages).
 */
public final class v3_2 {

    private v3_2() {
    }

    // Joins two texts.
    public static String f(String a, String b) {
        return a + b;
    }

    // Joins three texts.
    public static String g(String a, String b, String c) {
        return a + b + c;
    }

    // Appends the number, then the text, to the builder and returns the whole text.
    public static String i(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    // Joins a key prefix and a suffix (settings keys such as "nifps_" + camera id).
    public static String l(String prefix, String suffix) {
        return prefix + suffix;
    }

}
