package i7;

import android.hardware.camera2.CameraCharacteristics;

/** Vendor characteristics keys read when the camera opens. */
public final class VendorKeys {

    private VendorKeys() {
    }

    // Custom values an external camera reports.
    public static final CameraCharacteristics.Key<int[]> frontKey = new CameraCharacteristics.Key<>("com.sonymobile.info.customValues", int[].class);
    // Extra video streams in groups of four longs: format, width, height, minimum frame duration (ns).
    public static final CameraCharacteristics.Key<long[]> videoKey = new CameraCharacteristics.Key<>("com.sonymobile.scaler.availableVideoMinFrameDurations", long[].class);
}
