package app.platform;

import android.view.View;

/**
 * Calls into APIs newer than the app's minimum; callers check the SDK level first (API 30 for
 * this one).
 */
public final class SdkCompat {

    // Marks the view as important for content capture.
    public static void makeContentCaptureImportant(View view) {
        view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
    }
}
