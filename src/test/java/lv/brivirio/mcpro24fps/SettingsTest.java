/*
 * Drives settings flows through the app's own views and dialogs under Robolectric, then checks
 * CameraController's static fields, its saved preferences and the files written. Snapshots are
 * kept as an index in presetStore, where each key maps to key|description, and one preferences
 * file per key holds the saved values. Export and import go through the document picker: the
 * shadow content resolver supplies in-memory streams, the activity result hands the URI back, and
 * an import waits for a confirm dialog. Dialog work needs the main looper drained, which idle()
 * and answer() do after each click, and resetStatics() puts back the statics, which outlive the
 * activity.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.launch;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** Settings snapshots, export/import, video pickers, the info line, the saved settings at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        // Each field set here is one these tests change, put back to the value a fresh start
        // leaves. changedSettingsComeBackAtTheNextStart also calls this to act as a new process.
        CameraController.clippingBugfix = 0;
        CameraController.flash = 0;
        CameraController.noiseReduction = 0;
        CameraController.showFrameRate = 1;
        CameraController.showCodec = 1;
        CameraController.fps = 30;
        CameraController.frameRate = 30;
        CameraController.captureFps = 30;
        CameraController.captureFormat = "";
        CameraController.bitDepth = 8;
        CameraController.showGpuCurve = 0;
        CameraController.showWb = 1;
        CameraController.videoSize = null;
        CameraController.lastSizeValue = null;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted view updates and dialog callbacks
        // are done before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog answer(int button) {
        // Clicks the given button of the dialog shown last and drains the looper. The dialog is
        // returned so callers can compare it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    // A row's button by its label (Apply / Update current / Delete).
    private static View rowButton(ViewGroup row, String label) {
        // A row's last child holds its buttons. Each button is a TextView matched on its label,
        // and a missing label fails with an AssertionError naming it.
        ViewGroup buttons = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (label.contentEquals(((TextView) buttons.getChildAt(i)).getText())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    // A snapshot saved with a description is listed, renamed, applied (its values come back) and deleted.
    @Test
    public void aSnapshotIsSavedListedRenamedAppliedAndDeleted() throws Exception {
        CameraController controller = started();
        Activity activity = controller.activity;
        tap(activity.findViewById(R.id.settings_button));
        // Turned on before saving, so the snapshot holds clipping_bugfix 1 to compare with later.
        tap(activity.findViewById(R.id.clipping_bugfix_toggle));
        assertEquals(1, CameraController.clippingBugfix);
        // the presets panel takes the place of the settings, which open again for the new snapshot
        tap(activity.findViewById(R.id.main_presets_open));
        tap(activity.findViewById(R.id.settings_button));
        tap(activity.findViewById(R.id.main_preset_add));
        idle();
        // The description typed with a bar is stored without it, since the index value itself
        // joins key and description with a bar.
        StartTest.editText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("Night|shots");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Only one snapshot exists here, so the index's first key is the new one.
        String key = controller.presetStore.getAll().keySet().iterator().next();
        assertTrue(key.startsWith("main_preset_"));
        assertEquals(key + "|Nightshots", controller.presetStore.getString(key, null));
        // the snapshot file holds the settings of the moment it was saved
        assertEquals(1, activity.getSharedPreferences(key, Context.MODE_PRIVATE).getInt("clipping_bugfix", 0));
        // The row appears after posted work, so the loop drains the looper until a row tagged with
        // the key is found.
        StartTest.await(() -> { idle(); return controller.presetContainer.findViewWithTag(key) != null; });
        ViewGroup row = controller.presetContainer.findViewWithTag(key);
        assertEquals("Nightshots", ((TextView) row.getChildAt(0)).getText().toString());

        // a new description
        row.getChildAt(0).performClick();
        idle();
        StartTest.editText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("Evening");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(key + "|Evening", controller.presetStore.getString(key, null));
        assertEquals("Evening", ((TextView) ((ViewGroup) controller.presetContainer.findViewWithTag(key)).getChildAt(0)).getText().toString());

        // the setting changed and the snapshot updated with it
        tap(activity.findViewById(R.id.clipping_bugfix_toggle));
        assertEquals(0, CameraController.clippingBugfix);
        // Update current writes the present value, 0, into the snapshot's file and keeps its
        // description.
        rowButton((ViewGroup) controller.presetContainer.findViewWithTag(key), "Update current").performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, activity.getSharedPreferences(key, Context.MODE_PRIVATE).getInt("clipping_bugfix", -1));
        assertEquals(key + "|Evening", controller.presetStore.getString(key, null));

        // the setting changed again, then the snapshot applied: its value is the setting again
        tap(activity.findViewById(R.id.clipping_bugfix_toggle));
        assertEquals(1, CameraController.clippingBugfix);
        // Apply, once confirmed, writes 0 back to the preferences and to the static, and closes
        // the presets panel.
        rowButton((ViewGroup) controller.presetContainer.findViewWithTag(key), "Apply").performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(0), controller.prefs.getIntPref("clipping_bugfix", 1));
        assertEquals(0, CameraController.clippingBugfix);
        assertFalse(controller.presetsPanelOpen);

        // deleted: gone from the index, its file emptied
        tap(activity.findViewById(R.id.settings_button));
        tap(activity.findViewById(R.id.main_presets_open));
        StartTest.await(() -> { idle(); return controller.presetContainer.findViewWithTag(key) != null; });
        // Delete removes the key from the index and also empties the snapshot's own file.
        rowButton((ViewGroup) controller.presetContainer.findViewWithTag(key), "Delete").performClick();
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(controller.presetStore.contains(key));
        assertTrue(activity.getSharedPreferences(key, Context.MODE_PRIVATE).getAll().isEmpty());
        StartTest.await(() -> { idle(); return controller.presetContainer.findViewWithTag(key) == null; });
    }

    // The settings exported to a file and imported back bring a changed setting back; a file that is not the
    // app's settings changes nothing and says so.
    @Test
    public void exportThenImportRestoresAChangedSettingAndABadFileIsRefused() throws Exception {
        CameraController controller = started();
        Activity activity = controller.activity;
        ShadowActivity shadow = shadowOf(activity);
        // The flash button sets flash to 1, which the export writes under flash_0.
        activity.findViewById(R.id.flash_button).performClick();
        assertEquals(1, CameraController.flash);
        Uri file = Uri.parse("content://documents/settings.json");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Writes to this URI go into the byte array, which is read back later as the import's
        // input.
        shadowOf(activity.getContentResolver()).registerOutputStream(file, written);
        tap(activity.findViewById(R.id.settings_button));
        tap(activity.findViewById(R.id.settings_export));
        ShadowActivity.IntentForResult export = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.intent.getAction());
        shadow.receiveResult(export.intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
        // The export is JSON text with each key and its int value, as in "flash_0": 1.
        assertTrue(written.toString("UTF-8").contains("\"flash_0\": 1"));

        activity.findViewById(R.id.flash_button).performClick();
        assertEquals(Integer.valueOf(0), controller.prefs.getIntPref("flash_0", -1));
        // a size picked after the export gives way to the file's
        controller.sizeSpinner.setSelection(java.util.Arrays.asList(controller.sizeSpinner.ids).indexOf("1920_1080"));
        tap(activity.findViewById(R.id.fps_size_apply));
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(written.toByteArray()));
        tap(activity.findViewById(R.id.settings_import));
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadow.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
        // Import changes nothing until the positive button of its confirm dialog is clicked.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("flash_0", -1));
        assertEquals(1, CameraController.flash);
        assertEquals(new Size(3840, 2160), CameraController.videoSize);

        Uri bad = Uri.parse("content://documents/notes.txt");
        shadowOf(activity.getContentResolver()).registerInputStream(bad, new ByteArrayInputStream("not settings".getBytes("UTF-8")));
        // The dialog shown last before the bad import. It must still be the latest afterwards,
        // showing that a bad file opens no confirm dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(activity.findViewById(R.id.settings_import));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(bad));
        idle();
        // The problem toast carries a custom view whose TextView holds the message, and flash_0 is
        // still 1.
        assertEquals(activity.getString(R.string.m_settings_file_problem), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("flash_0", -1));
    }

    // Settings of the snapshot's list that an earlier run saved are read at the start, so the export carries
    // them, and an import on a fresh start (nothing saved) brings them back.
    @Test
    public void savedSettingsOfTheSnapshotListGoIntoTheExportAndComeBackWithTheImport() throws Exception {
        // Saved before launch, so the start reads them into the statics and the export includes
        // them.
        RecordingTest.settings().edit().putInt("micro_swap", 1).putInt("dof_adapter_0", 2).putInt("bits", 10).apply();
        ActivityController<MainActivity> first = launch(true);
        CameraController controller = first.get().controller;
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        Uri file = Uri.parse("content://documents/settings.json");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(controller.activity.getContentResolver()).registerOutputStream(file, written);
        tap(controller.activity.findViewById(R.id.settings_button));
        tap(controller.activity.findViewById(R.id.settings_export));
        ShadowActivity shadow = shadowOf(controller.activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
        first.pause();
        // Waiting for cameraDevice to go null lets the camera close after pause, before the
        // activity is destroyed.
        StartTest.await(() -> controller.cameraDevice == null);
        first.stop().destroy();
        // a fresh start: nothing saved
        RecordingTest.settings().edit().clear().commit();
        CameraController again = StartTest.restarted();
        assertEquals(0, CameraController.microSwap);
        shadowOf(again.activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(written.toByteArray()));
        tap(again.activity.findViewById(R.id.settings_button));
        tap(again.activity.findViewById(R.id.settings_import));
        shadow = shadowOf(again.activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The imported micro_swap, dof_adapter_0 and bits come back as microSwap 1, dofAdapter 2
        // and bitDepth 10.
        assertEquals(1, CameraController.microSwap);
        assertEquals(2, CameraController.dofAdapter);
        assertEquals(Integer.valueOf(10), CameraController.bitDepth);
    }

    // Reset-all hides the grid whose setting it cleared, and unmarks its button; an export whose file
    // takes no bytes says that the settings were not saved.
    @Test
    public void resetAllHidesTheClearedGridAndAFailedExportSaysSo() throws Exception {
        CameraController controller = started();
        Activity activity = controller.activity;
        tap(activity.findViewById(R.id.settings_button));
        View grid = activity.findViewById(R.id.grid_toggle);
        tap(grid);
        // isShown is true only when the view and all its parents are visible, so it shows whether
        // the grid panel actually appears.
        assertTrue(controller.gridPanel.isShown());
        tap(activity.findViewById(R.id.settings_reset));
        assertFalse(controller.gridPanel.isShown());
        assertFalse(grid.isSelected());

        Uri file = Uri.parse("content://documents/full.json");
        // Every write throws an IOException, so the export must end in its error toast instead of
        // success.
        shadowOf(activity.getContentResolver()).registerOutputStream(file, new java.io.OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                throw new java.io.IOException("no space left");
            }
        });
        tap(activity.findViewById(R.id.settings_export));
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
        assertEquals(activity.getString(R.string.m_settings_export_error), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    // A frame rate and size picked and applied become the recording's, are saved, and the session comes back.
    @Test
    public void aPickedFrameRateAndSizeAreAppliedSavedAndTheSessionRestarts() throws Exception {
        CameraController controller = started();
        // The spinner ids hold values such as 24 or 1280_720, and indexOf turns one into the
        // position to select.
        controller.fpsSpinner.setSelection(java.util.Arrays.asList(controller.fpsSpinner.ids).indexOf("24"));
        controller.sizeSpinner.setSelection(java.util.Arrays.asList(controller.sizeSpinner.ids).indexOf("1280_720"));
        idle();
        // Apply sets fps, frameRate and the size, saves them under nifps_0 and width_0, and
        // rebuilds the session, which is awaited below.
        controller.activity.findViewById(R.id.fps_size_apply).performClick();
        idle();
        assertEquals(Integer.valueOf(24), CameraController.fps);
        assertEquals(Integer.valueOf(24), CameraController.frameRate);
        assertEquals(new android.util.Size(1280, 720), CameraController.videoSize);
        assertEquals(Integer.valueOf(24), controller.prefs.getIntPref("nifps_0", 0));
        assertEquals(Integer.valueOf(1280), controller.prefs.getIntPref("width_0", 0));
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);

        // the output format: RAW picked is saved; the dialog left with back keeps the format it opened with
        tap(controller.activity.findViewById(R.id.settings_button));
        tap(controller.activity.findViewById(R.id.output_format_button));
        idle();
        // Item 1 of the format list is RAW, saved as raw.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("raw", controller.prefs.getStringPref("output_format", ""));
        tap(controller.activity.findViewById(R.id.output_format_button));
        // Cancelling the reopened dialog leaves both the static and the preference at raw.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals("raw", CameraController.captureFormat);
        assertEquals("raw", controller.prefs.getStringPref("output_format", ""));
    }

    // An info item turned off leaves the info line and is saved.
    @Test
    public void anInfoItemTurnedOffLeavesTheInfoLine() throws Exception {
        CameraController controller = started();
        CompoundButton fps = controller.activity.findViewById(R.id.allinfo_fps);
        assertTrue(fps.isChecked());
        // Asks for the info line to be built; the await drains the looper until it holds fps.
        controller.updateInfoText();
        StartTest.await(() -> { idle(); return controller.firstNoticeText.getText().toString().contains("fps"); });
        tap(controller.activity.findViewById(R.id.settings_button));
        tap(fps);
        // Unchecking saves show_info_fps as 0. The line then loses fps but still contains an x, so
        // it has not simply emptied.
        assertEquals(Integer.valueOf(0), controller.prefs.getIntPref("show_info_fps", 1));
        StartTest.await(() -> { idle(); return !controller.firstNoticeText.getText().toString().contains("fps")
                && controller.firstNoticeText.getText().toString().contains("x"); });
        // the info panel opens from its button in the settings and closes with a tap on it
        tap(controller.activity.findViewById(R.id.info_panel_button));
        assertEquals(View.VISIBLE, controller.infoPanel.getVisibility());
        tap(controller.infoPanel);
        assertEquals(View.GONE, controller.infoPanel.getVisibility());
    }

    // From the start the info panel's rows follow their saved items (audio level and curve on by default).
    @Test
    public void theInfoPanelsRowsFollowTheirItemsFromTheStart() throws Exception {
        // The gpu curve row is saved on and the wb row off; the audio and curve rows have no saved
        // value.
        CameraController controller = ScopesTest.started("show_info_gpu_curve", 1, "show_info_wb", 0).controller;
        assertEquals(View.VISIBLE, controller.audioInfoView.getVisibility());
        assertEquals(View.VISIBLE, controller.curveInfoView.getVisibility());
        assertEquals(View.VISIBLE, controller.gpuCurveInfoView.getVisibility());
        assertEquals(View.GONE, controller.wbInfoView.getVisibility());
    }

    // Settings changed from the screen are there again at the next start.
    @Test
    public void changedSettingsComeBackAtTheNextStart() throws Exception {
        ActivityController<MainActivity> first = launch(true);
        CameraController controller = first.get().controller;
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        // Flash, noise reduction, clipping bugfix, grid and the codec info item are each changed
        // once from the screen.
        controller.activity.findViewById(R.id.flash_button).performClick();
        tap(controller.activity.findViewById(R.id.settings_button));
        tap(controller.activity.findViewById(R.id.nr_toggle));
        tap(controller.activity.findViewById(R.id.clipping_bugfix_toggle));
        tap(controller.activity.findViewById(R.id.grid_toggle));
        tap(controller.activity.findViewById(R.id.allinfo_codec));
        idle();
        // The activity is destroyed and the statics reset, so anything that comes back can only
        // come from the saved preferences.
        first.pause().stop().destroy();
        // a new process starts from the defaults
        resetStatics();
        CameraController again = StartTest.restarted();
        assertEquals(1, CameraController.flash);
        assertEquals(1, CameraController.noiseReduction);
        assertEquals(1, CameraController.clippingBugfix);
        assertEquals(Integer.valueOf(0), CameraController.showCodec);
        // The views follow the restored values: the codec item is unchecked, and the flash, noise
        // reduction and grid buttons are selected.
        assertFalse(((CompoundButton) again.activity.findViewById(R.id.allinfo_codec)).isChecked());
        assertTrue(again.activity.findViewById(R.id.flash_button).isSelected());
        assertTrue(again.activity.findViewById(R.id.nr_toggle).isSelected());
        assertEquals(View.VISIBLE, again.gridPanel.getVisibility());
        assertTrue(again.activity.findViewById(R.id.grid_toggle).isSelected());
    }

    // Snapshot A (the start's 30 fps at 3840x2160) applied after B (24 fps at 1920x1080, the LUT brightness
    // recovery, the microphone as the audio source, the HDMI preview on P) takes effect as at a new start.
    @Test
    public void anAppliedSnapshotTakesEffectAsAtANewStart() throws Exception {
        CameraController controller = started();
        Activity activity = controller.activity;
        tap(activity.findViewById(R.id.settings_button));
        tap(activity.findViewById(R.id.main_presets_open));
        tap(activity.findViewById(R.id.settings_button));
        tap(activity.findViewById(R.id.main_preset_add));
        idle();
        StartTest.editText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).setText("A");
        answer(DialogInterface.BUTTON_POSITIVE);
        // A is the only snapshot, saved with the start's values before anything changes.
        String key = controller.presetStore.getAll().keySet().iterator().next();
        controller.fpsSpinner.setSelection(java.util.Arrays.asList(controller.fpsSpinner.ids).indexOf("24"));
        controller.sizeSpinner.setSelection(java.util.Arrays.asList(controller.sizeSpinner.ids).indexOf("1920_1080"));
        tap(activity.findViewById(R.id.fps_size_apply));
        // B's changes follow: LUT brightness recovery, audio source 3 and HDMI preview option 1,
        // after 24 fps at 1920x1080.
        tap(activity.findViewById(R.id.lut_saving_brightness));
        tap(controller.audioSourceHeader);
        tap(controller.audioSourceOptions.findViewWithTag("audio_source_3"));
        tap(activity.findViewById(R.id.hdmi_preview_options).findViewWithTag("preview_hdmi_1"));
        // Waits until the preview request asks for a fixed 24 fps range, meaning B has reached the
        // session.
        StartTest.await(() -> new Range<>(24, 24).equals(controller.previewBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)));
        assertEquals(java.util.List.of(1, 3, 1), java.util.List.of(CameraController.lutBrightnessRecover, CameraController.audioSource, CameraController.previewHdmi));
        StartTest.await(() -> { idle(); return controller.presetContainer.findViewWithTag(key) != null; });
        tap(rowButton((ViewGroup) controller.presetContainer.findViewWithTag(key), "Apply"));
        idle();
        // Confirming Apply loads A's values into the preferences and statics and rebuilds the
        // session.
        answer(DialogInterface.BUTTON_POSITIVE);
        // A's size, together with a fixed 30 fps range in the rebuilt request, shows the snapshot
        // took effect in the session and not just in the statics.
        StartTest.await(() -> new Size(3840, 2160).equals(CameraController.videoSize)
                && new Range<>(30, 30).equals(controller.previewBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE)));
        assertEquals(java.util.List.of(0, 0, 0), java.util.List.of(CameraController.lutBrightnessRecover, CameraController.audioSource, CameraController.previewHdmi));
        // recorded at 30 and played at 30: no slow motion from B's playback rate
        assertFalse(controller.isSlowMotionMode());
    }
}
