/*
 * Runs one of 29 numbered actions on a CameraController, chosen by the action code given at
 * construction. Most actions hide panels, clear button selections or swap icons on the
 * controller's views. Others refresh settings, start the refresh timer, clamp the shutter value or
 * post another task to the UI thread. Action 21 builds a summary of frame rate, resolution, codec,
 * bit depth and bitrate from the controller's static settings and hands it to a UiUpdateTask3 on
 * the UI thread. Each run reads and writes the controller's fields directly, so actions that touch
 * views must run on the UI thread.
 */
package app.camera;

import android.os.Build;
import android.util.Size;
import android.view.View;

import java.util.Timer;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * The action code and owner are final, so one task can be posted repeatedly and does the same
 * thing each time.
 */
public final class ControlStateTask implements Runnable {
    /**
     * Selects the switch branch in run; any value outside 0..28 falls to the default branch, which
     * hides fallbackPanel.
     */
    public final int action;
    public final CameraController owner;

    public ControlStateTask(CameraController cameraController, int i) {
        this.action = i;
        this.owner = cameraController;
    }

    /**
     * Each branch returns right after its work, so exactly one action runs per call.
     */
    @Override
    public final void run() {
        switch (this.action) {
            // Action 0 resets both skip-next buttons to their plain icons and clears their
            // activated state; action 1 does the same for the two selector variants.
            case 0:
                CameraController cameraController = this.owner;
                cameraController.skipNextButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skip_next_black_24dp, 0, 0, 0);
                cameraController.skipNextButton.setActivated(false);
                cameraController.skipNext60Button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skip_next_black_60_24dp, 0, 0, 0);
                cameraController.skipNext60Button.setActivated(false);
                return;
            case 1:
                CameraController cameraController2 = this.owner;
                cameraController2.skipNextSelector.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skip_next_selector, 0, 0, 0);
                cameraController2.skipNextSelector.setActivated(false);
                cameraController2.skipNext60Selector.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_skip_next_60_selector, 0, 0, 0);
                cameraController2.skipNext60Selector.setActivated(false);
                return;
            case 2:
                CameraController cameraController3 = this.owner;
                cameraController3.refreshSettingsUi();
                return;
            // Actions 3 to 13 close a panel or clear a group of selections; where a panel has a
            // toggle, the toggle is deselected too so it matches the hidden panel.
            case 3:
                CameraController cameraController4 = this.owner;
                cameraController4.sidePanel.setVisibility(View.GONE);
                cameraController4.sidePanelToggle.setSelected(false);
                return;
            // Clears every mode button and hides the three mode labels, so no mode is left looking
            // selected.
            case 4:
                CameraController cameraController5 = this.owner;
                cameraController5.modeButtonA.setSelected(false);
                cameraController5.modeButtonB.setSelected(false);
                cameraController5.modeButtonC.setSelected(false);
                cameraController5.modeButtonD.setSelected(false);
                cameraController5.modeButtonE.setSelected(false);
                cameraController5.modeLabelA.setVisibility(View.GONE);
                cameraController5.modeLabelB.setVisibility(View.GONE);
                cameraController5.modeLabelC.setVisibility(View.GONE);
                return;
            case 5:
                this.owner.infoPanel.setVisibility(View.GONE);
                return;
            case 6:
                CameraController cameraController6 = this.owner;
                cameraController6.fpsPanel.setVisibility(View.GONE);
                cameraController6.fpsToggle.setSelected(false);
                return;
            case 7:
                CameraController cameraController7 = this.owner;
                cameraController7.bitratePanel.setVisibility(View.GONE);
                cameraController7.bitrateToggle.setSelected(false);
                return;
            case 8:
                CameraController cameraController8 = this.owner;
                cameraController8.histogramPanel.setVisibility(View.GONE);
                cameraController8.histogramToggle.setSelected(false);
                return;
            case 9:
                this.owner.gridPanel.setVisibility(View.GONE);
                return;
            case 10:
                CameraController cameraController9 = this.owner;
                cameraController9.levelPanel.setVisibility(View.GONE);
                cameraController9.levelToggle.setSelected(false);
                return;
            case 11:
                CameraController cameraController10 = this.owner;
                cameraController10.focusButtonA.setSelected(false);
                cameraController10.focusButtonB.setSelected(false);
                cameraController10.focusButtonC.setSelected(false);
                cameraController10.focusButtonD.setSelected(false);
                cameraController10.focusButtonE.setSelected(false);
                return;
            case 12:
                this.owner.zoomPanel.setVisibility(View.GONE);
                return;
            case 13:
                CameraController cameraController11 = this.owner;
                cameraController11.zoomBar.setVisibility(View.GONE);
                cameraController11.zoomToggle.setSelected(false);
                return;
            // Clears controller states, then turns a pending restart into a refresh request. Below
            // API level 29 the pending flag is also cleared here; on 29 and above it stays set
            // after this call.
            case 14:
                CameraController cameraController12 = this.owner;
                cameraController12.clearStates();
                if (cameraController12.restartPending) {
                    cameraController12.needsRefresh = true;
                    if (Build.VERSION.SDK_INT < 29) {
                        cameraController12.restartPending = false;
                    }
                }
                return;
            // Runs twice per captured frame: the period is round(500 / captureFps) ms, so 24 fps
            // gives 20.83, rounded to 21 ms, and 60 fps gives 8 ms. A captureFps of 0 divides a
            // double by zero, giving Infinity, which Math.round turns into Long.MAX_VALUE, so the
            // task runs once and in practice never repeats.
            case 15:
                CameraController cameraController13 = this.owner;
                cameraController13.refreshTimer = new Timer();
                RefreshTimerTask refreshTask = new RefreshTimerTask(cameraController13, 1);
                cameraController13.refreshTimer.schedule(refreshTask, 0L, Math.round(500.0d / CameraController.captureFps.intValue()));
                return;
            // needsRefresh is set only after prepareCapture returns; if prepareCapture throws, the
            // flag is left unchanged.
            case 16:
                CameraController cameraController14 = this.owner;
                cameraController14.prepareCapture();
                cameraController14.needsRefresh = true;
                return;
            // Moves action 14 onto the UI thread; runOnUiThread runs it at once when already on
            // that thread and queues it otherwise.
            case 17:
                CameraController cameraController15 = this.owner;
                cameraController15.activity.runOnUiThread(new ControlStateTask(cameraController15, 14));
                return;
            // Closes the flash panel only when it is visible or its toggle is selected; otherwise
            // the views are left untouched.
            case 18:
                CameraController cameraController16 = this.owner;
                if (cameraController16.flashToggle.isSelected() || cameraController16.flashPanel.getVisibility() == View.VISIBLE) {
                    cameraController16.flashPanel.setVisibility(View.GONE);
                    cameraController16.flashToggle.setSelected(false);
                    return;
                }
                return;
            // The white-balance button is shown only when the device offers white-balance control
            // or lock and wbMode is 0. In that case any wbState other than 0 shows the lock icon.
            case 19:
                CameraController cameraController17 = this.owner;
                if ((cameraController17.hasWbControl || cameraController17.hasWbLock) && CameraController.wbMode.equals(0)) {
                    cameraController17.wbButton.setVisibility(View.VISIBLE);
                    if (CameraController.wbState.equals(0)) {
                        cameraController17.wbButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.manual_wb_a, 0, 0);
                    } else {
                        cameraController17.wbButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.manual_wb_a_lock, 0, 0);
                    }
                } else {
                    cameraController17.wbButton.setVisibility(View.GONE);
                }
                return;
            // infoBar is shown only for infoBarMode 1. The parent is refreshed in both cases so
            // the layout picks up the change.
            case 20:
                CameraController cameraController18 = this.owner;
                if (CameraController.infoBarMode.equals(1)) {
                    cameraController18.infoBar.setVisibility(View.VISIBLE);
                } else {
                    cameraController18.infoBar.setVisibility(View.GONE);
                }
                UiUtils.refreshView((View) cameraController18.infoBar.getParent());
                return;
            // Builds comma-separated parts in the order frame rate, resolution, codec, bit depth,
            // bitrate, and includes only the parts whose show flag is 1. Each part ends with ", "
            // so the tail can be cut once at the end.
            case 21:
                CameraController cameraController19 = this.owner;
                // When every show flag is off, no text is built and ViewUpdateTask3 action 17 is
                // posted to the UI thread instead.
                if (!CameraController.showResolution.equals(1) && !CameraController.showFrameRate.equals(1) && !CameraController.showBitrate.equals(1) && !CameraController.showCodec.equals(1) && !CameraController.showBitDepth.equals(1)) {
                    cameraController19.activity.runOnUiThread(new ViewUpdateTask3(cameraController19, 17));
                    return;
                }
                String string = cameraController19.context.getString(R.string.m_ni_fps_small);
                String string2 = cameraController19.context.getString(R.string.m_ni_mbps_small);
                Size size = CameraController.videoSize;
                String resolutionString;
                if (size != null) {
                    String bitrateString = "";
                    // For raw recording the bitrate is computed from pixel count, bit depth and
                    // frame rate rather than taken from a codec setting, and no bit-depth part is
                    // ever added.
                    if (CameraController.videoCodec.equals("raw")) {
                        int bitDepthBits;
                        // Bit depth comes from the rawFormat name: the linear and log variants of
                        // 8, 10, 12 and 14 map to those depths, and any other name counts as 16.
                        if (CameraController.rawFormat.equals("raw8linear") || CameraController.rawFormat.equals("raw8log")) {
                            bitDepthBits = 8;
                        } else if (CameraController.rawFormat.equals("raw10linear") || CameraController.rawFormat.equals("raw10log")) {
                            bitDepthBits = 10;
                        } else if (CameraController.rawFormat.equals("raw12linear") || CameraController.rawFormat.equals("raw12log")) {
                            bitDepthBits = 12;
                        } else {
                            bitDepthBits = (CameraController.rawFormat.equals("raw14linear") || CameraController.rawFormat.equals("raw14log")) ? 14 : 16;
                        }
                        // Megabits per second, truncated. 1920x1080 at 10 bits and 24 fps gives
                        // 2,073,600 x 10 x 24 = 497,664,000, divided down to 497. Casting the
                        // height to long first makes the whole product long, so large sizes and
                        // rates do not overflow int.
                        long rawBitrate = (long) size.getHeight() * size.getWidth() * bitDepthBits * CameraController.captureFps.intValue() / 1000000L;
                        // In slow motion the figure is scaled to the playback rate and later
                        // prefixed with "~". For example, 497 captured at 120 fps for 30 fps
                        // playback shows round(497 x 30 / 120) = 124.
                        long shownBitrate = cameraController19.isSlowMotionMode() ? Math.round((float) rawBitrate * CameraController.targetFps.intValue() / CameraController.captureFps.intValue()) : rawBitrate;
                        String rawFormatName = cameraController19.describeRawFormat(CameraController.rawFormat);
                        // In slow motion the frame-rate part reads capture>target, for example
                        // "120>30", followed by the fps suffix string.
                        resolutionString = new StringBuilder("")
                                .append(CameraController.showFrameRate.equals(1) ? new StringBuilder().append(CameraController.captureFps).append(cameraController19.isSlowMotionMode() ? ">" + CameraController.targetFps : "").append(string).append(", ").toString() : "")
                                .append(CameraController.showResolution.equals(1) ? size.getWidth() + "x" + size.getHeight() + ", " : "")
                                .append(CameraController.showCodec.equals(1) ? rawFormatName + ", " : "")
                                .append(CameraController.showBitrate.equals(1) ? new StringBuilder().append(!cameraController19.isSlowMotionMode() ? "" : "~").append(shownBitrate).append(string2).append(", ").toString() : bitrateString)
                                .toString();
                    } else {
                        // Only scaleMode 1 changes the shown resolution. A scaleFactor above 1
                        // stretches the width (scaleAxis 1) or shrinks the height by the same
                        // factor, rounded to a multiple of 4, and then crop and zoom are applied.
                        // For 1920x1080 and factor 1.33, axis 1 gives round(2553.6 / 4) x 4 = 2552
                        // wide, and the other axis gives round(812.03 / 4) x 4 = 812 high.
                        if (CameraController.scaleMode.equals(1)) {
                            if (CameraController.scaleFactor > 1.0f) {
                                if (CameraController.scaleAxis.equals(1)) {
                                    float width = CameraController.videoSize.getWidth();
                                    size = new Size(Math.round(CameraController.scaleFactor.floatValue() * width / 4.0f) * 4, CameraController.videoSize.getHeight());
                                } else {
                                    float height = CameraController.videoSize.getHeight();
                                    size = new Size(CameraController.videoSize.getWidth(), Math.round(1.0f / CameraController.scaleFactor.floatValue() * height / 4.0f) * 4);
                                }
                            }
                            if (CameraController.cropAmount.intValue() > 0) {
                                size = CameraController.applyCrop(size, CameraController.scaleMode, CameraController.cropAmount);
                            }
                            if (!CameraController.zoomScale.equals(Float.valueOf(1.0f))) {
                                size = CameraController.applyZoom(size, CameraController.zoomScale);
                            }
                        }
                        // bitrate starts as the unboxed baseBitrate. The branches below change
                        // only this local copy for the shown text and never write it back to the
                        // static fields.
                        int bitrate = CameraController.baseBitrate;
                        boolean hdrActive = cameraController19.isHdrActive();
                        int codecIndex = -1;
                        // With HDR active in slow motion, the bitrate is scaled by target/capture
                        // rate. When the target is below capture, a per-codec limit can restore
                        // the unscaled value. Base 20, capture 120, target 30 scales to 5; a codec
                        // bitrate of 100,000,000 gives limit round(100 x 30 / 120) = 25, and since
                        // 5 < 25 and 20 <= 25 the text shows 20. Base 50 scales to round(12.5) =
                        // 13, and because 50 > 25 the text keeps 13.
                        if (hdrActive && cameraController19.isSlowMotionMode()) {
                            if (CameraController.targetFps.intValue() < CameraController.captureFps.intValue()) {
                                bitrate = Math.round((float) CameraController.baseBitrate.intValue() * CameraController.targetFps.intValue() / CameraController.captureFps.intValue());
                                // A codec name not listed below keeps defaultBitrate as the source
                                // of the limit.
                                int codecBitrate = cameraController19.defaultBitrate;
                                switch (CameraController.videoCodec) {
                                    case "apv":
                                        codecBitrate = cameraController19.apvBitrate;
                                        break;
                                    case "av1":
                                        codecBitrate = cameraController19.av1Bitrate;
                                        break;
                                    case "vp8":
                                        codecBitrate = cameraController19.vp8Bitrate;
                                        break;
                                    case "vp9":
                                        codecBitrate = cameraController19.vp9Bitrate;
                                        break;
                                    case "hevc":
                                        codecBitrate = cameraController19.hevcBitrate;
                                        break;
                                    case "dolby":
                                        codecBitrate = cameraController19.dolbyBitrate;
                                        break;
                                    default:
                                        break;
                                }
                                // codecBitrate is divided by 1,000,000 with integer division
                                // before scaling, so any value below one million gives a limit of
                                // 0.
                                int slowBitrateLimit = Math.round((float) (codecBitrate / 1000000) * CameraController.targetFps.intValue() / CameraController.captureFps.intValue());
                                if (bitrate < slowBitrateLimit && CameraController.baseBitrate.intValue() <= slowBitrateLimit) {
                                    bitrate = CameraController.baseBitrate;
                                }
                            } else {
                                bitrate = Math.round((float) bitrate * CameraController.targetFps.intValue() / CameraController.captureFps.intValue());
                            }
                        } else if (cameraController19.usesBitDepthScale()) {
                            // Outside the HDR slow-motion case, a bit-depth scale divides the
                            // bitrate: 100 with a scale of 4 shows 25.
                            bitrate = Math.round(bitrate / cameraController19.bitDepthScale.floatValue());
                        }
                        // Superscript suffix for the bitrate: an exact scale of 4 gives
                        // superscript four, 3 gives superscript three, and any other value gives
                        // superscript two.
                        String str2 = cameraController19.bitDepthScale.equals(Float.valueOf(4.0f)) ? "\u2074" : cameraController19.bitDepthScale.equals(Float.valueOf(3.0f)) ? "\u00b3" : "\u00b2";
                        // Maps the codec name to an index and then to a display label; any name
                        // outside the six listed shows as AVC.
                        switch (CameraController.videoCodec) {
                            case "apv":
                                codecIndex = 0;
                                break;
                            case "av1":
                                codecIndex = 1;
                                break;
                            case "vp8":
                                codecIndex = 2;
                                break;
                            case "vp9":
                                codecIndex = 3;
                                break;
                            case "hevc":
                                codecIndex = 4;
                                break;
                            case "dolby":
                                codecIndex = 5;
                                break;
                            default:
                                break;
                        }
                        String codecLabel;
                        switch (codecIndex) {
                            case 0:
                                codecLabel = "APV";
                                break;
                            case 1:
                                codecLabel = "AV1";
                                break;
                            case 2:
                                codecLabel = "VP8";
                                break;
                            case 3:
                                codecLabel = "VP9";
                                break;
                            case 4:
                                codecLabel = "HEVC";
                                break;
                            case 5:
                                codecLabel = "Dolby";
                                break;
                            default:
                                codecLabel = "AVC";
                                break;
                        }
                        StringBuilder sb = new StringBuilder("")
                                .append(CameraController.showFrameRate.equals(1) ? new StringBuilder().append(CameraController.captureFps).append(cameraController19.isSlowMotionMode() ? ">" + CameraController.targetFps : "").append(string).append(", ").toString() : "");
                        String resolutionString2;
                        // The resolution part adds the GPU label in scaleMode 1. It also adds a
                        // bracket when the scale factor is above 1 or the zoom is not 1; the
                        // bracket holds the factor (only when above 1) and the zoom (only when not
                        // 1).
                        if (CameraController.showResolution.equals(1)) {
                            StringBuilder sb2 = new StringBuilder().append(size.getWidth()).append("x").append(size.getHeight());
                            String gpuString;
                            if (CameraController.scaleMode.equals(1)) {
                                StringBuilder sb3 = new StringBuilder(" ").append(cameraController19.context.getString(R.string.m_ni_gpu));
                                String scaleString;
                                if (!(CameraController.scaleFactor > 1.0f) && CameraController.zoomScale.equals(Float.valueOf(1.0f))) {
                                    scaleString = "";
                                } else {
                                    StringBuilder sb4 = new StringBuilder(" (").append(CameraController.scaleFactor.floatValue() > 1.0f ? (Object) CameraController.scaleFactor : "");
                                    String zoomString;
                                    if (!CameraController.zoomScale.equals(Float.valueOf(1.0f))) {
                                        // The zoom is shown squared, so a zoomScale of 1.2 passes
                                        // 1.44 to zoomFormat.
                                        zoomString = "ˣ" + cameraController19.zoomFormat.format(CameraController.zoomScale.floatValue() * CameraController.zoomScale.floatValue());
                                    } else {
                                        zoomString = "";
                                    }
                                    scaleString = sb4.append(zoomString).append(")").toString();
                                }
                                gpuString = sb3.append(scaleString).toString();
                            } else {
                                gpuString = "";
                            }
                            resolutionString2 = sb2.append(gpuString).append(", ").toString();
                        } else {
                            resolutionString2 = "";
                        }
                        // The bit-depth part reads 10bit only when HDR is enabled, 10-bit is
                        // supported and the current depth is 10; every other combination reads
                        // 8bit.
                        StringBuilder sb5 = sb.append(resolutionString2)
                                .append(CameraController.showCodec.equals(1) ? codecLabel.concat(", ") : "")
                                .append(CameraController.showBitDepth.equals(1) ? ((cameraController19.hdrEnabled.booleanValue() && cameraController19.supports10Bit() && cameraController19.currentBitDepth().equals(Integer.valueOf(10))) ? "10" : "8").concat("bit, ") : "");
                        // The "*" and superscript depend on usesBitDepthScale alone, whichever
                        // branch set the bitrate. bitrateString stays empty when the bitrate part
                        // is off.
                        if (CameraController.showBitrate.equals(1)) {
                            StringBuilder sb6 = new StringBuilder().append(cameraController19.isSlowMotionMode() ? "~" : "").append(bitrate);
                            if (cameraController19.usesBitDepthScale()) {
                                bitrateString = "*".concat(str2);
                            }
                            bitrateString = sb6.append(bitrateString).append(string2).append(", ").toString();
                        }
                        resolutionString = sb5.append(bitrateString).toString();
                    }
                    // Cuts the trailing ", " of the last part. The text can be empty, for example
                    // for raw recording with only showBitDepth on; it then stays empty and gets no
                    // ";".
                    if (resolutionString.length() > 1) {
                        resolutionString = resolutionString.substring(0, resolutionString.length() - 2);
                    }
                } else {
                    // Without a video size no parts are built, and this dash still gets the ";"
                    // suffix below.
                    resolutionString = "\u2014";
                }
                String infoText = !resolutionString.isEmpty() ? resolutionString.concat(";") : resolutionString;
                // This branch touches no views itself; the text reaches them only through
                // UiUpdateTask3 action 6 on the UI thread.
                cameraController19.activity.runOnUiThread(new UiUpdateTask3(cameraController19, infoText, 6));
                return;
            case 22:
                CameraController cameraController20 = this.owner;
                // The parent is refreshed after the label is shown so the layout updates.
                cameraController20.statusLabel.setVisibility(View.VISIBLE);
                UiUtils.refreshView((View) cameraController20.statusLabel.getParent());
                return;
            case 23:
                CameraController cameraController21 = this.owner;
                // Actions 23 and 24 set both auto toggles together, selected or not, so neither
                // action leaves exposure and white balance out of step.
                cameraController21.autoExpToggle.setSelected(true);
                cameraController21.autoWbToggle.setSelected(true);
                return;
            case 24:
                CameraController cameraController22 = this.owner;
                cameraController22.autoExpToggle.setSelected(false);
                cameraController22.autoWbToggle.setSelected(false);
                return;
            // Actions 25 to 28 each end by closing overlayPanel. Action 25 first cancels any
            // pending overlay; action 26 first resets exposure control and clears states.
            case 25:
                CameraController cameraController23 = this.owner;
                cameraController23.cancelPendingOverlay();
                cameraController23.setOverlayState(cameraController23.overlayPanel, false);
                return;
            case 26:
                CameraController cameraController24 = this.owner;
                cameraController24.exposureControl.reset();
                cameraController24.clearStates();
                cameraController24.setOverlayState(cameraController24.overlayPanel, false);
                return;
            // Clamps shutterValue into [minShutter, maxShutter], where a bound of -1 or less means
            // no bound, and the maximum is checked first. With max 100, a value of 150 becomes
            // 100; with min 10, 5 becomes 10. updateExposure then runs before
            // exposureControl.apply, and the overlay is closed last.
            case 27:
                CameraController cameraController25 = this.owner;
                if (CameraController.maxShutter <= -1 || CameraController.shutterValue <= CameraController.maxShutter) {
                    if (CameraController.minShutter > -1 && CameraController.shutterValue < CameraController.minShutter) {
                        CameraController.shutterValue = CameraController.minShutter;
                    }
                } else {
                    CameraController.shutterValue = CameraController.maxShutter;
                }
                cameraController25.updateExposure();
                cameraController25.exposureControl.apply();
                cameraController25.cancelPendingOverlay();
                cameraController25.setOverlayState(cameraController25.overlayPanel, false);
                return;
            // Applies the resolution before onSettingsChanged, then closes the overlay.
            case 28:
                CameraController cameraController26 = this.owner;
                cameraController26.applyResolution();
                cameraController26.onSettingsChanged();
                cameraController26.setOverlayState(cameraController26.overlayPanel, false);
                return;
            // Any action code without its own case, including negative codes, hides fallbackPanel.
            default:
                this.owner.fallbackPanel.setVisibility(View.GONE);
                return;
        }
    }
}
