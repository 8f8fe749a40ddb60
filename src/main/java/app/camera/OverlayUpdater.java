/*
 * A Runnable working on the controller of a CaptureCallbackImpl. Action 0 resets and refreshes the
 * overlay, and any other action runs one periodic tick. A tick may refresh the rotation overlay,
 * and while recording or in raw format it posts time and size text at most once per half second
 * and posts elapsed-time changes. It also reads the battery level every tickRate*120 ticks and,
 * while active, updates stats every tickRate*60 ticks. View changes go through runOnUiThread, so
 * they happen on the UI thread whatever thread runs the tick.
 */
package app.camera;

import android.os.BatteryManager;

import java.text.DateFormat;
import java.util.Date;

import util.KeyBuilder;
import lv.brivirio.mcpro24fps.demo.R;

public final class OverlayUpdater implements Runnable {
    public final int action;
    public final CaptureCallbackImpl callback;

    public OverlayUpdater(CaptureCallbackImpl captureCallbackImpl, int i) {
        this.action = i;
        this.callback = captureCallbackImpl;
    }

    @Override
    public final void run() {
        int action = this.action;
        final CaptureCallbackImpl captureCallbackImpl = this.callback;
        switch (action) {
            case 0:
                {
                    CameraController cameraActivity = captureCallbackImpl.controller;
                    Boolean flag = CameraController.flag;
                    cameraActivity.resetOverlay();
                    cameraActivity.refreshOverlay();
                    return;
                }
            default:
                {
                    CameraController cameraActivity = captureCallbackImpl.controller;
                    long tickCount = cameraActivity.tickCount;
                    DateFormat dateFormat = cameraActivity.timeFormat;
                    Boolean active = cameraActivity.active;
                    // The rotation overlay refreshes only when meterMode is not 1, awbMode is 1,
                    // white balance is not locked and the overlay is enabled.
                    if (!CameraController.meterMode.equals(1) && CameraController.awbMode.equals(1) && !cameraActivity.awbLocked && cameraActivity.overlayEnabled) {
                        cameraActivity.rotationOverlay.refresh();
                    }
                    // Raw capture format takes this path even when recording is false, as long as
                    // the controller is active.
                    if (active && (cameraActivity.recording || CameraController.captureFormat.equals("raw"))) {
                        // lastSecond counts the half-seconds recorded, so this block runs
                        // at most once per 500 ms. A stored 0 always lets it run.
                        long recordedMs = System.currentTimeMillis() - cameraActivity.recordingStartMs;
                        if (cameraActivity.lastSecond.equals(0) || recordedMs / 500L > cameraActivity.lastSecond.intValue()) {
                            // Stores the new half-second count. Example: 1300 ms gives 2, so the
                            // block runs again only once recordedMs reaches 1500 (count 3).
                            cameraActivity.lastSecond = (int) (recordedMs / 500L);
                            if (!cameraActivity.isRecordingPaused) {
                                // For the first second (counts 0 and 1) the label shows "0.0"
                                // followed by the m_mb text instead of a time. Example: 900 ms
                                // gives count 1 and shows the size text; 1200 ms gives count 2 and
                                // formats the time.
                                if (cameraActivity.lastSecond.intValue() < 2) {
                                    StringBuilder builder = new StringBuilder("0.0");
                                    String formatString = KeyBuilder.appendResource(cameraActivity.context, R.string.m_mb, builder);
                                    cameraActivity.activity.runOnUiThread(new UiUpdateTask3(cameraActivity, formatString, 10));
                                } else {
                                    // Raw format always formats Date(0). Otherwise hourFormat is
                                    // used once the recording reaches 3600000 ms (one hour), and
                                    // dateFormat before that.
                                    String nowText = CameraController.captureFormat.equals("raw") ? dateFormat.format(new Date(0L))
                                            : recordedMs >= 3600000L
                                            ? cameraActivity.hourFormat.format(new Date(recordedMs))
                                            : dateFormat.format(new Date(recordedMs));
                                    String bufferText = cameraActivity.recordedSizeText();
                                    cameraActivity.activity.runOnUiThread(new PresetLabelTask(cameraActivity, nowText, bufferText, 0));
                                }
                            }
                        }
                        // An elapsed-time update is posted only when elapsedSeconds differs from
                        // the last posted value, which is stored just after posting.
                        if (!cameraActivity.isRecordingPaused && cameraActivity.elapsedSeconds.intValue() != cameraActivity.lastElapsed) {
                            cameraActivity.activity.runOnUiThread(new ActivityTask(cameraActivity, 26));
                            cameraActivity.lastElapsed = cameraActivity.elapsedSeconds;
                        }
                    }
                    // tickRate must be non-zero for this modulo. Example: with tickRate 10 the
                    // battery is read every 1200 ticks, including tick 0.
                    if (tickCount % (CameraController.tickRate.intValue() * 120) == 0L) {
                        BatteryManager batteryManager = cameraActivity.batteryManager;
                        if (batteryManager != null) {
                            // 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY
                            int intProperty = batteryManager.getIntProperty(4);
                            cameraActivity.activity.runOnUiThread(new ValueUiTask(cameraActivity, intProperty, 3));
                        }
                    }
                    // Example: with tickRate 10, stats update every 600 ticks, and only while
                    // active.
                    if (active && tickCount % (CameraController.tickRate.intValue() * 60) == 0L) {
                        cameraActivity.updateStats();
                    }
                    return;
                }
        }
    }
}
