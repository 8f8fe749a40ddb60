/*
 * Robolectric tests that tap the step and reset buttons of the white balance, focus, exposure,
 * zoom and settings panels. After each tap they check the new values in three places: the
 * CameraController statics, the saved preferences and the preview capture request. Each test
 * starts a controller with StartTest.started and reaches views by id. These values are static, so
 * the After method resets the exposure, white balance, compensation and focus statics for the next
 * test.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CaptureRequest;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The step kinds of the merged listeners on their buttons (Kelvin, tint, focus, aperture, zoom, step sizes),
 * and the zoom reset's request. */
@RunWith(RobolectricTestRunner.class)
public class StepButtonsTest {

    @After
    public void resetStatics() {
        CameraController.exposureMode = 0;
        CameraController.whiteBalanceMode = 0;
        CameraController.exposureCompensation = 0;
        CameraController.focusMode = "auto";
        CameraController.focusDistance = 0.0f;
    }

    static View view(CameraController controller, int id) {
        return controller.activity.findViewById(id);
    }

    @Test
    public void theWbPanelStepsKelvinAndTintByItsStepSize() throws Exception {
        CameraController controller = started();
        tap(controller.wbButton);
        // When no Kelvin value is selected yet (0 or less), 5000 is taken as the start.
        int kelvins = CameraController.selectedKelvins > 0 ? CameraController.selectedKelvins : 5000;
        tap(view(controller, R.id.wb_warmer));
        // The warmer step switches white balance to mode 1 and adds 100 K, saved under the key
        // ending in _0.
        assertEquals(Integer.valueOf(1), CameraController.whiteBalanceMode);
        assertEquals(kelvins + 100, (int) controller.prefs.getIntPref("selected_kelvins_0", 0));
        // the coarse step: 300 K
        tap(view(controller, R.id.wb_step_button));
        tap(view(controller, R.id.wb_cooler));
        // After +100 and a switch to the 300 K step, one cooler step gives kelvins + 100 - 300 =
        // kelvins - 200, e.g. 5000 → 5100 → 4800.
        assertEquals(kelvins - 200, (int) CameraController.selectedKelvins);
        int tint = CameraController.wbGreenLevel;
        tap(view(controller, R.id.tint_plus));
        // One tint step adds 10 to the green level, saved under wb_green_0.
        assertEquals(tint + 10, (int) controller.prefs.getIntPref("wb_green_0", 0));
    }

    @Test
    public void theFocusPanelStepsFocusAndPutsItBackToAuto() throws Exception {
        CameraController controller = started();
        // manual focus, then its panel
        tap(controller.focusButton);
        tap(controller.manualFocusButton);
        tap(view(controller, R.id.focus_step_button));
        tap(view(controller, R.id.focus_near));
        // Starting from distance 0.0 (the After reset), one near step after the step-size tap
        // lands at 0.3.
        assertEquals(0.3f, CameraController.focusDistance, 1e-6f);
        tap(view(controller, R.id.focus_reset));
        // The reset puts both the mode string and the distance back to their automatic values.
        assertEquals("auto", CameraController.focusMode);
        assertEquals(0.0f, CameraController.focusDistance, 0.0f);
    }

    @Test
    public void theExposureRowStepsApertureBackAndSetsModesAndTheAwbLock() throws Exception {
        CameraController controller = started();
        float aperture = CameraController.aperture;
        // the ISO button opens the exposure panel with its aperture and mode buttons
        tap(controller.isoButton);
        tap(view(controller, R.id.aperture_down));
        // The down step must change the static aperture, and the preview request must carry that
        // same value.
        assertNotEquals(aperture, CameraController.aperture, 0.0f);
        assertEquals(CameraController.aperture, controller.previewBuilder.get(CaptureRequest.LENS_APERTURE), 0.0f);
        tap(view(controller, R.id.auto_mode_off));
        // Turning auto mode off saves exposure mode 3 and deselects the auto exposure toggle.
        assertEquals(3, (int) controller.prefs.getIntPref("exposure_mode_0", 0));
        assertFalse(controller.autoExpToggle.isSelected());
        tap(view(controller, R.id.manual_reset));
        assertEquals(Integer.valueOf(0), CameraController.exposureMode);
        // The manual reset returns exposure mode to 0 and selects both auto toggles again.
        assertTrue(controller.autoExpToggle.isSelected() && controller.autoWbToggle.isSelected());
        // the AWB lock pair is the WB panel's
        tap(controller.wbButton);
        tap(view(controller, R.id.awb_lock_on));
        assertEquals(Boolean.TRUE, controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_LOCK));
        // no panel open (the main menu's reset closes them): the value buttons step the exposure compensation
        tap(view(controller, R.id.menu_button));
        tap(view(controller, R.id.controls_reset));
        tap(view(controller, R.id.value_up));
        // Compensation starts at 0 (After reset), so one up step puts 1 into the request.
        assertEquals(Integer.valueOf(1), controller.previewBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION));
    }

    @Test
    public void zoomStepsByItsStepSizeAndGoesBack() throws Exception {
        CameraController controller = started();
        // The start scale is minZoom / 10; the larger step size makes one plus add 0.2, e.g. 1.0 →
        // 1.2.
        float start = CameraController.minZoom / 10.0f;
        tap(view(controller, R.id.zoom_step_up));
        tap(view(controller, R.id.zoom_plus));
        assertEquals(start + 0.2f, CameraController.zoomScale, 1e-6f);
        // Kept to compare against the crop region after the reset.
        android.graphics.Rect zoomed = controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        // after a zoom button's x2.0 too, the reset's "x1" is the request's: no zoom ratio, a wider crop
        tap(controller.focalLengthButtons.findViewWithTag("zoomvalue2.0"));
        tap(view(controller, R.id.zoom_reset));
        // The reset saves the start scale, read straight from the SharedPreferences behind
        // prefs.value.
        assertEquals(start, ((android.content.SharedPreferences) controller.prefs.value).getFloat("zoom_scale_0", 0.0f), 0.0f);
        assertEquals(Float.valueOf(1.0f), controller.previewBuilder.get(CaptureRequest.CONTROL_ZOOM_RATIO));
        // A wider crop than the zoomed one shows the reset really widened the view.
        assertTrue(controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION).width() > zoomed.width());
        // the frames go on reaching the capture callback (the recording's drop and rate counts)
        assertTrue(CameraHost.ActiveSession.repeating == controller.captureCallback);
    }

    @Test
    public void settingsStepSizesAreSavedAndCloseAllClosesTheScreen() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.settings_button));
        tap(view(controller, R.id.burst_up));
        // A single up step from the starting burst count saves 4.
        assertEquals(4, (int) controller.prefs.getIntPref("burst_count", 0));
        tap(view(controller, R.id.panels_close));
        // Closing all panels hides the settings panel too.
        assertEquals(View.GONE, view(controller, R.id.settings_panel).getVisibility());
    }
}
