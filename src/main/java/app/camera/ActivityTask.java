/*
 * Applies one UI or camera-request update to the shared CameraController, picked by the integer
 * action fixed at construction; run() switches on it once and stops after that branch. Several
 * branches hand work to other threads: case 17 queues action 29 (the default branch) on the static
 * executor, case 18 queues a UiUpdateTask there, and cases 20, 22 and 27 post a CameraTask to the
 * controller's handler after 100 ms. Branches that change camera settings edit controller state
 * first and then call updateRequest(captureBuilder, false). The audio meter branches turn raw
 * peaks into decibels held at or above meterReference and push shaped levels to whichever peak
 * meter view is visible.
 */
package app.camera;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import lv.brivirio.mcpro24fps.PeakMeterVerticalView;
import lv.brivirio.mcpro24fps.PeakMeterView;
import lv.brivirio.mcpro24fps.RecordingDropsView;
import lv.brivirio.mcpro24fps.demo.R;

/** Runs one of several camera UI and state tasks, chosen by {@code action}. */
public final class ActivityTask
        implements Runnable {

    /**
     * Selects the branch of run(); any value outside 0 to 28 reaches the default branch, and case
     * 17 queues 29 for exactly that.
     */
    public final int action;
    /**
     * Controller whose views, request builder and flags the branches read and write; many branches
     * also read static CameraController fields.
     */
    public final CameraController controller;

    public ActivityTask(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Every case ends with its own return or reaches the end of the switch, so no case falls
        // through into the next.
        switch (this.action) {
            case 0:
                // AWB keys are rewritten only when the static awbMode equals CONTROL_AWB_MODE_AUTO
                // and a builder exists; the lock key follows awbLocked, so a true flag sends the
                // request with AWB locked.
                if (CameraController.awbMode.equals(CaptureRequest.CONTROL_AWB_MODE_AUTO)) {
                    CaptureRequest.Builder builder = controller.captureBuilder;
                    if (builder != null) {
                        builder.set(CaptureRequest.COLOR_CORRECTION_MODE, 1);
                        controller.captureBuilder.set(
                                CaptureRequest.CONTROL_AWB_MODE,
                                CaptureRequest.CONTROL_AWB_MODE_AUTO);
                        if (controller.awbLocked) {
                            controller.captureBuilder.set(
                                    CaptureRequest.CONTROL_AWB_LOCK, Boolean.TRUE);
                        } else {
                            controller.captureBuilder.set(
                                    CaptureRequest.CONTROL_AWB_LOCK, Boolean.FALSE);
                        }
                    }
                }
                // Runs even when the AWB block was skipped, so this action always pushes the
                // current builder.
                controller.updateRequest(controller.captureBuilder, false);
                return;
            case 1:
                // The warning can only show for a positive zoomRatio with a codec other than
                // "raw"; the values 0, 4 and 8 given to setVisibility are View.VISIBLE, INVISIBLE
                // and GONE.
                if (CameraController.zoomRatio > 0.0f
                        && !CameraController.videoCodec.equals("raw")) {
                    controller.warningView.setVisibility(0);
                    // In pro mode with exposureIndex "0" or recordingMode 2, high-rate capture
                    // hides the warning again: above 60 fps on any API level, or above 30 fps on
                    // API 30 or later when the preview is wider than 1920 px. For example 48 fps
                    // with a 3840 px preview on API 30 hides it, while 48 fps with a 1920 px
                    // preview keeps it visible.
                    if (controller.proMode
                            && (CameraController.exposureIndex.equals("0")
                                    || controller.recordingMode.equals(2))
                            && ((Build.VERSION.SDK_INT >= 30
                                            && CameraController.frameRate.intValue() > 30
                                            && CameraController.previewView.getWidth() > 1920)
                                    || CameraController.frameRate.intValue() > 60)) {
                        controller.warningView.setVisibility(4);
                    }
                } else {
                    controller.warningView.setVisibility(4);
                }
                return;
            case 2:
                // Hides the message view and empties its text.
                controller.messageView.setVisibility(8);
                controller.messageView.setText("");
                return;
            case 3:
                // The AWB button is first reset to unselected with the unlocked icon, before
                // deciding which white balance button to show.
                controller.awbButton.setSelected(false);
                controller.awbButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, R.drawable.ic_awb_unlocked, 0, 0);
                // awbMode 1 shows the AWB button and returns without touching the manual WB
                // button.
                if (CameraController.awbMode.equals(1)) {
                    controller.awbButton.setVisibility(0);
                    return;
                }
                controller.awbButton.setVisibility(8);
                // The manual WB button is handled only when AWB off is supported or manual WB is
                // enabled, and then only for awbMode 0; any other mode leaves it as it was.
                if (!controller.awbOffSupported && !controller.manualWbEnabled) {
                    return;
                }
                if (CameraController.awbMode.equals(0)) {
                    controller.manualWbButton.setVisibility(0);
                    // wbState 0 picks the plain manual icon; any other value picks the locked one.
                    if (CameraController.wbState.equals(0)) {
                        controller
                                .manualWbButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        0, R.drawable.manual_wb_a, 0, 0);
                        return;
                    } else {
                        controller
                                .manualWbButton
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        0, R.drawable.manual_wb_a_lock, 0, 0);
                        return;
                    }
                }
                return;
            case 4:
                // Hides all four control views together.
                controller.controlViewA.setVisibility(8);
                controller.controlViewB.setVisibility(8);
                controller.controlViewC.setVisibility(8);
                controller.controlViewD.setVisibility(8);
                return;
            case 5:
                // Cancels the progress dialog if one exists; an exception thrown by cancel is
                // swallowed so the task still returns normally.
                try {
                    Dialog dialog = controller.progressDialog;
                    if (dialog != null) {
                        dialog.cancel();
                    }
                } catch (Exception ignored) {
                }
                return;
            case 6:
                // Resets controller state, then pushes the builder so the camera request reflects
                // the reset.
                controller.resetState();
                controller.updateRequest(controller.captureBuilder, false);
                return;
            case 7: {
                // Meter update from 16-bit peaks; floor (meterReference) is the lowest dB value
                // kept. While the meter is paused the task returns before changing the stored
                // peaks or dB values.
                double floor = controller.meterReference;
                if (controller.meterPaused) {
                    return;
                }
                // Peaks are clamped to the 16-bit range and stored back as shorts; a clamp result
                // of 32768 wraps to -32768 in the short cast, and its absolute value below is
                // still 32768.
                controller.leftPeak = (short) (int) Numbers.clamp(
                                controller.leftPeak, -32768.0f, 32768.0f);
                controller.rightPeak = (short) (int) Numbers.clamp(
                                controller.rightPeak, -32768.0f, 32768.0f);
                // dB relative to full scale is 20*log10(|peak|/32768): a peak of 16384 gives
                // 20*log10(0.5) ≈ -6.02 dB, and a peak of 0 gives negative infinity, which the
                // floor check replaces with the floor.
                double leftDb =
                        (Math.log10(Math.abs(controller.leftPeak) / 32768.0d) * 20.0d);
                controller.leftDb = leftDb;
                if (leftDb < floor) {
                    controller.leftDb = floor;
                }
                double rightDb =
                        (Math.log10(Math.abs(controller.rightPeak) / 32768.0d) * 20.0d);
                controller.rightDb = rightDb;
                if (rightDb < floor) {
                    controller.rightDb = floor;
                }
                // The horizontal meter is fed when it is visible (visibility 0); the vertical
                // meter is tried only if the horizontal one isn't.
                if (controller.peakMeterView.getVisibility() == 0) {
                    PeakMeterView peakMeterView = controller.peakMeterView;
                    float floorLevel = (float) floor;
                    // Level maps dB linearly onto 0..1 against the floor and raises it to the
                    // power 2.2: with a floor of -60, -6.02 dB gives (1 - 0.1003)^2.2 ≈ 0.79, the
                    // floor gives 0 and 0 dB gives 1.
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    // Color follows dB thresholds: below -12 the first constant, from -12 up to
                    // just below -3 the second, and -3 or above the third.
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                // Same level and color mapping as the horizontal branch, sent to the vertical
                // meter.
                if (controller.peakMeterVerticalView.getVisibility() == 0) {
                    PeakMeterVerticalView peakMeterVerticalView =
                            controller.peakMeterVerticalView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterVerticalView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                return;
            }
            case 8:
                controller.shutterButton.setSelected(true);
                return;
            case 9:
                controller.updateStatus();
                return;
            case 10:
                controller.toggleView.dispatchSetSelected(false);
                return;
            case 11: {
                // Meter update from floating-point peaks on a -1..1 full scale; the floor, level
                // and color rules match case 7.
                double floor = controller.meterReference;
                if (controller.meterPaused) {
                    return;
                }
                // Clamping to ±1 keeps dB at or below 0: a peak of 0.5 gives 20*log10(0.5) ≈ -6.02
                // dB, and 0 gives negative infinity, which is raised to the floor below.
                controller.leftPeakFloat =
                        Numbers.clamp(controller.leftPeakFloat, -1.0f, 1.0f);
                controller.rightPeakFloat =
                        Numbers.clamp(controller.rightPeakFloat, -1.0f, 1.0f);
                double leftDb =
                        Math.log10(Math.abs(controller.leftPeakFloat)) * 20.0d;
                controller.leftDb = leftDb;
                if (leftDb < floor) {
                    controller.leftDb = floor;
                }
                double rightDb =
                        Math.log10(Math.abs(controller.rightPeakFloat)) * 20.0d;
                controller.rightDb = rightDb;
                if (rightDb < floor) {
                    controller.rightDb = floor;
                }
                if (controller.peakMeterView.getVisibility() == 0) {
                    PeakMeterView peakMeterView = controller.peakMeterView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                }
                // This case has no return after the horizontal meter, so when both meters are
                // visible both get the same levels; cases 7, 12 and 16 stop after the horizontal
                // one.
                if (controller.peakMeterVerticalView.getVisibility() == 0) {
                    PeakMeterVerticalView peakMeterVerticalView =
                            controller.peakMeterVerticalView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterVerticalView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                return;
            }
            case 12: {
                // Same 16-bit peak path as case 7, with identical clamping, floor handling and
                // level mapping.
                double floor = controller.meterReference;
                if (controller.meterPaused) {
                    return;
                }
                controller.leftPeak = (short) (int) Numbers.clamp(
                                controller.leftPeak, -32768.0f, 32768.0f);
                controller.rightPeak = (short) (int) Numbers.clamp(
                                controller.rightPeak, -32768.0f, 32768.0f);
                double leftDb =
                        (Math.log10(Math.abs(controller.leftPeak) / 32768.0d) * 20.0d);
                controller.leftDb = leftDb;
                if (leftDb < floor) {
                    controller.leftDb = floor;
                }
                double rightDb =
                        (Math.log10(Math.abs(controller.rightPeak) / 32768.0d) * 20.0d);
                controller.rightDb = rightDb;
                if (rightDb < floor) {
                    controller.rightDb = floor;
                }
                if (controller.peakMeterView.getVisibility() == 0) {
                    PeakMeterView peakMeterView = controller.peakMeterView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                if (controller.peakMeterVerticalView.getVisibility() == 0) {
                    PeakMeterVerticalView peakMeterVerticalView =
                            controller.peakMeterVerticalView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterVerticalView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                return;
            }
            case 13:
                // The histogram is visible only when it is both enabled and available; otherwise
                // it is GONE.
                if (CameraController.histogramEnabled
                        && CameraController.histogramAvailable) {
                    controller.histogramView.setVisibility(0);
                    return;
                } else {
                    controller.histogramView.setVisibility(8);
                    return;
                }
            case 14: {
                // The previous connecting animation is stopped before it is replaced, so it
                // doesn't keep running once the label shows the new one.
                AnimationDrawable previous =
                        controller.connectingAnimation;
                if (previous != null) {
                    previous.stop();
                }
                // The drawable is loaded with the activity theme and cast to AnimationDrawable; a
                // resource of any other drawable type would throw ClassCastException here.
                AnimationDrawable drawable =
                        (AnimationDrawable)
                                controller.resources.getDrawable(
                                        R.drawable.ic_bluetooth_connecting_black_16dp_animated,
                                        controller.activity.getTheme());
                // Stored before it is started so the next run of this case can stop it; the label
                // shows it as its right-hand drawable.
                controller.connectingAnimation = drawable;
                controller.bluetoothLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, drawable, null);
                controller.connectingAnimation.start();
                return;
            }
            case 15:
                controller.hintView.setVisibility(8);
                return;
            case 16: {
                // Same floating-point path as case 11, except that it returns after feeding the
                // horizontal meter.
                double floor = controller.meterReference;
                if (controller.meterPaused) {
                    return;
                }
                controller.leftPeakFloat =
                        Numbers.clamp(controller.leftPeakFloat, -1.0f, 1.0f);
                controller.rightPeakFloat =
                        Numbers.clamp(controller.rightPeakFloat, -1.0f, 1.0f);
                double leftDb =
                        Math.log10(Math.abs(controller.leftPeakFloat)) * 20.0d;
                controller.leftDb = leftDb;
                if (leftDb < floor) {
                    controller.leftDb = floor;
                }
                double rightDb =
                        Math.log10(Math.abs(controller.rightPeakFloat)) * 20.0d;
                controller.rightDb = rightDb;
                if (rightDb < floor) {
                    controller.rightDb = floor;
                }
                if (controller.peakMeterView.getVisibility() == 0) {
                    PeakMeterView peakMeterView = controller.peakMeterView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                if (controller.peakMeterVerticalView.getVisibility() == 0) {
                    PeakMeterVerticalView peakMeterVerticalView =
                            controller.peakMeterVerticalView;
                    float floorLevel = (float) floor;
                    float leftLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.leftDb / floorLevel),
                                            2.2000000476837158d);
                    double left = controller.leftDb;
                    int leftColor =
                            left < -12.0d ? -16711936 : left < -3.0d ? -256 : 0xFFFF0000;
                    float rightLevel =
                            (float)
                                    Math.pow(
                                            1.0f - ((float) controller.rightDb / floorLevel),
                                            2.2000000476837158d);
                    double right = controller.rightDb;
                    peakMeterVerticalView.pushLevels(
                            leftLevel,
                            leftColor,
                            rightLevel,
                            right < -12.0d ? -16711936 : right < -3.0d ? -256 : 0xFFFF0000);
                    return;
                }
                return;
            }
            case 17: {
                // Hides the tip view if there is one, then queues action 29, which runs the
                // default branch, on the static executor unless it is shut down.
                View view = controller.tipView;
                if (view != null) {
                    view.setVisibility(8);
                }
                // Any exception while queuing, including one from a null executor or a rejected
                // task, goes to reportError with no extra pairs and is printed.
                try {
                    if (!CameraController.executor.isShutdown()) {
                        CameraController.executor.execute(
                                new ActivityTask(controller, 29));
                    }
                    return;
                } catch (Exception e) {
                    controller.reportError(e, new Pair[0]);
                    e.printStackTrace();
                    return;
                }
            }
            case 18: {
                // A null or shut-down executor is checked up front here, and the UiUpdateTask is
                // simply not queued.
                ExecutorService executorService = CameraController.executor;
                if (executorService == null || executorService.isShutdown()) {
                    return;
                }
                CameraController.executor.execute(
                        new UiUpdateTask(controller, 1));
                return;
            }
            case 19:
                // Disables each child of optionsGroup: it is unselected, made unclickable and
                // unfocusable, and dimmed to half opacity.
                for (int i = 0;
                        i < controller.optionsGroup.getChildCount();
                        i++) {
                    controller.optionsGroup.getChildAt(i).setSelected(false);
                    controller.optionsGroup.getChildAt(i).setClickable(false);
                    controller.optionsGroup.getChildAt(i).setFocusable(false);
                    controller.optionsGroup.getChildAt(i).setAlpha(0.5f);
                }
                return;
            case 20: {
                // Selects preset A, then runs CameraTask 12 on the controller's handler 100 ms
                // later; with no handler only the selection happens.
                controller.presetButtonA.setSelected(true);
                Handler handler = controller.handler;
                if (handler != null) {
                    handler.postDelayed(new CameraTask(controller, 12), 100L);
                    return;
                }
                return;
            }
            case 21:
                // Resets auto mode and locks it, refreshes and then clears the overlay, and pushes
                // the request last so the camera gets the reset settings.
                controller.resetAutoMode();
                controller.setAutoLock(true);
                controller.refreshOverlay();
                controller.clearOverlay();
                controller.updateRequest(controller.captureBuilder, false);
                return;
            case 22: {
                // Same as case 20 but posts CameraTask 14.
                controller.presetButtonA.setSelected(true);
                Handler handler = controller.handler;
                if (handler != null) {
                    handler.postDelayed(new CameraTask(controller, 14), 100L);
                    return;
                }
                return;
            }
            case 23:
                controller.applyCurve(0, "setPresetCurve for bugFix", false);
                return;
            case 24:
                // Tonemap setup runs only when tonemapMode is 0; tonemapDone is set true either
                // way.
                if (CameraController.tonemapMode.equals(0)) {
                    // The names of the tonemap mode, preset curve and AWB mode request keys go to
                    // addKeys before the tonemap is set.
                    ArrayList keys = new ArrayList();
                    keys.add(CaptureRequest.TONEMAP_MODE.getName());
                    keys.add(CaptureRequest.TONEMAP_PRESET_CURVE.getName());
                    keys.add(CaptureRequest.CONTROL_AWB_MODE.getName());
                    controller.addKeys(keys, false);
                    // The second flag is true only when presets are supported and the two preset
                    // curves differ; equal curves pass false.
                    controller.setTonemap(false, controller.supportsPreset
                            && !CameraController.presetCurveA.equals(CameraController.presetCurveB));
                    // pendingTonemap is raised before the builder's targets are added and
                    // finishTonemap runs.
                    controller.pendingTonemap = true;
                    controller.addTargets(controller.captureBuilder);
                    controller.finishTonemap();
                }
                controller.tonemapDone = true;
                return;
            case 25:
                // Like case 21, but starts with resetCamera and skips the overlay steps.
                controller.resetCamera();
                controller.resetAutoMode();
                controller.setAutoLock(true);
                controller.updateRequest(controller.captureBuilder, false);
                return;
            case 26:
                // Shows the controller's current drop count in the drops view.
                controller.recordingDropsView.setDrops(controller.dropsCount);
                return;
            case 27: {
                // Selects preset B and runs CameraTask 13 on the handler after 100 ms; with no
                // handler only the selection happens.
                controller.presetButtonB.setSelected(true);
                Handler handler = controller.handler;
                if (handler != null) {
                    handler.postDelayed(new CameraTask(controller, 13), 100L);
                    return;
                }
                return;
            }
            case 28:
                // Resets the controls, then pushes the request.
                controller.resetControls();
                controller.updateRequest(controller.captureBuilder, false);
                return;
            // Runs for action 29, queued by case 17 on the executor, and for any other value above
            // 28 or below 0. It refreshes the region overlays, sets up the focus controller from
            // focusSlot and focusMode, and resets the recording drops display and counter.
            default: {
                // Region overlays are skipped in low-fps mode above 30 fps
                if (!controller.lowFpsMode
                        || CameraController.frameRate.intValue() <= 30) {
                    // Each region overlay shows only while recording and when its setting is on:
                    // AF regions need exposureCompensation of 0 or more, metering and focus
                    // regions need a positive value; otherwise they are hidden.
                    if (CameraController.exposureCompensation.intValue() <= -1
                            || !controller.recording) {
                        controller.hideAfRegions();
                    } else {
                        controller.showAfRegions();
                    }
                    if (CameraController.meteringRegionMode.intValue() <= 0
                            || !controller.recording) {
                        controller.hideMeteringRegions();
                    } else {
                        controller.showMeteringRegions();
                    }
                    if (CameraController.focusRegions.intValue() <= 0
                            || !controller.recording) {
                        controller.hideFocusRegions();
                    } else {
                        controller.showFocusRegions();
                    }
                    // ControlStateTask 20 goes through runOnUiThread; when reached from case 17
                    // this branch is running on the executor.
                    controller.activity.runOnUiThread(
                            new ControlStateTask(controller, 20));
                }
                // focusSlot 1 enables the focus controller and other values disable it; the steps
                // below can change that again.
                if (CameraController.focusSlot.equals(1)) {
                    controller.focusController.setEnabled(true);
                } else {
                    controller.focusController.setEnabled(false);
                }
                // For slot 1, high-rate capture (above 60 fps, or above 30 fps on API 30 or later
                // with a preview wider than 1920 px) on one of the listed device models in
                // recordingMode 2 drops focusSlot to 0. The focusMode switch then sees slot 0 and
                // sets up auto or manual focus, disabling the controller. Any other slot 1 case
                // gets manual zoom focus: auto off, zoom on, enabled, then refreshFocus.
                if (CameraController.focusSlot.intValue() == 1) {
                    if (((Build.VERSION.SDK_INT >= 30
                                            && CameraController.frameRate.intValue() > 30
                                            && CameraController.previewView.getWidth()
                                                    > 1920)
                                    || CameraController.frameRate.intValue() > 60)
                            && (CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyfromx12")
                                    || CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyfromx52")
                                    || CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyfromx13")
                                    || CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyfromx53")
                                    || CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyproi")
                                    || CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyfromx14")
                                    || CameraController.deviceModel.equalsIgnoreCase(
                                            "sonyfromx54"))
                            && controller.recordingMode.equals(2)) {
                        CameraController.focusSlot = 0;
                    } else {
                        controller.focusController.setAuto(false);
                        controller.focusController.setZoom(true);
                        controller.focusController.setEnabled(true);
                        controller.refreshFocus();
                    }
                }
                // A switch on a String needs focusMode to be non-null, or it throws
                // NullPointerException. "manual" keeps auto off and refreshes focus; any other
                // value, "auto" and "touch" included, turns auto on. Both act only when focusSlot
                // isn't 1, and both turn zoom off and disable the controller.
                String focusMode = CameraController.focusMode;
                switch (focusMode) {
                    case "auto":
                    case "touch":
                    default:
                        if (!CameraController.focusSlot.equals(1)) {
                            controller.focusController.setAuto(true);
                            controller.focusController.setZoom(false);
                            controller.focusController.setEnabled(false);
                            break;
                        }
                        break;
                    case "manual":
                        if (!CameraController.focusSlot.equals(1)) {
                            controller.focusController.setAuto(false);
                            controller.focusController.setZoom(false);
                            controller.focusController.setEnabled(false);
                            controller.refreshFocus();
                            break;
                        }
                        break;
                }
                // Resets the drops view to a non-red "0" marked as a first update and posts b_2
                // with 22 and the view to its main handler; the controller's drop count is then
                // zeroed and the display updated.
                RecordingDropsView dropsView = controller.recordingDropsView;
                dropsView.firstUpdate = true;
                dropsView.setRed(false);
                dropsView.dropsValue = String.valueOf(0);
                dropsView.formattedDrops = "0";
                dropsView.mainHandler.post(
                        new androidx.activity.b_2(
                                22,
                                dropsView));
                controller.dropsCount = 0;
                controller.updateDisplay();
                return;
            }
        }
    }
}
