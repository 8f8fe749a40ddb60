/*
 * Runs one job against a shared CameraController, chosen by the kind number given at construction.
 * Most branches read static settings on CameraController and then change view visibility,
 * selection, margins or labels, or submit the controller's requestBuilder after a reset. Two
 * branches only post a PlayerTask to the UI thread, and branch 5 recreates the activity. Branch 25
 * is long-running: it opens an AudioRecord, then loops until CameraController.audioLoopRunning
 * becomes false. Each pass reads a buffer, scales it by audioGain, optionally swaps channels and
 * measures peaks, and optionally echoes it to monitorTrack. The recorder is released at the end.
 */
package app.camera;

import android.graphics.drawable.AnimationDrawable;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.util.Pair;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.capture.CaptureKeys;
import app.telemetry.MetadataKeys;
import lv.brivirio.mcpro24fps.demo.R;

public final class PlayerUiTask implements Runnable {
    /**
     * Fixed at construction. The values 0 to 28 each have a case; anything else runs the
     * focal-length selection in the default branch.
     */
    public final int kind;
    /**
     * Every branch acts on this controller's fields and views, often together with static settings
     * on CameraController.
     */
    public final CameraController target;

    public PlayerUiTask(CameraController controller, int kind) {
        this.kind = kind;
        this.target = controller;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                // フォーカス種別の変更
                target.prepareControlChange();
                target.applyControlChange(0, "changeFocuType", false);
                break;
            }
            case 1: {
                // Uses the same preparation as case 0, followed by a general refresh instead of a
                // named control change.
                target.prepareControlChange();
                target.refreshControls();
                break;
            }
            case 2: {
                // 結果として受け取るキー名の一覧を設定
                ArrayList<String> list = new ArrayList<>();
                // LENS_APERTURE is the only framework key here; the rest come from CaptureKeys and
                // MetadataKeys, and only their names are passed on.
                list.add(CaptureRequest.LENS_APERTURE.getName());
                list.add(CaptureKeys.keyC.getName());
                list.add(CaptureKeys.keyD.getName());
                list.add(CaptureKeys.keyI.getName());
                list.add(CaptureKeys.keyG.getName());
                list.add(CaptureKeys.keyH.getName());
                list.add(CaptureKeys.keyF.getName());
                list.add(CaptureKeys.keyE.getName());
                list.add(MetadataKeys.keyQ.getName());
                list.add(MetadataKeys.keyV.getName());
                list.add(MetadataKeys.keyT.getName());
                list.add(MetadataKeys.keyX.getName());
                list.add(MetadataKeys.keyS.getName());
                list.add(MetadataKeys.keyW.getName());
                target.setResultKeys(list, false);
                target.setupCaptureControls();
                // The second argument is true only when secondaryMode is set and activeLensId
                // differs from defaultLensId.
                target.updateCaptureMode(false, target.secondaryMode && !CameraController.activeLensId.equals(CameraController.defaultLensId));
                // Both flags are raised only after the three calls above return, so an exception
                // in any of them leaves the flags unchanged.
                target.resultKeysSet = true;
                target.controlsInitialized = true;
                break;
            }
            case 3: {
                // Does no work itself: it posts PlayerTask kind 16 to the UI thread, so this run
                // may happen on another thread.
                target.activity.runOnUiThread(new PlayerTask(target, 16));
                break;
            }
            case 4: {
                // Bluetooth 接続済みの表示
                AnimationDrawable animation = target.bluetoothAnimation;
                if (animation != null) {
                    animation.stop();
                }
                // The running animation is stopped first, then replaced by the static connected
                // icon at the end position. bluetoothAnimation still holds the stopped drawable.
                target.bluetoothLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bluetooth_connected_black_16dp, 0);
                break;
            }
            case 5: {
                target.activity.recreate();
                break;
            }
            case 6: {
                // This reset-then-submit pattern also appears in cases 19 and 22; case 11 submits
                // requestBuilder with no reset at all.
                target.resetManualControls();
                target.submitRequest(target.requestBuilder, false);
                break;
            }
            case 7: {
                target.overlayView.setCurves(null, null, null, null, false);
                break;
            }
            case 8: {
                target.updateEvControls();
                target.refreshEvLabel();
                break;
            }
            case 9: {
                ((LinearLayout.LayoutParams) target.controlsBar.getLayoutParams()).topMargin = ViewUtils.dpToPx(2.0f);
                target.controlsBar.setLayoutParams(target.controlsBar.getLayoutParams());
                ((RelativeLayout.LayoutParams) target.controlsBarContent.getLayoutParams()).topMargin = ViewUtils.dpToPx(0.0f);
                target.controlsBarContent.setLayoutParams(target.controlsBarContent.getLayoutParams());
                // 0 is View.VISIBLE; elsewhere in this class 8 is View.GONE, which also frees the
                // view's layout space.
                target.controlsBarBackground.setVisibility(0);
                break;
            }
            case 10: {
                target.loadingView.setVisibility(8);
                break;
            }
            case 11: {
                target.submitRequest(target.requestBuilder, false);
                break;
            }
            case 12: {
                // オン/オフ表示の更新
                if (CameraController.switchState.equals(1)) {
                    target.switchStateLabel.setText(R.string.m_on);
                } else {
                    target.switchStateLabel.setText(R.string.m_ni_off);
                }
                break;
            }
            case 13: {
                // The header and the first and second mode pairs are always shown. The extra pair
                // appears only when extraModeLevel and extraModeCount() are both above 0; for
                // example, level 1 with count 0 keeps it gone.
                target.modeHeader.setVisibility(0);
                target.modeHeaderLabel.setVisibility(0);
                target.firstModeButton.setVisibility(0);
                target.firstModeLabel.setVisibility(0);
                target.secondModeButton.setVisibility(0);
                target.secondModeLabel.setVisibility(0);
                if (CameraController.extraModeLevel.intValue() <= 0 || target.extraModeCount() <= 0) {
                    target.extraModeButton.setVisibility(8);
                    target.extraModeLabel.setVisibility(8);
                } else {
                    target.extraModeButton.setVisibility(0);
                    target.extraModeLabel.setVisibility(0);
                }
                // With modeRestriction r above 0, a mode is selected only when selectedMode equals
                // r. For example, r 2 with selectedMode 2 selects the second pair, while r 2 with
                // selectedMode 1 selects nothing. Nothing is deselected here, and the third mode
                // has no label to select.
                if (CameraController.modeRestriction.intValue() > 0) {
                    if (CameraController.selectedMode.equals(1) && (CameraController.modeRestriction.intValue() == 0 || CameraController.modeRestriction.intValue() == 1)) {
                        target.firstModeButton.setSelected(true);
                        target.firstModeLabel.setSelected(true);
                        break;
                    } else if (CameraController.selectedMode.equals(2) && (CameraController.modeRestriction.intValue() == 0 || CameraController.modeRestriction.intValue() == 2)) {
                        target.secondModeButton.setSelected(true);
                        target.secondModeLabel.setSelected(true);
                        break;
                    } else if (CameraController.selectedMode.equals(3) && (CameraController.modeRestriction.intValue() == 0 || CameraController.modeRestriction.intValue() == 3)) {
                        target.thirdModeButton.setSelected(true);
                        break;
                    }
                }
                break;
            }
            case 14: {
                // The indicator is visible only when previewOptionsEnabled is above 0 and
                // previewOption is not -1; every other combination hides it.
                if (CameraController.previewOptionsEnabled.intValue() > 0) {
                    if (CameraController.previewOption.equals(-1)) {
                        target.previewOptionIndicator.setVisibility(8);
                    } else {
                        target.previewOptionIndicator.setVisibility(0);
                    }
                } else {
                    target.previewOptionIndicator.setVisibility(8);
                }
                break;
            }
            case 15: {
                // Shows the full-off panel with its button selected and removes overlayView from
                // layout.
                target.fullOffPanel.setVisibility(0);
                target.fullOffButton.setSelected(true);
                target.overlayView.setVisibility(8);
                break;
            }
            // Places the slider thumb sliderOffset dp from the left of its RelativeLayout parent.
            // As in case 9, the params are reassigned so the new margin is laid out.
            case 16: {
                // マージン
                ((RelativeLayout.LayoutParams) target.sliderThumb.getLayoutParams()).leftMargin = ViewUtils.dpToPx(target.sliderOffset);
                target.sliderThumb.setLayoutParams(target.sliderThumb.getLayoutParams());
                break;
            }
            case 17: {
                target.controlsOverlay.setAlpha(1.0f);
                break;
            }
            case 18: {
                // listPanel is visible only when listVisibility equals 1; any other value hides
                // it.
                if (CameraController.listVisibility.equals(1)) {
                    target.listPanel.setVisibility(0);
                } else {
                    target.listPanel.setVisibility(8);
                }
                break;
            }
            case 19: {
                target.resetPreview();
                target.updatePreviewSize(true);
                target.submitRequest(target.requestBuilder, false);
                break;
            }
            case 20: {
                // Like case 3, this only posts a PlayerTask to the UI thread, here with kind 0.
                target.activity.runOnUiThread(new PlayerTask(target, 0));
                break;
            }
            case 21: {
                // 露出種別の変更
                target.applyControlChange(0, "changeExposureType", false);
                break;
            }
            case 22: {
                target.resetIsoControls();
                target.submitRequest(target.requestBuilder, false);
                break;
            }
            case 23: {
                target.reloadSettings();
                break;
            }
            case 24: {
                target.overlayGuide.setType(CameraController.previewLutType);
                break;
            }
            case 25: {
                // 音の録音
                AudioRecord audioRecord;
                int source;
                int sampleRate;
                // getSampleRates supplies two rates. Index 1 is used for formats 9997 and 9998,
                // index 0 for every other format. Both must lie within 8000 to 192000 Hz before
                // any recorder is built.
                int[] sampleRates = target.getSampleRates();
                // If either rate is out of range (for example 0 or 384000), the user gets a
                // message and both meters receive zero levels. The task then ends without touching
                // audioLoopRunning.
                if (sampleRates[0] < 8000 || sampleRates[0] > 192000 || sampleRates[1] < 8000 || sampleRates[1] > 192000) {
                    target.showMessage(1, "Sound in this mode can not be controlled");
                    target.horizontalMeter.pushLevels(0.0f, -65536, 0.0f, -65536);
                    target.verticalMeter.pushLevels(0.0f, -65536, 0.0f, -65536);
                    break;
                }
                // The buffer size in bytes is the product of two static settings; for example,
                // 4096 × 2 = 8192. The float path divides it by 4 bytes per float, which gives
                // 2048 samples, or 1024 stereo frames.
                int bufferSize = CameraController.audioBufferSize * CameraController.audioBufferMultiplier;
                int sourceSetting = CameraController.audioSource;
                // Setting 1 asks for VOICE_RECOGNITION (6) and upgrades to UNPROCESSED (9) when
                // AudioManager reports that property. Setting 2 maps to CAMCORDER (5), 3 to MIC
                // (1), 5 to VOICE_RECOGNITION (6), and any other value, such as 4, to DEFAULT (0).
                if (sourceSetting == 1) {
                    source = 6;
                    if (target.audioManager.getProperty("android.media.property.SUPPORT_AUDIO_SOURCE_UNPROCESSED") != null) {
                        source = 9;
                    }
                } else if (sourceSetting != 2) {
                    source = sourceSetting != 3 ? sourceSetting != 5 ? 0 : 6 : 1;
                } else {
                    source = 5;
                }
                if (CameraController.audioFormat.equals(9997) || CameraController.audioFormat.equals(9998)) {
                    sampleRate = sampleRates[1];
                } else {
                    sampleRate = sampleRates[0];
                }
                // Both recorders are stereo (12 is CHANNEL_IN_STEREO). Formats 9998 and 10000 use
                // float PCM (encoding 4) and the rest use 16-bit PCM (encoding 2). The same test
                // later picks the float or the byte loop, so the two tests must stay in step.
                if (CameraController.audioFormat.equals(9998) || CameraController.audioFormat.equals(10000)) {
                    audioRecord = new AudioRecord(source, sampleRate, 12, 4, bufferSize);
                } else {
                    audioRecord = new AudioRecord(source, sampleRate, 12, 2, bufferSize);
                }
                // Right after construction the recorder must report the initialized state (1).
                // Anything else ends the task with a message.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    target.showMessage(0, "Sound initialization problem");
                    break;
                }
                // A failed start only clears audioLoopRunning. The read loop is then skipped, and
                // the recorder is still released at the end of the branch.
                try {
                    audioRecord.startRecording();
                } catch (Exception e) {
                    target.reportError(e, new Pair[0]);
                    e.printStackTrace();
                    CameraController.audioLoopRunning = false;
                }
                // 3 is RECORDSTATE_RECORDING. A recorder that did not actually start ends the loop
                // the same way an exception does.
                if (audioRecord.getRecordingState() != 3) {
                    CameraController.audioLoopRunning = false;
                }
                AudioTrack audioTrack;
                // Monitoring is decided once, before the loop. monitoringLevel must exceed
                // monitorVolumeThreshold, and monitorTrack must exist and be playing (3 is
                // PLAYSTATE_PLAYING). Later changes take effect only on the next run of this
                // branch.
                boolean monitoring = target.monitoringLevel.intValue() > target.monitorVolumeThreshold && (audioTrack = target.monitorTrack) != null && audioTrack.getPlayState() == 3;
                // 11: 入れ替え＋計測, 12: 計測のみ, 13: 入れ替えのみ, 14: 音量のみ
                androidx.fragment.app.q_2 channelTask;
                // Peak measuring depends only on levelMeterMode being above 0, and swapping only
                // on microSwap being 1. For example, levelMeterMode 2 with microSwap 0 gives 12.
                if (CameraController.levelMeterMode.intValue() > 0 && CameraController.microSwap == 1) {
                    channelTask = new androidx.fragment.app.q_2(target, 11);
                } else if (CameraController.levelMeterMode.intValue() > 0) {
                    channelTask = new androidx.fragment.app.q_2(target, 12);
                } else if (CameraController.microSwap == 1) {
                    channelTask = new androidx.fragment.app.q_2(target, 13);
                } else {
                    channelTask = new androidx.fragment.app.q_2(target, 14);
                }
                if (CameraController.audioFormat.equals(9998) || CameraController.audioFormat.equals(10000)) {
                    float[] floatBuffer = new float[bufferSize / 4];
                    while (CameraController.audioLoopRunning.booleanValue()) {
                        // Reads in blocking mode (0 is READ_BLOCKING) and returns the number of
                        // floats read. A result below 1, whether zero or an error code, skips
                        // processing, and the loop reads again.
                        int read = audioRecord.read(floatBuffer, 0, bufferSize / 4, 0);
                        if (read >= 1) {
                            float gain = target.audioGain;
                            switch (channelTask.k) {
                                // Swaps each left/right pair while scaling it, then keeps the
                                // largest value in each output channel. Peaks start at 0, so a
                                // buffer of only negative samples reports 0. For example, the pair
                                // (0.2, 0.5) with gain 2 becomes (1.0, 0.4), giving leftPeakFloat
                                // 1.0 and rightPeakFloat 0.4.
                                case 11:
                                    channelTask.l.rightPeakFloat = 0.0f;
                                    channelTask.l.leftPeakFloat = 0.0f;
                                    channelTask.l.sampleIndex = 0;
                                    // The bound length - 1 stops the pair loop before an odd
                                    // trailing element, which stays unscaled.
                                    while (channelTask.l.sampleIndex < floatBuffer.length - 1) {
                                        float swapped = floatBuffer[channelTask.l.sampleIndex] * gain;
                                        floatBuffer[channelTask.l.sampleIndex] = floatBuffer[channelTask.l.sampleIndex + 1] * gain;
                                        floatBuffer[channelTask.l.sampleIndex + 1] = swapped;
                                        if (floatBuffer[channelTask.l.sampleIndex] > channelTask.l.leftPeakFloat) {
                                            channelTask.l.leftPeakFloat = floatBuffer[channelTask.l.sampleIndex];
                                        }
                                        if (swapped > channelTask.l.rightPeakFloat) {
                                            channelTask.l.rightPeakFloat = swapped;
                                        }
                                        channelTask.l.sampleIndex += 2;
                                    }
                                    // Peaks are passed on as an ActivityTask only while
                                    // meterExecutor exists and is not shut down. The float path
                                    // uses codes 16 (swapped) and 11 (unswapped); the 16-bit path
                                    // uses 7 and 12.
                                    if (CameraController.meterExecutor != null && !CameraController.meterExecutor.isShutdown()) {
                                        CameraController.meterExecutor.execute(new ActivityTask(channelTask.l, 16));
                                    }
                                    break;
                                case 12:
                                    channelTask.l.rightPeakFloat = 0.0f;
                                    channelTask.l.leftPeakFloat = 0.0f;
                                    for (int i = 0; i < floatBuffer.length - 1; i += 2) {
                                        floatBuffer[i] = floatBuffer[i] * gain;
                                        floatBuffer[i + 1] = floatBuffer[i + 1] * gain;
                                        if (floatBuffer[i] > channelTask.l.leftPeakFloat) {
                                            channelTask.l.leftPeakFloat = floatBuffer[i];
                                        }
                                        if (floatBuffer[i + 1] > channelTask.l.rightPeakFloat) {
                                            channelTask.l.rightPeakFloat = floatBuffer[i + 1];
                                        }
                                    }
                                    if (CameraController.meterExecutor != null && !CameraController.meterExecutor.isShutdown()) {
                                        CameraController.meterExecutor.execute(new ActivityTask(channelTask.l, 11));
                                    }
                                    break;
                                // Swap and gain only. The float peak fields are left untouched
                                // here and in the default branch, whereas the 16-bit path zeroes
                                // its peaks in every branch.
                                case 13:
                                    channelTask.l.sampleIndex = 0;
                                    while (channelTask.l.sampleIndex < floatBuffer.length - 1) {
                                        float swapped = floatBuffer[channelTask.l.sampleIndex] * gain;
                                        floatBuffer[channelTask.l.sampleIndex] = floatBuffer[channelTask.l.sampleIndex + 1] * gain;
                                        floatBuffer[channelTask.l.sampleIndex + 1] = swapped;
                                        channelTask.l.sampleIndex += 2;
                                    }
                                    break;
                                default:
                                    channelTask.l.sampleIndex = 0;
                                    while (channelTask.l.sampleIndex < floatBuffer.length - 1) {
                                        floatBuffer[channelTask.l.sampleIndex] = floatBuffer[channelTask.l.sampleIndex] * gain;
                                        floatBuffer[channelTask.l.sampleIndex + 1] = floatBuffer[channelTask.l.sampleIndex + 1] * gain;
                                        channelTask.l.sampleIndex += 2;
                                    }
                                    break;
                            }
                            // Only the first read values are written, in non-blocking mode (1 is
                            // WRITE_NON_BLOCKING). A full monitor track therefore takes fewer
                            // samples instead of stalling the capture loop. A write exception ends
                            // the loop.
                            if (monitoring) {
                                try {
                                    target.monitorTrack.write(floatBuffer, 0, read, 1);
                                } catch (Exception e) {
                                    target.reportError(e, new Pair[0]);
                                    CameraController.audioLoopRunning = false;
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Reached once audioLoopRunning is false, whether it was cleared by other
                    // code, a failed start or a failed monitor write.
                    target.releaseRecorder(audioRecord);
                    break;
                } else {
                    // In the 16-bit path, bufferSize bytes hold bufferSize / 4 stereo frames, each
                    // made of two little-endian shorts, left then right.
                    byte[] byteBuffer = new byte[bufferSize];
                    while (CameraController.audioLoopRunning.booleanValue()) {
                        int read = audioRecord.read(byteBuffer, 0, bufferSize, 0);
                        if (read >= 1) {
                            float gain = target.audioGain;
                            switch (channelTask.k) {
                                case 11:
                                    channelTask.l.rightPeak = 0;
                                    channelTask.l.leftPeak = 0;
                                    for (int i = 0; i < byteBuffer.length; i += 4) {
                                        // Low byte first: the bytes 0x34, 0x12 decode to 0x1234
                                        // (4660). Masking with 255 keeps the sign extension of
                                        // each byte out of the OR.
                                        short left = (short) (((byteBuffer[i + 1] & 255) << 8) | (byteBuffer[i] & 255));
                                        short right = (short) (((byteBuffer[i + 3] & 255) << 8) | (byteBuffer[i + 2] & 255));
                                        short scaledLeft = (short) (gain * left);
                                        short scaledRight = (short) (right * gain);
                                        // scaledRight is written to the left slot and scaledLeft
                                        // to the right slot. rightPeak therefore tracks
                                        // scaledLeft, so each peak follows whatever now sits in
                                        // its channel.
                                        byteBuffer[i] = (byte) scaledRight;
                                        // The byte cast keeps the low 8 bits and >> 8 yields the
                                        // high byte, which re-encodes the sample little-endian.
                                        byteBuffer[i + 1] = (byte) (scaledRight >> 8);
                                        byteBuffer[i + 2] = (byte) scaledLeft;
                                        byteBuffer[i + 3] = (byte) (scaledLeft >> 8);
                                        if (scaledLeft > channelTask.l.rightPeak) {
                                            channelTask.l.rightPeak = scaledLeft;
                                        }
                                        if (scaledRight > channelTask.l.leftPeak) {
                                            channelTask.l.leftPeak = scaledRight;
                                        }
                                    }
                                    if (CameraController.meterExecutor != null && !CameraController.meterExecutor.isShutdown()) {
                                        CameraController.meterExecutor.execute(new ActivityTask(channelTask.l, 7));
                                    }
                                    break;
                                case 12:
                                    channelTask.l.rightPeak = 0;
                                    channelTask.l.leftPeak = 0;
                                    for (int i = 0; i < byteBuffer.length; i += 4) {
                                        short left = (short) (((byteBuffer[i + 1] & 255) << 8) | (byteBuffer[i] & 255));
                                        short right = (short) (((byteBuffer[i + 3] & 255) << 8) | (byteBuffer[i + 2] & 255));
                                        short scaledLeft = (short) (gain * left);
                                        short scaledRight = (short) (right * gain);
                                        // No swap here: each scaled sample goes back to its own
                                        // slot.
                                        byteBuffer[i] = (byte) scaledLeft;
                                        byteBuffer[i + 1] = (byte) (scaledLeft >> 8);
                                        byteBuffer[i + 2] = (byte) scaledRight;
                                        byteBuffer[i + 3] = (byte) (scaledRight >> 8);
                                        if (scaledLeft > channelTask.l.leftPeak) {
                                            channelTask.l.leftPeak = scaledLeft;
                                        }
                                        if (scaledRight > channelTask.l.rightPeak) {
                                            channelTask.l.rightPeak = scaledRight;
                                        }
                                    }
                                    if (CameraController.meterExecutor != null && !CameraController.meterExecutor.isShutdown()) {
                                        CameraController.meterExecutor.execute(new ActivityTask(channelTask.l, 12));
                                    }
                                    break;
                                case 13:
                                    channelTask.l.rightPeak = 0;
                                    channelTask.l.leftPeak = 0;
                                    for (int i = 0; i < byteBuffer.length; i += 4) {
                                        short left = (short) (((byteBuffer[i + 1] & 255) << 8) | (byteBuffer[i] & 255));
                                        short right = (short) (((byteBuffer[i + 3] & 255) << 8) | (byteBuffer[i + 2] & 255));
                                        short scaledLeft = (short) (gain * left);
                                        short scaledRight = (short) (right * gain);
                                        byteBuffer[i] = (byte) scaledRight;
                                        byteBuffer[i + 1] = (byte) (scaledRight >> 8);
                                        byteBuffer[i + 2] = (byte) scaledLeft;
                                        byteBuffer[i + 3] = (byte) (scaledLeft >> 8);
                                    }
                                    break;
                                default:
                                    channelTask.l.rightPeak = 0;
                                    channelTask.l.leftPeak = 0;
                                    for (int i = 0; i < byteBuffer.length; i += 4) {
                                        // Decodes and scales the same way as above, but casts the
                                        // high byte to short first. The peak fields are zeroed
                                        // here but not updated.
                                        short leftHigh = (short) ((byteBuffer[i + 1] & 255) << 8);
                                        short scaledLeft = (short) (gain * (leftHigh | (byteBuffer[i] & 255)));
                                        short rightHigh = (short) ((byteBuffer[i + 3] & 255) << 8);
                                        short scaledRight = (short) (gain * (rightHigh | (byteBuffer[i + 2] & 255)));
                                        byteBuffer[i] = (byte) scaledLeft;
                                        byteBuffer[i + 1] = (byte) (scaledLeft >> 8);
                                        byteBuffer[i + 2] = (byte) scaledRight;
                                        byteBuffer[i + 3] = (byte) (scaledRight >> 8);
                                    }
                                    break;
                            }
                            if (monitoring) {
                                try {
                                    target.monitorTrack.write(byteBuffer, 0, read, 1);
                                } catch (Exception e) {
                                    target.reportError(e, new Pair[0]);
                                    CameraController.audioLoopRunning = false;
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    target.releaseRecorder(audioRecord);
                    break;
                }
            }
            case 26: {
                // Bluetooth 検索中のアニメーション
                AnimationDrawable current = target.bluetoothAnimation;
                if (current != null) {
                    current.stop();
                }
                // The cast requires this resource to be an AnimationDrawable. The new animation is
                // stored before it starts, so case 4 or the next run of this case can stop it.
                AnimationDrawable searching = (AnimationDrawable) target.resources.getDrawable(R.drawable.ic_bluetooth_searching_black_16dp_animated, target.activity.getTheme());
                target.bluetoothAnimation = searching;
                target.bluetoothLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, searching, null);
                target.bluetoothAnimation.start();
                break;
            }
            case 27: {
                target.previewOptionLabel.setText(target.describePreviewOption(CameraController.previewOption));
                break;
            }
            case 28: {
                // レベルメーターの表示切替
                Boolean secondary = target.secondaryMode;
                // audioSource -1 hides both meters whatever the layout. Otherwise, meterLayout 1
                // leaves only the horizontal meter eligible, and any other value only the vertical
                // one.
                if (CameraController.audioSource.equals(-1)) {
                    target.horizontalMeter.setVisibility(8);
                    target.verticalMeter.setVisibility(8);
                } else {
                    if (CameraController.meterLayout.equals(1)) {
                        target.verticalMeter.setVisibility(8);
                        // The eligible meter is shown when levelMeterMode is 1, or when it is 2
                        // and secondaryMode is false. For example, mode 2 with secondaryMode true
                        // hides it, and mode 0 always hides it.
                        if (CameraController.levelMeterMode.equals(1) || (CameraController.levelMeterMode.equals(2) && !secondary)) {
                            target.horizontalMeter.setVisibility(0);
                        } else {
                            target.horizontalMeter.setVisibility(8);
                        }
                    } else {
                        target.horizontalMeter.setVisibility(8);
                        if (CameraController.levelMeterMode.equals(1) || (CameraController.levelMeterMode.equals(2) && !secondary)) {
                            target.verticalMeter.setVisibility(0);
                        } else {
                            target.verticalMeter.setVisibility(8);
                        }
                    }
                    break;
                }
                break;
            }
            default: {
                // Every button under focalLengthButtons is deselected first, then the one tagged
                // "focallengh" plus focalLength is selected; for example, 24 gives focallengh24.
                // With no match, every button stays deselected.
                target.focalLengthButtons.dispatchSetSelected(false);
                Button button = (Button) target.focalLengthButtons.findViewWithTag("focallengh" + CameraController.focalLength);
                if (button != null) {
                    button.setSelected(true);
                    break;
                }
                break;
            }
        }
    }
}
