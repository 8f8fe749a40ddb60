/*
 * Runnable that applies a float to a target chosen by kind: an EV meter reading, a presentation's
 * preferred refresh rate, a histogram level, or the selected focal-length button. For the EV
 * meter, the label is rebuilt and a redraw is queued on the controller's background executor only
 * when the rounded value changes.
 */
package app.camera;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import java.util.concurrent.ExecutorService;

import logging.AppLog;
import lv.brivirio.mcpro24fps.EVMeterView;
import lv.brivirio.mcpro24fps.HistogramSurfaceView;

public final class UiUpdateRunnable implements Runnable {
    public final float value;
    public final Object target;
    public final int kind;

    public UiUpdateRunnable(Object target, float value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        float value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                EVMeterView view = (EVMeterView) target;
                int i = EVMeterView.CENTER_MODE;
                // The raw value is divided by 0.2167 or 0.18 depending on evScaleMode and passed
                // through roundToStep. The result is snapped to sixths of a stop and then rounded
                // to two decimals. A snap of 4 sixths gives 0.666668, then 67/100 = 0.67.
                float f = Math.round(Math.round(UiUtils.roundToStep(value / (CameraController.evScaleMode.equals(Integer.valueOf(1)) ? 0.2167f : 0.18f)) / 0.166667f) * 0.166667f * 100.0f) / 100.0f;
                view.value = f;
                if (f != view.lastValue) {
                    view.lastValue = f;
                    boolean inRange = false;
                    // Active only within ±2 EV inclusive; NaN also counts as in range because both
                    // comparisons are false.
                    if (!(f < -2.0f) && !(f > 2.0f)) {
                        inRange = true;
                    }
                    view.isActive = inRange;
                    StringBuilder sb = new StringBuilder();
                    sb.append(view.value > 0.0f ? "+" : "");
                    sb.append(UiUtils.formatEv(view.value, -4.0f, 2.47f));
                    sb.append("EV");
                    view.label = sb.toString();
                    // Measures the new label into textBounds before the redraw is queued.
                    view.textPaint.getTextBounds(view.label, 0, view.label.length(), view.textBounds);
                    ExecutorService executor = CameraController.backgroundExecutor;
                    // The redraw is skipped when the executor is missing or already shut down, so
                    // no task goes to a closed pool.
                    if (executor != null && !executor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new MeterRedrawTask(view, 1));
                    }
                }
                return;
            case 1:
                Dialog presentation = (PreviewPresentation) target;
                try {
                    // The changed attributes take effect only once they are set back on the
                    // window. Any exception, including a missing window, is logged and ignored.
                    WindowManager.LayoutParams attributes = presentation.getWindow().getAttributes();
                    attributes.preferredRefreshRate = value;
                    presentation.getWindow().setAttributes(attributes);
                    return;
                } catch (Exception e) {
                    CameraController.Log2.getClass();
                    AppLog.logError(e);
                    e.printStackTrace();
                    return;
                }
            case 2:
                HistogramSurfaceView view2 = (HistogramSurfaceView) target;
                view2.level = value;
                UiUtils.dpToPx(2.0f);
                UiUtils.dpToPx(6.0f);
                UiUtils.dpToPx(2.0f);
                float f2 = view2.level;
                Math.round(0.0f);
                float scaled = f2 * 127.0f;
                Math.floor(scaled);
                return;
            default:
                CameraController owner = (CameraController) target;
                // Deselects every button first, then selects the one tagged "zoomvalue" plus the
                // float's text. For example, 2.0f looks up "zoomvalue2.0", and with no match no
                // button stays selected.
                owner.focalLengthButtons.dispatchSetSelected(false);
                View found = (Button) owner.focalLengthButtons.findViewWithTag("zoomvalue" + value);
                if (found != null) {
                    found.setSelected(true);
                    return;
                }
                return;
        }
    }
}
