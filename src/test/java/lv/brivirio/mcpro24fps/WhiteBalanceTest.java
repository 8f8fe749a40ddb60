package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** White balance — the mode list and AWB lock, the Kelvin and tint wheels, the colour wheels, the gamut. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBalanceTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        CameraController.whiteBalanceMode = 0;
        CameraController.awbMode = 1;
        CameraController.wbGamut = 0;
        CameraController.wbHue = 1800;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T request(CameraController controller, CaptureRequest.Key<T> key) {
        return controller.previewBuilder.get(key);
    }

    @Test
    public void theAwbButtonLocksTheAutomaticWhiteBalanceAndUnlocksIt() throws Exception {
        CameraController controller = started();
        click(controller.awbButton);
        assertTrue(controller.awbLocked);
        assertTrue(controller.awbButton.isSelected());
        await(() -> Boolean.TRUE.equals(request(controller, CaptureRequest.CONTROL_AWB_LOCK)));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_AUTO), request(controller, CaptureRequest.CONTROL_AWB_MODE));
        click(controller.awbButton);
        assertFalse(controller.awbLocked);
        await(() -> Boolean.FALSE.equals(request(controller, CaptureRequest.CONTROL_AWB_LOCK)));
    }

    // The WB list's button showing text in the WB panel.
    private static View mode(CameraController controller, String text) {
        for (int i = 0; i < controller.wbContainer.getChildCount(); i++) {
            View button = controller.wbContainer.getChildAt(i);
            if (text.contentEquals(((android.widget.Button) button).getText())) {
                return button;
            }
        }
        throw new AssertionError(text);
    }

    // A preset mode chosen while in auto (the camera restarts for it) is the request's AWB mode on the new
    // session; custom ("K") chosen live from it turns AWB off with the colour gains.
    @Test
    public void aListModeChosenInAutoOutlastsTheRestartAndCustomBringsItsGains() throws Exception {
        CameraController controller = started();
        tap(controller.wbButton);
        Object device = controller.cameraDevice;
        tap(mode(controller, "3"));
        await(() -> controller.cameraDevice != device && controller.captureSession != null
                && Integer.valueOf(3).equals(request(controller, CaptureRequest.CONTROL_AWB_MODE)));
        tap(mode(controller, "K"));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_OFF), request(controller, CaptureRequest.CONTROL_AWB_MODE));
        assertEquals(CameraController.kelvinGains(5000), request(controller, CaptureRequest.COLOR_CORRECTION_GAINS));
    }

    @Test
    public void turningTheHueWheelShowsTheHueAndADoubleTapResetsAndSavesIt() throws Exception {
        CameraController controller = started();
        WheelViewHorizontal wheel = (WheelViewHorizontal) controller.activity.findViewById(R.id.wb_hue);
        wheel.setValue(1950, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1950), CameraController.wbHue);
        assertEquals("15.0°", controller.wbHueText.getText().toString());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, 5, 5, 0));
        // the reset runs 200 ms after the double tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        await(() -> Integer.valueOf(1800).equals(CameraController.wbHue));
        assertEquals(1800, (int) controller.prefs.getIntPref("wb_hue_" + CameraController.cameraId, 0));
    }
}
