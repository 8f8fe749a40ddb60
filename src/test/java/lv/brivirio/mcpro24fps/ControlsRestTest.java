/*
 * Robolectric tests that start a controller through FocusZoomTest.started() and drive its focus
 * wheel, zoom toggle, infinity panel, aperture button and wheel-limit buttons with taps, raw
 * touches and long clicks. Each test then checks the static fields of CameraController, the
 * preview request builder, the stored preferences and the latest toast. Several results reach the
 * request only later, so those checks wait in StartTest.await instead of asserting at once. The
 * settings live in static fields, so the @After method puts every one these tests touch back, and
 * the next test in the same JVM starts from the same state.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;
import app.camera.ViewUtils;
import lv.brivirio.mcpro24fps.demo.R;

/** The infinity save, the wheel's zoom switch and the aperture cycle. */
@RunWith(RobolectricTestRunner.class)
public class ControlsRestTest {

    @After
    public void restoreStatics() {
        // The four limits go back to -1, the value the limit test reads as "no limit set" for the
        // family it did not touch and after a limit is cleared.
        CameraController.focusSlot = 0;
        CameraController.infinityEnabled = false;
        CameraController.infinityFocus = 0L;
        CameraController.aperture = 0.0f;
        CameraController.maxFocusLimit = -1;
        CameraController.minFocusLimit = -1;
        CameraController.maxZoomLimit = -1;
        CameraController.minZoomLimit = -1;
        CameraController.focusPosition = 0L;
        CameraController.zoomPosition = 0L;
    }

    @Test
    public void aTapOnTheInfinityPanelSavesTheFocusOfTheWheelAsInfinity() throws Exception {
        CameraController controller = FocusZoomTest.started();
        // the back camera is focused by hand: its manual-focus panel shows the infinity panel
        StartTest.tap(controller.focusButton);
        StartTest.tap(controller.manualFocusButton);
        View panel = controller.activity.findViewById(R.id.manual_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        View wheel = controller.focusController;
        // The touch coordinates below are derived from the wheel's size, which is 0 until layout
        // has run, so wait for a real size first.
        StartTest.await(() -> wheel.getWidth() > 0 && wheel.getHeight() > 0);
        // Touches go at the wheel's right edge (width - 1 keeps them inside the view), starting at
        // mid-height and dragged up by an eighth of the height.
        float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        // the panel gives way while a finger rests on the wheel, and comes back when it is let go
        StartTest.await(() -> controller.isFocusing && !panel.isShown());
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_MOVE, x, y - wheel.getHeight() / 8f);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 8f);
        assertTrue(CameraController.focusPosition > 0);
        StartTest.await(panel::isShown);
        // The new focus distance reaches the request asynchronously, and the tap on the panel must
        // read a value that has already been applied.
        StartTest.await(() -> controller.previewBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE) != null
                && controller.previewBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE) > 0f);
        float focus = CameraController.focusDistance;
        StartTest.tap(panel);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked example: a focus distance of 2.5 with a focusScale of 100 gives 250, which must
        // be the stored infinity focus, and the read-out then shows 250 / 100 as "2.50".
        long expected = (long) (focus * CameraController.focusScale);
        assertEquals(Long.valueOf(expected), CameraController.infinityFocus);
        // The value is stored as a long, so it is read straight from the SharedPreferences behind
        // prefs under the key with the 0 suffix.
        assertEquals(expected, ((SharedPreferences) controller.prefs.value).getLong("infinity_focus_0", -1L));
        assertEquals(String.format(java.util.Locale.US, "%.2f", expected / (float) CameraController.focusScale),
                ((android.widget.TextView) controller.activity.findViewById(R.id.infinity_value_text)).getText().toString());
    }

    @Test
    public void theZoomToggleTurnsTheWheelToZoomSoADragCropsTheRequest() throws Exception {
        CameraController controller = FocusZoomTest.started();
        controller.zoomToggle.performClick();
        assertEquals(Integer.valueOf(1), CameraController.focusSlot);
        assertTrue(controller.zoomToggle.isSelected());
        View wheel = controller.focusController;
        StartTest.await(() -> wheel.getWidth() > 0 && wheel.getHeight() > 0);
        float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_MOVE, x, y - wheel.getHeight() / 8f);
        assertTrue(CameraController.zoomPosition > 0);
        // The expected crop is computed right after the move and before release, from the same
        // static inputs the controller uses, so it matches the zoom position this drag left
        // behind.
        android.graphics.Rect crop = ViewUtils.computeCropRect(CameraController.maxZoom, CameraController.zoomScale,
                CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition,
                CameraController.aspectPreset, CameraController.activeArraySize, CameraController.captureFormat, CameraController.cropAmount);
        StartTest.await(() -> crop.equals(controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION)));
        // The finger is lifted before the toggle is pressed again, so the wheel is not in the
        // middle of a drag when it switches back to focus.
        FocusZoomTest.touch(wheel, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 8f);
        controller.zoomToggle.performClick();
        assertEquals(Integer.valueOf(0), CameraController.focusSlot);
        assertTrue(!controller.zoomToggle.isSelected());
    }

    /**
     * The stored aperture starts at 1.8, and one press moves it to 2.4, which must reach the
     * request and be saved as a float under "aperture_0".
     */
    @Test
    public void theApertureButtonPutsTheNextApertureOnTheRequestAndSavesIt() throws Exception {
        CameraController controller = FocusZoomTest.started();
        assertEquals(1.8f, CameraController.aperture, 0f);
        // the ISO button opens the exposure panel with its aperture button
        StartTest.tap(controller.isoButton);
        StartTest.tap(controller.activity.findViewById(R.id.aperture_button));
        assertEquals(2.4f, CameraController.aperture, 0f);
        StartTest.await(() -> Float.valueOf(2.4f).equals(controller.previewBuilder.get(CaptureRequest.LENS_APERTURE)));
        assertEquals(2.4f, ((SharedPreferences) controller.prefs.value).getFloat("aperture_0", 0f), 0f);
    }

    @Test
    public void theWheelLimitButtonsSetTheLimitsOfWhatTheWheelDrives() throws Exception {
        CameraController controller = FocusZoomTest.started();
        android.content.res.Resources res = controller.activity.getResources();
        controller.zoomToggle.performClick();
        // The position is set directly instead of by dragging, so the limit must equal a known
        // number: 300 becomes the top zoom limit, while the focus limit stays -1.
        CameraController.zoomPosition = 300L;
        controller.activity.findViewById(R.id.wheel_top_limit).performLongClick();
        assertEquals(300L, CameraController.maxZoomLimit);
        assertEquals(-1L, CameraController.maxFocusLimit);
        assertEquals(res.getString(R.string.m_top_limit_was_set), String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        controller.zoomToggle.performClick();
        CameraController.focusPosition = 120L;
        // Back on focus, the bottom limit takes focusPosition 120; a second long click on the same
        // button clears it back to -1 and shows the "unset" toast.
        controller.activity.findViewById(R.id.wheel_bottom_limit).performLongClick();
        assertEquals(120L, CameraController.minFocusLimit);
        assertEquals(-1L, CameraController.minZoomLimit);
        assertEquals(res.getString(R.string.m_bottom_limit_was_set), String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        controller.activity.findViewById(R.id.wheel_bottom_limit).performLongClick();
        assertEquals(-1L, CameraController.minFocusLimit);
        assertEquals(res.getString(R.string.m_bottom_limit_was_unset), String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
