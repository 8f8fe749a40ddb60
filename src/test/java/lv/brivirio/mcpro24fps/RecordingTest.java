package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTotalCaptureResult;

import app.camera.CameraController;

/**
 * Video recording from the record button through FrameRecorder (the GPU video path): the encoders, the
 * muxer's file, the metadata job, the indicators, the encoder's bit-depth check, gyro samples, slow motion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingTest.HostGles.class)
public class RecordingTest {

    /** The host's GPU limits (GLES 3.1): a 64 KiB uniform block; ShadowGLES20 answers the rest. */
    @Implements(GLES20.class)
    public static class HostGles extends ShadowGLES20 {
        @Implementation
        protected static void glGetIntegerv(int name, int[] values, int offset) {
            values[offset] = name == GLES30.GL_MAX_UNIFORM_BLOCK_SIZE ? 65536 : 0;
        }
    }

    @Before
    public void encoders() {
        // the host's H.264, H.265 and AAC encoders: each input buffer comes out as it went in
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_HEVC, new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, copy));
        // the GPU video path (the video mode setting): FrameRecorder draws the camera frames into the encoder
        CameraController.videoGpu = 1;
    }

    @After
    public void reset() {
        ShadowMediaCodec.clearCodecs();
        CameraController.videoGpu = 0;
        CameraController.videoCodec = "avc";
        CameraController.hdrEnabled = false;
        CameraController.bitDepth = 8;
        CameraController.useGyroData = 0;
        CameraController.captureFps = 30;
        CameraController.targetFps = 30;
        CameraController.frameRate = 30;
        CameraController.fps = 30;
    }

    static SharedPreferences settings() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // The record button, until the muxer runs (both encoders gave their formats) and the camera's new session,
    // with FrameRecorder's texture as an output, is made (not the gap while the old one is closed) and reported active.
    static void startRecording(CameraController controller) throws Exception {
        CameraCaptureSession before = controller.captureSession;
        CameraCaptureSession[] session = new CameraCaptureSession[1];
        controller.shutterButton.performClick();
        await(() -> controller.recording && controller.encoderDraining && controller.frameRecorder.primaryReady
                && (session[0] = controller.captureSession) != null && session[0] != before);
        assertTrue(controller.sessionSurfaces.contains(controller.frameSurface));
        Field callback = session[0].getClass().getDeclaredField("mStateCallback");
        callback.setAccessible(true);
        ((CameraCaptureSession.StateCallback) callback.get(session[0])).onActive(session[0]);
        await(() -> controller.frameRecorder.hasFrameSource);
    }

    // The record button again, until the file is finished.
    static void stopRecording(CameraController controller) throws Exception {
        controller.shutterButton.performClick();
        await(() -> !controller.recording && !controller.isProcessing);
    }

    // The host's camera frame, with its time stamp, reaches FrameRecorder's texture listener on the GL thread.
    static void deliverFrame(CameraController controller, long timestampNs) throws Exception {
        FutureTask<Void> delivered = new FutureTask<>(() -> {
            SurfaceTexture frame = new SurfaceTexture(0) {
                @Override
                public long getTimestamp() {
                    return timestampNs;
                }
            };
            controller.frameRecorder.onFrameAvailable(frame);
        }, null);
        controller.glHandler.post(delivered);
        delivered.get();
    }

    // The encoder gives out that frame as a key frame of 64 bytes at ptsUs, which the muxer writes.
    static void encodeFrame(CameraController controller, long ptsUs) throws Exception {
        MediaCodec encoder = controller.videoEncoder;
        encoder.getInputBuffer(0).put(new byte[64]);
        encoder.queueInputBuffer(0, 0, 64, ptsUs, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        await(() -> controller.lastVideoPtsUs == ptsUs);
    }

    static PersistableBundle scheduledJobExtras() {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(0);
        assertNotNull(job);
        assertEquals("lv.brivirio.mcpro24fps.MCJobService", job.getService().getClassName());
        return job.getExtras();
    }

    @Test
    public void startThenStopLeavesTheFileWhoseMetadataJobWritesTheRunningValues() throws Exception {
        // the settings that let the job rewrite the file and embed the grade's LUT, as an earlier run saved them
        settings().edit().putInt("removehdr10", 1).putInt("use_lut_value", 1).apply();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        // two EV steps: the job's exposure is the compensation the read-out shows
        StartTest.tap(controller.activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.value_up));
        StartTest.tap(controller.activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.value_up));
        assertEquals("+0.3 EV", controller.exposureCompensationText.getText().toString());
        startRecording(controller);
        assertNotNull(controller.audioEncoder);
        // a camera frame goes through the renderer into the encoder's surface
        deliverFrame(controller, 1_000_000_000L);
        assertTrue(controller.frameRecorder.encodedThisFrame);
        encodeFrame(controller, 33_333L);
        File file = controller.recordingFile;
        stopRecording(controller);
        // the file where the storage setting points (the app's DCIM folder), with what the muxer took
        assertTrue(file.getPath(), file.getParentFile().getPath().contains("/DCIM/mcpro24fps"));
        assertTrue(file.getPath(), file.getName().startsWith("VID") && file.length() >= 64);
        PersistableBundle extras = scheduledJobExtras();
        assertEquals(Uri.fromFile(file).toString(), extras.getString("uri"));
        assertEquals(33_333L, extras.getLong("getPTSUs"));
        assertEquals("avc", extras.getString("mCodec"));
        assertEquals("+0.3 EV", extras.getString("metaExposure"));
        // the job, run on the file as a device's muxer leaves it (the host's muxer writes the samples alone), writes
        // the recording's running values under their keys
        Files.copy(MetadataJobTest.makeMp4().toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        MetadataJobTest.runJob(((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0));
        java.util.Map<String, org.jcodec.containers.mp4.boxes.MetaValue> keys = MetadataJobTest.keys(file);
        assertEquals("1.0", keys.get("com.mcpro24fps.Version").getString());
        assertEquals("AWB", keys.get("com.mcpro24fps.WB").getString());
        assertEquals("Rec.709", keys.get("com.mcpro24fps.Gamut").getString());
        assertEquals("20ms", keys.get("com.mcpro24fps.Shutter").getString());
        assertEquals("Off", keys.get("com.mcpro24fps.GPU").getString());
        assertEquals("Rec.709", keys.get("com.mcpro24fps.GPUCurve").getString());
        assertEquals(file.getName().replaceFirst("\\.mov$", ".cube"), keys.get("com.mcpro24fps.lutname").getString());
    }

    @Test
    public void theIndicatorsFollowTheRecording() throws Exception {
        ActivityController<MainActivity> launched = launch(true);
        CameraController controller = launched.get().controller;
        await(() -> controller.captureSession != null);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 77);
        startRecording(controller);
        assertTrue(controller.shutterButton.isSelected());
        assertEquals(View.VISIBLE, controller.recordingView.getVisibility());
        assertTrue(controller.recordingView.blinking);
        assertEquals("Off", controller.slowmoView.modeText);
        // one second of 30 fps frames from the camera, frames 10 and 11 missing
        for (int i = 0; i <= 30; i++) {
            if (i != 10 && i != 11) {
                TotalCaptureResult result = ShadowTotalCaptureResult.newTotalCaptureResult();
                shadowOf(result).set(CaptureResult.SENSOR_TIMESTAMP, 5_000_000_000L + i * 1_000_000_000L / 30);
                controller.captureCallback.onCaptureCompleted(controller.captureSession, null, result);
            }
        }
        await(() -> "2".equals(controller.recordingDropsView.dropsValue) && "77%".equals(controller.batteryLabel.getText().toString()));
        assertEquals("28fps", controller.realFpsView.displayText);
        // a frame after the first second: the clock and the size labels show what was recorded
        await(() -> System.currentTimeMillis() - controller.recordingStartMs > 1100);
        TotalCaptureResult later = ShadowTotalCaptureResult.newTotalCaptureResult();
        shadowOf(later).set(CaptureResult.SENSOR_TIMESTAMP, 6_100_000_000L);
        controller.captureCallback.onCaptureCompleted(controller.captureSession, null, later);
        await(() -> controller.timerText.timeText.matches("00:0[1-9]") && controller.timerLabel.sizeText.matches("\\d+\\.\\dMB"));
        stopRecording(controller);
        assertEquals(View.GONE, controller.recordingView.getVisibility());
        assertTrue(!controller.shutterButton.isSelected());
    }

    @Test
    public void aTenBitRecordingWhoseStreamIsEightBitShowsTheWarning() throws Exception {
        settings().edit().putInt("hdr_0", 1).putInt("bits", 10).putString("codec", "hevc").apply();
        ActivityController<MainActivity> launched = launch(true);
        CameraController controller = launched.get().controller;
        await(() -> controller.captureSession != null);
        // the back camera records 10-bit HLG; the app reads it when the camera opens again
        CameraCharacteristics back = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class).getCameraCharacteristics("0");
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {0, 1, 2, 18});
        shadowOf(back).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, new DynamicRangeProfiles(new long[] {2L, 2L, 0L}));
        launched.pause();
        await(() -> controller.cameraDevice == null);
        launched.resume();
        await(() -> controller.cameraDevice != null && controller.captureSession != null && controller.isHdrEnabled());
        startRecording(controller);
        // the encoder reports its stream: an H.265 SPS with 8-bit luma and chroma, BT.2020 HLG
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 8, 8);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x42, 0x01, 0x01, 0x01, 0x60, (byte) 0x80, (byte) 0x80,
                (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x5d, (byte) 0xa1, 0x22, 0x5c}));
        format.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT2020);
        format.setInteger(MediaFormat.KEY_COLOR_TRANSFER, MediaFormat.COLOR_TRANSFER_HLG);
        Field callback = MediaCodec.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        MediaCodec.Callback encoderCallback = (MediaCodec.Callback) callback.get(controller.videoEncoder);
        new Handler(controller.recordingThread.getLooper()).post(() -> encoderCallback.onOutputFormatChanged(controller.videoEncoder, format));
        String alert = RuntimeEnvironment.getApplication().getString(lv.brivirio.mcpro24fps.demo.R.string.m_8bit_alert);
        await(() -> alert.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(MediaFormat.COLOR_TRANSFER_HLG), CameraController.colorTransfer);
        assertEquals(Integer.valueOf(MediaFormat.COLOR_STANDARD_BT2020), CameraController.colorStandard);
    }

    @Test
    public void gyroSamplesGoIntoTheRecording() throws Exception {
        settings().edit().putInt("use_gyrodata", 1).apply();
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).addSensor(gyroscope);
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        startRecording(controller);
        assertTrue(controller.gyroTrack >= 0 && controller.gyroEnabled);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(System.nanoTime()).setValues(new float[] {0.25f, -0.5f, 1.5f}).build());
        encodeFrame(controller, 33_333L);
        File file = controller.recordingFile;
        stopRecording(controller);
        // the sample's three floats are in the file
        byte[] written = Files.readAllBytes(file.toPath());
        byte[] sample = ByteBuffer.allocate(12).putFloat(0.25f).putFloat(-0.5f).putFloat(1.5f).array();
        assertTrue(new String(written, "ISO-8859-1").contains(new String(sample, "ISO-8859-1")));
    }

    @Test
    public void aPlainFrameRatePickRecordsAtThatRateWithoutSlowMotion() throws Exception {
        CameraController controller = StartTest.started();
        // the video pickers are the settings panel's
        StartTest.tap(controller.activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_button));
        controller.fpsSpinner.setSelection(java.util.Arrays.asList(controller.fpsSpinner.ids).indexOf("24"));
        android.hardware.camera2.CameraDevice device = controller.cameraDevice;
        StartTest.tap(controller.activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.fps_size_apply));
        assertEquals("24 fps", controller.fpsLabel.getText().toString());
        // the camera opens again at the new rate
        await(() -> controller.cameraDevice != null && controller.cameraDevice != device && controller.captureSession != null);
        startRecording(controller);
        assertEquals(24, controller.videoEncoder.getInputFormat().getInteger(MediaFormat.KEY_FRAME_RATE));
        assertEquals("Off", controller.slowmoView.modeText);
        encodeFrame(controller, 41_666L);
        stopRecording(controller);
        PersistableBundle extras = scheduledJobExtras();
        assertEquals(24, extras.getInt("mFPS"));
        assertFalse(extras.getBoolean("checkSlowDown"));
    }

    @Test
    public void aCaptureRateAboveTheTargetRecordsSlowMotion() throws Exception {
        // the saved capture rate 60 fps and playback (target) rate 30 fps of the back camera
        settings().edit().putInt("nifps_0", 60).putInt("target_fps_0", 30).apply();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        startRecording(controller);
        assertEquals(60, controller.videoEncoder.getInputFormat().getInteger(MediaFormat.KEY_FRAME_RATE));
        assertEquals("60>30", controller.slowmoView.modeText);
        encodeFrame(controller, 16_666L);
        stopRecording(controller);
        PersistableBundle extras = scheduledJobExtras();
        assertEquals(60, extras.getInt("mFPS"));
        assertTrue(extras.getBoolean("checkSlowDown"));
        assertEquals(30, extras.getInt("mSlowDown"));
    }

    @Test
    public void stopAndDiscardEndsTheRecordingAndDeletesItsFile() throws Exception {
        MainActivity activity = launch(true).get();
        CameraController controller = activity.controller;
        await(() -> controller.captureSession != null);
        startRecording(controller);
        deliverFrame(controller, 1_000_000_000L);
        encodeFrame(controller, 33_333L);
        File file = controller.recordingFile;
        assertTrue(file.exists());
        // shown while the recording runs
        StartTest.tap(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.record_stop_discard));
        await(() -> !controller.recording && !controller.isProcessing);
        // the file is gone and no metadata job is scheduled for it
        assertFalse(file.exists());
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNull(scheduler.getPendingJob(0));
    }
}
