package e7;

import android.hardware.camera2.CameraCharacteristics;

/** Vendor characteristics key read when the camera opens. */
public final class MetadataKeys {

    private MetadataKeys() {
    }

    // The vendor's list of supported video feature modes.
    public static final CameraCharacteristics.Key<int[]> metadataKey = new CameraCharacteristics.Key<>("xiaomi.capabilities.videoFeatures", int[].class);

    // Xiaomi request keys. enhanceMode: video enhancement (1 on). operationModes: session operation mode list.
    public static final android.hardware.camera2.CaptureRequest.Key<Integer> enhanceMode = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.videoEnhance.enabled", Integer.class);
    public static final android.hardware.camera2.CaptureRequest.Key<int[]> operationModes = new android.hardware.camera2.CaptureRequest.Key<>("com.xiaomi.sessionparams.operation", int[].class);
    // Vendor video mode on Mi 11 / Mi 10 (2 or 1 on, 0 off) and on Xiaomi 12 (mode 3 and level 3 on).
    public static final android.hardware.camera2.CaptureRequest.Key<Byte> mi11Mode = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.video.mode", Byte.class);
    public static final android.hardware.camera2.CaptureRequest.Key<Byte> xiaomi12Mode = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.video.proMode", Byte.class);
    public static final android.hardware.camera2.CaptureRequest.Key<Integer> xiaomi12Level = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.video.proLevel", Integer.class);
    // The extra video mode: an array on some models, an int switch on the others.
    public static final android.hardware.camera2.CaptureRequest.Key<int[]> extraModes = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.video.extraModes", int[].class);
    public static final android.hardware.camera2.CaptureRequest.Key<Integer> extraEnabled = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.video.extraEnabled", Integer.class);
    // The vendor's default video mode, written false on the off path.
    public static final android.hardware.camera2.CaptureRequest.Key<Boolean> defaultModeEnabled = new android.hardware.camera2.CaptureRequest.Key<>("xiaomi.video.defaultMode", Boolean.class);
}
