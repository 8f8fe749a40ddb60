/*
 * Handles taps for the camera screen with an action code fixed at construction, which chooses the
 * CameraController reaction. Most codes forward straight to one controller method, and several do
 * nothing once the controller is released. Code 17 applies the frame-rate, size and mode spinners.
 * It updates niFps, and when any value changed it closes the session, saves the new values,
 * rebuilds caches, refreshes every panel, and then either restarts the session in place or reopens
 * the camera. Code 18 toggles the exposure-mode tab and always ends by refreshing and saving white
 * balance.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public final class ViewClickHandler2 implements View.OnClickListener {
    public final int action;
    public final CameraController owner;

    public ViewClickHandler2(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.onSettingTapped(view.getId());
                break;
            case 1:
                this.owner.setPreviewActive(true);
                break;
            case 2:
                this.owner.resetPreviewSettings();
                break;
            case 3:
                this.owner.resetPreviewSettings();
                break;
            case 4:
                // View update 25 is queued on the UI thread before the controller is told about
                // the current static cameraId.
                this.owner.activity.runOnUiThread(new ViewUpdateTask2(this.owner, 25));
                CameraController controller = this.owner;
                controller.onCameraIdChanged(CameraController.cameraId);
                break;
            case 5:
                this.owner.openSettings();
                break;
            case 6:
                this.owner.closeSettings();
                break;
            case 7:
                this.owner.onFocusModeTapped(view.getId());
                break;
            case 8:
                this.owner.onFocusModeTapped(view.getId());
                break;
            case 9:
                if (this.owner.released) {
                    return;
                }

                // Acts only in manual focus mode, compared without case. A tap while
                // manualFocusButton is selected closes the focus UI, and any other tap opens the
                // focus panel.
                if (CameraController.focusMode.equalsIgnoreCase("manual")) {
                    if (this.owner.manualFocusButton.isSelected()) {
                        this.owner.setFocusUi(false, false, false);
                    } else {
                        this.owner.setFocusUi(true, false, false);
                        this.owner.hideOtherPanels();
                        this.owner.focusPanel.setVisibility(View.VISIBLE);
                        this.owner.showFocusPanel();
                        this.owner.manualFocusButton.setSelected(true);
                        this.owner.refreshFocusState();
                        // The manual sub-panel is visible only while infinityEnabled is set.
                        if (CameraController.infinityEnabled) {
                            this.owner.manualPanel.setVisibility(View.VISIBLE);
                        } else {
                            this.owner.manualPanel.setVisibility(View.GONE);
                        }

                        controller = this.owner;
                        // manualActive is set before updateUi so the refresh sees the panel as
                        // open.
                        controller.manualActive = true;
                        controller.updateUi();
                    }
                }
                break;
            case 10:
                this.owner.onTouchTapped(view.getId());
                break;
            case 11:
                this.owner.onTouchTapped(view.getId());
                break;
            case 12:
                this.owner.resetSelectors();
                break;
            case 13:
                if (this.owner.released) {
                    return;
                }

                // The same toggle as case 9, but keyed on focusType equal to 1 and on
                // touchFocusButton. touchActive is set before updateUi.
                if (CameraController.focusType.equals(1)) {
                    if (this.owner.touchFocusButton.isSelected()) {
                        this.owner.setFocusUi(false, false, false);
                    } else {
                        this.owner.setFocusUi(true, false, false);
                        this.owner.hideOtherPanels();
                        this.owner.touchPanel.setVisibility(View.VISIBLE);
                        this.owner.showTouchPanel();
                        this.owner.touchFocusButton.setSelected(true);
                        controller = this.owner;
                        controller.touchActive = true;
                        controller.updateUi();
                    }
                }
                break;
            case 14:
                try {
                    this.owner.applyExposure();
                } catch (Exception e) {
                    this.owner.logError(e, new Pair[0]);
                    e.printStackTrace();
                    break;
                }

                this.owner.exposurePanel.setVisibility(View.VISIBLE);
                this.owner.isoPanel.setVisibility(View.VISIBLE);
                break;
            case 15:
                this.owner.exposurePanel.setVisibility(View.GONE);
                this.owner.isoPanel.setVisibility(View.GONE);
                break;
            case 16:
                this.owner.exposurePanel.setVisibility(View.GONE);
                this.owner.isoPanel.setVisibility(View.GONE);
                break;
            case 17:
                // Preconditions: the fps spinner id must parse as an int, and the size id must
                // look like "width_height". For example, "1920_1080" becomes Size(1920, 1080). An
                // id without "_" throws when sizeParts[1] is read.
                int fps = Integer.parseInt(this.owner.fpsSpinner.getIDValue());
                String[] sizeParts = this.owner.sizeSpinner.getIDValue().split("_", -1);
                int value = this.owner.modeSpinner.getValue();
                int width = Integer.parseInt(sizeParts[0]);
                int height = Integer.parseInt(sizeParts[1]);
                Size size = new Size(width, height);
                ArrayList sizes = this.owner.getSupportedSizes(fps, value);
                ArrayList altSizes = this.owner.getSupportedSizesAlt(fps, value);
                boolean inSizes = sizes.contains(size);
                boolean inAltSizes = altSizes.contains(size);
                Integer sizeFlag;
                // sizeFlag is -1 when the size is in both supported lists, 0 when it is only in
                // the first, and 1 otherwise, which includes a size found in neither list.
                if (inSizes && inAltSizes) {
                    sizeFlag = -1;
                } else if (inSizes) {
                    sizeFlag = 0;
                } else {
                    sizeFlag = 1;
                }

                int sizeFlagValue = sizeFlag;
                this.owner.exposurePanel.setVisibility(View.GONE);
                this.owner.isoPanel.setVisibility(View.GONE);
                // niFps changes only when the chosen rate differs from the current one. Worked
                // numbers for an unsupported rate: 13 to 23 gives 24, 7 to 12 gives 12, and 6 or
                // less gives 6, so 15 becomes 24 and 12 becomes 12. A supported rate or one of 24
                // or more is niFps itself.
                if (CameraController.fps != fps) {
                    // Unsupported rates below 24 fall back to 24, 12 or 6
                    int niFps = fps;
                    if (fps < 24 && !this.owner.isFpsSupported(fps)) {
                        if (fps > 12) {
                            niFps = 24;
                        } else if (fps > 6) {
                            niFps = 12;
                        } else {
                            niFps = 6;
                        }
                    }

                    // niFps is written even when the requested rate is supported. The label and
                    // preview are refreshed only on this path.
                    CameraController.niFps = niFps;
                    this.owner.fpsLabel.setText(this.owner.buildLabel());
                    this.owner.updateFpsLabel();
                    this.owner.refreshPreview();
                }

                // The full reconfiguration runs only when no reset is pending, the controller is
                // not released, a video size exists, and the mode, size or fps differs from the
                // stored value. The fps test here reads CameraController.fps, which the block
                // above leaves unchanged.
                if (!this.owner.pendingReset && !this.owner.released && CameraController.videoSize != null && (!CameraController.videoGpu.equals(value) || !CameraController.videoSize.equals(size) || !CameraController.fps.equals(fps))) {
                    // The session is closed before the shared static values change. previousFpsKey
                    // is captured now so it can be compared with the key rebuilt further down.
                    this.owner.closeCameraSession();
                    String previousFpsKey = this.owner.fpsKey;
                    CameraController.videoGpu = value;
                    this.owner.prefs.saveVideoGpu();
                    CameraController.videoSize = size;
                    this.owner.prefs.saveVideoSize();
                    CameraController.fps = fps;
                    this.owner.prefs.saveNiFps();
                    this.owner.resetZoom();
                    // The four caches are rebuilt after the new mode, size and rate have been
                    // stored.
                    CameraController.cacheKs = CameraController.buildKs();
                    CameraController.cacheMs = CameraController.buildMs();
                    CameraController.cacheNs = CameraController.buildNs();
                    CameraController.cacheOs = CameraController.buildOs();
                    // exposureType takes sizeFlag only above 30 fps and only when the size is not
                    // in both lists. For example, 60 fps with sizeFlag 0 stores 0, while sizeFlag
                    // -1 leaves it alone.
                    if (CameraController.fps > 30 && sizeFlagValue != -1) {
                        CameraController.exposureType = sizeFlag;
                        this.owner.prefs.saveExposureType();
                    }

                    // Above 30 fps on a GPU-capable device, preview_gpu is forced to 0 and saved.
                    if (this.owner.gpuSupported && CameraController.fps > 30) {
                        CameraController.previewGpu = 0;
                        this.owner.prefs.putIntPref("preview_gpu", CameraController.previewGpu);
                    }

                    this.owner.resetFocus();
                    controller = this.owner;
                    controller.applySetting("resetFocalLengthToDefaults", true);
                    this.owner.prefs.saveFocalLength();
                    this.owner.updateAll();
                    this.owner.refreshSizeUi();
                    this.owner.refreshWbUi();
                    this.owner.refreshAfUi();
                    controller = this.owner;
                    controller.refreshAeUi();
                    controller = this.owner;
                    controller.refreshMeter();
                    controller = this.owner;
                    controller.refreshZoomUi();
                    controller = this.owner;
                    controller.refreshSetup();
                    controller = this.owner;
                    controller.refreshTimers();
                    controller = this.owner;
                    controller.updateLabels();
                    controller = this.owner;
                    controller.refreshMode();
                    controller = this.owner;
                    controller.refreshFps();
                    controller = this.owner;
                    controller.refreshFocusLimits();
                    controller = this.owner;
                    controller.refreshHud();
                    controller = this.owner;
                    // Camera action 18 is queued on the UI thread, and pendingRestart is cleared
                    // before the capture request is refreshed.
                    controller.activity.runOnUiThread(new CameraActionTask(controller, 18));
                    this.owner.pendingRestart = false;
                    controller = this.owner;
                    controller.refreshCaptureRequest();
                    controller = this.owner;
                    controller.logEvent("setFPSSizeValues");
                    this.owner.fpsKey = this.owner.buildFpsKey(CameraController.fps, CameraController.cameraId, false);
                    this.owner.fpsKeyAlt = this.owner.buildFpsKey(CameraController.fps, CameraController.cameraId, true);
                    // If the fps key is unchanged and fast mode is either unsupported or enabled,
                    // the existing camera is kept. Preview and session are torn down, both futures
                    // cleared, and a restart is posted after 300 ms. Otherwise the whole camera is
                    // reopened.
                    if (this.owner.fpsKey.equals(previousFpsKey) && (!this.owner.supportsFast || this.owner.fastEnabled)) {
                        this.owner.stopPreviewSession();
                        this.owner.releaseSession();
                        this.owner.cameraFuture = null;
                        this.owner.reopenSession();
                        this.owner.sessionFuture = null;
                        this.owner.postRestart(300, "setFPSSizeValues", false);
                    } else {
                        this.owner.reopenCamera(CameraController.cameraId, true);
                    }
                }
                break;
            case 18:
                Boolean released = this.owner.released;
                if (released) {
                    return;
                }

                if (this.owner.released) {
                    return;
                }

                // No tab change is made while recording or while a camera switch is in progress.
                if (this.owner.recording) {
                    return;
                }

                if (this.owner.switching) {
                    return;
                }

                // The preset-button visibility update is queued first, since it depends on the raw
                // capture format.
                this.owner.activity.runOnUiThread(new UiUpdateTask2(this.owner, 19));
                // In raw capture, mode 3 is not kept and falls back to mode 0.
                if (CameraController.captureFormat.equals("raw") && CameraController.exposureMode.equals(3)) {
                    CameraController.exposureMode = 0;
                }

                // A tap on the tab that is already open closes it
                boolean tabOpen;
                switch (CameraController.exposureMode) {
                    case 0:
                        tabOpen = this.owner.autoModeButton.isSelected();
                        if (!tabOpen) {
                            this.owner.selectAutoWb();
                        }
                        break;
                    case 1:
                    case 2:
                        tabOpen = this.owner.zoomModeButton.isSelected();
                        if (!tabOpen) {
                            this.owner.selectManualWb();
                        }
                        break;
                    case 3:
                        tabOpen = this.owner.presetModeButton.isSelected();
                        if (!tabOpen) {
                            this.owner.resetSelectors();
                        }
                        break;
                    default:
                        tabOpen = false;
                }

                // For an open tab, the focus UI is closed and controller task 17 is posted on
                // handler. A failure to post is logged. For a newly opened tab, selectedModeButton
                // is marked selected and the WB UI is redrawn.
                if (tabOpen) {
                    this.owner.setFocusUi(false, false, false);
                    Handler handler = this.owner.handler;
                    if (handler != null) {
                        try {
                            handler.post(new ControllerTask(this.owner, 17));
                        } catch (Exception e) {
                            this.owner.logError(e, new Pair[0]);
                            e.printStackTrace();
                        }
                    }
                } else {
                    this.owner.selectedModeButton.setSelected(true);
                    this.owner.updateWbUi();
                    this.owner.updateWbLabel();
                }

                // These three calls run on both branches, including for an unknown mode.
                this.owner.refreshWb();
                this.owner.refreshAf();
                this.owner.saveWb();
                break;
            case 19:
                this.owner.onWbTapped();
                break;
            case 20:
                // Only when white balance is enabled: the list index is reset to 0, manual WB is
                // selected and saved, every button in wbGroup is deselected, and then the first
                // list button, found by its tag, is selected again if present.
                if (this.owner.wbEnabled) {
                    CameraController.wbListIndex = 0;
                    this.owner.wbPanel.setVisibility(View.GONE);
                    this.owner.updateWbPanel();
                    this.owner.refreshControls();
                    this.owner.selectManualWb();
                    this.owner.prefs.saveWhiteBalanceMode();
                    this.owner.wbGroup.dispatchSetSelected(false);
                    Button firstWbButton = this.owner.wbContainer.findViewWithTag("wb_list_button_0");
                    if (firstWbButton != null) {
                        firstWbButton.setSelected(true);
                    }

                    this.owner.activity.invalidate();
                    return;
                }
                break;
            case 21:
                // Codes 21 and 23 to 26 map to ISO modes 1 to 5 in that order, and code 22 instead
                // turns the AE lock on.
                this.owner.setIsoMode(1);
                break;
            case 22:
                this.owner.setAeLock(true);
                break;
            case 23:
                this.owner.setIsoMode(2);
                break;
            case 24:
                this.owner.setIsoMode(3);
                break;
            case 25:
                this.owner.setIsoMode(4);
                break;
            case 26:
                this.owner.setIsoMode(5);
                break;
            case 27:
                // Code 27 picks focus type 2, code 28 picks 1, and every other code, including any
                // unlisted one, picks 3.
                this.owner.setFocusType(2);
                break;
            case 28:
                this.owner.setFocusType(1);
                break;
            default:
                this.owner.setFocusType(3);
        }

    }
}
