package app.telemetry;

import android.hardware.camera2.CaptureRequest;

/** Vendor metadata keys that PlayerUiTask 2 asks the camera to report beside the aperture. The code
 * names no vendor string for them, so each key is named after its holder and field, and a camera
 * only reports one that it knows under that name. */
public final class MetadataKeys {

    private MetadataKeys() {
    }

    public static final CaptureRequest.Key<Integer> keyQ = new CaptureRequest.Key<>("app.telemetry.keyQ", Integer.class);
    public static final CaptureRequest.Key<Integer> keyS = new CaptureRequest.Key<>("app.telemetry.keyS", Integer.class);
    public static final CaptureRequest.Key<Integer> keyT = new CaptureRequest.Key<>("app.telemetry.keyT", Integer.class);
    public static final CaptureRequest.Key<Integer> keyV = new CaptureRequest.Key<>("app.telemetry.keyV", Integer.class);
    public static final CaptureRequest.Key<Integer> keyW = new CaptureRequest.Key<>("app.telemetry.keyW", Integer.class);
    public static final CaptureRequest.Key<Integer> keyX = new CaptureRequest.Key<>("app.telemetry.keyX", Integer.class);
}
