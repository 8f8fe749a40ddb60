/*
 * Drives the settings panel of a launched camera by tapping its views as a user would, and after
 * each tap checks the capture request, the saved prefs and what the panel shows. The steps run in
 * order on one controller, so each later step starts from the state the earlier ones left, and the
 * final reset is checked against all of them. The settings live in static fields of
 * CameraController that every test in the process shares. StartTest.launch resets the camera id
 * and the executors but not these settings, so the @After method puts them back.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The camera toggles of the settings panel. */
@RunWith(RobolectricTestRunner.class)
public class SettingsToggleTest {

    /**
     * Runs after each test, pass or fail, so a failure partway through still leaves the statics at
     * the first-start values the reset step expects: 0, false, false and -1.
     */
    @After
    public void resetStatics() {
        CameraController.stabilization = 0;
        CameraController.timerEnabled = false;
        CameraController.crutchesDisabled = false;
        CameraController.doNotDisturbMode = -1;
    }

    /**
     * Runs every message already due on the main looper without moving its clock. It is needed
     * after the dialog button clicks, which do not go through StartTest.tap and so get no idle of
     * their own.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // A request key (stabilization), a pref with its view (timer), a list choice (do not disturb), the crutches switch
    // with its confirm dialog, and the reset of all settings.
    @Test
    public void togglesSetTheRequestThePrefsAndTheResetPutsThemBack() throws Exception {
        CameraController controller = launch(true).get().controller;
        // Both the session and the preview request must exist, because the stabilization assertion
        // reads the request builder and would fail on a null one.
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        Activity activity = controller.activity;

        View stabilization = activity.findViewById(R.id.stabilization_toggle);
        // The panel is opened first because tap fails on any view that is not shown on screen.
        StartTest.tap(activity.findViewById(R.id.settings_button));
        StartTest.tap(stabilization);
        assertTrue(stabilization.isSelected());
        assertEquals(CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON, (int) controller.previewBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE));
        // The setting is saved as the int 1, and the request holds the platform's ON constant.
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("stabilization_0", 0));

        StartTest.tap(activity.findViewById(R.id.timer_toggle));
        assertTrue(controller.prefs.getBooleanPref("timer_enabled", false));
        assertEquals(View.VISIBLE, controller.timerView.getVisibility());

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The policy access is granted on the shadow manager before the tap, and the filter the
        // app sets is then read back from that same manager.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        StartTest.tap(controller.doNotDisturbHeader);
        // The tag is used as the app spells it; option 4 is expected to give the alarms-only
        // filter and the header label below.
        StartTest.tap(controller.doNotDisturbOptions.findViewWithTag("don_not_disturb_4"));
        assertEquals(Integer.valueOf(4), controller.prefs.getIntPref("do_not_disturb", -1));
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, notifications.getCurrentInterruptionFilter());
        assertEquals("Alarms only", controller.doNotDisturbHeader.getText().toString());

        // crutches: "No" puts the switch back; "Yes" disables them, saved, and the camera opens again
        CompoundButton crutches = activity.findViewById(R.id.disable_crutches);
        StartTest.tap(crutches);
        // The dialog's buttons are clicked directly, and idle runs what the click posted before
        // the switch state is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(crutches.isChecked());
        assertFalse(CameraController.crutchesDisabled);
        StartTest.tap(crutches);
        // The open device is kept so the wait below can tell a reopened camera from the old one,
        // because a non-null device alone would pass at once.
        android.hardware.camera2.CameraDevice device = controller.cameraDevice;
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(CameraController.crutchesDisabled);
        assertTrue(controller.prefs.getBooleanPref("disable_crutches", false));
        // Waits for a new device and a configured session, which shows that confirming the switch
        // reopened the camera.
        StartTest.await(() -> controller.cameraDevice != null && controller.cameraDevice != device && controller.captureSession != null);

        // reset: everything back to the first-start values, and saved so (the settings open again after the camera)
        StartTest.tap(activity.findViewById(R.id.settings_button));
        // Reset is tapped only after the camera has reopened and the settings panel is open again,
        // so tap's shown-on-screen check passes.
        StartTest.tap(activity.findViewById(R.id.settings_reset));
        assertEquals(0, CameraController.stabilization);
        assertFalse(CameraController.timerEnabled);
        assertFalse(CameraController.crutchesDisabled);
        assertEquals(Integer.valueOf(-1), CameraController.doNotDisturbMode);
        assertEquals(Integer.valueOf(0), controller.prefs.getIntPref("stabilization_0", 0));
        assertFalse(controller.prefs.getBooleanPref("timer_enabled", false));
        // and the panel shows them so
        assertFalse(stabilization.isSelected());
        assertFalse(crutches.isChecked());
    }
}
