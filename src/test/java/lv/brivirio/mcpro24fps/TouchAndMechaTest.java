package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** Tap to focus on the preview, and the mecha focus speed and gamma wheels. */
@RunWith(RobolectricTestRunner.class)
public class TouchAndMechaTest {

    @After
    public void restoreStatics() {
        CameraController.focusMode = "auto";
        CameraController.focusSpeed = 20;
        CameraController.focusGamma = 15;
        CameraController.focusType = 0;
        CameraController.touchPointX = 1000;
        CameraController.touchPointY = 1000;
        CameraController.focusPosition = 0;
        CameraController.touchX = null;
        CameraController.touchY = null;
    }

    static void touch(View view, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // In touch-focus mode a tap on the preview puts AF and AE regions around the tap on the request,
    // as far across the camera's active array as the tap is across the preview.
    @Test
    public void aTapOnThePreviewInTouchModeFocusesThere() throws Exception {
        CameraController controller = StartTest.started();
        StartTest.tap(controller.activity.findViewById(R.id.focus_touch));
        assertEquals("touch", CameraController.focusMode);
        View preview = CameraController.previewView;
        long t = SystemClock.uptimeMillis();
        touch(preview, MotionEvent.ACTION_DOWN, 250, 60, t, t);
        touch(preview, MotionEvent.ACTION_UP, 252, 61, t, t + 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(252), CameraController.touchX);
        assertEquals(Integer.valueOf(61), controller.prefs.getIntPref("touchY", -1));
        MeteringRectangle[] af = controller.previewBuilder.get(CaptureRequest.CONTROL_AF_REGIONS);
        MeteringRectangle[] ae = controller.previewBuilder.get(CaptureRequest.CONTROL_AE_REGIONS);
        assertNotNull(af);
        assertNotNull(ae);
        // the region's centre is as far across the active array as the tap is across the preview
        float across = (af[0].getX() + af[0].getWidth() / 2 - CameraController.activeArraySize.left) / (float) CameraController.activeArraySize.width();
        assertEquals(252f / preview.getWidth(), across, 0.001f);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_MODE_AUTO), controller.previewBuilder.get(CaptureRequest.CONTROL_AF_MODE));
        assertTrue(controller.afTriggered);
        // the focus ring is shown around the tap
        assertEquals(View.VISIBLE, controller.focusRectView.getVisibility());
        assertEquals(252f, controller.focusRectView.ringBounds.centerX(), 0.5f);
    }

    // The control pad: with the touch-focus button's pad open, a drag up and right raises ISO and shutter
    // time on the request, and the release saves the pad point.
    @Test
    public void aDragOnTheControlPadSetsIsoAndShutterOnTheRequest() throws Exception {
        MainActivity activity = StartTest.launch(true).get();
        CameraController controller = activity.controller;
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        // focus type 1 (in the main menu) lets the touch-focus button open the pad
        StartTest.tap(activity.findViewById(R.id.menu_button));
        StartTest.tap(controller.afTypeButton);
        StartTest.tap(activity.findViewById(R.id.touch_focus_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View pad = controller.touchPanel;
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertTrue(pad.getWidth() > 0);
        float w = pad.getWidth();
        float h = pad.getHeight();
        long t = SystemClock.uptimeMillis();
        touch(pad, MotionEvent.ACTION_DOWN, w / 2, h / 2, t, t);
        touch(pad, MotionEvent.ACTION_MOVE, w * 3 / 4, h / 4, t, t + 100);
        touch(pad, MotionEvent.ACTION_UP, w * 3 / 4, h / 4, t, t + 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1500), CameraController.touchPointX);
        assertEquals(Integer.valueOf(1500), CameraController.touchPointY);
        // three quarters of the way up the log scales of the camera's ISO and exposure-time ranges
        double low = CameraController.isoRange.getLower();
        double high = CameraController.isoRange.getUpper();
        assertEquals(Integer.valueOf((int) Math.round(low * Math.pow(high / low, 0.75))),
                controller.previewBuilder.get(CaptureRequest.SENSOR_SENSITIVITY));
        assertEquals(Long.valueOf(CameraController.shutterValue), controller.previewBuilder.get(CaptureRequest.SENSOR_EXPOSURE_TIME));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF), controller.previewBuilder.get(CaptureRequest.CONTROL_AE_MODE));
        assertEquals(Integer.valueOf(1500), controller.prefs.getIntPref("touch_point_x_" + CameraController.cameraId, -1));
    }

    // Dragging the mecha focus speed wheel changes the speed, its label and the saved setting;
    // a double tap brings back the default of 20.
    @Test
    public void theMechaFocusSpeedWheelSavesADragAndADoubleTapRestoresTheDefault() throws Exception {
        MainActivity activity = StartTest.launch(true).get();
        CameraController controller = activity.controller;
        View wheel = activity.findViewById(R.id.mechafocus_speed);
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, 50, 10, t, t);
        touch(wheel, MotionEvent.ACTION_MOVE, 65, 10, t, t + 100);
        touch(wheel, MotionEvent.ACTION_MOVE, 80, 10, t, t + 400);
        touch(wheel, MotionEvent.ACTION_UP, 80, 10, t, t + 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 20 + 30 px = 50 tenths of a second
        assertEquals(50, CameraController.focusSpeed);
        assertEquals(Integer.valueOf(50), controller.prefs.getIntPref("mechafocus_speed_a_" + CameraController.mechaProfile, -1));
        assertTrue(controller.focusSpeedText.text, controller.focusSpeedText.text.contains("5.0"));

        t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, 80, 10, t, t);
        touch(wheel, MotionEvent.ACTION_UP, 80, 10, t, t + 50);
        touch(wheel, MotionEvent.ACTION_DOWN, 80, 10, t + 150, t + 150);
        touch(wheel, MotionEvent.ACTION_UP, 80, 10, t + 150, t + 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(20, CameraController.focusSpeed);
        assertEquals(Integer.valueOf(20), controller.prefs.getIntPref("mechafocus_speed_a_" + CameraController.mechaProfile, -1));
        assertTrue(controller.focusSpeedText.text, controller.focusSpeedText.text.contains("2.0"));
    }

    // The gamma wheel sets the curve (label), saves it on release and keeps the lens where it was.
    @Test
    public void theMechaFocusGammaWheelRescalesThePositionAndSavesIt() throws Exception {
        MainActivity activity = StartTest.launch(true).get();
        CameraController controller = activity.controller;
        View wheel = activity.findViewById(R.id.mechafocus_gamma);
        // the wheel starts at the current gamma, 1.5
        assertEquals(150, ((WheelViewHorizontal) wheel).getLocalProgress());
        CameraController.focusPosition = CameraController.positionRange / 2;
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, 50, 10, t, t);
        touch(wheel, MotionEvent.ACTION_MOVE, 100, 10, t, t + 300);
        touch(wheel, MotionEvent.ACTION_MOVE, 150, 10, t, t + 400);
        touch(wheel, MotionEvent.ACTION_UP, 150, 10, t, t + 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 150 + 100 px = 250 → gamma 2.5
        assertEquals(25, CameraController.focusGamma);
        assertTrue(controller.focusGammaText.text, controller.focusGammaText.text.endsWith("2.5"));
        assertEquals(Integer.valueOf(25), controller.prefs.getIntPref("mechafocus_gamma_a_" + CameraController.mechaProfile, -1));
        // (1/2)^1.5 of the travel, now on the 2.5 curve: range · 0.5^(1.5 / 2.5)
        long expected = Math.round(CameraController.positionRange * Math.pow(Math.pow(0.5, 1.5), 1 / 2.5));
        assertTrue(CameraController.focusPosition + " vs " + expected, Math.abs(CameraController.focusPosition - expected) <= 1);
    }
}
