/*
 * Supplies the host side that the app's start needs under Robolectric: two cameras with detailed
 * characteristics, a microphone that paces its reads like real hardware, a battery charge, a
 * primary storage volume and, on request, the permissions. supplyTextures walks a view tree and
 * gives each shown TextureView a SurfaceTexture, reporting it to the view's listener.
 * ActiveSession shadows the capture session so that its state callback hears onActive after the
 * first repeating request. It also keeps the last repeating capture callback in a static field.
 */
package lv.brivirio.mcpro24fps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SizeF;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The host's part of the start: a back camera "0" and a front camera "1" in Robolectric's
 * CameraManager, with the characteristics the app reads, and the permissions granted.
 */
public final class CameraHost {
    /**
     * The output sizes offered for every format on both cameras, largest first; 4032 x 3024
     * matches the sensor's pixel array and active array below.
     */
    public static final Size[] SIZES = {new Size(4032, 3024), new Size(3840, 2160), new Size(1920, 1080), new Size(1280, 720)};

    /**
     * With grantPermissions false, only the cameras, microphone, battery and storage are set up,
     * leaving a test to grant what it needs, as AudioTest does with the camera permission alone.
     */
    public static void install(boolean grantPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        if (grantPermissions) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        CameraManager manager = app.getSystemService(CameraManager.class);
        // The back camera is "0" and the front is "1"; their characteristics differ only where the
        // facing decides them.
        shadowOf(manager).addCamera("0", characteristics(CameraMetadata.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", characteristics(CameraMetadata.LENS_FACING_FRONT));
        microphone();
        // the battery's charge, which a device reports
        shadowOf(app.getSystemService(android.os.BatteryManager.class)).setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // the built-in shared storage, which a device always lists (a test may list its own volumes first)
        android.os.storage.StorageManager volumes = app.getSystemService(android.os.storage.StorageManager.class);
        // The volume is added only when none is listed, so volumes a test added before install are
        // the only ones listed.
        if (volumes.getStorageVolumes().isEmpty()) {
            shadowOf(volumes).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("emulated",
                    android.os.Environment.getExternalStorageDirectory(), "Internal storage", android.os.Process.myUserHandle(),
                    android.os.Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).setFsUuid(null).build());
        }
    }

    /**
     * The host's microphone: silence, at the pace a real one records (a read waits for the time its
     * samples take), so the app's audio loop runs as on a device. A test may set its own source.
     */
    static void microphone() {
        // A provider is used rather than a single source, so each AudioRecord gets a source that
        // reads its own format, channel count and rate.
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
                // Samples are counted at 4 bytes each for float PCM and at 2 otherwise, so 3840
                // bytes of 16-bit audio are 1920 samples.
                return pace(record, sizeInBytes / (record.getAudioFormat() == android.media.AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2), sizeInBytes);
            }

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 0);
                return pace(record, sizeInShorts, sizeInShorts);
            }

            @Override
            public int readInFloatArray(float[] audioData, int offsetInFloats, int sizeInFloats, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInFloats, offsetInFloats + sizeInFloats, 0.0f);
                return pace(record, sizeInFloats, sizeInFloats);
            }

            @Override
            public int readInDirectBuffer(java.nio.ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                // Takes no more than the buffer has room for, and only moves its position forward
                // by that count; the samples are counted at 2 bytes each.
                int size = Math.min(buffer.remaining(), sizeInBytes);
                buffer.position(buffer.position() + size);
                return pace(record, size / 2, size);
            }
        });
    }

    static int pace(android.media.AudioRecord record, int samples, int result) {
        try {
            // Sleeps for the time the samples last at the record's rate across its channels, and
            // at least 1 ms: 1920 samples of stereo 48000 Hz give 1920 * 1000 / 96000 = 20 ms; the
            // inner max keeps a zero rate or channel count from dividing by zero.
            Thread.sleep(Math.max(1L, samples * 1000L / Math.max(1, record.getChannelCount() * record.getSampleRate())));
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the reading thread can still see the interrupt; the
            // read still reports its full count.
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * The display's part: Robolectric draws without a GPU, so no TextureView gets a SurfaceTexture by
     * itself. Each shown TextureView gets one, as the compositor would give it.
     */
    public static void supplyTextures(View view) {
        // Skips hidden views and views that already hold a texture, so repeated calls over the
        // same tree give each view only one texture and one callback.
        if (view instanceof TextureView && view.isShown() && ((TextureView) view).getSurfaceTexture() == null) {
            TextureView texture = (TextureView) view;
            SurfaceTexture surfaceTexture = new SurfaceTexture(false);
            texture.setSurfaceTexture(surfaceTexture);
            if (texture.getSurfaceTextureListener() != null) {
                // Passes the view's current width and height, which are 0 until it has been laid
                // out.
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surfaceTexture, view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            // Recurses into every child, so a TextureView nested at any depth is reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                supplyTextures(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static CameraCharacteristics characteristics(int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics c = shadowOf(characteristics);
        c.set(CameraCharacteristics.LENS_FACING, facing);
        // The sensor orientation is 90 for the back camera and 270 for the front.
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraMetadata.LENS_FACING_BACK ? 90 : 270);
        c.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        c.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR,
                CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING});
        // The manual-sensor ranges are ISO 50 to 3200 and exposure times from 100000 ns (0.1 ms)
        // to 1000000000 ns (1 s).
        c.set(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE, new Range<>(50, 3200));
        c.set(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE, new Range<>(100_000L, 1_000_000_000L));
        c.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4032, 3024));
        c.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4032, 3024));
        c.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new SizeF(6.4f, 4.8f));
        c.set(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL, 1023);
        // colour calibration: the back camera under two illuminants (D65, A), the front one under D65 alone
        ColorSpaceTransform identity = new ColorSpaceTransform(new int[] {1, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 1, 1});
        c.set(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT1, 21);
        c.set(CameraCharacteristics.SENSOR_FORWARD_MATRIX1, identity);
        c.set(CameraCharacteristics.SENSOR_COLOR_TRANSFORM1, identity);
        if (facing == CameraMetadata.LENS_FACING_BACK) {
            // The second illuminant and its matrices are set only for the back camera, so only it
            // has two calibrations.
            c.set(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT2, (byte) 17);
            c.set(CameraCharacteristics.SENSOR_FORWARD_MATRIX2, identity);
            c.set(CameraCharacteristics.SENSOR_COLOR_TRANSFORM2, identity);
        }
        // In camera2 a minimum focus distance of 0 marks a fixed-focus lens, as on the front; the
        // back focuses as close as 10 diopters, which is 10 cm.
        c.set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, facing == CameraMetadata.LENS_FACING_BACK ? 10f : 0f);
        c.set(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE, 0.5f);
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[] {4.2f});
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES, new float[] {1.8f, 2.4f});
        c.set(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, new int[] {0});
        // Digital zoom reaches 8x both as the older maximum-zoom value and as the upper end of the
        // zoom-ratio range.
        c.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 8f);
        c.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 8f));
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[] {new Range<>(15, 30), new Range<>(24, 24), new Range<>(30, 30), new Range<>(60, 60)});
        c.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, new Range<>(-12, 12));
        // With a step of 1/6 EV, the index range -12 to 12 covers -2 EV to +2 EV.
        c.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, new Rational(1, 6));
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES, new int[] {0, 1, 2, 3});
        c.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {0, 1, 3, 4});
        c.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, new int[] {0, 1, 2, 3, 5, 6});
        c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
        c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        c.set(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE, true);
        c.set(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE, true);
        // Only the back camera has a flash, in line with the flash exposure modes that only it
        // offers.
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraMetadata.LENS_FACING_BACK);
        c.set(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES, new int[] {0});
        c.set(CameraCharacteristics.SHADING_AVAILABLE_MODES, new int[] {0, 1, 2});
        c.set(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES, new int[] {0, 1, 2});
        c.set(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES, new int[] {0, 1, 2});
        c.set(CameraCharacteristics.TONEMAP_AVAILABLE_TONE_MAP_MODES, new int[] {0, 1, 2});
        c.set(CameraCharacteristics.TONEMAP_MAX_CURVE_POINTS, 64);
        // the exposure modes: off (manual exposure) and on, with the flash modes where there is a flash
        c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, facing == CameraMetadata.LENS_FACING_BACK ? new int[] {0, 1, 2, 3} : new int[] {0, 1});
        // Every size in SIZES is added for each of the three formats, so each format offers the
        // same four sizes.
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : SIZES) {
            // The builder takes the HAL's formats: implementation defined, YCbCr 420 and blob (JPEG).
            map.addOutputSize(0x22, size);
            map.addOutputSize(0x23, size);
            map.addOutputSize(0x21, size);
        }
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        return characteristics;
    }

    /**
     * The camera's session (robolectric.properties installs it): as a device does, it reports itself active once it
     * processes its first repeating request, on the request's handler.
     */
    @org.robolectric.annotation.Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class ActiveSession extends org.robolectric.shadows.ShadowCameraCaptureSessionImpl {
        @org.robolectric.annotation.RealObject
        android.hardware.camera2.CameraCaptureSession session;
        /**
         * Kept per session, so each new session reports active once, on its own first repeating
         * request.
         */
        boolean active;
        /**
         * Static, so it holds the last repeating callback set on any session, and a test can reach
         * it without a session; nothing here resets it.
         */
        static android.hardware.camera2.CameraCaptureSession.CaptureCallback repeating;

        @Override
        @org.robolectric.annotation.Implementation
        protected int setRepeatingRequest(android.hardware.camera2.CaptureRequest request,
                android.hardware.camera2.CameraCaptureSession.CaptureCallback callback, android.os.Handler handler)
                throws android.hardware.camera2.CameraAccessException {
            // The base shadow handles the request first, and its sequence number is returned
            // unchanged.
            int sequence = super.setRepeatingRequest(request, callback, handler);
            repeating = callback;
            if (!active) {
                active = true;
                android.hardware.camera2.CameraCaptureSession.StateCallback state =
                        org.robolectric.util.ReflectionHelpers.getField(session, "mStateCallback");
                Runnable report = () -> state.onActive(session);
                // With a handler, onActive is posted and arrives after setRepeatingRequest has
                // returned; without one, it is called at once on the calling thread.
                if (handler != null) {
                    handler.post(report);
                } else {
                    report.run();
                }
            }
            return sequence;
        }
    }
}
