/*
 * Runnable that performs one UI update on the owning CameraController, chosen by taskId; case 8
 * itself queues another instance through runOnUiThread. Most cases change visibility, margins,
 * labels or icons directly. Others chain further work by queuing ViewUpdateTask2,
 * ControlStateTask, ControllerUiTask, CameraActionTask or ViewUpdateTask3 on the UI thread, or by
 * posting to a handler. Several cases read static CameraController state such as focusSlot,
 * focusMode, zoomValue and captureFormat, so they reflect whatever those values hold when the task
 * runs. The default case rebuilds the preset list from presetStore on CameraController.executor.
 */
package app.camera;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import lv.brivirio.mcpro24fps.demo.R;

public final class ViewUpdateTask3 implements Runnable {
    public final CameraController owner;
    public final int taskId;

    public ViewUpdateTask3(CameraController owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Some ids repeat the same work: 15, 20 and 24 all clear zoomUpdater curves, and 21 and 22
        // both hide timerView. Id 29 and any id outside 0 to 28 reach the default rebuild.
        switch (taskId) {
            case 0:
                owner.resetPreviewLayout();
                owner.previewOverlay.setVisibility(View.VISIBLE);
                return;
            case 1:
                owner.ratioOverlay.setVisibility(View.VISIBLE);
                return;
            case 2:
                // Case 2 toggles the AWB lock and keeps the selected state, awbLocked and the
                // locked or unlocked icon in step. The follow-up UiUpdateTask2 is skipped when
                // handler is null, and a failed post is logged rather than thrown.
                if (owner.awbLocked) {
                    owner.awbButton.setSelected(false);
                    owner.awbLocked = false;
                    owner.awbButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_awb_unlocked, 0, 0);
                } else {
                    owner.awbButton.setSelected(true);
                    owner.awbLocked = true;
                    owner.awbButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_awb_locked, 0, 0);
                }
                Handler handler = owner.handler;
                if (handler != null) {
                    try {
                        handler.post(new UiUpdateTask2(owner, 0));
                    } catch (Exception e) {
                        owner.logError(e);
                        e.printStackTrace();
                    }
                }
                return;
            case 3:
                // Case 3 hides the limits panel first, so it stays hidden whenever any interaction
                // or dialog flag below is set.
                owner.limitsPanel.setVisibility(View.GONE);
                if (
                        owner.isZooming ||
                                owner.isFocusing ||
                                owner.isExposing ||
                                owner.isIsoAdjusting ||
                                owner.isWhiteBalancing ||
                                owner.isTouching ||
                                owner.isSwiping ||
                                owner.isRecordingPaused ||
                                owner.isScanning ||
                                owner.isDialogShown
                ) {
                    owner.focusPanel.setVisibility(View.GONE);
                    owner.zoomPanel.setVisibility(View.GONE);
                } else {
                    // With focusSlot 1, the zoom panel and its limits are shown. Otherwise the
                    // focus controls are shown only for manual focus, and in every other focus
                    // mode both panels end up hidden.
                    if (CameraController.focusSlot.equals(1)) {
                        owner.focusPanel.setVisibility(View.GONE);
                        owner.activity.runOnUiThread(
                                new ViewUpdateTask2(owner, 0));
                        // limitsShown is cleared right after ViewUpdateTask2 mode 0 is queued, in
                        // both branches that hide the focus panel.
                        owner.limitsShown = false;
                        owner.zoomPanel.setVisibility(View.VISIBLE);
                        owner.limitsPanel.setVisibility(View.VISIBLE);
                        owner.showZoomLimit(R.id.zoom_top_limit);
                        owner.showZoomLimit(R.id.zoom_bottom_limit);
                    } else {
                        owner.zoomPanel.setVisibility(View.GONE);
                        owner.activity.runOnUiThread(
                                new ControlStateTask(owner, 18));
                        owner.focusPanelShown = false;
                        if (CameraController.focusMode.equals("manual")) {
                            owner.focusPanel.setVisibility(View.VISIBLE);
                            owner.limitsPanel.setVisibility(View.VISIBLE);
                            owner.showFocusLimit(R.id.focus_top_limit);
                            owner.showFocusLimit(R.id.focus_bottom_limit);
                        } else {
                            owner.focusPanel.setVisibility(View.GONE);
                            owner.activity.runOnUiThread(new ViewUpdateTask2(owner, 0));
                            owner.limitsShown = false;
                        }
                    }
                }
                return;
            case 4:
                owner.resetUi();
                owner.setViewEnabled(owner.tapTarget, false);
                return;
            case 5:
                // Cases 5 to 7 and 11 edit the existing RelativeLayout.LayoutParams in place and
                // set them back. The params must be RelativeLayout.LayoutParams or the cast
                // throws, and dp values go through ViewUtils.dpToPx first.
                RelativeLayout.LayoutParams leftLp = (RelativeLayout.LayoutParams) owner.leftHint.getLayoutParams();
                leftLp.leftMargin = ViewUtils.dpToPx(owner.hintLeftMargin);
                owner.leftHint.setLayoutParams(leftLp);
                return;
            case 6:
                RelativeLayout.LayoutParams bottomLp = (RelativeLayout.LayoutParams) owner.bottomHint.getLayoutParams();
                bottomLp.bottomMargin = ViewUtils.dpToPx(0);
                owner.bottomHint.setLayoutParams(bottomLp);
                return;
            case 7:
                RelativeLayout.LayoutParams rightLp = (RelativeLayout.LayoutParams) owner.rightHint.getLayoutParams();
                rightLp.rightMargin = ViewUtils.dpToPx(owner.hintRightMargin);
                owner.rightHint.setLayoutParams(rightLp);
                return;
            case 8:
                // Case 8 queues case 5 to restore the left hint margin, then clears the centre
                // hint margin. The close button is re-enabled only when closeEnabled is set;
                // otherwise it is left as it was.
                owner.activity.runOnUiThread(new ViewUpdateTask3(owner, 5));
                RelativeLayout.LayoutParams centerLp = (RelativeLayout.LayoutParams) owner.centerHint.getLayoutParams();
                centerLp.leftMargin = ViewUtils.dpToPx(0);
                owner.centerHint.setLayoutParams(centerLp);
                if (owner.closeEnabled) {
                    owner.closeButton.setVisibility(View.VISIBLE);
                    owner.closeButton.setEnabled(true);
                    owner.closeButton.setClickable(true);
                    owner.closeButton.setFocusable(true);
                }
                owner.refreshInfo();
                return;
            case 9:
                owner.prepareCapture();
                owner.setCaptureEnabled(true);
                owner.setViewEnabled(owner.tapTarget, false);
                return;
            case 10:
                owner.activity.runOnUiThread(
                        new ControllerUiTask(owner, 6));
                return;
            case 11:
                RelativeLayout.LayoutParams infoViewLp = (RelativeLayout.LayoutParams) owner.infoView.getLayoutParams();
                infoViewLp.rightMargin = ViewUtils.dpToPx(6);
                owner.infoView.setLayoutParams(infoViewLp);
                return;
            case 12:
                owner.infoPanel.setVisibility(View.VISIBLE);
                // The panel's parent is cast to View, so infoPanel must be attached to a view
                // parent when this runs.
                ViewUtils.forceLayout((View) owner.infoPanel.getParent());
                return;
            case 13:
                owner.hideView.setVisibility(View.GONE);
                owner.showView.setVisibility(View.VISIBLE);
                return;
            case 14:
                // The label matches zoomValue exactly against 1, 1.5 and 100. Any other value,
                // such as 2 or 1.2, gets the generic float label.
                if (CameraController.zoomValue.equals(1f)) {
                    owner.zoomLabel.setText(R.string.m_zoom_by_video_size);
                } else if (CameraController.zoomValue.equals(1.5f)) {
                    owner.zoomLabel.setText(R.string.m_zoom_by_float15);
                } else if (CameraController.zoomValue.equals(100f)) {
                    owner.zoomLabel.setText(R.string.m_zoom_max);
                } else {
                    owner.zoomLabel.setText(R.string.m_zoom_by_float);
                }
                return;
            case 15:
                owner.zoomUpdater.setCurves(null, null, null, null, true);
                return;
            case 16:
                int zoomButtonIcon;
                // These three values mirror case 14, so the label and the icon agree for the same
                // zoomValue.
                if (CameraController.zoomValue.equals(1f)) {
                    zoomButtonIcon = R.drawable.ic_10_zoom_selector;
                } else if (CameraController.zoomValue.equals(1.5f)) {
                    zoomButtonIcon = R.drawable.ic_15_zoom_selector;
                } else if (CameraController.zoomValue.equals(100f)) {
                    zoomButtonIcon = R.drawable.ic_max_zoom_selector;
                } else {
                    zoomButtonIcon = R.drawable.ic_20_zoom_selector;
                }
                owner.zoomIcon.setCompoundDrawablesWithIntrinsicBounds(zoomButtonIcon, 0, 0, 0);
                return;
            case 17:
                owner.firstNoticeText.setVisibility(View.GONE);
                owner.firstNoticeText.setText("");
                return;
            case 18:
                owner.hintText.setVisibility(View.GONE);
                owner.hintText.setText("");
                return;
            case 19:
                owner.previewOverlay.setVisibility(View.GONE);
                return;
            case 20:
                owner.zoomUpdater.setCurves(null, null, null, null, true);
                return;
            case 21:
                owner.timerView.setVisibility(View.GONE);
                return;
            case 22:
                owner.timerView.setVisibility(View.GONE);
                return;
            case 23:
                owner.exposureBar.setVisibility(View.VISIBLE);
                owner.isoBar.setVisibility(View.VISIBLE);
                // The listed device models, compared ignoring case, hide all three raw controls
                // whatever the capture format. Other devices hide A and B only when captureFormat
                // is raw, and always show C.
                if ((CameraController.deviceModel.equalsIgnoreCase("huaweimate30")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweimate30pro")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweip40lite")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweip40pro")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweip40")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweimate40")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweimate40pro")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("huaweimate40rs")) ||
                        (CameraController.deviceModel.equalsIgnoreCase("honorv30"))
                ) {
                    owner.rawControlA.setVisibility(View.GONE);
                    owner.rawControlC.setVisibility(View.GONE);
                    owner.rawControlB.setVisibility(View.GONE);
                } else {
                    if (CameraController.captureFormat.equals("raw")) {
                        owner.rawControlA.setVisibility(View.GONE);
                        owner.rawControlB.setVisibility(View.GONE);
                    } else {
                        owner.rawControlA.setVisibility(View.VISIBLE);
                        owner.rawControlB.setVisibility(View.VISIBLE);
                    }
                    owner.rawControlC.setVisibility(View.VISIBLE);
                }
                return;
            case 24:
                owner.zoomUpdater.setCurves(null, null, null, null, true);
                return;
            case 25:
                owner.updateMode();
                owner.logStep("applyDOFAdapter");
                // DOF processing runs only when dofCount is positive, dofMode is 0 and
                // playbackHandler is not null.
                if (CameraController.dofCount > 0 && CameraController.dofMode == 0) {
                    PreviewPresentation processor = owner.playbackHandler;
                    if (processor != null) {
                        // The rotation adds 2 when mirrored and wraps modulo 4, so a display
                        // rotation of 3, mirrored, gives (3 + 2) % 4 = 1. The same expression
                        // feeds isMirrored and CpuTextureTask and must stay identical in both
                        // places.
                        boolean rotateLayout = ViewUtils.isMirrored(
                                ViewUtils.getCameraInfo(
                                        owner.activity, owner.display
                                ),
                                (((owner.display.getRotation()) + (CameraController.mirrored ? 2 : 0)) % 4)
                        );
                        int rotation = (((owner.display.getRotation()) + (CameraController.mirrored ? 2 : 0)) % 4);
                        Handler processorHandler = processor.mainHandler;
                        // A null mainHandler drops the task without any log.
                        if (processorHandler != null) {
                            processorHandler.post(
                                    new CpuTextureTask(processor, rotation, rotateLayout, "applyDOFAdapter", null, 0));
                        }
                    }
                }
                return;
            case 26:
                // Dual mode applies every primary value. Otherwise the lens's focal lengths are
                // applied only when there are at least two of them.
                if (owner.isDualMode()) {
                    for (float value : owner.primaryValues) {
                        owner.applyValue(value);
                    }
                } else if (owner.focalLengths != null && owner.focalLengths.length > 1) {
                    for (float value : owner.focalLengths) {
                        owner.applyValue(value);
                    }
                }
                // CameraActionTask mode 29 is queued whichever branch ran, including when no value
                // was applied.
                owner.activity.runOnUiThread(new CameraActionTask(owner, 29));
                return;
            case 27:
                // Case 27 returns to slot 0, which case 3 treats as the focus panel rather than
                // the zoom panel.
                CameraController.focusSlot = 0;
                owner.zoomSetter.setZoom(false);
                return;
            case 28:
                // Case 28 only empties presetContainer; the default case builds rows with an
                // inflater taken from that container's context.
                owner.presetContainer.removeAllViews();
                return;
            default:
                // The default rebuild treats every key in presetStore as a preset and sorts the
                // keys in reverse string order. For millisecond stamps of equal length, that lists
                // the newest preset first.
                Set<String> keys = owner.presetStore.getAll().keySet();
                ArrayList<String> filtered = new ArrayList<>(keys);
                Collections.sort(filtered, Collections.reverseOrder());
                LayoutInflater inflater = LayoutInflater.from(owner.presetContainer.getContext());
                for (String key : filtered) {
                    String rawValue = owner.presetStore.getString(key, null);
                    if (rawValue != null) {
                        // Values are split on a literal pipe with limit -1, so trailing empty
                        // fields are kept. parts[1] is the name, so a value without a pipe throws
                        // ArrayIndexOutOfBoundsException. Example: a|Night|b gives Night.
                        String[] parts = rawValue.split("\\|", -1);
                        String presetName = parts[1];
                        // The key must be main_preset_ followed by epoch milliseconds, or
                        // parseLong throws NumberFormatException and aborts the rebuild. The date
                        // is formatted in the device's default time zone.
                        long timestampMillis = Long.parseLong(key.replace("main_preset_", ""));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String formattedDate = sdf.format(new Date(timestampMillis));
                        // Rows are scheduled only while the executor exists and is not shut down;
                        // otherwise that preset is skipped.
                        if (CameraController.executor != null
                                && !CameraController.executor.isShutdown()) {
                            CameraController.executor.execute(
                                    new PresetViewTask(owner, key, inflater, key, presetName, formattedDate)
                            );
                        }
                    }
                }
                return;
        }
    }
}
