package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** Colour presets — pick one per family, edit one with its wheels. */
@RunWith(RobolectricTestRunner.class)
public class PresetsTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        CameraController.currentGpuPreset = 0;
        CameraController.gpuPresetContrast = 1.0f;
        CameraController.presetContrast = 1.0f;
        CameraController.currentPreset = 0;
        CameraController.currentImagePreset = 0;
        CameraController.nrPresetId = 0;
        CameraController.wbPresetId = 0;
        CameraController.wbValue = 1000;
        CameraController.wbGreenLevel = 1000;
        CameraController.suppressCurveAlert = false;
    }

    // One stored preset (id 100) per family, as a user who saved one earlier has them: a GPU contrast of 1.25, an image
    // saturation of 0.17 ("Vivid"), an NR strength of 0.09 ("Clean NR").
    private static void storeOnePresetPerFamily() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("presets", Context.MODE_PRIVATE).edit()
                .putString("preset_100", "100|Mine|1.5|1.0|0.5|0|1.0|0.0|0.0|0.0|0.0|0.0|0.0|0.0|0.0|0").commit();
        context.getSharedPreferences("gpu_presets", Context.MODE_PRIVATE).edit()
                .putString("gpu_preset_100", "100|Mine|1.25|1.0|0.5|0|1.0|0.0|0.0|0.0|0.0|0.0|0.0|0.0|0.0").commit();
        context.getSharedPreferences("image_presets", Context.MODE_PRIVATE).edit()
                .putString("image_preset_100", "100|Vivid|0.0|0.0|0.17|1.0|0.5|1.0|1.0|1.0|1.0|1.0|0.0|1.0").commit();
        context.getSharedPreferences("nr_presets", Context.MODE_PRIVATE).edit()
                .putString("nr_preset_100", "100|Clean NR|1.0|0.09|0.0|0.0|||").commit();
        context.getSharedPreferences("wb_presets", Context.MODE_PRIVATE).edit()
                .putString("wb_preset_100", "100|Tungsten|1200.0|900.0").commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The stored preset of each family picked in the colour panel from its spinner or button is
    // saved per camera, and its stored values go to the wheels, their labels and the renderer.
    @Test
    public void aStoredPresetOfEachFamilyIsPickedSavedAndPutOnTheWheels() throws Exception {
        storeOnePresetPerFamily();
        CameraController controller = started();
        tap(controller.activity.findViewById(R.id.color_button));
        Spinner presets = controller.activity.findViewById(R.id.presets_spinner);
        assertTrue(presets.isShown());
        assertEquals(controller.builtInPresetCount + 1, presets.getCount());
        presets.setSelection(controller.presetList.indexOf(100));
        idle();
        assertEquals(Integer.valueOf(100), CameraController.currentPreset);
        assertEquals(Integer.valueOf(100), controller.prefs.getIntPref("preset_" + CameraController.cameraId, 0));
        // its stored contrast (column 2) too, as the GPU pick below
        assertEquals(1.5f, CameraController.presetContrast, 0.0001f);
        assertEquals("1.500", controller.presetContrastText.getText().toString());

        tap(controller.gpuTab);
        assertTrue(controller.gpuPresetSpinner.isShown());
        controller.gpuPresetSpinner.setSelection(1);
        idle();
        assertEquals(Integer.valueOf(100), CameraController.currentGpuPreset);
        assertEquals(Integer.valueOf(100), controller.prefs.getIntPref("gpu_preset_" + CameraController.cameraId, 0));
        // its stored contrast (column 2) is the GPU contrast now, and its label shows it
        assertEquals(1.25f, CameraController.gpuPresetContrast, 0.0001f);
        assertEquals("1.250", controller.gpuContrastText.getText().toString());

        tap(controller.imageTab);
        View image = controller.imagePresetList.findViewWithTag("image_preset_100");
        tap(image);
        assertTrue(image.isSelected());
        assertEquals(Integer.valueOf(100), controller.prefs.getIntPref("image_preset_" + CameraController.cameraId, 0));
        assertEquals(0.17f, CameraController.imagePresetSaturation, 0.0001f);
        assertEquals(170, ((WheelViewHorizontal) controller.activity.findViewById(R.id.image_preset_saturation)).getLocalProgress());
        assertEquals(0.17f, CameraController.extrasFloatBuffer.get(2), 0.0001f);

        tap(controller.nrTab);
        View nr = controller.nrPresetList.findViewWithTag("nr_preset_100");
        tap(nr);
        assertTrue(nr.isSelected());
        assertEquals(Integer.valueOf(100), controller.prefs.getIntPref("nr_preset_" + CameraController.cameraId, 0));
        assertEquals(0.09f, CameraController.nrStrength, 0.0001f);
        assertEquals(1.0f, CameraController.nrParamsBuffer.get(0), 0.0001f);
        assertEquals(0.09f, CameraController.nrParamsBuffer.get(1), 0.0001f);
    }

    // The preset picked in each family, and the WB preset, are the picks again at the next start.
    @Test
    public void eachFamilysPickIsBackAtTheNextStart() throws Exception {
        storeOnePresetPerFamily();
        ActivityController<MainActivity> first = launch(true);
        CameraController controller = first.get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        tap(controller.activity.findViewById(R.id.color_button));
        ((Spinner) controller.activity.findViewById(R.id.presets_spinner)).setSelection(controller.presetList.indexOf(100));
        controller.gpuPresetSpinner.setSelection(1);
        idle();
        tap(controller.imagePresetList.findViewWithTag("image_preset_100"));
        tap(controller.nrPresetList.findViewWithTag("nr_preset_100"));
        tap(controller.activity.findViewById(R.id.color_close));
        tap(controller.wbButton);
        controller.wbPresetSpinner.setSelection(1);
        idle();
        first.pause().stop().destroy();
        // a new process starts from the defaults
        resetStatics();
        StartTest.restarted();
        for (Integer pick : new Integer[] {CameraController.currentPreset, CameraController.currentGpuPreset,
                CameraController.currentImagePreset, CameraController.nrPresetId, CameraController.wbPresetId}) {
            assertEquals(Integer.valueOf(100), pick);
        }
    }

    // Dragging the general preset's contrast wheel changes the contrast; let go, it becomes the preset's value.
    // At the start the wheel stands at the value (1.0) with its label, so a 30 px drag moves it a little.
    @Test
    public void draggingThePresetContrastWheelChangesTheContrastAndKeepsItOnRelease() throws Exception {
        CameraController controller = started();
        tap(controller.activity.findViewById(R.id.color_button));
        WheelViewHorizontal wheel = controller.activity.findViewById(R.id.preset_contrast);
        assertEquals(600, wheel.getLocalProgress());
        assertEquals("1.000", controller.presetContrastText.getText().toString());
        StartTest.dragWheel(wheel);
        assertEquals(1.15f, CameraController.presetContrast, 0.0001f);
        // let go: the value is the preset's column 2, which "Update current" stores
        assertEquals(CameraController.presetContrast, CameraController.presetColumn2, 0.0001f);
    }

    // After a drag, a double tap on the wheel puts back the value stored in the selected preset.
    @Test
    public void aDoubleTapPutsBackThePresetsStoredContrast() throws Exception {
        storeOnePresetPerFamily();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        Spinner presets = controller.activity.findViewById(R.id.presets_spinner);
        presets.setSelection(controller.presetList.indexOf(100));
        idle();
        View wheel = controller.activity.findViewById(R.id.preset_contrast);
        StartTest.dragWheel(wheel);
        assertNotEquals(1.5f, CameraController.presetContrast, 0.0001f);
        StartTest.doubleTapWheel(wheel);
        // column 2 of preset 100
        await(() -> Math.abs(CameraController.presetContrast - 1.5f) < 0.0001f);
    }

    // A built-in curve that needs a LUT, picked by the user, asks first; OK with the box ticked applies and saves
    // it, and the next such curve is applied without asking.
    @Test
    public void aLogCurveAsksFirstAndTheTickedBoxStopsTheQuestion() throws Exception {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        Spinner presets = controller.activity.findViewById(R.id.presets_spinner);
        pick(presets, controller.presetList.indexOf(23));
        android.app.AlertDialog alert = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertEquals(controller.activity.getString(R.string.m_curve_alert_window_title), shadowOf(alert).getTitle().toString());
        assertEquals(Integer.valueOf(0), CameraController.currentPreset);
        ((android.widget.CheckBox) alert.findViewById(R.id.raw_accept)).setChecked(true);
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Integer.valueOf(23), CameraController.currentPreset);
        assertEquals(Integer.valueOf(23), controller.prefs.getIntPref("preset_" + CameraController.cameraId, 0));
        pick(presets, controller.presetList.indexOf(51));
        assertTrue(alert == org.robolectric.shadows.ShadowAlertDialog.getLatestDialog());
        assertEquals(Integer.valueOf(51), CameraController.currentPreset);
    }

    // The user touches the spinner, then picks a row.
    private static void pick(Spinner spinner, int position) {
        long t = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        spinner.setSelection(position);
        idle();
    }
}
