package androidx.emoji2.text;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.List;
import java.util.concurrent.Executor;

/** Builds the SessionConfiguration that SurfaceConfigTask opens the capture session with (API 28+). */
public final class b_2 {

    private b_2() {
    }

    // Checks that this system has SessionConfiguration; the caller's failure path handles the exception.
    public static void q() {
        if (Build.VERSION.SDK_INT < 28) {
            throw new IllegalStateException("SessionConfiguration needs API 28, this is API " + Build.VERSION.SDK_INT);
        }
    }

    // sessionType is SessionConfiguration.SESSION_REGULAR (0) or SESSION_HIGH_SPEED (1), or a vendor type.
    public static SessionConfiguration g(int sessionType, List<OutputConfiguration> outputs, Executor executor, CameraCaptureSession.StateCallback callback) {
        return new SessionConfiguration(sessionType, outputs, executor, callback);
    }
}
