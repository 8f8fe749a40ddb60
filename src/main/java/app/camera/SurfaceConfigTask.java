/*
 * Opens a camera capture session for a list of output surfaces. run wraps each surface in an
 * OutputConfiguration and adds a stream use case, shared surfaces, a physical camera id and a
 * dynamic range profile, based on CameraController's static settings and the device's reported
 * support. It then creates the session by one of four paths, chosen by API level, session type and
 * high-speed mode, and a PreviewSessionCallback receives the session's state. On failure,
 * sessionOpening is cleared and PlayerTask code 1 is queued on the shared executor.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;
import android.util.Pair;
import android.view.Surface;

import androidx.emoji2.text.b_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class SurfaceConfigTask implements Runnable {
    public final CameraController camera;
    public final boolean highSpeed;
    public final List<Surface> outputs;
    // Set when this session carries a changed HDR setting on an LG device; LG applies it only after one more
    // restart, which PreviewSessionCallback.onActive schedules.
    public boolean changeHdr;

    public SurfaceConfigTask(CameraController camera, boolean highSpeed, ArrayList outputs) {
        this.camera = camera;
        this.highSpeed = highSpeed;
        this.outputs = outputs;
    }

    @Override
    public final void run() {
        Integer tenBit = 10;
        ArrayList streamUseCases = this.camera.streamUseCases;
        // Computed from the current frame rate and video size; it is passed to the callback and
        // also picks the creation path below.
        boolean highSpeedSession = this.camera.isHighSpeed(CameraController.frameRate, CameraController.videoSize);
        PreviewSessionCallback stateCallback = new PreviewSessionCallback(this, highSpeedSession);
        try {
            int sessionType = CameraController.getSessionType(this.camera);
            // Below API 28, any positive type counts as custom. From API 28,
            // SessionConfiguration's regular (0) and high-speed (1) types are also excluded. For
            // example, type 1 on API 30 gives false, so the session is built by the standard
            // paths.
            if (Build.VERSION.SDK_INT < 28) {
                this.camera.useSessionType = sessionType > 0;
            } else {
                this.camera.useSessionType = sessionType > 0 && sessionType != 0 && sessionType != 1;
            }
            ArrayList<OutputConfiguration> configurations = new ArrayList<>();
            Iterator<Surface> it = outputs.iterator();
            while (it.hasNext()) {
                Surface surface = it.next();
                OutputConfiguration outputConfiguration = new OutputConfiguration(surface);
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    // Stream use case, only where the device reports it
                    if (CameraController.videoCodec.equals("raw")) {
                        // The Long values checked are the use-case constants being set: 6 cropped
                        // raw, 1 preview, 3 video record. In raw mode only the raw surface gets a
                        // use case.
                        if (surface.equals(this.camera.rawSurface) && streamUseCases.contains(6L)) {
                            outputConfiguration.setStreamUseCase(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_CROPPED_RAW);
                        }
                    } else if (!surface.equals(this.camera.previewSurface)
                            && (!CameraController.streamMode.equals(1) || !surface.equals(this.camera.recorderSurface))
                            || !streamUseCases.contains(3L)) {
                        if (streamUseCases.contains(1L)) {
                            outputConfiguration.setStreamUseCase(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_PREVIEW);
                        }
                    } else {
                        outputConfiguration.setStreamUseCase(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_VIDEO_RECORD);
                    }
                }
                // Sharing is enabled on every output once any share flag is set, including outputs
                // that receive no extra surface.
                if (CameraController.shareFirstStream || CameraController.shareSecondStream || CameraController.shareRecorderSurface
                        || CameraController.shareFirstReader || CameraController.shareSecondReader) {
                    outputConfiguration.enableSurfaceSharing();
                }
                // A shared stream attaches to the preview output when its reader is shared;
                // otherwise it attaches to the reader's own output, so that reader must be among
                // the outputs and must exist whenever shareFirstStream is set.
                if (CameraController.shareFirstReader && surface.equals(this.camera.previewSurface)) {
                    outputConfiguration.addSurface(this.camera.firstReader.getSurface());
                    if (CameraController.shareFirstStream) {
                        outputConfiguration.addSurface(this.camera.videoStreams.first.getSurface());
                    }
                } else if (CameraController.shareFirstStream && surface.equals(this.camera.firstReader.getSurface())) {
                    outputConfiguration.addSurface(this.camera.videoStreams.first.getSurface());
                }
                // The second reader and stream follow the same rule, so together with the recorder
                // the preview output can carry up to five added surfaces.
                if (CameraController.shareSecondReader && surface.equals(this.camera.previewSurface)) {
                    outputConfiguration.addSurface(this.camera.secondReader.getSurface());
                    if (CameraController.shareSecondStream) {
                        outputConfiguration.addSurface(this.camera.videoStreams.second.getSurface());
                    }
                } else if (CameraController.shareSecondStream && surface.equals(this.camera.secondReader.getSurface())) {
                    outputConfiguration.addSurface(this.camera.videoStreams.second.getSurface());
                }
                if (CameraController.shareRecorderSurface && surface.equals(this.camera.previewSurface)) {
                    outputConfiguration.addSurface(this.camera.recorderSurface);
                }
                // physicalCameraId must be non-null, and an empty string keeps the logical camera.
                if (sdk >= 28 && !this.camera.physicalCameraId.isEmpty()) {
                    outputConfiguration.setPhysicalCameraId(this.camera.physicalCameraId);
                }
                // Dynamic range profile for 10-bit video
                if (!this.camera.hlgSupported && !this.camera.hdr10Supported && this.camera.extraDynamicRangeProfile <= 0L
                        && !CameraController.isAutoDynamicRange() || sdk < 33 || !this.camera.isVideoMode()
                        || !this.camera.getBitDepth().equals(tenBit)) {
                    if (sdk >= 33 && this.camera.standardRangeForced) {
                        outputConfiguration.setDynamicRangeProfile(DynamicRangeProfiles.STANDARD);
                    }
                } else if ((CameraController.isAutoDynamicRange() && CameraController.dynamicRangeMode.equals(tenBit)
                        || CameraController.dynamicRangeMode.equals(101)) && this.camera.hlgSupported) {
                    outputConfiguration.setDynamicRangeProfile(DynamicRangeProfiles.HLG10);
                } else if ((CameraController.isAutoDynamicRange() && CameraController.dynamicRangeMode.equals(tenBit)
                        || CameraController.dynamicRangeMode.equals(102)) && this.camera.hdr10Supported) {
                    outputConfiguration.setDynamicRangeProfile(DynamicRangeProfiles.HDR10);
                } else if ((CameraController.isAutoDynamicRange() && CameraController.dynamicRangeMode.equals(tenBit)
                        || CameraController.dynamicRangeMode.equals(103)) && this.camera.extraDynamicRangeProfile > 0L) {
                    outputConfiguration.setDynamicRangeProfile(this.camera.extraDynamicRangeProfile);
                }
                configurations.add(outputConfiguration);
            }
            boolean useSessionType = this.camera.useSessionType;
            // A high-speed session without a custom type receives the plain surface list, so the
            // use cases, sharing and profiles built above do not reach it.
            if (useSessionType && Build.VERSION.SDK_INT < 28) {
                CameraController.createSessionCompat(this.camera, sessionType, configurations, stateCallback);
            } else if (highSpeedSession && !useSessionType) {
                this.camera.cameraDevice.createConstrainedHighSpeedCaptureSession(outputs, stateCallback, this.camera.cameraHandler);
            } else if (Build.VERSION.SDK_INT >= 28) {
                // Callbacks would go to this executor, so when it is shut down an access exception
                // is thrown into the failure handler instead.
                if (CameraController.executor.isShutdown()) {
                    throw new CameraAccessException(3);
                }
                b_2.q();
                SessionConfiguration sessionConfiguration = new SessionConfiguration(sessionType, configurations, CameraController.executor, stateCallback);
                try {
                    this.camera.cameraDevice.createCaptureSession(sessionConfiguration);
                } catch (IllegalStateException e) {
                    this.camera.logError(e, new Pair[0]);
                    e.printStackTrace();
                    throw e;
                }
            } else {
                this.camera.cameraDevice.createCaptureSession(outputs, stateCallback, this.camera.cameraHandler);
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            this.camera.logError(e, new Pair[0]);
            e.printStackTrace();
            this.camera.sessionOpening = false;
            this.camera.onSessionFailed();
            try {
                ExecutorService executor = CameraController.executor;
                if (executor != null && !executor.isShutdown()) {
                    CameraController.executor.execute(new PlayerTask(this.camera, 1));
                }
            } catch (Exception e2) {
                this.camera.logError(e2, new Pair[0]);
                e2.printStackTrace();
            }
            return;
        } catch (Exception e) {
            this.camera.sessionOpening = false;
            this.camera.logError(e, new Pair[0]);
            e.printStackTrace();
            try {
                ExecutorService executor = CameraController.executor;
                if (executor != null && !executor.isShutdown()) {
                    CameraController.executor.execute(new PlayerTask(this.camera, 1));
                }
            } catch (Exception e2) {
                this.camera.logError(e2, new Pair[0]);
                e2.printStackTrace();
            }
        }
        Math.ceil(1E06F / CameraController.frameRate.intValue());
        Math.ceil(1E09F / CameraController.frameRate.intValue());
    }
}
