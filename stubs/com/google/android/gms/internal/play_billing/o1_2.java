// Stand-in for the Play Billing library's logging helper.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class o1_2 {
    private o1_2() {
    }

    // Warns with the throwable when the tag is loggable at WARN.
    public static void f(String tag, String message, Throwable error) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, error);
        }
    }
}
