/*
 * Tests that drive the focus and zoom controls of a launched CameraController under Robolectric,
 * then check the capture-request keys, the controller's static wheel values and the saved
 * preferences. Each test starts with started(), which waits for a capture session and a preview
 * builder and then resets the static limits and positions, because those statics outlive a single
 * test. Touches are built with MotionEvent.obtain and dispatched straight to the views. doubleTap
 * sends a timed down/up/down/up sequence and then idles the main looper so that posted gesture
 * work runs. The zoom-wheel test and the zoom-button test put focusSlot and zoomValueLimit back in
 * finally blocks.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import app.camera.ViewUtils;
import lv.brivirio.mcpro24fps.demo.R;

/** The focus/zoom arc wheel, the focus-mode buttons, the wheel limits and the zoom buttons. */
@RunWith(RobolectricTestRunner.class)
public class FocusZoomTest {

    static CameraController started() throws Exception {
        // launch(true) yields a future of the activity, and get() blocks until it exists. The
        // later await then holds the test until the camera session and request builder are set,
        // since every test reads previewBuilder.
        CameraController controller = StartTest.launch(true).get().controller;
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        // the wheel values are statics: start each test from no limits at the start of the range
        CameraController.maxFocusLimit = -1;
        CameraController.minFocusLimit = -1;
        CameraController.maxZoomLimit = -1;
        CameraController.minZoomLimit = -1;
        CameraController.focusPosition = 0L;
        CameraController.zoomPosition = 0L;
        return controller;
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant and the meta state is 0, so the view gets
        // a fresh single-pointer event.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the pool, so it must not be touched after dispatch.
        event.recycle();
    }

    @Test
    public void theFocusButtonsSetTheFocusModeAndItsAfMode() throws Exception {
        CameraController controller = started();
        // Touch focus maps to CONTROL_AF_MODE_AUTO, and the mode is also persisted under the key
        // "focus_mode_0".
        controller.afTouchButton.performClick();
        assertEquals("touch", CameraController.focusMode);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_MODE_AUTO), controller.previewBuilder.get(CaptureRequest.CONTROL_AF_MODE));
        assertEquals("touch", controller.prefs.getStringPref("focus_mode_0", ""));
        controller.afAutoButton.performClick();
        assertEquals("auto", CameraController.focusMode);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO), controller.previewBuilder.get(CaptureRequest.CONTROL_AF_MODE));
        assertTrue(controller.afAutoButton.isSelected());
        // Manual focus turns autofocus off on the request, which lets the wheel's
        // LENS_FOCUS_DISTANCE take effect.
        controller.focusButton.performClick();
        assertEquals("manual", CameraController.focusMode);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_MODE_OFF), controller.previewBuilder.get(CaptureRequest.CONTROL_AF_MODE));
    }

    @Test
    public void draggingTheFocusWheelUpPutsItsDistanceOnTheRequestAndShowsIt() throws Exception {
        CameraController controller = started();
        controller.focusButton.performClick();
        // Slot 0 makes the wheel drive focus; the zoom test sets slot 1 instead.
        CameraController.focusSlot = 0;
        View wheel = controller.focusController;
        // The touch coordinates derive from the wheel's size, so the test waits until layout has
        // given it a non-zero size.
        StartTest.await(() -> wheel.getWidth() > 0 && wheel.getHeight() > 0);
        // The touch lands on the rightmost pixel at mid-height, and the move goes up by an eighth
        // of the height.
        float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_MOVE, x, y - wheel.getHeight() / 8f);
        long position = CameraController.focusPosition;
        // Dragging upward raises focusPosition above the 0 that started() set.
        assertTrue(position > 0);
        float diopters = ViewUtils.positionToDiopters(position, CameraController.infinityFocus, CameraController.minFocus,
                CameraController.positionRange, ViewUtils.gammaFactor(CameraController.focusGamma));
        // The expected distance is the infinity offset scaled down by focusScale plus the wheel's
        // diopters. For example, an infinityFocus of 1500 with a focusScale of 1000 and 0.5
        // diopters gives 2.0.
        float expected = CameraController.infinityFocus / (float) CameraController.focusScale + diopters;
        // The request may be updated after the touch returns, so the test polls until Float.equals
        // finds an exact match.
        StartTest.await(() -> Float.valueOf(expected).equals(controller.previewBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE)));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_MODE_OFF), controller.previewBuilder.get(CaptureRequest.CONTROL_AF_MODE));
        float metres = 1f / diopters;
        // Distances below one metre show in centimetres to two decimals, and others in metres. For
        // example, 4 diopters gives 0.25 m, and round(2500)/100 makes "~25.0cm"; 0.5 diopters
        // gives 2 m, and round(200)/100 makes "~2.0m".
        String label = metres < 1f ? "~" + Math.round(metres * 10000f) / 100f + "cm" : "~" + Math.round(metres * 100f) / 100f + "m";
        assertEquals(label, controller.focusController.text);
        assertTrue(controller.focusController.textVisible);
        touch(wheel, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 8f);
        // The label hides some time after the finger lifts, so the test waits for it instead of
        // asserting at once.
        StartTest.await(() -> !controller.focusController.textVisible);
    }

    @Test
    public void aLongClickOnTheFocusLimitsSetsThemAtTheWheelPosition() throws Exception {
        CameraController controller = started();
        controller.focusButton.performClick();
        controller.manualFocusButton.performClick();
        // Running the posted work lets the focus panel become visible before its buttons are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // in manual focus the manual-focus button opens the focus panel with its two limit buttons
        View top = controller.activity.findViewById(R.id.focus_top_limit);
        assertEquals(View.VISIBLE, controller.focusPanel.getVisibility());
        assertEquals(View.VISIBLE, top.getVisibility());
        // No top limit is set yet after started(), so the button is not selected.
        assertTrue(!top.isSelected());
        CameraController.focusPosition = 420L;
        // A long click takes the current wheel position, here 420, as the limit.
        top.performLongClick();
        assertEquals(420L, CameraController.maxFocusLimit);
        CameraController.focusPosition = 100L;
        controller.activity.findViewById(R.id.focus_bottom_limit).performLongClick();
        assertEquals(100L, CameraController.minFocusLimit);
        // shortName turns the toast text into the resource name when they match, so the assertion
        // compares a stable key.
        assertEquals("m_bottom_limit_was_set", shortName(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        controller.activity.findViewById(R.id.focus_top_limit).performLongClick();
        // A second long click on a limit that is already set clears it back to -1.
        assertEquals(-1L, CameraController.maxFocusLimit);
    }

    @Test
    public void draggingTheWheelInZoomModeCropsTheRequestAndShowsTheCropSize() throws Exception {
        CameraController controller = started();
        // Slot 1 switches the wheel to zoom. The finally block returns it to 0 so that later tests
        // start in focus mode.
        CameraController.focusSlot = 1;
        try {
            View wheel = controller.focusController;
            StartTest.await(() -> wheel.getWidth() > 0 && wheel.getHeight() > 0);
            float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
            touch(wheel, MotionEvent.ACTION_DOWN, x, y);
            touch(wheel, MotionEvent.ACTION_MOVE, x, y - wheel.getHeight() / 8f);
            assertTrue(CameraController.zoomPosition > 0);
            // The expected crop is computed from the same statics the controller uses, through
            // ViewUtils.computeCropRect.
            android.graphics.Rect crop = ViewUtils.computeCropRect(CameraController.maxZoom, CameraController.zoomScale,
                    CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition,
                    CameraController.aspectPreset, CameraController.activeArraySize, CameraController.captureFormat, CameraController.cropAmount);
            // The loop polls up to 100 times, 20 ms apart (about two seconds), idling the main
            // looper between tries. If the crop never arrives, the assertEquals below reports the
            // mismatch.
            for (int i = 0; i < 100 && !crop.equals(controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(crop, controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION));
            // A zoomed-in crop is narrower than the sensor's active array.
            assertTrue(crop.width() < CameraController.activeArraySize.width());
            android.util.Size aspect = ViewUtils.aspectSize(CameraController.aspectPreset, false);
            // The shown size is the crop width and the height the aspect preset gives for it. For
            // example, a width of 3000 at an aspect of 16x9 gives 3000/16*9 = 1687.5, which rounds
            // to 1688, so the label is "3000x1688", with the two values swapped when the wheel is
            // vertical.
            int sw = crop.width(), sh = Math.round(crop.width() / (float) aspect.getWidth() * aspect.getHeight());
            assertEquals(controller.focusController.getVertical() ? sh + "x" + sw : sw + "x" + sh, controller.focusController.text);
            touch(wheel, MotionEvent.ACTION_UP, x, y - wheel.getHeight() / 8f);
        } finally {
            CameraController.focusSlot = 0;
        }
    }

    @Test
    public void aZoomButtonZoomsTheRequestAndAnOutOfRangeOneShowsTheMessage() throws Exception {
        CameraController controller = started();
        // Zoom buttons are found by their "zoomvalue" tag. The value is kept in tenths, so x2.0
        // becomes 20, while the request gets a ratio of 2.0f.
        controller.focalLengthButtons.findViewWithTag("zoomvalue2.0").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20L, CameraController.currentZoomValue);
        assertEquals(Float.valueOf(2.0f), controller.previewBuilder.get(CaptureRequest.CONTROL_ZOOM_RATIO));
        // a zoom limit of x2.5: x3.0 is refused with the message and the zoom stays
        CameraController.zoomValueLimit = 25L;
        try {
            controller.focalLengthButtons.findViewWithTag("zoomvalue3.0").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            String message = controller.activity.getString(R.string.m_incorrect_zoom_value);
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            // The toast's text is read from the TextView that is its view.
            assertEquals(message, String.valueOf(((android.widget.TextView) toast.getView()).getText()));
            // The refused x3.0 leaves the earlier value of 20 in place.
            assertEquals(20L, CameraController.currentZoomValue);
        } finally {
            // Resetting to -1 removes the limit for later tests.
            CameraController.zoomValueLimit = -1L;
        }
    }

    @Test
    public void aDoubleTapOnThePreviewInManualFocusMagnifiesItFourTimesAndASecondOneResets() throws Exception {
        CameraController controller = started();
        // The focus button puts the controller in manual focus, where a double tap magnifies the
        // preview.
        StartTest.tap(controller.focusButton);
        View preview = CameraController.previewView;
        float x = preview.getWidth() / 2f, y = preview.getHeight() / 2f;
        doubleTap(preview, x, y);
        // The failure message carries the preview size and the view's size, to show why no zoom
        // happened.
        assertTrue(CameraController.previewSize + " " + preview.getWidth() + "x" + preview.getHeight(), controller.doubleTapZoomed);
        assertEquals(4, controller.previewZoom);
        assertEquals(4f, controller.cpuPreviewP.getScaleX(), 0f);
        // The two double taps are separated in time so that the second one is taken as a new
        // gesture.
        SystemClock.sleep(400);
        doubleTap(preview, x, y);
        assertTrue(!controller.doubleTapZoomed);
        assertEquals(1f, controller.cpuPreviewP.getScaleX(), 0f);
    }

    /**
     * All four events share the first down time t and carry event times t, t+50, t+150 and t+200
     * ms. The second press comes 100 ms after the first release. Idling the looper afterwards runs
     * any callbacks the gesture posted.
     */
    static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {150, MotionEvent.ACTION_DOWN}, {200, MotionEvent.ACTION_UP}}) {
            MotionEvent event = MotionEvent.obtain(t, t + e[0], (int) e[1], x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDoubleTapOnTheInfinityValueAsksAndResetsTheSavedInfinity() throws Exception {
        CameraController controller = started();
        CameraController.infinityFocus = 1500L;
        // the manual-focus panel shows the value
        StartTest.tap(controller.focusButton);
        StartTest.tap(controller.manualFocusButton);
        android.widget.TextView text = controller.activity.findViewById(R.id.infinity_value_text);
        // An infinityFocus of 1500 is shown as "1.50".
        assertEquals("1.50", text.getText().toString());
        doubleTap(text, 1, 1);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // Confirming the dialog resets the value to 0 in the static, in the "infinity_focus_0"
        // preference and in the text.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Long.valueOf(0L), CameraController.infinityFocus);
        // The wrapper's value is cast to SharedPreferences so the raw long can be read, with -1 as
        // the default if the key were absent.
        assertEquals(0L, ((android.content.SharedPreferences) controller.prefs.value).getLong("infinity_focus_0", -1L));
        assertEquals("0.00", text.getText().toString());
    }

    @Test
    public void theZoomStepButtonsScaleTheCropAndSaveTheScale() throws Exception {
        CameraController controller = started();
        CameraController.zoomScale = 1.0f;
        // Each plus step raises zoomScale by 0.1 and saves it as "zoom_scale_0". The comparisons
        // allow 1e-5 for float rounding.
        controller.activity.findViewById(R.id.zoom_plus).performClick();
        assertEquals(1.1f, CameraController.zoomScale, 1e-5f);
        assertEquals(1.1f, ((android.content.SharedPreferences) controller.prefs.value).getFloat("zoom_scale_0", 0f), 1e-5f);
        android.graphics.Rect crop = ViewUtils.computeCropRect(CameraController.maxZoom, CameraController.zoomScale,
                CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition,
                CameraController.aspectPreset, CameraController.activeArraySize, CameraController.captureFormat, CameraController.cropAmount);
        assertEquals(crop, controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION));
        controller.activity.findViewById(R.id.zoom_minus).performClick();
        assertEquals(1.0f, CameraController.zoomScale, 1e-5f);
        // At a scale of 1.0, with zoomPosition reset to 0, the crop spans the full active-array
        // width.
        assertEquals(CameraController.activeArraySize.width(), controller.previewBuilder.get(CaptureRequest.SCALER_CROP_REGION).width());
    }

    private static String shortName(CharSequence toastText) {
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // Any other text is returned unchanged, so a wrong toast shows its actual text in the
        // failure.
        return res.getString(R.string.m_bottom_limit_was_set).contentEquals(toastText) ? "m_bottom_limit_was_set" : String.valueOf(toastText);
    }
}
