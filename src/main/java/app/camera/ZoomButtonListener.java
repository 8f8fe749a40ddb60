package app.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;
import android.view.View;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * Handles clicks on zoom buttons. Action 0 applies the preset zoom given at construction; any
 * other action checks that zoom and then applies it directly or animates to it.
 */
public final class ZoomButtonListener implements View.OnClickListener {
    public final int action;
    public final CameraActivity owner;
    public final float zoom;

    public ZoomButtonListener(CameraActivity cameraActivity, float f, int i) {
        this.action = i;
        this.owner = cameraActivity;
        this.zoom = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Boolean z = CameraActivity.globalFlag;
                CameraActivity cameraActivity = this.owner;
                cameraActivity.beginZoomChange();
                CameraActivity.presetZoom = this.zoom;
                cameraActivity.cameraController.applyPresetZoom();
                Handler handler = cameraActivity.uiHandler;
                if (handler != null) {
                    try {
                        handler.post(new CameraTask(cameraActivity, 5));
                    } catch (Exception e) {
                        cameraActivity.logException(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                // Queued only while the executor is running, because execute on a shut-down
                // executor is rejected with an exception. A failed or skipped UI post above does
                // not stop this task.
                if (!CameraActivity.backgroundExecutor.isShutdown()) {
                    CameraActivity.backgroundExecutor.execute(new CameraTask(cameraActivity, 6));
                    return;
                }
                return;
            default:
                Boolean z2 = CameraActivity.globalFlag;
                float f = CameraActivity.maxZoom;
                float f2 = CameraActivity.minZoom;
                float f3 = CameraActivity.baseZoom;
                long longValue = CameraActivity.maxZoomValue.longValue();
                float f1 = UiUtils.getCropFactor(CameraActivity.cropSetting);
                Size size = CameraActivity.videoSize;
                Rect rect = CameraActivity.activeArrayRect;
                float f4 = this.zoom;
                long j = UiUtils.zoomToValue(f, f2, f3, longValue, f1, f4, size, rect);
                // A zoomValueLimit of -1 or lower means no extra limit, so maxZoomValue is the
                // upper bound.
                long min = CameraActivity.zoomValueLimit > -1 ? CameraActivity.zoomValueLimit : CameraActivity.maxZoomValue.longValue();
                // The range check works on zoom times 10, so 2.5 is compared as 25 against minZoom
                // and maxZoom. The converted value j must also fall within [minZoomValue, min].
                float f5 = f4 * 10.0f;
                float f6 = CameraActivity.minZoom;
                CameraActivity cameraActivity2 = this.owner;
                if (!(f5 >= f6 && f5 <= CameraActivity.maxZoom && j <= min && j >= CameraActivity.minZoomValue)) {
                    // An out-of-range request only shows a message. The zoom state is left as it
                    // was.
                    cameraActivity2.showMessage(R.string.m_incorrect_zoom_value);
                    return;
                } else if (CameraActivity.smoothZoomMode.equals(1)) {
                    if (j > CameraActivity.currentZoomValue) {
                        cameraActivity2.animateZoom(0, true, false, j, CameraActivity.currentZoomValue, 2, 1);
                        return;
                    } else {
                        cameraActivity2.animateZoom(0, true, false, CameraActivity.currentZoomValue, j, 2, -1);
                        return;
                    }
                } else {
                    CameraActivity.currentZoomValue = j;
                    cameraActivity2.beginZoomChange();
                    if (CameraActivity.zoomFeedbackMode.equals(1)) {
                        cameraActivity2.zoomFeedback.play();
                    }
                    Handler handler2 = cameraActivity2.uiHandler;
                    if (handler2 != null) {
                        try {
                            handler2.post(new UiUpdateTask2(cameraActivity2, 28));
                        } catch (Exception e2) {
                            cameraActivity2.logException(e2, new Pair[0]);
                            e2.printStackTrace();
                        }
                    }
                    // skipZoomUpdate skips only applyZoom. The stored value, feedback and label
                    // still update.
                    if (!cameraActivity2.skipZoomUpdate) {
                        cameraActivity2.cameraController.applyZoom();
                    }
                    if (CameraActivity.rawZoomLabel || CameraActivity.nativeZoomLabel) {
                        cameraActivity2.updateZoomLabel(this.zoom);
                        return;
                    } else {
                        cameraActivity2.updateZoomLabel(CameraActivity.convertZoom(f4));
                        return;
                    }
                }
        }
    }
}
