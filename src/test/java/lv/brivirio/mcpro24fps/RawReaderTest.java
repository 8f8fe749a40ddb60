/*
 * Checks the raw video path under Robolectric: once a session exists, the back camera's shadowed
 * characteristics are rewritten to offer RAW capture, the codec setting is switched to raw, and
 * the camera is restarted. The new session must carry an ImageReader of RAW_SENSOR frames, and
 * frames posted into its surface must be drained on the camera thread. The static codec setting is
 * put back after the test.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.ImageReader;
import android.util.Size;

import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import app.camera.CameraController;

/** The raw format: the session gets an ImageReader of the sensor's frames, and RawImageListener drains it. */
@RunWith(RobolectricTestRunner.class)
public class RawReaderTest {

    @After
    public void reset() {
        // videoCodec is static, so leaving it at raw would make later tests in the same JVM open
        // the camera for raw.
        CameraController.videoCodec = "avc";
    }

    @Test
    public void theRawFormatAddsTheReaderToTheSessionAndEachImageIsTakenAndClosed() throws Exception {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        // the host's back camera takes RAW, with its sensor frames at two sizes
        CameraCharacteristics characteristics = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class).getCameraCharacteristics("0");
        ShadowCameraCharacteristics host = shadowOf(characteristics);
        // The capability list gains RAW next to the others; the characteristics are read when the
        // camera opens, which is why the restart below is needed before they take effect.
        host.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW});
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : CameraHost.SIZES) {
            map.addOutputSize(0x22, size);
            map.addOutputSize(0x23, size);
            map.addOutputSize(0x21, size);
        }
        map.addOutputSize(ImageFormat.RAW_SENSOR, new Size(2016, 1512));
        map.addOutputSize(ImageFormat.RAW_SENSOR, new Size(4032, 3024));
        host.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        // the raw codec is the setting, and the camera opens again with it
        CameraController.videoCodec = "raw";
        CameraCaptureSession before = controller.captureSession;
        controller.restartCamera();
        // Comparing with before ensures the awaited session is the one opened for raw, not the one
        // left from the launch.
        await(() -> controller.captureSession != null && controller.captureSession != before && controller.rawReader != null);
        ImageReader reader = controller.rawReader;
        assertEquals(ImageFormat.RAW_SENSOR, reader.getImageFormat());
        // Of the two RAW sizes offered, 2016x1512 and 4032x3024, the reader is expected at
        // 4032x3024.
        assertEquals(4032, reader.getWidth());
        assertEquals(3024, reader.getHeight());
        assertTrue(controller.sessionSurfaces.contains(reader.getSurface()));
        assertEquals(reader.getSurface(), controller.rawSurface);
        // the camera delivers three frames into the reader; each is taken and closed on the camera thread
        for (int i = 0; i < 3; i++) {
            Canvas canvas = controller.rawSurface.lockCanvas(null);
            controller.rawSurface.unlockCanvasAndPost(canvas);
        }
        // The empty task runs on cameraHandler only after everything queued there before it, so
        // get() returns once the three frames have been handled; an empty reader then shows each
        // image was taken and closed.
        FutureTask<Void> handled = new FutureTask<>(() -> { }, null);
        controller.cameraHandler.post(handled);
        handled.get();
        assertNull(reader.acquireLatestImage());
    }
}
