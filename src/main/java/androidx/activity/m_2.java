package androidx.activity;

import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;

/**
 * API 33 settings of one session output (SurfaceConfigTask): its stream use case and its dynamic
 * range profile.
 */
public final class m_2 {

    private m_2() {
    }

    // Stream use case CROPPED_RAW (6), for the raw output.
    public static void l(OutputConfiguration output) {
        output.setStreamUseCase(6L);
    }

    // Stream use case VIDEO_RECORD (3), for the preview or the recorder output.
    public static void u(OutputConfiguration output) {
        output.setStreamUseCase(3L);
    }

    // Stream use case PREVIEW (1), for the other outputs.
    public static void v(OutputConfiguration output) {
        output.setStreamUseCase(1L);
    }

    // Dynamic range STANDARD (8-bit SDR).
    public static void t(OutputConfiguration output) {
        output.setDynamicRangeProfile(DynamicRangeProfiles.STANDARD);
    }

    // Dynamic range HLG10.
    public static void q(OutputConfiguration output) {
        output.setDynamicRangeProfile(DynamicRangeProfiles.HLG10);
    }

    // Dynamic range HDR10.
    public static void s(OutputConfiguration output) {
        output.setDynamicRangeProfile(DynamicRangeProfiles.HDR10);
    }
}
