/*
 * Declares Samsung vendor capture request keys as typed constants, each pairing a vendor tag name
 * with its value type so it can be set on a capture request builder. The class holds no state and
 * is never instantiated.
 */
package samsung;

import android.hardware.camera2.CaptureRequest;

/** Samsung vendor capture request keys. */
public final class SamsungKeys {

    /**
     * Private, so the class is only a holder of constants.
     */
    private SamsungKeys() {
    }

    // Shooting mode of the Samsung pipeline (e.g. 3, 5 manual, 35 pro video).
    public static final CaptureRequest.Key<Integer> shootingMode = new CaptureRequest.Key<>("samsung.android.control.shootingMode", Integer.class);
    /**
     * The generic Key type ties each tag to its Java type, so setting a value of another type does
     * not compile.
     */
    public static final CaptureRequest.Key<Integer> effectMode = new CaptureRequest.Key<>("samsung.android.control.effectMode", Integer.class);
    public static final CaptureRequest.Key<Integer> sceneOptimizer = new CaptureRequest.Key<>("samsung.android.control.sceneDetectionMode", Integer.class);
    public static final CaptureRequest.Key<Integer> autoFilter = new CaptureRequest.Key<>("samsung.android.control.autoFilterMode", Integer.class);
    public static final CaptureRequest.Key<Integer> hdrMode = new CaptureRequest.Key<>("samsung.android.control.liveHdrMode", Integer.class);
    public static final CaptureRequest.Key<Integer> liveFocus = new CaptureRequest.Key<>("samsung.android.control.liveFocusMode", Integer.class);
    /**
     * Takes a Boolean, unlike the Integer keys around it.
     */
    public static final CaptureRequest.Key<Boolean> motionDetection = new CaptureRequest.Key<>("samsung.android.control.motionDetection", Boolean.class);
    public static final CaptureRequest.Key<Integer> aeExtension = new CaptureRequest.Key<>("samsung.android.control.aeExtraMode", Integer.class);
    public static final CaptureRequest.Key<Integer> afExtension = new CaptureRequest.Key<>("samsung.android.control.afExtraMode", Integer.class);
    // Focus lock and subject tracking; 0 turns them off.
    public static final CaptureRequest.Key<Integer> focusLockMode = new CaptureRequest.Key<>("samsung.android.control.focusLockMode", Integer.class);
    /**
     * Its tag is objectTrackingState, although the constant is named trackingMode.
     */
    public static final CaptureRequest.Key<Integer> trackingMode = new CaptureRequest.Key<>("samsung.android.control.objectTrackingState", Integer.class);
}
