/*
 * Runs one camera-UI update chosen by an action code fixed at construction. Each case reads shared
 * state from the CameraController, either its static fields such as focusMode, zoomIndex or iso or
 * its instance widgets and capability flags. It then changes selection, activation, visibility or
 * text on the controller's views, or edits previewBuilder and resubmits it through submitRequest.
 * Some cases pass follow-up work on through runOnUiThread or postHandler rather than doing it
 * inline. Codes 0 to 28 have their own cases, and any other code falls to the default, which sets
 * the HDR button's visibility.
 */
package app.camera;

import android.app.Dialog;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import lg.LgKeys;
import lv.brivirio.mcpro24fps.demo.R;

public final class UiUpdateTask2 implements Runnable {
    public final int action;
    public final CameraController owner;

    public UiUpdateTask2(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                if (CameraController.flash == 1) {
                    this.owner.flashButton.setSelected(true);
                } else {
                    this.owner.flashButton.setSelected(false);
                }
                break;
            case 1:
                // When the controller is active, refresh 17 is queued on the UI thread. Otherwise
                // refresh 18 is posted 200 ms later on postHandler, and nothing happens if that
                // handler is null.
                if (this.owner.isActive()) {
                    this.owner.activity.runOnUiThread(new UiRefreshTask(this.owner, 17));
                } else if (this.owner.postHandler != null) {
                    Handler handler = this.owner.postHandler;
                    UiRefreshTask task = new UiRefreshTask(this.owner, 18);
                    handler.postDelayed(task, 200L);
                }
                break;
            case 2:
                boolean delayed;
                // The restart's delayed flag is true only when all three hold: textures are
                // enabled, getBoolValue() is true, and stabMode is exactly 2.
                if (CameraController.texturesEnabled && this.owner.getBoolValue() && CameraController.stabMode.equals(Integer.valueOf(2))) {
                    delayed = true;
                } else {
                    delayed = false;
                }

                // Asks for a restart 300 ms later under the tag "allTextureViewsReady", then logs
                // the same tag as a step.
                this.owner.postRestart(300, "allTextureViewsReady", delayed);
                this.owner.logStep("allTextureViewsReady");
                break;
            case 3:
                try {
                    Dialog dialog = this.owner.progressDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }
                } catch (Exception e) {
                }
                break;
            case 4:
                // Both bounds are inclusive. For example, with zoomMin 0 and zoomMax 10, index 10
                // still sets AF mode and submits, but index 11 does nothing.
                if (CameraController.zoomIndex >= this.owner.zoomMin && CameraController.zoomIndex <= this.owner.zoomMax) {
                    this.owner.setAfMode(true);
                    this.owner.submitRequest(this.owner.previewBuilder, false);
                }
                break;
            case 5:
                this.owner.refreshControls();
                if (CameraController.zoomIndex >= this.owner.zoomMin && CameraController.zoomIndex <= this.owner.zoomMax) {
                    this.owner.applyZoomRange();
                    this.owner.applyZoomStep();
                }
                break;
            case 6:
                this.owner.hdrButton.setSelected(CameraController.hdrEnabled);
                break;
            case 7:
                this.owner.zoomLabel.setText(this.owner.zoomLabelText());
                break;
            case 8:
                this.owner.zoomPanel.setVisibility(View.VISIBLE);
                break;
            case 9:
                this.owner.zoomPanel.setVisibility(View.GONE);
                break;
            case 10:
                this.owner.autoButton.setSelected(false);
                break;
            case 11:
                this.owner.gridPanel.setVisibility(View.VISIBLE);
                break;
            case 12:
                if (this.owner.previewBuilder != null) {
                    // Value 1 is CaptureRequest.CONTROL_AF_MODE_AUTO. This case does nothing while
                    // previewBuilder is null.
                    this.owner.previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, 1);
                    // The vendor AF key is set only for these three model strings, compared
                    // without case. If setting it throws, the error is logged and the request is
                    // still submitted below.
                    if (CameraController.deviceModel.equalsIgnoreCase("lgv35") || CameraController.deviceModel.equalsIgnoreCase("lgv40") || CameraController.deviceModel.equalsIgnoreCase("lgg7")) {
                        try {
                            this.owner.previewBuilder.set(LgKeys.vendorAfMode, 1);
                        } catch (Exception e) {
                            this.owner.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }

                    this.owner.submitRequest(this.owner.previewBuilder, false);
                    // afTriggered is set only after the request has been submitted, and then
                    // onAfTriggered is notified.
                    this.owner.afTriggered = true;
                    this.owner.onAfTriggered();
                }
                break;
            case 13:
                // Buttons are built only when there are at least two zoom levels, so a single
                // level or a null array leaves the row empty.
                if (this.owner.zoomLevels != null && this.owner.zoomLevels.length > 1) {
                    float[] levels = this.owner.zoomLevels;
                    int count = levels.length;

                    for (int i = 0; i < count; ++i) {
                        float zoom = levels[i];
                        Button button = new Button(this.owner.previewView.getContext());
                        // Each button is a fixed 44 by 44 dp square, converted to pixels by
                        // ViewUtils.dpToPx.
                        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(44.0F), ViewUtils.dpToPx(44.0F));
                        button.setLayoutParams(params);
                        button.setBackgroundResource(R.drawable.check_button_multi);
                        button.setMinHeight(0);
                        button.setMinWidth(0);
                        button.setClickable(true);
                        button.setFocusable(true);
                        button.setDuplicateParentStateEnabled(false);
                        // In non-linear, non-digital mode the stored level is converted with
                        // toZoomRatio for both the tag and the label. Otherwise the raw level is
                        // used.
                        if (!CameraController.zoomLinear && !CameraController.zoomDigital) {
                            button.setTag("zoomvalue" + CameraController.toZoomRatio(zoom));
                        } else {
                            button.setTag("zoomvalue" + zoom);
                        }

                        button.setTextSize(1, 11.0F);
                        button.setTextColor(-16777216);
                        button.setTextAlignment(4);
                        button.setAllCaps(false);
                        button.setLineSpacing(0.0F, 0.7F);
                        if (!CameraController.zoomLinear && !CameraController.zoomDigital) {
                            button.setText("x" + String.valueOf(CameraController.toZoomRatio(zoom)));
                        } else {
                            // The label is rounded to one decimal. For example, zoom 2.345 gives
                            // round(23.45) = 23, then 2.3, so the text is "x2.3".
                            button.setText("x" + String.valueOf((float) Math.round(zoom * 10.0F) / 10.0F));
                        }

                        // Each button's click listener receives its own raw zoom level, not the
                        // converted ratio shown on the label.
                        button.setOnClickListener(new ZoomButtonListener(this.owner, zoom, 1));
                        // Adding to the layout is handed to ButtonAddTask on the UI thread, one
                        // task per button.
                        this.owner.activity.runOnUiThread(new ButtonAddTask(this.owner, button, 1));
                    }

                    // updateZoomButtons is called once after every button has been queued for
                    // adding.
                    this.owner.updateZoomButtons();
                }
                break;
            case 14:
                String label = this.owner.resources.getString(R.string.m_iso) + " " + CameraController.iso;
                this.owner.isoButton.setText(label);
                if (this.owner.isoLimit != null && this.owner.isoEnabled) {
                    // The ISO button is highlighted only when an ISO limit exists, the ISO feature
                    // is enabled, and the current iso compares above that limit. Without a limit
                    // or with the feature off, the selection is left as it was.
                    if (CameraController.iso.compareTo(this.owner.isoLimit) > 0) {
                        this.owner.isoButton.setSelected(true);
                    } else {
                        this.owner.isoButton.setSelected(false);
                    }
                }
                break;
            case 15:
                this.owner.statusPanel.setVisibility(View.VISIBLE);
                break;
            case 16:
                // The EV panel shows only when there are at least two exposure steps. Otherwise it
                // is made INVISIBLE, which keeps its layout space. For example, evValue 1.5 shows
                // "1.5".
                if (this.owner.exposureSteps != null && this.owner.exposureSteps.length > 1) {
                    this.owner.evPanel.setVisibility(View.VISIBLE);
                    String evText = "" + CameraController.evValue;
                    // Negative value stands for automatic
                    if (CameraController.evValue < 0.0F) {
                        evText = "A";
                    }

                    this.owner.evLabel.setText(evText);
                } else {
                    this.owner.evPanel.setVisibility(View.INVISIBLE);
                }
                break;
            case 17:
                this.owner.updateExposureUi();
                break;
            case 18:
                this.owner.gridPanel.setVisibility(View.VISIBLE);
                break;
            case 19:
                // The preset-mode button is shown only on SDK level 16 or higher and when the
                // capture format is not "raw". ViewClickHandler2 queues this case before it
                // handles the exposure-mode tabs.
                if (this.owner.sdkLevel >= 16 && !CameraController.captureFormat.equals("raw")) {
                    this.owner.presetModeButton.setVisibility(View.VISIBLE);
                } else {
                    this.owner.presetModeButton.setVisibility(View.GONE);
                }
                break;
            case 20:
                this.owner.focusOverlay.setVisibility(View.VISIBLE);
                this.owner.focusOverlay.setFocusable(true);
                this.owner.focusOverlay.setClickable(true);
                break;
            case 21:
                int icon;
                // The focus button's left icon changes with infinityEnabled. The other three
                // drawable slots are cleared with 0.
                if (CameraController.infinityEnabled) {
                    icon = R.drawable.m_infinity_icon_24dp;
                } else {
                    icon = R.drawable.m_icon_24dp;
                }

                this.owner.focusButton.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                break;
            case 22:
                this.owner.resetAf();
                this.owner.submitRequest(this.owner.previewBuilder, false);
                break;
            case 23:
                this.owner.focusOverlay.setVisibility(View.INVISIBLE);
                this.owner.focusOverlay.setFocusable(false);
                this.owner.focusOverlay.setClickable(false);
                break;
            case 24:
                this.owner.updateExposureLabel();
                break;
            case 25:
                if (this.owner.exposureShown) {
                    this.owner.exposureRow.setVisibility(View.VISIBLE);
                    // The exposure value is formatted with the controller's exposureUnit. When
                    // exposureShown is false the row is removed from layout with GONE.
                    this.owner.exposureText.setText(ViewUtils.formatValue(CameraController.exposureValue, this.owner.exposureUnit));
                } else {
                    this.owner.exposureRow.setVisibility(View.GONE);
                }
                break;
            case 26:
                Integer afOff = 0;
                CaptureRequest.Builder builder = this.owner.previewBuilder;
                if (builder != null) {
                    // Order matters here. Trigger 0 (IDLE) and AF mode 0 (OFF) are submitted
                    // first. Trigger 2 (CANCEL) is then written to the builder without being
                    // submitted, so it rides on the next request sent from previewBuilder.
                    CaptureRequest.Key trigger = CaptureRequest.CONTROL_AF_TRIGGER;
                    builder.set(trigger, afOff);
                    this.owner.previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, afOff);
                    this.owner.submitRequest(this.owner.previewBuilder, false);
                    this.owner.previewBuilder.set(trigger, 2);
                    // This model list also includes "lgv30", unlike case 12. Setting the vendor
                    // key here happens after the submit, so it too only affects later requests.
                    if (CameraController.deviceModel.equalsIgnoreCase("lgv30") || CameraController.deviceModel.equalsIgnoreCase("lgv35") || CameraController.deviceModel.equalsIgnoreCase("lgv40") || CameraController.deviceModel.equalsIgnoreCase("lgg7")) {
                        try {
                            this.owner.previewBuilder.set(LgKeys.vendorAfMode, afOff);
                        } catch (Exception e) {
                            this.owner.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 27:
                // The focus-mode group is hidden and disabled only when manual focus is
                // unsupported and minFocusDistance is not positive. Either capability alone keeps
                // it visible and enabled.
                if (!this.owner.manualFocusSupported && !(CameraController.minFocusDistance > 0.0F)) {
                    this.owner.focusModeGroup.setVisibility(View.GONE);
                    this.owner.focusModeGroup.setEnabled(false);
                } else {
                    this.owner.focusModeGroup.setVisibility(View.VISIBLE);
                    this.owner.focusModeGroup.setEnabled(true);
                }

                if (this.owner.manualFocusSupported) {
                    this.owner.focusButton.setVisibility(View.VISIBLE);
                } else {
                    this.owner.focusButton.setVisibility(View.INVISIBLE);
                }

                if (this.owner.touchFocusSupported) {
                    this.owner.afTouchButton.setVisibility(View.VISIBLE);
                } else {
                    this.owner.afTouchButton.setVisibility(View.INVISIBLE);
                    // Without touch focus, the touch marker is also removed from layout with GONE,
                    // while the button itself stays INVISIBLE.
                    this.owner.focusMarker.setVisibility(View.GONE);
                }

                if (this.owner.autoFocusSupported) {
                    this.owner.afAutoButton.setVisibility(View.VISIBLE);
                } else {
                    this.owner.afAutoButton.setVisibility(View.INVISIBLE);
                }

                // After the visibility changes, refresh 1 is queued on the UI thread.
                this.owner.activity.runOnUiThread(new UiRefreshTask(this.owner, 1));
                break;
            case 28:
                // When focusType equals 1 and the lens can focus, afTypeButton is the selected one
                // and the button matching focusMode is only activated. An unknown focusMode
                // activates none of them.
                if (CameraController.focusType.equals(1) && CameraController.minFocusDistance > 0.0F) {
                    this.owner.afAutoButton.setSelected(false);
                    this.owner.afTouchButton.setSelected(false);
                    this.owner.focusButton.setSelected(false);
                    this.owner.afTypeButton.setSelected(true);
                    this.owner.focusMarker.setVisibility(View.GONE);
                    if (CameraController.focusMode.equals("auto")) {
                        this.owner.afAutoButton.setActivated(true);
                    } else if (CameraController.focusMode.equals("touch")) {
                        this.owner.afTouchButton.setActivated(true);
                    } else if (CameraController.focusMode.equals("manual")) {
                        this.owner.focusButton.setActivated(true);
                    }
                } else {
                    this.owner.afAutoButton.setActivated(false);
                    this.owner.afTouchButton.setActivated(false);
                    this.owner.focusButton.setActivated(false);
                    // Outside that branch all activations are cleared. A mode the device does not
                    // support falls back to the auto button. For example, "touch" without
                    // touch-focus support selects afAutoButton.
                    if (CameraController.focusMode.equals("manual") && this.owner.manualFocusSupported) {
                        this.owner.afAutoButton.setSelected(false);
                        this.owner.afTouchButton.setSelected(false);
                        this.owner.focusButton.setSelected(true);
                        this.owner.afTypeButton.setSelected(false);
                        this.owner.focusMarker.setVisibility(View.GONE);
                    } else if (CameraController.focusMode.equals("touch") && this.owner.touchFocusSupported) {
                        this.owner.afAutoButton.setSelected(false);
                        this.owner.afTouchButton.setSelected(true);
                        this.owner.focusButton.setSelected(false);
                        this.owner.afTypeButton.setSelected(false);
                    } else {
                        this.owner.afAutoButton.setSelected(true);
                        this.owner.afTouchButton.setSelected(false);
                        this.owner.focusButton.setSelected(false);
                        this.owner.afTypeButton.setSelected(false);
                        this.owner.focusMarker.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                if (this.owner.hdrAvailable) {
                    this.owner.hdrButton.setVisibility(View.VISIBLE);
                } else {
                    this.owner.hdrButton.setVisibility(View.INVISIBLE);
                }
        }

    }
}
