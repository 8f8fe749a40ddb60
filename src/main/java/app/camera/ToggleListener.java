/*
 * Handles switch changes for two groups of settings, chosen by mode: with 0 the big log, crutches,
 * delog and info overlay switches, otherwise the LUT brightness and shadows recover switches. Most
 * cases write the new state into a static CameraController field, refresh the affected UI through
 * the owner and persist the value under a fixed preference key. The crutches switch instead opens
 * a confirmation dialog whose yes, no and cancel listeners get this listener and a 0 or 1 action
 * code, the no and cancel ones also the button; this listener never sets crutchesDisabled itself.
 * Switch ids matching no case are ignored.
 */
package app.camera;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import alert.AlertParams;
import dialog.AlertBuilder;
import lv.brivirio.mcpro24fps.demo.R;

/**
 * Toggle listener for various toggles
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the first group of switch ids; any other value selects the LUT recover group, so
     * an id from the other group does nothing.
     */
    public final int mode;
    /**
     * Gives access to preferences, context, views and the refresh methods called after each
     * change.
     */
    public final CameraController owner;

    /**
     * @param owner Owner of inner members
     * @param mode 0 - Biglog, crutches, delog and all info toggles, other - LUT brightness and shadows recover toggles
     */
    public ToggleListener(CameraController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // Dispatch is by the switch's view id, so one listener instance can serve every
                // switch in its group.
                switch (buttonView.getId()) {
                    case R.id.biglog_activate:
                        if (isChecked) {
                            CameraController.useBigLog = true;
                            // Turning big log on stores true under use_big_log, while turning it
                            // off removes the key instead of storing false.
                            owner.prefs.putBooleanPref("use_big_log", CameraController.useBigLog);
                        } else {
                            CameraController.useBigLog = false;
                            // prefs.value is cast to SharedPreferences to reach its editor for the
                            // removal; apply writes the change asynchronously.
                            SharedPreferences.Editor editor = ((SharedPreferences) owner.prefs.value).edit();
                            editor.remove("use_big_log");
                            editor.apply();
                        }
                        // Whichever way the switch moved, the UI is refreshed, alphaView dimmed to
                        // 0.2 and bigLogFlag set to 1.
                        owner.updateBigLogUi();
                        owner.alphaView.setAlpha(0.2F);
                        owner.bigLogFlag = 1;
                        break;
                    case R.id.disable_crutches:
                        if (isChecked) {
                            // A change that already matches crutchesDisabled opens no dialog.
                            if (!CameraController.crutchesDisabled) {
                                // 0 - Disable crutches
                                final AlertBuilder crutchesAlert = new AlertBuilder(owner.context);
                                crutchesAlert.setTitle(R.string.m_clear_alert_title);
                                crutchesAlert.setMessage(R.string.m_clear_alert_message);
                                // Action code 0, the disable request, goes to all three dialog
                                // listeners; the no and cancel listeners also get the switch.
                                crutchesAlert.setPositiveButton(R.string.m_yes, new CrutchesDialogListener(this, 0));
                                crutchesAlert.setNegativeButton(R.string.m_no, new CheckClickListener(this, buttonView, 0));
                                CheckCancelListener cancelListener = new CheckCancelListener(this, buttonView, 0);
                                // The cancel listener and icon are set through the builder's
                                // params object, so dismissing the dialog also reaches a listener
                                // that holds the switch.
                                AlertParams params = (AlertParams) crutchesAlert.params;
                                params.onCancelListener = cancelListener;
                                params.iconId = android.R.drawable.ic_dialog_alert;
                                crutchesAlert.show();
                            }
                        } else {
                            if (CameraController.crutchesDisabled) {
                                // 1 - Enable crutches
                                final AlertBuilder crutchesAlert = new AlertBuilder(owner.context);
                                crutchesAlert.setTitle(R.string.m_clear_alert_title);
                                crutchesAlert.setMessage(R.string.m_clear_alert_message);
                                // Same dialog as above, with action code 1 for the enable request.
                                crutchesAlert.setPositiveButton(R.string.m_yes, new CrutchesDialogListener(this, 1));
                                crutchesAlert.setNegativeButton(R.string.m_no, new CheckClickListener(this, buttonView, 1));
                                CheckCancelListener cancelListener = new CheckCancelListener(this, buttonView, 1);
                                AlertParams params = (AlertParams) crutchesAlert.params;
                                params.onCancelListener = cancelListener;
                                params.iconId = android.R.drawable.ic_dialog_alert;
                                crutchesAlert.show();
                            }
                        }
                        break;
                    case R.id.tonemap_delog:
                        if (isChecked) {
                            CameraController.deLogPreset = true;
                        } else {
                            CameraController.deLogPreset = false;
                        }
                        // Delog is stored per camera, so with camera 0 the key is
                        // "gpu_preset_delog_0".
                        owner.prefs.putBooleanPref("gpu_preset_delog_" + CameraController.cameraId, CameraController.deLogPreset);
                        // setDeLogEnabled(true) and setLutEnabled(false) are called whichever way
                        // the switch moved, and only then is the preview refreshed.
                        owner.setDeLogEnabled(true);
                        owner.setLutEnabled(false);
                        owner.refreshPreview();
                        break;
                    case R.id.allinfo_resolution:
                        if (isChecked) {
                            // Info flags are ints, 1 for shown and 0 for hidden, saved with
                            // putIntPref rather than as booleans.
                            CameraController.showResolution = 1;
                        } else {
                            CameraController.showResolution = 0;
                        }
                        // Each info case refreshes its display, calls commitSettings, then saves
                        // its flag under its own show_info_ key; resolution, fps, codec, bitrate
                        // and bit depth use updateInfoText.
                        owner.updateInfoText();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_resolution", CameraController.showResolution);
                        break;
                    case R.id.allinfo_fps:
                        if (isChecked) {
                            CameraController.showFrameRate = 1;
                        } else {
                            CameraController.showFrameRate = 0;
                        }
                        owner.updateInfoText();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_fps", CameraController.showFrameRate);
                        break;
                    case R.id.allinfo_alevel:
                        if (isChecked) {
                            CameraController.showAlevel = 1;
                        } else {
                            CameraController.showAlevel = 0;
                        }
                        // Audio level, audio kbps, source and swap change the layout, so they call
                        // updateInfoLayout instead of updateInfoText.
                        owner.updateInfoLayout();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_alevel", CameraController.showAlevel);
                        break;
                    case R.id.allinfo_codec:
                        if (isChecked) {
                            CameraController.showCodec = 1;
                        } else {
                            CameraController.showCodec = 0;
                        }
                        owner.updateInfoText();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_codec", CameraController.showCodec);
                        break;
                    case R.id.allinfo_mbps:
                        if (isChecked) {
                            CameraController.showBitrate = 1;
                        } else {
                            CameraController.showBitrate = 0;
                        }
                        owner.updateInfoText();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_mbps", CameraController.showBitrate);
                        break;
                    case R.id.allinfo_bitdepth:
                        if (isChecked) {
                            CameraController.showBitDepth = 1;
                        } else {
                            CameraController.showBitDepth = 0;
                        }
                        owner.updateInfoText();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_bitdepth", CameraController.showBitDepth);
                        break;
                    case R.id.allinfo_akbps:
                        if (isChecked) {
                            CameraController.showAkbps = 1;
                        } else {
                            CameraController.showAkbps = 0;
                        }
                        owner.updateInfoLayout();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_akbps", CameraController.showAkbps);
                        break;
                    case R.id.allinfo_curve:
                        if (isChecked) {
                            CameraController.showCurve = 1;
                        } else {
                            CameraController.showCurve = 0;
                        }
                        // Curve, GPU curve and white balance each have their own update method
                        // rather than the shared info refreshers.
                        owner.updateCurveInfo();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_curve", CameraController.showCurve);
                        break;
                    case R.id.allinfo_gpu_curve:
                        if (isChecked) {
                            CameraController.showGpuCurve = 1;
                        } else {
                            CameraController.showGpuCurve = 0;
                        }
                        owner.updateGpuCurve();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_gpu_curve", CameraController.showGpuCurve);
                        break;
                    case R.id.allinfo_wb:
                        if (isChecked) {
                            CameraController.showWb = 1;
                        } else {
                            CameraController.showWb = 0;
                        }
                        owner.updateWbInfo();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_wb", CameraController.showWb);
                        break;
                    case R.id.allinfo_asource:
                        if (isChecked) {
                            CameraController.showAsource = 1;
                        } else {
                            CameraController.showAsource = 0;
                        }
                        owner.updateInfoLayout();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_asource", CameraController.showAsource);
                        break;
                    case R.id.allinfo_aswap:
                        if (isChecked) {
                            CameraController.showAswap = 1;
                        } else {
                            CameraController.showAswap = 0;
                        }
                        owner.updateInfoLayout();
                        owner.commitSettings();
                        owner.prefs.putIntPref("show_info_aswap", CameraController.showAswap);
                        break;
                }
                break;
            // Any mode other than 0 lands here.
            default:
                switch (buttonView.getId()) {
                    case R.id.lut_saving_brightness:
                        if (isChecked) {
                            CameraController.lutBrightnessRecover = 1;
                        } else {
                            CameraController.lutBrightnessRecover = 0;
                        }
                        // updateLutPresets runs before the value is saved and before the matching
                        // control is enabled or disabled.
                        owner.updateLutPresets();
                        owner.prefs.putIntPref("lut_preset_brightness_recover", CameraController.lutBrightnessRecover);
                        if (CameraController.lutBrightnessRecover == 1) {
                            // The brightness recover control is enabled only while the flag is 1;
                            // the shadows case below follows the same rule for its control.
                            owner.brightnessRecoverView.setEnabled(true);
                        } else {
                            owner.brightnessRecoverView.setEnabled(false);
                        }
                        break;
                    case R.id.lut_saving_shadows:
                        if (isChecked) {
                            CameraController.lutShadowsRecover = 1;
                        } else {
                            CameraController.lutShadowsRecover = 0;
                        }
                        owner.updateLutPresets();
                        owner.prefs.putIntPref("lut_preset_shadows_recover", CameraController.lutShadowsRecover);
                        if (CameraController.lutShadowsRecover == 1) {
                            owner.shadowsRecoverView.setEnabled(true);
                        } else {
                            owner.shadowsRecoverView.setEnabled(false);
                        }
                        break;
                }
                break;
        }
    }
}
