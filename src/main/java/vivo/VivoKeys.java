package vivo;

import android.hardware.camera2.CaptureRequest;

/** vivo vendor capture request keys. */
public final class VivoKeys {

    private VivoKeys() {
    }

    // The two vendor video mode keys; 3 selects the vendor video mode.
    public static final CaptureRequest.Key<Integer> primaryMode = new CaptureRequest.Key<>("com.vivo.control.videoMode", Integer.class);
    public static final CaptureRequest.Key<Integer> secondaryMode = new CaptureRequest.Key<>("com.vivo.control.videoSubMode", Integer.class);
}
