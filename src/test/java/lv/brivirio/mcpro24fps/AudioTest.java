/*
 * Drives the running app under Robolectric through its audio input. A microphone with fixed levels
 * checks the peak meters and their colours, and refused permissions check the source list and its
 * route to the app settings. Drags on the gain and monitoring wheels check the values they save,
 * and headset-plug broadcasts check the switch from the Bluetooth source to headset monitoring.
 * Each test starts the activity with StartTest.launch, waits on conditions with StartTest.await,
 * and idles the main looper after a broadcast so the posted work has run before it asserts.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The audio input's meters, its source, the gain wheel and the routing on a headset plug. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    /**
     * CameraController keeps these values in static fields that outlive a test, and the shadow
     * audio source and track state are static too, so each is put back after every test to keep
     * one test's choices out of the next.
     */
    @After
    public void restoreStatics() {
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.resetTest();
        CameraController.audioLoopRunning = false;
        CameraController.audioSource = 0;
        CameraController.microValue = 1000;
        CameraController.monitoringLevel = 0;
        CameraController.nongrantedAudioCount = 0;
    }

    /** The microphone gives 16-bit stereo frames: left at half scale (-6.02 dB), right at a quarter (-12.04 dB). */
    static void knownLevels() {
        // Takes the place of the silent source CameraHost installs, so later reads return samples
        // of a known level.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Each 4-byte frame is two little-endian 16-bit samples: bytes 0 and 0x40 give
                // 0x4000 = 16384, half of 32768, and bytes 0 and 0x20 give 0x2000 = 8192, a
                // quarter; the i + 3 bound leaves any tail shorter than a frame untouched.
                for (int i = offset; i + 3 < offset + size; i += 4) {
                    buffer[i] = 0;
                    buffer[i + 1] = 0x40;
                    buffer[i + 2] = 0;
                    buffer[i + 3] = 0x20;
                }
                try {
                    // Without the wait each read would return at once, and the reading loop would
                    // run as fast as it can.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reports the whole request as read, including any untouched tail.
                return size;
            }
        });
    }

    @Test
    public void samplesOfAKnownLevelMoveTheMetersToTheirPeaks() throws Exception {
        CameraController controller = StartTest.launch(true).get().controller;
        knownLevels();
        PeakMeterView meter = controller.peakMeterView;
        // The expected level puts the dB value on a scale down to -60 dB and raises it to the
        // power 2.2: for the left, 20 log10(0.5) = -6.02 dB gives 1 - 0.1003 = 0.8997, and
        // 0.8997^2.2 ≈ 0.792; the right's -12.04 dB gives 0.7993^2.2 ≈ 0.611.
        float left = (float) Math.pow(1.0 - 20.0 * Math.log10(0.5) / -60.0, 2.2);
        float right = (float) Math.pow(1.0 - 20.0 * Math.log10(0.25) / -60.0, 2.2);
        // The meters are updated asynchronously, so the test polls until both come within 1e-4 of
        // the expected levels instead of asserting at once.
        StartTest.await(() -> Math.abs(meter.leftLevel - left) < 1e-4 && Math.abs(meter.rightLevel - right) < 1e-4);
        // -6 dB is in the yellow band, -12.04 dB below -12 in the green one
        assertEquals(0xFFFFFF00, meter.leftColor);
        assertEquals(0xFF00FF00, meter.rightColor);
    }

    @Test
    public void aRefusedMicrophoneLeavesTheSourceAndTwoRefusalsLeadToTheAppSettings() throws Exception {
        // Only the camera permission is granted, so picking a source asks the app to request the
        // audio permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = StartTest.launch(false).get();
        CameraController controller = activity.controller;
        // The source list is filled after start, so the test waits for its first row before
        // tapping into it.
        StartTest.await(() -> controller.audioSourceOptions.getChildCount() > 0);
        StartTest.tap(activity.findViewById(R.id.settings_button));
        // the list folds up again as the permission is asked for
        for (int refusal = 0; refusal < 2; refusal++) {
            StartTest.tap(controller.audioSourceHeader);
            // Each round opens the list, picks the row tagged audio_source_3, and answers the
            // recorded request with a denial for every permission; onRequestPermissionsResult is
            // called by hand because Robolectric only records the request.
            StartTest.tap(controller.audioSourceOptions.findViewWithTag("audio_source_3"));
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // The request must carry exactly CameraController.audioPermissions, in that order.
            assertEquals(java.util.Arrays.asList(CameraController.audioPermissions), java.util.Arrays.asList(request.requestedPermissions));
            int[] denied = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StartTest.tap(controller.audioSourceHeader);
        StartTest.tap(controller.audioSourceOptions.findViewWithTag("audio_source_3"));
        // After two refusals a third pick asks no more and instead starts the system's application
        // details screen.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The source stays 0, and because getIntPref returns the -5 fallback, no audiosource value
        // was ever stored.
        assertEquals(Integer.valueOf(0), CameraController.audioSource);
        assertEquals(Integer.valueOf(-5), controller.prefs.getIntPref("audiosource", -5));
    }

    @Test
    public void draggingTheGainWheelSetsTheGainAndSavesIt() throws Exception {
        CameraController controller = StartTest.launch(true).get().controller;
        android.view.View wheel = controller.activity.findViewById(R.id.audio_level);
        StartTest.await(() -> controller.audioManager != null);
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // The wheel is dragged 250 px to the right, from x 100 to 350; this is expected to give
        // gain 1.25, the label "25.0" and a saved micro_value of 1250, so the stored value is the
        // gain times 1000.
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_DOWN, 100f, 10f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_MOVE, 350f, 10f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_UP, 350f, 10f);
        assertEquals(1.25f, controller.audioGain, 1e-6f);
        assertEquals("25.0", ((TextView) controller.activity.findViewById(R.id.audio_level_text)).getText().toString());
        assertEquals(Integer.valueOf(1250), controller.prefs.getIntPref("micro_value", 0));
        // the gain step button goes one step (1.0 on the label) down from there
        StartTest.tap(controller.activity.findViewById(R.id.audio_gain_down));
        // One step lowers micro_value by 10, from 1250 to 1240.
        assertEquals(Integer.valueOf(1240), controller.prefs.getIntPref("micro_value", 0));
        assertEquals("24.0", ((TextView) controller.activity.findViewById(R.id.audio_level_text)).getText().toString());
    }

    @Test
    public void aWiredHeadsetPluggedInEndsTheBluetoothSourceAndEnablesMonitoring() throws Exception {
        MainActivity activity = StartTest.launch(true).get();
        CameraController controller = activity.controller;
        StartTest.await(() -> controller.audioSourceOptions.getChildCount() > 0);
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        StartTest.tap(activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.audioSourceHeader);
        // Picking source 4 is expected to turn Bluetooth SCO on and to disable the monitoring
        // wheel while it is the source.
        StartTest.tap(controller.audioSourceOptions.findViewWithTag("audio_source_4"));
        assertEquals(Integer.valueOf(4), CameraController.audioSource);
        assertEquals(Integer.valueOf(4), controller.prefs.getIntPref("audiosource", 0));
        assertTrue(audioManager.isBluetoothScoOn());
        assertFalse(controller.monitoringLevelWheel.isEnabled());
        // A headset-plug broadcast with state 1 is expected to drop the source back to 0, turn SCO
        // off and enable the monitoring wheel; idling the main looper lets the receiver run first.
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0), CameraController.audioSource);
        assertFalse(audioManager.isBluetoothScoOn());
        assertTrue(controller.monitoringLevelWheel.isEnabled());
    }

    @Test
    public void withAHeadsetTheMonitoringWheelPlaysTheMicrophoneBack() throws Exception {
        java.util.List<byte[]> played = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Copies each buffer as it is written, so the bytes checked later are those of that write
        // even if the same array is filled again.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data.clone()));
        MainActivity activity = StartTest.launch(true).get();
        knownLevels();
        CameraController controller = activity.controller;
        StartTest.await(() -> controller.audioManager != null);
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View wheel = activity.findViewById(R.id.monitoring_level);
        // An 8 px drag is expected to store monitor_value 8 and to set the music stream's volume
        // to 8.
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_DOWN, 100f, 10f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_MOVE, 108f, 10f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_UP, 108f, 10f);
        assertEquals(Integer.valueOf(8), controller.prefs.getIntPref("monitor_value", 0));
        assertEquals(8, activity.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        // the samples go to the headset as they came (unity gain)
        StartTest.await(() -> !played.isEmpty());
        byte[] first = played.get(0);
        // The high bytes of the two samples are still 0x40 and 0x20, the values knownLevels wrote.
        assertEquals(0x40, first[1]);
        assertEquals(0x20, first[3]);
    }

    /** The Bluetooth source's track stays silent at 0 when the headset comes, and the wheel starts it. */
    @Test
    public void aHeadsetThatComesAtZeroIsMonitoredOnceTheWheelTurnsUp() throws Exception {
        java.util.List<byte[]> played = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The buffer is kept without a copy here, since only whether anything played is checked.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data));
        MainActivity activity = StartTest.launch(true).get();
        knownLevels();
        CameraController controller = activity.controller;
        StartTest.await(() -> controller.audioSourceOptions.getChildCount() > 0);
        StartTest.tap(activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.audioSourceHeader);
        StartTest.tap(controller.audioSourceOptions.findViewWithTag("audio_source_4"));
        activity.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        // With the monitoring level still at 0, the monitor track must not be playing yet.
        assertFalse(controller.monitorTrack.getPlayState() == android.media.AudioTrack.PLAYSTATE_PLAYING);
        android.view.View wheel = activity.findViewById(R.id.monitoring_level);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_DOWN, 100f, 10f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_MOVE, 106f, 10f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_UP, 106f, 10f);
        // A 6 px drag raises the level above 0, and playback must then start, which the test sees
        // as data reaching the track.
        StartTest.await(() -> !played.isEmpty());
    }
}
