// Stand-in for play-services' Preconditions: argument checks.
package checks;

import android.text.TextUtils;

public final class Checks {
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
