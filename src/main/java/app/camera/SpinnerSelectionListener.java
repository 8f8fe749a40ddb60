/*
 * Applies a spinner choice to camera state: action 0 picks a curve, 1 a GPU preset, 2 a white
 * balance preset, and any other value only unhides the selection of a ListPopup. For actions 0–2
 * the selected row id j indexes the matching id list on the controller (curveList, gpuPresetIds,
 * wbPresetIds) to get the new value. onNothingSelected moves each of those spinners back to the
 * row of the current value.
 */
package app.camera;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import alert.AlertParams;
import app.camera.prefs.PrefsHolder;
import dialog.AlertBuilder;
import util.KeyBuilder;
import app.telemetry.ListPopup;
import app.telemetry.PopupHolder;
import lv.brivirio.mcpro24fps.demo.R;

/**
 * Selection listener shared by several spinners. Actions 0–2 expect a CameraController host, and any
 * other value expects a PopupHolder.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int action;
    public final Object host;

    public SpinnerSelectionListener(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.action) {
            case 0:
                {
                    CameraController cameraActivity = (CameraController) this.host;
                    // A warning dialog can appear only while curvePending is set and the chosen
                    // curve differs from currentPreset; every other path applies the curve at
                    // once.
                    if (cameraActivity.curvePending) {
                        Integer preset0 = CameraController.currentPreset;
                        ArrayList curveList = cameraActivity.curveList;
                        // The row id j is used as the list index, so it must match the position in
                        // curveList.
                        int position = (int) j;
                        if (!preset0.equals(curveList.get(position))) {
                            int intValue = (Integer) cameraActivity.curveList.get(position);
                            Dialog dialog = cameraActivity.curveDialog;
                            // The warning needs no curve dialog showing, alerts not suppressed,
                            // and not (modeLock 0 with presetMode 1), and the curve must be 23,
                            // 30, 35, 44 or 51–79. Example: curve 60 warns, while 50 or 80 is
                            // applied directly.
                            if ((dialog == null || !dialog.isShowing()) && !CameraController.suppressCurveAlert
                                    && (!CameraController.modeLock.equals(0) || CameraController.presetMode != 1) && (intValue == 23 || intValue == 30
                                    || intValue == 35 || intValue == 44 || intValue > 50 && intValue < 80)) {
                                AlertBuilder alertBuilder = new AlertBuilder(cameraActivity.activity);
                                AlertParams params = (AlertParams) alertBuilder.params;
                                alertBuilder.setTitle(R.string.m_curve_alert_window_title);
                                alertBuilder.setMessage(cameraActivity.showFullText.booleanValue() ? R.string.m_curve_alert_window_text
                                        : R.string.m_curve_alert_window_text_limited);
                                params.view = null;
                                // The dialog shows the checkbox layout, and with the dialog open
                                // the curve is applied only if OK runs CurveAlertClickListener;
                                // Cancel runs DialogClickListener action 8.
                                params.view = cameraActivity.activity.getLayoutInflater().inflate(R.layout.checkbox, null);
                                alertBuilder.setPositiveButton(R.string.m_ok, new CurveAlertClickListener(cameraActivity, intValue));
                                alertBuilder.setNegativeButton(R.string.m_cancel, new DialogClickListener(cameraActivity, 8));
                                params.onCancelListener = new DialogCancelListener(4, cameraActivity);
                                params.iconId = R.drawable.ic_error_black_24dp;
                                (cameraActivity.curveDialog = alertBuilder.create()).show();
                            } else {
                                cameraActivity.applyCurve((Integer) cameraActivity.curveList.get((int) j));
                            }
                        } else {
                            cameraActivity.applyCurve((Integer) cameraActivity.curveList.get((int) j));
                        }
                    } else {
                        cameraActivity.applyCurve((Integer) cameraActivity.curveList.get((int) j));
                    }
                    // Cleared in every case, even while the warning dialog is still open.
                    cameraActivity.curvePending = false;
                    cameraActivity.activity.refreshUi();
                    return;
                }
            case 1:
                {
                    CameraController cameraActivity = (CameraController) this.host;
                    // The new GPU preset is stored statically, gpuPresetState is set to 1, and the
                    // preset is saved under "gpu_preset_" plus cameraId, so each camera keeps its
                    // own choice.
                    CameraController.currentGpuPreset = (Integer) cameraActivity.gpuPresetIds.get((int) j);
                    CameraController.gpuPresetState = 1;
                    cameraActivity.resetSlot1();
                    cameraActivity.refreshSlot1();
                    cameraActivity.clearSlotSelection();
                    PrefsHolder prefsHolder = cameraActivity.prefs;
                    prefsHolder.putIntPref(KeyBuilder.newBuilder(prefsHolder, "gpu_preset_").append(CameraController.cameraId).toString(), CameraController.currentGpuPreset);
                    cameraActivity.setGpuEnabled(false);
                    cameraActivity.updatePresetButtons(false);
                    cameraActivity.refreshControls();
                    cameraActivity.finishSlot1();
                    // 8 is View.GONE and 0 is View.VISIBLE: the panel is hidden for ids below 100
                    // and shown for the rest.
                    if (CameraController.currentGpuPreset.intValue() < 100) {
                        cameraActivity.gpuPresetPanel.setVisibility(8);
                    } else {
                        cameraActivity.gpuPresetPanel.setVisibility(0);
                    }
                    cameraActivity.refreshPanelLayout();
                    cameraActivity.activity.refreshUi();
                    return;
                }
            case 2:
                {
                    // modeLock is reset to 0 before the white balance preset changes, and the
                    // wbPanel is hidden (8 is View.GONE).
                    CameraController.modeLock = 0;
                    CameraController cameraActivity = (CameraController) this.host;
                    CameraController.wbPresetId = (Integer) cameraActivity.wbPresetIds.get((int) j);
                    cameraActivity.wbPanel.setVisibility(8);
                    cameraActivity.resetWhiteBalance();
                    cameraActivity.updateWbUi();
                    cameraActivity.prefs.saveWhiteBalancePresets();
                    cameraActivity.applyWbChange();
                    cameraActivity.activity.refreshUi();
                    return;
                }
            default:
                // -1 is AdapterView.INVALID_POSITION; then, or when there is no popup, nothing
                // changes.
                if (i != -1) {
                    ListPopup listPopup = ((PopupHolder) this.host).popup;
                    if (listPopup != null) {
                        listPopup.setListSelectionHidden(false);
                    }
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.action) {
            case 0:
                CameraController cameraActivity = (CameraController) this.host;
                // indexOf gives -1 when the current value is not in the list. Only case 0 also
                // clears curvePending.
                adapterView.setSelection(cameraActivity.curveList.indexOf(CameraController.currentPreset));
                cameraActivity.curvePending = false;
                return;
            case 1:
                adapterView.setSelection(((CameraController) this.host).gpuPresetIds.indexOf(CameraController.currentGpuPreset));
                return;
            case 2:
                adapterView.setSelection(((CameraController) this.host).wbPresetIds.indexOf(CameraController.wbPresetId));
                return;
            default:
                return;
        }
    }
}
