/*
 * Click listener that changes the camera zoom for a CameraController. Action 0 applies a preset
 * zoom factor and schedules follow-up camera tasks on the UI handler and on the background
 * executor. Any other action converts the stored factor into a sensor zoom value and shows a
 * message if it is out of range. Otherwise it either animates to that value or applies it at once.
 */
package app.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.util.Pair;
import android.util.Size;
import android.view.View;

import lv.brivirio.mcpro24fps.demo.R;

public final class ZoomButtonListener implements View.OnClickListener {
    public final int action;
    public final CameraController owner;
    public final float zoom;

    public ZoomButtonListener(CameraController cameraActivity, float f, int i) {
        this.action = i;
        this.owner = cameraActivity;
        this.zoom = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CameraController cameraActivity = this.owner;
                cameraActivity.beginZoomChange();
                CameraController.presetZoom = this.zoom;
                cameraActivity.applyPresetZoom();
                // CameraTask 5 goes to the UI handler, and a posting failure is logged rather than
                // thrown. CameraTask 6 runs on the background executor only if the executor has
                // not been shut down; otherwise it is skipped without notice.
                Handler handler = cameraActivity.handler;
                if (handler != null) {
                    try {
                        handler.post(new CameraTask(cameraActivity, 5));
                    } catch (Exception e) {
                        cameraActivity.logException(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                if (!CameraController.backgroundExecutor.isShutdown()) {
                    CameraController.backgroundExecutor.execute(new CameraTask(cameraActivity, 6));
                    return;
                }
                return;
            default:
                float f = CameraController.maxZoom;
                float f2 = CameraController.minZoom;
                float f3 = CameraController.baseZoom;
                long longValue = CameraController.maxZoomValue.longValue();
                float f1 = UiUtils.getCropFactor(CameraController.cropAmount);
                Size size = CameraController.videoSize;
                Rect rect = CameraController.activeArraySize;
                float f4 = this.zoom;
                // zoomToValue turns the zoom factor into an integer zoom value. It uses the zoom
                // limits, base zoom, max zoom value, crop factor, video size and active array
                // size.
                long j = UiUtils.zoomToValue(f, f2, f3, longValue, f1, f4, size, rect);
                // A zoomValueLimit above -1 caps the value; -1 or below falls back to
                // maxZoomValue.
                long min = CameraController.zoomValueLimit > -1 ? CameraController.zoomValueLimit : CameraController.maxZoomValue.longValue();
                float f5 = f4 * 10.0f;
                float f6 = CameraController.minZoom;
                CameraController cameraActivity2 = this.owner;
                // The range check compares ten times the factor against minZoom and maxZoom. For
                // example, a factor of 2.5 gives 25, which is accepted only if minZoom <= 25 <=
                // maxZoom. The converted value must also lie between minZoomValue and the cap.
                if (!(f5 >= f6 && f5 <= CameraController.maxZoom && j <= min && j >= CameraController.minZoomValue)) {
                    cameraActivity2.showMessage(R.string.m_incorrect_zoom_value);
                    return;
                } else if (CameraController.smoothZoomMode.equals(1)) {
                    if (j > CameraController.currentZoomValue) {
                        cameraActivity2.animateZoom(0, true, false, j, CameraController.currentZoomValue, 2, 1);
                        return;
                    } else {
                        cameraActivity2.animateZoom(0, true, false, CameraController.currentZoomValue, j, 2, -1);
                        return;
                    }
                } else {
                    // Direct path: currentZoomValue is updated before beginZoomChange, the
                    // feedback sound and the UI task. applyZoom is skipped while skipZoomUpdate is
                    // set.
                    CameraController.currentZoomValue = j;
                    cameraActivity2.beginZoomChange();
                    if (CameraController.zoomFeedbackMode.equals(1)) {
                        cameraActivity2.zoomFeedback.play();
                    }
                    Handler handler2 = cameraActivity2.handler;
                    if (handler2 != null) {
                        try {
                            handler2.post(new UiUpdateTask2(cameraActivity2, 28));
                        } catch (Exception e2) {
                            cameraActivity2.logException(e2, new Pair[0]);
                            e2.printStackTrace();
                        }
                    }
                    if (!cameraActivity2.skipZoomUpdate) {
                        cameraActivity2.applyZoom();
                    }
                    // With raw or native labels, the factor is shown as entered; otherwise it goes
                    // through convertZoom first.
                    if (CameraController.rawZoomLabel || CameraController.nativeZoomLabel) {
                        cameraActivity2.updateZoomLabel(this.zoom);
                        return;
                    } else {
                        cameraActivity2.updateZoomLabel(CameraController.convertZoom(f4));
                        return;
                    }
                }
        }
    }
}
