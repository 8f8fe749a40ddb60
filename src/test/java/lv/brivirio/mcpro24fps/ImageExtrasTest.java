package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The image preset's wheels reach the GPU preview's image extras. */
@RunWith(RobolectricTestRunner.class)
public class ImageExtrasTest {

    @After
    public void resetStatics() {
        CameraController.imagePresetSaturation = 1.0f;
        CameraController.imageAdjustParams = null;
    }

    // The saturation wheel's value is fSaturation of the renderer's floatBlock (index 2) with its switch on; a
    // double tap puts back the selected image preset's value (neutral 1: switch off), the same value under one name.
    @Test
    public void theImageSaturationWheelAndItsDoubleTapReachTheRenderersExtras() throws Exception {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        shadowOf(Looper.getMainLooper()).idle();
        View wheel = controller.activity.findViewById(R.id.image_preset_saturation);
        StartTest.dragWheel(wheel);
        float dragged = CameraController.imagePresetSaturation;
        assertNotEquals(1.0f, dragged, 0.0001f);
        assertEquals(dragged, CameraController.extrasFloatBuffer.get(2), 0f);
        assertEquals(1, CameraController.extrasIntBuffer.get(2));

        StartTest.doubleTapWheel(wheel);
        await(() -> Math.abs(CameraController.imagePresetSaturation - 1.0f) < 0.0001f);
        assertEquals(1.0f, CameraController.extrasFloatBuffer.get(2), 0.0001f);
        assertEquals(0, CameraController.extrasIntBuffer.get(2));
    }
}
