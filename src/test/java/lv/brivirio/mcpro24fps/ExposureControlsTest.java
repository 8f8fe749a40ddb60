/*
 * Robolectric tests that press the exposure and ISO controls of a started controller, turn the ISO
 * wheel and hold the exposure help. After each action they check the keys on the preview request
 * builder, the static fields of CameraController and the per-camera preferences, whose keys are a
 * name followed by cameraId. The click helper first opens the panels with the ISO button when the
 * control is hidden, the way a user would reach it. Where the request or a preference is written
 * later, the checks wait in await. The @After method restores every static these tests change, so
 * the tests do not depend on the order they run in.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The ISO wheel and ISO modes; the shutter, exposure and aperture steps, AE lock and EV. */
@RunWith(RobolectricTestRunner.class)
public class ExposureControlsTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        CameraController.exposureMode = 0;
        CameraController.isoMode = 0;
        CameraController.exposureStep = 0;
        CameraController.exposureCompensation = 0;
        CameraController.aeLock = false;
        CameraController.iso = 100;
        CameraController.frameRate = 30;
        CameraController.fps = 30;
        CameraController.niFps = 30;
        // The shutter value is in the same unit as SENSOR_EXPOSURE_TIME, nanoseconds: 20,000,000
        // is 1/50 s.
        CameraController.shutterValue = 20000000L;
    }

    // A control of the exposure or the ISO panel: the ISO button opens both first, as a user would.
    private static void click(CameraController controller, int id) {
        View view = controller.activity.findViewById(id);
        // A single tap on the ISO button is expected to make the control visible; the helper does
        // not check again before tapping it.
        if (!view.isShown()) {
            StartTest.tap(controller.isoButton);
        }
        StartTest.tap(view);
    }

    private static <T> T request(CameraController controller, CaptureRequest.Key<T> key) {
        return controller.previewBuilder.get(key);
    }

    // The camera lists manual exposure (AE off) with its exposure-time range, so the shutter steps stop at
    // its shortest time.
    @Test
    public void theShutterStepsStopAtTheCamerasShortestTime() throws Exception {
        CameraController controller = started();
        // Thirty presses are more than enough to reach the limit: at a third of a stop each, they
        // cover ten stops, and 20 ms / 1024 is about 19.5 µs, below the 100 µs shortest time, so
        // only clamping explains the expected 100,000 ns.
        for (int i = 0; i < 30; i++) {
            click(controller, R.id.shutter_up);
        }
        assertEquals(Long.valueOf(100_000L), request(controller, CaptureRequest.SENSOR_EXPOSURE_TIME));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF), request(controller, CaptureRequest.CONTROL_AE_MODE));
    }

    @Test
    public void isoAndShutterStepButtonsPutManualExposureOnTheRequest() throws Exception {
        CameraController controller = started();
        int iso = CameraController.iso;
        click(controller, R.id.iso_up);
        // one third of a stop up (iso_step 1), manual exposure
        int raised = (int) Math.round(iso * Math.pow(2.0, 1 / 3.0));
        assertEquals(Integer.valueOf(raised), request(controller, CaptureRequest.SENSOR_SENSITIVITY));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF), request(controller, CaptureRequest.CONTROL_AE_MODE));
        assertEquals(raised, (int) controller.prefs.getIntPref("iso_" + CameraController.cameraId, 0));
        long shutter = CameraController.shutterValue;
        click(controller, R.id.shutter_down);
        // Worked example: 20,000,000 ns × 1.2599 = 25,198,420.998, which Math.round turns into
        // 25,198,421 ns, a third of a stop longer.
        long slower = Math.round(shutter * Math.pow(2.0, 1 / 3.0));
        assertEquals(Long.valueOf(slower), request(controller, CaptureRequest.SENSOR_EXPOSURE_TIME));
        // The shutter is saved as a long, so it is read from the SharedPreferences held in
        // prefs.value rather than through getIntPref.
        assertEquals(slower, ((android.content.SharedPreferences) controller.prefs.value).getLong("shutter_" + CameraController.cameraId, 0L));
    }

    @Test
    public void evStepsSetTheCompensationAndADoubleTapOnItsTextResetsIt() throws Exception {
        CameraController controller = started();
        // the exposure-mode button: a stored mode 0 becomes automatic (1) and the exposure panel opens
        click(controller, R.id.exposure_mode_button);
        assertEquals(Integer.valueOf(1), CameraController.exposureMode);
        assertEquals(1, (int) controller.prefs.getIntPref("exposure_mode_" + CameraController.cameraId, 0));
        assertEquals(View.VISIBLE, controller.exposurePanel.getVisibility());
        // the record button stays on; the shutter read-out is dimmed, as the shutter is automatic
        assertTrue(controller.shutterButton.isEnabled());
        assertFalse(controller.exposureText.isEnabled());
        click(controller, R.id.ev_up);
        click(controller, R.id.ev_up);
        assertEquals(Integer.valueOf(2), request(controller, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        assertEquals(2, (int) controller.prefs.getIntPref("exposure_compensation_" + CameraController.cameraId, 0));
        // the read-out follows: two steps of 1/6 EV
        assertEquals("+0.3 EV", controller.exposureCompensationText.getText().toString());
        // a larger EV step (2) then steps by two
        click(controller, R.id.ev_step_up);
        // With the step at 2, one press down takes the compensation from 2 to 0 and one press up
        // takes it back to 2, which shows that a press moves by the step and not by one.
        click(controller, R.id.ev_down);
        assertEquals(Integer.valueOf(0), request(controller, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        click(controller, R.id.ev_up);
        assertEquals(Integer.valueOf(2), request(controller, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        // double tap on the compensation text: back to 0
        View text = controller.activity.findViewById(R.id.ae_compensation_text);
        // doubleTap sends two short presses and then idles the main looper, and the reset is still
        // awaited, because the request may be updated after the idle.
        doubleTap(text);
        await(() -> Integer.valueOf(0).equals(request(controller, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION)));
        assertEquals(0, (int) controller.prefs.getIntPref("exposure_compensation_" + CameraController.cameraId, -1));
        assertEquals(Integer.valueOf(0), CameraController.exposureCompensation);
    }

    @Test
    public void aeLockButtonsLockAndUnlockAutoExposure() throws Exception {
        CameraController controller = started();
        click(controller, R.id.ae_lock_on);
        assertEquals(Boolean.TRUE, request(controller, CaptureRequest.CONTROL_AE_LOCK));
        click(controller, R.id.ae_lock_off);
        assertEquals(Boolean.FALSE, request(controller, CaptureRequest.CONTROL_AE_LOCK));
        // the AE lock of the ISO mode row
        click(controller, R.id.iso_mode_ae_lock);
        // The ISO mode row's lock sets the same CONTROL_AE_LOCK key as the lock buttons of the
        // exposure panel.
        assertEquals(Boolean.TRUE, request(controller, CaptureRequest.CONTROL_AE_LOCK));
    }

    @Test
    public void theExposureStepCyclesWithTheFrameRateFamily() throws Exception {
        CameraController controller = started();
        // The step cycle depends on the frame-rate family, so this first checks that the
        // controller is at 30 fps.
        assertEquals(Integer.valueOf(30), CameraController.frameRate);
        click(controller, R.id.exposure_step_button);
        // the 30 fps family alternates 0 and 1
        assertEquals(1, CameraController.exposureStep);
        assertEquals(1, (int) controller.prefs.getIntPref("switch_exposure_" + CameraController.cameraId, -1));
        click(controller, R.id.exposure_step_button);
        assertEquals(0, CameraController.exposureStep);
    }

    @Test
    public void turningTheIsoWheelSetsTheSensitivityAndSavesItOnRelease() throws Exception {
        CameraController controller = started();
        MCISOWheelView wheel = controller.isoWheel;
        int before = CameraController.iso;
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // press below the centre, turn a quarter to the left of it, release
        assertTrue(wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx, cy + 100, 0)));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, cx - 70, cy + 70, 0));
        // The two moves take the finger from directly below the centre, through the lower left, to
        // the left of the centre: a quarter turn around the wheel's centre.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, cx - 100, cy, 0));
        int turned = CameraController.iso;
        assertNotEquals(before, turned);
        assertEquals(String.valueOf(turned), wheel.text);
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, cx - 100, cy, 0));
        // On release the sensitivity reaches the request and the preference only later, so both
        // are awaited together, and the wheel's text is then hidden.
        await(() -> Integer.valueOf(turned).equals(request(controller, CaptureRequest.SENSOR_SENSITIVITY))
                && (int) controller.prefs.getIntPref("iso_" + CameraController.cameraId, 0) == turned);
        assertFalse(wheel.textVisible);
    }

    @Test
    public void anIsoModeButtonSetsTheModeAndTheWheelNoLongerTurns() throws Exception {
        CameraController controller = started();
        click(controller, R.id.iso_mode_3);
        assertEquals(Integer.valueOf(3), CameraController.isoMode);
        assertEquals(3, (int) controller.prefs.getIntPref("iso_mode_" + CameraController.cameraId, 0));
        MCISOWheelView wheel = controller.isoWheel;
        long down = SystemClock.uptimeMillis();
        assertFalse(wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN,
                wheel.getWidth() / 2f, wheel.getHeight() / 2f + 100, 0)));
    }

    @Test
    public void holdingTheExposureHelpMetersAutomaticallyAndReleaseGoesBackToManual() throws Exception {
        CameraController controller = started();
        View help = controller.activity.findViewById(R.id.manual_exposure_help);
        long down = SystemClock.uptimeMillis();
        help.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // While the help is held, auto exposure is on; releasing it 600 ms later returns to
        // manual, puts the stored ISO on the request and saves it.
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_ON), request(controller, CaptureRequest.CONTROL_AE_MODE));
        help.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF), request(controller, CaptureRequest.CONTROL_AE_MODE));
        assertEquals(Integer.valueOf(CameraController.iso), request(controller, CaptureRequest.SENSOR_SENSITIVITY));
        assertEquals(CameraController.iso.intValue(), (int) controller.prefs.getIntPref("iso_" + CameraController.cameraId, 0));
        // a hold that a parent view cancels goes back to manual too
        help.dispatchTouchEvent(MotionEvent.obtain(down + 2000, down + 2000, MotionEvent.ACTION_DOWN, 5, 5, 0));
        help.dispatchTouchEvent(MotionEvent.obtain(down + 2000, down + 2600, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF), request(controller, CaptureRequest.CONTROL_AE_MODE));
    }

    @Test
    public void theIsoReadoutOpensTheExposurePanelsAndTheCloseButtonHidesThem() throws Exception {
        CameraController controller = started();
        click(controller, R.id.iso_button);
        assertEquals(View.VISIBLE, controller.exposurePanel.getVisibility());
        assertEquals(View.VISIBLE, controller.isoPanel.getVisibility());
        // automatic exposure (mode 0) is applied: AE on with the compensation
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_ON), request(controller, CaptureRequest.CONTROL_AE_MODE));
        assertEquals(Integer.valueOf(0), request(controller, CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
        click(controller, R.id.exposure_panel_close);
        assertEquals(View.GONE, controller.exposurePanel.getVisibility());
        assertEquals(View.GONE, controller.isoPanel.getVisibility());
    }

    @Test
    public void theFrameRateStepGoesToTheNextRateTheCameraHas() throws Exception {
        CameraController controller = started();
        click(controller, R.id.fps_up);
        // 30 -> 48 and 50 are not among the camera's ranges; 60 is
        assertEquals(Integer.valueOf(60), CameraController.frameRate);
        assertEquals(60, (int) controller.prefs.getIntPref("nifps_" + CameraController.cameraId, 0));
        // The new rate is awaited on the request as a fixed range, with 60 as both its lower and
        // upper bound.
        await(() -> new android.util.Range<>(60, 60).equals(request(controller, CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)));
    }

    /**
     * Two presses at the same point, each 30 ms long, with the second starting 100 ms after the
     * first; idling the main looper then runs whatever the taps posted.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
