package app.capture;

import android.hardware.camera2.CaptureRequest;

/** Vendor lens keys that PlayerUiTask 2 asks the camera to report beside the aperture. The code names
 * no vendor string for them, so each key is named after its holder and field, and a camera only
 * reports one that it knows under that name. */
public final class CaptureKeys {

    private CaptureKeys() {
    }

    public static final CaptureRequest.Key<Integer> keyC = new CaptureRequest.Key<>("app.capture.keyC", Integer.class);
    public static final CaptureRequest.Key<Integer> keyD = new CaptureRequest.Key<>("app.capture.keyD", Integer.class);
    public static final CaptureRequest.Key<Integer> keyE = new CaptureRequest.Key<>("app.capture.keyE", Integer.class);
    public static final CaptureRequest.Key<Integer> keyF = new CaptureRequest.Key<>("app.capture.keyF", Integer.class);
    public static final CaptureRequest.Key<Integer> keyG = new CaptureRequest.Key<>("app.capture.keyG", Integer.class);
    public static final CaptureRequest.Key<Integer> keyH = new CaptureRequest.Key<>("app.capture.keyH", Integer.class);
    public static final CaptureRequest.Key<Integer> keyI = new CaptureRequest.Key<>("app.capture.keyI", Integer.class);
}
