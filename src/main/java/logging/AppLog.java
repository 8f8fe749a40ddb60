package logging;

import android.util.Log;

/**
 * Reports caught, non-fatal errors: each goes to the log with its stack trace.
 */
public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "Non-fatal: " + error, error);
    }


    public static void logError(Throwable error) {
        logException(error);
    }

    // The name DispatchTask reports caught errors under.
    public static void report(Throwable error) {
        logException(error);
    }
}
