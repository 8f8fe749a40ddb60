package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.RggbChannelVector;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The blue/amber (Kelvin) and tint wheels' gains on the request, saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBalanceWheelsTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        CameraController.whiteBalanceMode = 0;
        CameraController.awbMode = 1;
        CameraController.wbValue = 1000;
        CameraController.wbGreenLevel = 1000;
        CameraController.wbHue = 1800;
    }

    private static CameraController started(ActivityController<MainActivity> launched) throws InterruptedException {
        CameraController controller = launched.get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        return controller;
    }

    // Custom white balance from the WB panel's list (its first button: AWB off, mode 1): the camera restarts for it.
    private static void chooseCustom(CameraController controller) throws InterruptedException {
        Object device = controller.cameraDevice;
        StartTest.tap(controller.wbButton);
        StartTest.tap(controller.wbContainer.findViewWithTag("wb_list_button_0"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        await(() -> controller.cameraDevice != null && controller.cameraDevice != device && controller.captureSession != null);
    }

    // A slow vertical drag (no fling): up by `by` pixels turns the wheel up by as much, then the finger lifts.
    private static void drag(View wheel, int by) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 5, 300 - by, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 5, 300 - by, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, 5, 300 - by, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheBlueWheelPutsItsGainsOnTheRunningRequestAndSavesIt() throws Exception {
        CameraController controller = started(launch(true));
        chooseCustom(controller);
        WheelView wheel = (WheelView) controller.activity.findViewById(R.id.wb_blue);
        // the wheel stands at its value: 1000, the centre
        assertEquals(1000, wheel.getLocalProgress());
        Object session = controller.captureSession;
        drag(wheel, 200);
        assertEquals(Integer.valueOf(1200), CameraController.wbValue);
        RggbChannelVector neutral = CameraController.kelvinGains(5000);
        // the session's own restore (onActive) may have put the gains before the wheel's step reaches the request
        await(() -> controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS) != null
                && Math.abs(controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS).getBlue() - neutral.getBlue() * 1.2f) < 1e-4f);
        RggbChannelVector gains = controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS);
        assertEquals(neutral.getRed() / 1.2f, gains.getRed(), 1e-4f);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_OFF), controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_MODE));
        // applied to the running session, and saved on release (wb_blue_ + camera id)
        assertEquals(session, controller.captureSession);
        await(() -> controller.prefs.getIntPref("wb_blue_" + CameraController.cameraId, 0) == 1200);
        assertNotNull(controller.cameraDevice);
        // down as well as up
        drag(wheel, -400);
        assertEquals(Integer.valueOf(800), CameraController.wbValue);
    }

    @Test
    public void turningTheTintWheelPutsItsGreenGainsOnTheRunningRequest() throws Exception {
        CameraController controller = started(launch(true));
        chooseCustom(controller);
        WheelViewHorizontal wheel = (WheelViewHorizontal) controller.activity.findViewById(R.id.wb_green);
        assertEquals(1000, wheel.getLocalProgress());
        Object session = controller.captureSession;
        // a slow drag 100 px to the right (no fling)
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 200, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 200, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, 200, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1100), CameraController.wbGreenLevel);
        RggbChannelVector neutral = CameraController.kelvinGains(5000);
        await(() -> controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS) != null
                && Math.abs(controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS).getGreenEven() - neutral.getGreenEven() * 1.1f) < 1e-4f);
        RggbChannelVector gains = controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS);
        assertEquals(neutral.getBlue(), gains.getBlue(), 1e-4f);
        assertEquals(session, controller.captureSession);
        // to magenta as well as to green, 130 below the neutral 1000
        t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, -30, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, -30, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, -30, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(870), CameraController.wbGreenLevel);
    }

}
