/*
 * Records a short clip on the default camera-direct path under Robolectric, with H.264 and AAC
 * encoders whose output copies their input. The shutter starts a recording whose new capture
 * session includes the encoder's input surface; one 64-byte key frame is queued by hand, and a
 * second shutter click stops the recording. The test then checks that the session dropped the
 * encoder surface, that the file is under the app's DCIM folder with at least those bytes, and
 * that the scheduled metadata job carries the file's URI and last timestamp.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.Surface;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import app.camera.CameraController;

/**
 * Recording on the camera-direct path (video mode 0, the default): the camera writes into the encoder's input surface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingControlsTest.HostEncoder.class)
public class RecordingControlsTest {

    /** The host's encoder gives its input surface (Robolectric's MediaCodec has none). */
    @Implements(MediaCodec.class)
    public static class HostEncoder extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            // Each call returns a new Surface backed by its own SurfaceTexture, which the
            // controller can add to the session's outputs.
            return new Surface(new SurfaceTexture(0));
        }
    }

    @After
    public void reset() {
        // Encoders added with addEncoder stay registered on the shadow across tests, so they are
        // cleared after each one.
        ShadowMediaCodec.clearCodecs();
    }

    @Test
    public void theCameraRecordsStraightIntoTheEncoder() throws Exception {
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, copy));
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        // videoGpu 0 selects the camera-direct path, so unlike the GPU-path tests nothing needs to
        // be set here.
        assertEquals(Integer.valueOf(0), CameraController.videoGpu);
        CameraCaptureSession before = controller.captureSession;
        controller.shutterButton.performClick();
        // the encoder's surface joins a new session, and the muxer runs once the encoders gave their formats
        await(() -> controller.recording && controller.encoderDraining && controller.captureSession != null && controller.captureSession != before);
        Surface input = controller.recorderSurface;
        assertNotNull(input);
        assertTrue(controller.sessionSurfaces.contains(input));
        MediaCodec encoder = controller.videoEncoder;
        encoder.getInputBuffer(0).put(new byte[64]);
        // The copy codec emits this buffer unchanged, so the muxer gets a 64-byte key frame at
        // 33,333 µs; that is the value lastVideoPtsUs must reach and the job's getPTSUs reports.
        encoder.queueInputBuffer(0, 0, 64, 33_333L, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        await(() -> controller.lastVideoPtsUs == 33_333L);
        // Read before stopping, while this recording is still the current one.
        File file = controller.recordingFile;
        controller.shutterButton.performClick();
        await(() -> !controller.recording && !controller.isProcessing);
        // the session goes on without the encoder; the file is where the settings point, with its metadata job
        assertFalse(controller.sessionSurfaces.contains(input));
        assertTrue(file.getPath(), file.getParentFile().getPath().contains("/DCIM/mcpro24fps") && file.length() >= 64);
        PersistableBundle extras = RecordingTest.scheduledJobExtras();
        assertEquals(Uri.fromFile(file).toString(), extras.getString("uri"));
        assertEquals(33_333L, extras.getLong("getPTSUs"));
    }
}
