package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.ExecutorService;

/**
 * Capture callback of the repeating preview request. Each completed frame is one tick of the
 * controller's overlay clock: the first one resets and redraws the overlay (OverlayUpdater 0),
 * every one runs the periodic overlay tick (OverlayUpdater 1), both on the controller's executor.
 */
public final class CaptureCallbackImpl extends CameraCaptureSession.CaptureCallback {
    public final CameraController controller;

    public CaptureCallbackImpl(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        long tick = controller.tickCount;
        controller.tickCount = tick + 1;
        // The frame's sensor time stamp feeds the recording's drops and real-rate counts.
        controller.countFrame(result.get(android.hardware.camera2.CaptureResult.SENSOR_TIMESTAMP));
        ExecutorService executor = CameraController.executor;
        if (executor == null || executor.isShutdown()) {
            return;
        }
        if (tick == 0) {
            executor.execute(new OverlayUpdater(this, 0));
        }
        executor.execute(new OverlayUpdater(this, 1));
    }
}
