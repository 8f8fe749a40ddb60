package e7;

import android.hardware.camera2.CaptureRequest;

/** Vendor capture request keys whose presence among the camera's keys switches features on. */
public final class CaptureKeys {

    private CaptureKeys() {
    }

    // Vendor colour (saturation/tone) mode request key.
    public static final CaptureRequest.Key<Integer> colorKey = new CaptureRequest.Key<>("xiaomi.camera.colorEnhancement.mode", Integer.class);
    // Vendor HDR mode request key.
    public static final CaptureRequest.Key<Integer> hdrKey = new CaptureRequest.Key<>("xiaomi.hdr.enabled", Integer.class);

    // Samsung vendor video mode: 1 or 2 while the vendor mode is on (2 below vendor API 5.1), 0 off.
    public static final CaptureRequest.Key<Integer> mode = new CaptureRequest.Key<>("samsung.android.control.videoMode", Integer.class);
    // Processing switches of Sony and manual-sensor pipelines; 0 turns each off.
    public static final CaptureRequest.Key<Integer> edgeEnhancement = new CaptureRequest.Key<>("com.sonymobile.control.edgeEnhancementMode", Integer.class);
    public static final CaptureRequest.Key<Integer> noiseReduction = new CaptureRequest.Key<>("com.sonymobile.control.noiseReductionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> colorEnhancement = new CaptureRequest.Key<>("com.sonymobile.control.colorEnhancementMode", Integer.class);
    public static final CaptureRequest.Key<Integer> videoStabilization = new CaptureRequest.Key<>("com.sonymobile.control.videoStabilizationMode", Integer.class);
    public static final CaptureRequest.Key<Integer> previewProcessing = new CaptureRequest.Key<>("com.sonymobile.control.previewProcessingMode", Integer.class);
    public static final CaptureRequest.Key<Integer> previewFilter = new CaptureRequest.Key<>("com.sonymobile.control.previewFilterMode", Integer.class);
    // High frame rate pipeline: 1 above 60 fps.
    public static final CaptureRequest.Key<Integer> highSpeedMode = new CaptureRequest.Key<>("com.sonymobile.control.highSpeedVideoMode", Integer.class);
    // Manual sensor values (ISO, exposure time in ns) and the auto-lock and ISO modes.
    public static final CaptureRequest.Key<Integer> sensitivity = new CaptureRequest.Key<>("com.sonymobile.sensor.sensitivity", Integer.class);
    public static final CaptureRequest.Key<Long> exposureTime = new CaptureRequest.Key<>("com.sonymobile.sensor.exposureTime", Long.class);
    public static final CaptureRequest.Key<Integer> autoLockMode = new CaptureRequest.Key<>("com.sonymobile.control.autoLockMode", Integer.class);
    public static final CaptureRequest.Key<Integer> isoMode = new CaptureRequest.Key<>("com.sonymobile.sensor.isoMode", Integer.class);
}
