/*
 * Handles option button clicks in the camera settings panels: the selector picks the setting, and
 * value is the option the button stands for. Selectors 0 to 4 highlight a LUT preset entry by tag,
 * store it in a static field and update the presets. Selectors 5 and 6 collapse the do-not-disturb
 * or audio-source list, scroll its header into view, and apply and save the choice. Selectors 7, 8
 * and 9 pick image, noise reduction and white balance options. Any other selector sets the white
 * balance gamut, saved per camera id.
 */
package app.camera;

import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.camera.prefs.PrefsHolder;
import app.text.KeyBuilder;
import lv.brivirio.mcpro24fps.demo.R;

public final class ControlClickListener3 implements View.OnClickListener {
    public final int selector;
    public final CameraController owner;
    /**
     * The option this button represents: a preset index, mode code, audio source or gamut,
     * depending on the selector.
     */
    public final int value;

    public ControlClickListener3(CameraController owner, int value, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.value = value;
    }

    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // The tag built here must match the tag set on the list button, or nothing is
                // highlighted. Selectors 0 and 1 behave the same, as do 2 and 4. Each
                // choice reaches the preview's LUT.
                String str = "lut_preset_to_" + value;
                CameraController.selectByTag(owner.lutToList, str);
                CameraController.lutPresetTo = value;
                owner.updateLutPresets();
                return;
            case 1:
                String str2 = "lut_preset_to_" + value;
                CameraController.selectByTag(owner.lutToList, str2);
                CameraController.lutPresetTo = value;
                owner.updateLutPresets();
                return;
            case 2:
                String str3 = "lut_preset_to_gamut_" + value;
                CameraController.selectByTag(owner.lutToGamutList, str3);
                CameraController.lutPresetToGamut = value;
                owner.updateLutPresets();
                return;
            case 3:
                String str4 = "lut_preset_from_gamut_" + value;
                // Only selector 3 writes the from-gamut field. Its tag prefix differs from the
                // to-gamut prefix, so a tag from one list never matches a button in the other.
                CameraController.selectByTag(owner.lutFromGamutList, str4);
                CameraController.lutPresetFromGamut = value;
                owner.updateLutPresets();
                return;
            case 4:
                String str5 = "lut_preset_to_gamut_" + value;
                CameraController.selectByTag(owner.lutToGamutList, str5);
                CameraController.lutPresetToGamut = value;
                owner.updateLutPresets();
                return;
            case 5:
                CameraController cameraController = owner;
                ScrollView scrollView = cameraController.doNotDisturbScroll;
                View view2 = cameraController.doNotDisturbHeader;
                Point point = new Point();
                // The header's offset inside the scroll view is computed into point, then the view
                // scrolls to that y minus dpToPx(2.0f), which leaves a small gap above the header.
                CameraController.findOffsetInScroll(scrollView, view2.getParent(), view2, point);
                scrollView.smoothScrollTo(0, point.y - UiUtils.dpToPx(2.0f));
                // Picking an option collapses the list (visibility 8) and sets the header arrow
                // back to pointing down.
                cameraController.doNotDisturbOptions.setVisibility(8);
                cameraController.doNotDisturbHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
                int i = value;
                // Only modes 2, 3, 4 and 99 are kept, and any other value, such as 0 or 5, is
                // stored as -1. applyDoNotDisturb still receives the raw value, while the header
                // text, the saved preference and the highlight use the stored mode.
                if (i == 2 || i == 3 || i == 4 || i == 99) {
                    CameraController.doNotDisturbMode = i;
                } else {
                    CameraController.doNotDisturbMode = -1;
                }
                cameraController.applyDoNotDisturb(i);
                cameraController.doNotDisturbHeader.setText(cameraController.doNotDisturbLabel(CameraController.doNotDisturbMode));
                PrefsHolder prefsHolder = cameraController.prefs;
                prefsHolder.getClass();
                prefsHolder.putIntPref("do_not_disturb", CameraController.doNotDisturbMode);
                int i2 = CameraController.doNotDisturbMode;
                // The button is looked up by the stored mode, so a -1 mode uses a tag ending in
                // -1. When no button carries the tag, the row's selection is left unchanged.
                View findViewWithTag = (Button) cameraController.doNotDisturbOptions.findViewWithTag("don_not_disturb_" + i2);
                if (findViewWithTag != null) {
                    cameraController.doNotDisturbOptions.dispatchSetSelected(false);
                    findViewWithTag.setSelected(true);
                    return;
                }
                return;
            case 6:
                CameraController cameraController2 = owner;
                int i3 = value;
                // Negative values skip the permission check. Any other source needs the audio
                // permissions, and without them control falls to the end of this case.
                if (i3 <= -1 || cameraController2.hasPermissions(CameraController.audioPermissions)) {
                    ScrollView scrollView2 = cameraController2.audioSourceScroll;
                    View view3 = cameraController2.audioSourceHeader;
                    Point point2 = new Point();
                    CameraController.findOffsetInScroll(scrollView2, view3.getParent(), view3, point2);
                    scrollView2.smoothScrollTo(0, point2.y - UiUtils.dpToPx(2.0f));
                    cameraController2.closeAudioSourceList();
                    Integer num = CameraController.audioSource;
                    Integer num2 = 4;
                    // The source changes only when no tasks are active and the value differs.
                    // Otherwise the list still closes and the highlight is redrawn for the current
                    // source.
                    if (cameraController2.activeTasks.isEmpty() && !num.equals(Integer.valueOf(i3))) {
                        cameraController2.stopAudioInput();
                        Integer num3 = 4;
                        num = CameraController.audioSource;
                        CameraController.audioSource = Integer.valueOf(i3);
                        // Source 4 is the one tied to Bluetooth SCO here. Example: going from 1 to
                        // 4 stops input, starts Bluetooth audio, builds a new config and restarts
                        // input. Going from 4 to 1 unregisters the SCO receiver and turns SCO off
                        // before the rebuild.
                        if (CameraController.audioSource.equals(num2)) {
                            if (!num.equals(num2)) {
                                cameraController2.startBluetoothAudio();
                                CameraController.audioConfig = cameraController2.createAudioConfig();
                                cameraController2.restartAudioInput();
                            }
                        } else {
                            if (num.equals(num3)) {
                                // The flag is cleared only after a successful unregister; a thrown
                                // exception leaves it true.
                                if (cameraController2.scoReceiverRegistered) {
                                    try {
                                        cameraController2.activity.unregisterReceiver(cameraController2.scoReceiver);
                                        cameraController2.scoReceiverRegistered = false;
                                    } catch (Exception ignored) {
                                    }
                                }
                                AudioManager audioManager = cameraController2.audioManager;
                                if (audioManager != null) {
                                    audioManager.setBluetoothScoOn(false);
                                    cameraController2.audioManager.stopBluetoothSco();
                                }
                            }
                            CameraController.audioConfig = cameraController2.createAudioConfig();
                            cameraController2.restartAudioInput();
                        }
                        // The new source is saved last, after the UI tasks are queued and the
                        // audio views refreshed.
                        cameraController2.activity.runOnUiThread(new CameraActionTask(cameraController2, 27));
                        cameraController2.updateAudioViews();
                        cameraController2.activity.runOnUiThread(new ViewUpdateTask2(cameraController2, 20));
                        cameraController2.activity.runOnUiThread(new CameraActionTask(cameraController2, 14));
                        cameraController2.updateAudioMeter();
                        PrefsHolder prefsHolder2 = cameraController2.prefs;
                        prefsHolder2.getClass();
                        prefsHolder2.putIntPref("audiosource", CameraController.audioSource.intValue());
                    }
                    // The source is read after any change, so the highlight follows either the new
                    // source or the unchanged old one.
                    int i4 = CameraController.audioSource;
                    View findViewWithTag2 = (Button) cameraController2.audioSourceOptions.findViewWithTag("audio_source_" + i4);
                    if (findViewWithTag2 != null) {
                        cameraController2.audioSourceOptions.dispatchSetSelected(false);
                        findViewWithTag2.setSelected(true);
                    }
                    cameraController2.updateAudioSourceHeader();
                    return;
                }
                cameraController2.closeAudioSourceList();
                // After the microphone was refused more than once, the app settings open instead of asking
                // again.
                if (CameraController.nongrantedAudioCount > 1) {
                    CameraController.openAppSettings(cameraController2.context);
                    return;
                } else {
                    cameraController2.permissionLauncher.launch(CameraController.audioPermissions);
                    return;
                }
            case 7:
                ((LinearLayout) view.getParent()).dispatchSetSelected(false);
                view.setSelected(true);
                CameraController.currentImagePreset = value;
                CameraController.imagePresetState = 1;
                CameraController cameraController3 = owner;
                cameraController3.applyImagePreset();
                cameraController3.updateImagePresetViews();
                cameraController3.markSettingsChanged();
                PrefsHolder prefsHolder3 = cameraController3.prefs;
                // The key ends with the camera id, so each camera keeps its own image preset.
                prefsHolder3.putIntPref(KeyBuilder.start(prefsHolder3, "image_preset_").append(CameraController.cameraId).toString(), CameraController.currentImagePreset);
                cameraController3.updateLook(false);
                cameraController3.updateImageControls();
                cameraController3.applyColorSettings(false);
                cameraController3.updateImageLabels();
                cameraController3.updateImageIcons();
                return;
            case 8:
                ((LinearLayout) view.getParent()).dispatchSetSelected(false);
                view.setSelected(true);
                // As with image presets, the state field is set to 1, and the choice is saved
                // under a key suffixed with the camera id.
                CameraController.nrPresetId = value;
                CameraController.noiseReductionState = 1;
                CameraController cameraController4 = owner;
                cameraController4.applyNoiseReduction();
                cameraController4.updateNoiseReductionViews();
                cameraController4.markSettingsChanged();
                PrefsHolder prefsHolder4 = cameraController4.prefs;
                prefsHolder4.putIntPref(KeyBuilder.start(prefsHolder4, "nr_preset_").append(CameraController.cameraId).toString(), CameraController.nrPresetId);
                cameraController4.updateNoiseReductionLabels();
                cameraController4.updateNoiseReductionIcons();
                return;
            case 9:
                Integer num4 = 0;
                CameraController cameraController5 = owner;
                // While AWB is locked the click does nothing, not even a highlight change.
                if (cameraController5.awbLocked) {
                    return;
                }
                ((LinearLayout) view.getParent()).dispatchSetSelected(false);
                Integer num5 = CameraController.whiteBalanceMode;
                CameraController.whiteBalanceMode = value;
                cameraController5.prefs.saveWhiteBalanceMode();
                // Mode 1 shows the custom white balance panel and hides the preset panel; every
                // other mode only hides the custom panel.
                if (CameraController.whiteBalanceMode.equals(1)) {
                    cameraController5.customWbPanel.setVisibility(0);
                    cameraController5.wbPresetPanel.setVisibility(8);
                } else {
                    cameraController5.customWbPanel.setVisibility(8);
                }
                // The camera restarts only when the change crosses mode 0, into it or out of it.
                // Example: 0 to 2 or 2 to 0 restarts the camera, while 2 to 3 applies the new mode
                // to the running camera and refreshes its views.
                if (num5.equals(num4) && !CameraController.whiteBalanceMode.equals(num4)
                        || !num5.equals(num4) && CameraController.whiteBalanceMode.equals(num4)) {
                    cameraController5.restartCamera(100, "setAlternativeWBList click", false);
                } else {
                    cameraController5.applyWhiteBalance(true);
                    cameraController5.updateWhiteBalanceViews();
                }
                cameraController5.refreshWbList();
                // The clicked view is selected after the list refresh, not right after the row is
                // cleared as in selectors 7 and 8.
                view.setSelected(true);
                cameraController5.updateWbIndicator();
                cameraController5.refreshKelvins();
                return;
            default:
                ((LinearLayout) view.getParent()).dispatchSetSelected(false);
                // getClass throws when wbGamut is null, so the field must hold a value before a
                // gamut click.
                CameraController.wbGamut.getClass();
                CameraController.wbGamut = value;
                CameraController cameraController6 = owner;
                Handler handler = cameraController6.cameraHandler;
                // Camera-side work is posted only when a camera handler exists. A failure to post
                // is reported, and the rest of the click still runs.
                if (handler != null) {
                    try {
                        handler.post(new DispatchRunnable(0, this));
                    } catch (Exception e) {
                        cameraController6.reportError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                // Background work, which gets the clicked view, is skipped once the shared
                // executor has shut down; the gamut is saved to preferences either way.
                if (!CameraController.backgroundExecutor.isShutdown()) {
                    CameraController.backgroundExecutor.execute(new TaskRunner(this, 5, view));
                }
                PrefsHolder prefsHolder5 = cameraController6.prefs;
                prefsHolder5.putIntPref(KeyBuilder.start(prefsHolder5, "wb_gamut_").append(CameraController.cameraId).toString(), CameraController.wbGamut);
                return;
        }
    }
}
