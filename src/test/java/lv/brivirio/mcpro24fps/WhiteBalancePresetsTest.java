package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.RggbChannelVector;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The WB list's reset, the gamut, the WB presets and the temporary hold. */
@RunWith(RobolectricTestRunner.class)
public class WhiteBalancePresetsTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        CameraController.whiteBalanceMode = 0;
        CameraController.awbMode = 1;
        CameraController.wbGamut = 0;
        CameraController.wbValue = 1000;
        CameraController.wbGreenLevel = 1000;
        CameraController.wbPresetId = 0;
        CameraController.wbListIndex = 0;
        CameraController.wbHeld = Boolean.FALSE;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences wbStore() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wb_presets", Context.MODE_PRIVATE);
    }

    // A gamut button sets the gamut, is the one selected, and the gamut is saved for the camera.
    @Test
    public void aGamutPickIsSelectedAndSaved() throws Exception {
        CameraController controller = started();
        View gamut = controller.wbGamutList.findViewWithTag("wb_gamut_2");
        StartTest.tap(controller.wbButton);
        StartTest.tap(gamut);
        assertEquals(Integer.valueOf(2), CameraController.wbGamut);
        assertEquals(2, (int) controller.prefs.getIntPref("wb_gamut_" + CameraController.cameraId, 0));
        await(gamut::isSelected);
        assertTrue(!controller.wbGamutList.findViewWithTag("wb_gamut_0").isSelected());
    }

    // The WB list's reset puts it on its first entry (the custom white balance) and saves that mode.
    @Test
    public void theWbListResetSelectsTheFirstEntryAndSavesTheMode() throws Exception {
        CameraController controller = started();
        StartTest.tap(controller.wbButton);
        StartTest.tap(controller.activity.findViewById(R.id.wb_list_reset));
        assertEquals(Integer.valueOf(1), CameraController.whiteBalanceMode);
        assertEquals(1, (int) controller.prefs.getIntPref("wb_mode_" + CameraController.cameraId, 0));
        assertTrue(controller.wbContainer.findViewWithTag("wb_list_button_0").isSelected());
        assertEquals(View.GONE, controller.wbPanel.getVisibility());
    }

    // A stored WB preset picked from the spinner sets the wheels' values and their gains on the request.
    @Test
    public void aStoredWbPresetPickedFromTheSpinnerPutsItsGainsOnTheRequest() throws Exception {
        wbStore().edit().putString("wb_preset_100", "100|Tungsten|1200.0|900.0").commit();
        CameraController controller = started();
        assertEquals(2, controller.wbPresetSpinner.getCount());
        StartTest.tap(controller.wbButton);
        controller.wbPresetSpinner.setSelection(1);
        idle();
        assertEquals(Integer.valueOf(100), CameraController.wbPresetId);
        assertEquals(Integer.valueOf(1200), CameraController.wbValue);
        assertEquals(Integer.valueOf(900), CameraController.wbGreenLevel);
        assertEquals(100, (int) controller.prefs.getIntPref("wb_preset_" + CameraController.cameraId, 0));
        assertEquals(1200, (int) controller.prefs.getIntPref("wb_blue_" + CameraController.cameraId, 0));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_OFF), controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_MODE));
        RggbChannelVector neutral = CameraController.kelvinGains(5000);
        RggbChannelVector gains = controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS);
        assertEquals(neutral.getBlue() * 1.2f, gains.getBlue(), 1e-4f);
        assertEquals(neutral.getGreenEven() * 0.9f, gains.getGreenEven(), 1e-4f);
        // the blue/amber wheel stands at the preset's value (1000 is its centre)
        assertEquals(1200, ((WheelView) controller.activity.findViewById(R.id.wb_blue)).getLocalProgress());
    }

    // With a stored preset selected, the blue/amber wheel turned, "Update current" stores the wheel's value in it.
    @Test
    public void updateCurrentStoresTheWheelsValuesInTheSelectedWbPreset() throws Exception {
        wbStore().edit().putString("wb_preset_100", "100|Tungsten|1200.0|900.0").commit();
        CameraController controller = started();
        StartTest.tap(controller.wbButton);
        controller.wbPresetSpinner.setSelection(1);
        idle();
        // the pick closes the panel; it opens again for the wheel and the save
        StartTest.tap(controller.wbButton);
        View wheel = controller.activity.findViewById(R.id.wb_blue);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 5, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 5, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1400, MotionEvent.ACTION_UP, 5, 200, 0));
        idle();
        assertEquals(Integer.valueOf(1300), CameraController.wbValue);
        // let go, the wheel's value is saved (and held for the preset)
        await(() -> controller.prefs.getIntPref("wb_blue_" + CameraController.cameraId, 0) == 1300);
        StartTest.tap(controller.activity.findViewById(R.id.wb_preset_save_button));
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        await(() -> "100|Tungsten|1300.0|900.0".equals(wbStore().getString("wb_preset_100", null)));
        assertEquals(2, controller.wbPresetSpinner.getCount());
    }

    // With the built-in "off" selected, save asks for a name; the new preset (after two stored ones) is listed,
    // selected and saved for the camera.
    @Test
    public void savingANamedWbPresetListsItAndSavesTheChoice() throws Exception {
        wbStore().edit().putString("wb_preset_100", "100|Tungsten|1200.0|900.0")
                .putString("wb_preset_101", "101|Shade|800.0|1000.0").commit();
        CameraController controller = started();
        StartTest.tap(controller.wbButton);
        StartTest.tap(controller.activity.findViewById(R.id.wb_preset_save_button));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        StartTest.editText(dialog.getWindow().getDecorView()).setText("Day|light");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("102|Daylight|1000.0|1000.0", wbStore().getString("wb_preset_102", null));
        assertEquals(4, controller.wbPresetSpinner.getCount());
        assertEquals(3, controller.wbPresetSpinner.getSelectedItemPosition());
        assertEquals("Daylight", controller.wbPresetSpinner.getSelectedItem());
        assertEquals(Integer.valueOf(102), CameraController.wbPresetId);
        assertEquals(102, (int) controller.prefs.getIntPref("wb_preset_" + CameraController.cameraId, 0));
    }

    // Deleting the built-in preset is refused with the notice; a stored one is deleted after the question.
    @Test
    public void deletingIsRefusedForTheBuiltInPresetAndDoneForAStoredOne() throws Exception {
        wbStore().edit().putString("wb_preset_100", "100|Tungsten|1200.0|900.0").commit();
        CameraController controller = started();
        View delete = controller.activity.findViewById(R.id.wb_preset_delete_button);
        StartTest.tap(controller.wbButton);
        StartTest.tap(delete);
        AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(controller.activity.getString(R.string.m_preset_delete_alert_message), shadowOf(notice).getMessage().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, controller.wbPresetSpinner.getCount());

        controller.wbPresetSpinner.setSelection(1);
        idle();
        StartTest.tap(controller.wbButton);
        StartTest.tap(delete);
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(wbStore().getString("wb_preset_100", null));
        assertEquals(1, controller.wbPresetSpinner.getCount());
        assertEquals(Integer.valueOf(0), CameraController.wbPresetId);
    }

    // Holding the temporary-WB help lets the automatic white balance run; release goes back to the custom one.
    @Test
    public void holdingTheTemporaryWbHelpRunsAutoWbAndReleaseGoesBackToCustom() throws Exception {
        CameraController controller = started();
        View help = controller.activity.findViewById(R.id.temporary_wb_help);
        long down = SystemClock.uptimeMillis();
        help.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Integer.valueOf(0), CameraController.whiteBalanceMode);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_AUTO), controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_MODE));
        help.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(Integer.valueOf(1), CameraController.whiteBalanceMode);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AWB_MODE_OFF), controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_MODE));
        assertEquals(CameraController.kelvinGains(5000).getBlue(),
                controller.previewBuilder.get(CaptureRequest.COLOR_CORRECTION_GAINS).getBlue(), 1e-4f);
        // the wheels' values are saved on release
        assertEquals(1000, (int) controller.prefs.getIntPref("wb_blue_" + CameraController.cameraId, 0));
    }
}
