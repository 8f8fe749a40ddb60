package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** Issue 12: the image preset's wheels reach the GPU preview's image extras. */
@RunWith(RobolectricTestRunner.class)
public class ImageExtrasTest {

    @After
    public void resetStatics() {
        CameraController.imagePresetSaturation = 1.0f;
        CameraController.imageAdjustParams = null;
    }

    private static void touch(View view, int action, float x, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    // Job 1: the saturation wheel's value is fSaturation of the renderer's floatBlock (index 2) with its switch on; a
    // double tap puts back the selected image preset's value (neutral 1: switch off), the same value under one name.
    @Test
    public void theImageSaturationWheelAndItsDoubleTapReachTheRenderersExtras() throws Exception {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = controller.activity.findViewById(R.id.image_preset_saturation);
        long t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, 50, t, t);
        touch(wheel, MotionEvent.ACTION_MOVE, 65, t, t + 100);
        touch(wheel, MotionEvent.ACTION_MOVE, 80, t, t + 400);
        touch(wheel, MotionEvent.ACTION_UP, 80, t, t + 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float dragged = CameraController.imagePresetSaturation;
        assertNotEquals(1.0f, dragged, 0.0001f);
        assertEquals(dragged, CameraController.extrasFloatBuffer.get(2), 0f);
        assertEquals(1, CameraController.extrasIntBuffer.get(2));

        t = SystemClock.uptimeMillis();
        touch(wheel, MotionEvent.ACTION_DOWN, 80, t, t);
        touch(wheel, MotionEvent.ACTION_UP, 80, t, t + 50);
        touch(wheel, MotionEvent.ACTION_DOWN, 80, t + 150, t + 150);
        touch(wheel, MotionEvent.ACTION_UP, 80, t + 150, t + 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> Math.abs(CameraController.imagePresetSaturation - 1.0f) < 0.0001f);
        assertEquals(1.0f, CameraController.extrasFloatBuffer.get(2), 0.0001f);
        assertEquals(0, CameraController.extrasIntBuffer.get(2));
    }
}
