package lg;

import android.hardware.camera2.CaptureRequest;

/** LG vendor capture request keys. */
public final class LgKeys {

    private LgKeys() {
    }

    // Vendor recording mode: 2 while the vendor video mode is on, 0 off.
    public static final CaptureRequest.Key<Byte> mode = new CaptureRequest.Key<>("com.lge.camera.mode", Byte.class);
    // Vendor video mode switch: 1 on, 0 off.
    public static final CaptureRequest.Key<Integer> enabled = new CaptureRequest.Key<>("com.lge.camera.enabled", Integer.class);
    // Preview mode of the LG pipeline: 1 is the video preview.
    public static final CaptureRequest.Key<Integer> previewMode = new CaptureRequest.Key<>("com.lge.camera.previewMode", Integer.class);

    // Vendor AF mode, set next to CONTROL_AF_MODE on the LG V30/V35/V40/G7 (1 auto, 0 off).
    public static final CaptureRequest.Key<Integer> vendorAfMode = new CaptureRequest.Key<>("com.lge.camera.afMode", Integer.class);
}
