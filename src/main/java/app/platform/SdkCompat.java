package app.platform;

import android.view.View;
import android.view.Window;

/**
 * Calls into APIs newer than the app's minimum; callers check the SDK level first (API 30 for
 * both of these).
 */
public final class SdkCompat {

    // Marks the view as important for content capture.
    public static void makeContentCaptureImportant(View view) {
        view.setImportantForContentCapture(View.IMPORTANT_FOR_CONTENT_CAPTURE_YES);
    }

    // Asks the display behind the window for its low-latency (game) mode, with as little picture
    // processing as it offers.
    public static void setMinimalPostProcessing(Window window) {
        window.setPreferMinimalPostProcessing(true);
    }

    // One fix from the network provider, handed to consumer on executor (null when none comes);
    // cancelling the signal drops the request.
    public static void requestNetworkLocation(android.location.LocationManager manager, android.os.CancellationSignal signal,
                                              java.util.concurrent.Executor executor, java.util.function.Consumer<android.location.Location> consumer) {
        manager.getCurrentLocation(android.location.LocationManager.NETWORK_PROVIDER, signal, executor, consumer);
    }
}
