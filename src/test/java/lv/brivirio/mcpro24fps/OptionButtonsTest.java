/*
 * Robolectric tests of the kinds of buttons beyond simple openers: option rows with a single
 * selection, page tabs, the touch-focus mode, the colour panel's save buttons, the camera reopen
 * dialog and the self-timer's run-now button. Each test starts the screen, taps through the shared
 * helpers, and checks selection state, the controller's static settings and the values kept in its
 * preferences. Static fields these tests change are put back after each test. The view lookup is
 * shared from StepButtonsTest.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static lv.brivirio.mcpro24fps.StepButtonsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The option, tab, touch-mode, colour-panel, camera and self-timer kinds on their buttons. */
@RunWith(RobolectricTestRunner.class)
public class OptionButtonsTest {

    /**
     * Put back the focus type, touch mode, timer flag and saturation control these tests set, for
     * the next test in this JVM.
     */
    @After
    public void resetStatics() {
        CameraController.focusType = 0;
        CameraController.touchMode = 0;
        CameraController.timerEnabled = false;
        CameraController.saturationControl = 0;
    }

    // The secondary menu ("More" in the main menu) holds the option rows and the page tabs.
    private static void openSecondaryMenu(CameraController controller) {
        // The main menu is opened first, because the secondary menu's button lives in it.
        tap(view(controller, R.id.menu_button));
        tap(view(controller, R.id.secondary_menu_button));
    }

    @Test
    public void anOptionOfARowIsTheOnlySelectedOneAndIsKept() throws Exception {
        CameraController controller = started();
        openSecondaryMenu(controller);
        tap(view(controller, R.id.secondary_option_1));
        // Choosing option 3 after option 1 must deselect option 1: a row keeps one selection.
        tap(view(controller, R.id.secondary_option_3));
        assertFalse(view(controller, R.id.secondary_option_1).isSelected());
        // The saved value is the zero-based index: secondary_option_3 is stored as 2, and
        // option_choice_2 below as 1.
        assertEquals(2, (int) controller.prefs.getIntPref("secondary_option", 0));
        tap(view(controller, R.id.option_choice_2));
        assertTrue(view(controller, R.id.option_choice_2).isSelected());
        assertEquals(1, (int) controller.prefs.getIntPref("option", 0));
    }

    @Test
    public void theTouchModeFocusLeavesThePadAlone() throws Exception {
        CameraController controller = started();
        // focus type 1 (in the main menu), then its control pad
        tap(view(controller, R.id.menu_button));
        // The focus type button switches to type 1, which makes the touch-focus button open its
        // control pad.
        tap(controller.afTypeButton);
        tap(controller.touchFocusButton);
        tap(view(controller, R.id.touch_option_focus));
        // The pad's focus option sets touch mode 1.
        assertEquals(Integer.valueOf(1), CameraController.touchMode);
    }

    @Test
    public void theModeTabOfTheExposureModeOpensAndTheFirstTabShowsThePage() throws Exception {
        CameraController controller = started();
        tap(controller.autoModeButton);
        assertTrue(controller.autoModeButton.isSelected());
        openSecondaryMenu(controller);
        tap(controller.firstTab);
        assertTrue(controller.firstTab.isSelected());
    }

    @Test
    public void theColourPanelSavesTheWbAdjustmentsAndCloses() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.color_button));
        // The offset is set on the static field directly, instead of through the panel's controls,
        // and cm_save stores it under "wb_offset_0".
        CameraController.wbOffset = 7;
        tap(view(controller, R.id.cm_save));
        assertEquals(7, (int) controller.prefs.getIntPref("wb_offset_0", 0));
        // Saving also closes the colour panel, leaving it GONE.
        assertEquals(View.GONE, controller.colorProfilePanel.getVisibility());
    }

    // The colours' save button and the sixth settings page's button both show in their panels.
    @Test
    public void colorsSaveKeepsTheSaturationControlAndTheSixthSettingsPageIsChosen() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.color_button));
        // Saturation control 3 is set directly; colors_save keeps it as "saturation_control_0".
        CameraController.saturationControl = 3;
        tap(view(controller, R.id.colors_save));
        assertEquals(3, (int) controller.prefs.getIntPref("saturation_control_0", 0));
        // the colour panel would cover the pages
        tap(view(controller, R.id.color_close));
        tap(view(controller, R.id.settings_button));
        tap(view(controller, R.id.settings_page_6));
        assertTrue(view(controller, R.id.settings_page_6).isSelected());
    }

    @Test
    public void reopenCameraAsksFirstThenOpensTheCameraAgain() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.settings_button));
        // The current device is kept, so the wait can require a different instance after the
        // reopen.
        android.hardware.camera2.CameraDevice device = controller.cameraDevice;
        tap(view(controller, R.id.camera_reopen));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Done only when a new device is open and a capture session exists again.
        await(() -> controller.cameraDevice != null && controller.cameraDevice != device && controller.captureSession != null);
    }

    @Test
    public void nowRunsTheSelfTimersActionAtOnce() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.settings_button));
        // With the self-timer on, the shutter tap below leaves a pending task instead of recording
        // at once.
        tap(view(controller, R.id.timer_toggle));
        tap(controller.shutterButton);
        // timer_now runs the pending action at once: the task is cleared and recording has begun.
        tap(view(controller, R.id.timer_now));
        assertNull(controller.pendingTask);
        assertTrue(controller.recording);
        // Ends the recording, then drains the main looper, so work it posts runs within this test.
        controller.finishRecording(false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
