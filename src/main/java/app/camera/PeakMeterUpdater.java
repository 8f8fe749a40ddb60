/*
 * Runnable that writes two levels and two colors into a peak meter view, then posts a b_2 task
 * with that view to the view's handler. Kind 0 casts the view to the vertical meter; any other
 * kind casts it to the horizontal one.
 */
package app.camera;

import android.view.View;

import androidx.activity.b_2;
import lv.brivirio.mcpro24fps.PeakMeterVerticalView;
import lv.brivirio.mcpro24fps.PeakMeterView;

public final class PeakMeterUpdater implements Runnable {
    public final int kind;
    public final View view;
    /**
     * The field names do not match their targets: level, peak, hold and decay are written to
     * leftLevel, leftColor, rightLevel and rightColor.
     */
    public final float level;
    public final int peak;
    public final float hold;
    public final int decay;

    public PeakMeterUpdater(View view, float level, int peak, float hold, int decay, int kind) {
        this.kind = kind;
        this.view = view;
        this.level = level;
        this.peak = peak;
        this.hold = hold;
        this.decay = decay;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PeakMeterVerticalView v = (PeakMeterVerticalView) view;
                v.leftLevel = level;
                v.leftColor = peak;
                v.rightLevel = hold;
                v.rightColor = decay;
                // All four fields are written before the post, so the posted task sees the new
                // values; this branch passes code 17 and the horizontal one passes 18.
                v.handler.post(new b_2(17, v));
                return;
            default:
                PeakMeterView vh = (PeakMeterView) view;
                vh.leftLevel = level;
                vh.leftColor = peak;
                vh.rightLevel = hold;
                vh.rightColor = decay;
                vh.handler.post(new b_2(18, vh));
                return;
        }
    }
}
