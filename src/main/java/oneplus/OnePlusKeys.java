package oneplus;

import android.hardware.camera2.CaptureRequest;

/** OnePlus vendor capture request keys. */
public final class OnePlusKeys {

    private OnePlusKeys() {
    }

    // Vendor video mode: 2 while the vendor mode is on, 0 off.
    public static final CaptureRequest.Key<Byte> mode = new CaptureRequest.Key<>("com.oplus.video.mode", Byte.class);
}
