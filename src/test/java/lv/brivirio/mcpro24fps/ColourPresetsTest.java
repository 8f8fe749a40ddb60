package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The current family's preset created, updated, deleted and reset, and the family tabs. */
@RunWith(RobolectricTestRunner.class)
public class ColourPresetsTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        CameraController.currentPreset = 0;
        CameraController.presetContrast = 1.0f;
        CameraController.currentImagePreset = 0;
        CameraController.colorTab = 1;
        CameraController.colorOptions = 0;
    }

    private static final String MINE = "100|Mine|1.5|1.0|0.5|0|1.0|0.0|0.0|0.0|0.0|0.0|0.0|0.0|0.0|0";

    private static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("presets", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(CameraController controller, int id) {
        StartTest.tap(controller.activity.findViewById(id));
    }

    private static Spinner presets(CameraController controller) {
        return controller.activity.findViewById(R.id.presets_spinner);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Create: with a built-in preset selected, save asks for a name; the new preset (after two stored ones) holds the
    // wheels' values, is listed in the spinner, selected and saved for the camera.
    @Test
    public void aPresetCreatedWithATypedNameIsStoredListedAndSelected() throws Exception {
        store().edit().putString("preset_100", MINE).putString("preset_101", MINE.replace("100|Mine", "101|Two")).commit();
        CameraController controller = started();
        click(controller, R.id.color_button);
        StartTest.dragWheel(controller.activity.findViewById(R.id.preset_contrast));
        float contrast = CameraController.presetContrast;
        click(controller, R.id.preset_save_button);
        StartTest.editText(dialog().getWindow().getDecorView()).setText("Flat");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String record = store().getString("preset_102", null);
        assertTrue(record, record.startsWith("102|Flat|" + contrast + "|"));
        assertEquals(controller.builtInPresetCount + 3, presets(controller).getCount());
        assertEquals(controller.builtInPresetCount + 2, presets(controller).getSelectedItemPosition());
        assertEquals(Integer.valueOf(102), CameraController.currentPreset);
        assertEquals(102, (int) controller.prefs.getIntPref("preset_" + CameraController.cameraId, 0));
        // the two stored before keep their ids
        assertEquals(MINE, store().getString("preset_100", null));
    }

    // Update: with a stored preset selected, "Update current" writes the wheels' values into it.
    @Test
    public void updateCurrentWritesTheLiveValuesIntoTheSelectedPreset() throws Exception {
        store().edit().putString("preset_100", MINE).commit();
        CameraController controller = started();
        click(controller, R.id.color_button);
        presets(controller).setSelection(controller.presetList.indexOf(100));
        idle();
        StartTest.dragWheel(controller.activity.findViewById(R.id.preset_contrast));
        float contrast = CameraController.presetContrast;
        assertNotEquals(1.5f, contrast, 0.0001f);
        click(controller, R.id.preset_save_button);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(String.valueOf(contrast), store().getString("preset_100", null).split("\\|", -1)[2]);
        assertEquals(controller.builtInPresetCount + 1, presets(controller).getCount());
    }

    // Delete: the built-in preset is refused with the notice; a stored one goes after the question.
    @Test
    public void deletingIsRefusedForABuiltInPresetAndDoneForAStoredOne() throws Exception {
        store().edit().putString("preset_100", MINE).commit();
        CameraController controller = started();
        click(controller, R.id.color_button);
        click(controller, R.id.preset_delete_button);
        assertEquals(controller.activity.getString(R.string.m_preset_delete_alert_message), shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MINE, store().getString("preset_100", null));

        presets(controller).setSelection(controller.presetList.indexOf(100));
        idle();
        click(controller, R.id.preset_delete_button);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(store().getString("preset_100", null));
        assertEquals(controller.builtInPresetCount, presets(controller).getCount());
        assertEquals(Integer.valueOf(0), CameraController.currentPreset);
    }

    // Reset: the wheels of the current family go back to the selected preset's stored values.
    @Test
    public void resetPutsBackTheSelectedPresetsStoredValues() throws Exception {
        store().edit().putString("preset_100", MINE).commit();
        CameraController controller = started();
        click(controller, R.id.color_button);
        presets(controller).setSelection(controller.presetList.indexOf(100));
        idle();
        StartTest.dragWheel(controller.activity.findViewById(R.id.preset_contrast));
        assertNotEquals(1.5f, CameraController.presetContrast, 0.0001f);
        click(controller, R.id.preset_reset_button);
        await(() -> Math.abs(CameraController.presetContrast - 1.5f) < 0.0001f);
    }

    // A new image preset's record holds a value in every column, the block's NR, sharpen and ACES values
    // (columns 2, 3 and 12) too, where no image wheel writes.
    @Test
    public void aNewImagePresetHoldsAValueInEveryColumn() throws Exception {
        CameraController controller = started();
        tap(controller.activity.findViewById(R.id.color_button));
        tap(controller.imageTab);
        tap(controller.presetSaveButton);
        StartTest.editText(dialog().getWindow().getDecorView()).setText("Plain");
        tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        String record = RuntimeEnvironment.getApplication().getSharedPreferences("image_presets", Context.MODE_PRIVATE)
                .getString("image_preset_100", null);
        assertEquals("100|Plain|0.0|0.0|1.0|1.0|0.5|1.0|1.0|1.0|1.0|1.0|0.0|1.0", record);
    }

    // Tabs: a family tab is the family the preset buttons work on, marked and saved for the camera.
    @Test
    public void aFamilyTabIsTheCurrentFamilyAndIsSavedPerCamera() throws Exception {
        CameraController controller = started();
        click(controller, R.id.color_button);
        assertEquals(Integer.valueOf(0), controller.presetSlot);
        click(controller, R.id.image_tab);
        assertEquals(Integer.valueOf(3), controller.presetSlot);
        assertTrue(controller.imageTab.isSelected());
        assertFalse(controller.curveTab.isSelected());
        assertEquals(3, (int) controller.prefs.getIntPref("color_tab_" + CameraController.cameraId, 0));
        // the image family's built-in preset is refused by delete
        click(controller, R.id.preset_delete_button);
        assertEquals(controller.activity.getString(R.string.m_preset_delete_alert_message), shadowOf(dialog()).getMessage().toString());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(controller, R.id.curve_tab);
        assertEquals(Integer.valueOf(0), controller.presetSlot);
        assertEquals(0, (int) controller.prefs.getIntPref("color_tab_" + CameraController.cameraId, 3));
    }

    // Options: each option view of the colour panel sets its option as its kind says (B on/off, G toggled, K on), and
    // the options are saved for the camera.
    @Test
    public void theColourPanelsOptionsAreSetAndSavedPerCamera() throws Exception {
        CameraController controller = started();
        click(controller, R.id.color_button);
        View options = controller.activity.findViewById(R.id.color_options);
        StartTest.tap(options.findViewWithTag("1"));
        StartTest.tap(options.findViewWithTag("12"));
        assertEquals(2 | 64, (int) controller.prefs.getIntPref("color_options_" + CameraController.cameraId, 0));
        StartTest.tap(options.findViewWithTag("13"));
        StartTest.tap(options.findViewWithTag("21"));
        StartTest.tap(options.findViewWithTag("2"));
        assertEquals(1024, (int) controller.prefs.getIntPref("color_options_" + CameraController.cameraId, 0));
    }
}
