package androidx.emoji2.text;

import android.os.Build;

/** The check SurfaceConfigTask makes before it builds its SessionConfiguration (API 28+). */
public final class b_2 {

    private b_2() {
    }

    // Checks that this system has SessionConfiguration; the caller's failure path handles the exception.
    public static void q() {
        if (Build.VERSION.SDK_INT < 28) {
            throw new IllegalStateException("SessionConfiguration needs API 28, this is API " + Build.VERSION.SDK_INT);
        }
    }
}
