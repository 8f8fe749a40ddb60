package huawei;

import android.hardware.camera2.CaptureRequest;

/** Huawei vendor capture request keys. */
public final class HuaweiKeys {

    private HuaweiKeys() {
    }

    // Scene and beauty processing of the Huawei pipeline.
    public static final CaptureRequest.Key<Byte> smartCapture = new CaptureRequest.Key<>("com.huawei.capture.metadata.smartCapture", Byte.class);
    public static final CaptureRequest.Key<Byte> sceneDetection = new CaptureRequest.Key<>("com.huawei.capture.metadata.sceneDetection", Byte.class);
    public static final CaptureRequest.Key<Byte> beautyLevel = new CaptureRequest.Key<>("com.huawei.capture.metadata.beautyLevel", Byte.class);
    public static final CaptureRequest.Key<Byte> skinSmoothing = new CaptureRequest.Key<>("com.huawei.capture.metadata.skinSmoothing", Byte.class);
    public static final CaptureRequest.Key<Byte> faceSlimming = new CaptureRequest.Key<>("com.huawei.capture.metadata.faceSlimming", Byte.class);
    public static final CaptureRequest.Key<Integer> filterMode = new CaptureRequest.Key<>("com.huawei.capture.metadata.filterMode", Integer.class);
    // Video quality: 1 for 2160p-capable sensors, 0 otherwise.
    public static final CaptureRequest.Key<Integer> videoQuality = new CaptureRequest.Key<>("com.huawei.capture.metadata.videoQuality", Integer.class);
    // The two vendor video mode keys (Mate 50); 3 selects the vendor video mode.
    public static final CaptureRequest.Key<Integer> primaryMode = new CaptureRequest.Key<>("com.huawei.capture.metadata.videoMode", Integer.class);
    public static final CaptureRequest.Key<Integer> secondaryMode = new CaptureRequest.Key<>("com.huawei.capture.metadata.videoSubMode", Integer.class);
}
