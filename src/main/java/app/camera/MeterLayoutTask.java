package app.camera;

import android.view.View;

import androidx.activity.b_2;
import lv.brivirio.mcpro24fps.PeakMeterVerticalView;
import lv.brivirio.mcpro24fps.PeakMeterView;

/**
 * Lays out a stereo peak meter for a new view size, then posts its redraw. Kind 0 is the vertical
 * meter (two bars side by side, 8 segments high), any other kind the horizontal one (two bars
 * stacked, 15 segments long). The black lines cut the bars into segments, and one more runs
 * through the gap between the two bars.
 */
public final class MeterLayoutTask implements Runnable {
    public final int kind;
    public final View view;
    public final int width;
    public final int height;

    public MeterLayoutTask(View view, int width, int height, int kind) {
        this.kind = kind;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PeakMeterVerticalView v = (PeakMeterVerticalView) view;
                float padding = v.padding;
                float gap = v.gap;
                v.barHeight = height - 2 * padding;
                v.barWidth = (width - 2 * padding - gap) / 2;
                float[] points = v.points;
                // 7 lines across both bars at 1/8 .. 7/8 of the height, then the divider.
                for (int i = 1; i < 8; i++) {
                    float y = padding + v.barHeight * i / 8.0f;
                    int at = (i - 1) * 4;
                    points[at] = padding;
                    points[at + 1] = y;
                    points[at + 2] = 2 * v.barWidth + gap + padding;
                    points[at + 3] = y;
                }
                float x = padding + v.barWidth + gap / 2;
                points[28] = x;
                points[29] = padding;
                points[30] = x;
                points[31] = padding + v.barHeight;
                v.handler.post(new b_2(17, v));
                return;
            }
            default: {
                PeakMeterView v = (PeakMeterView) view;
                float padding = v.padding;
                float gap = v.gap;
                v.barWidth = width - 2 * padding;
                v.barHeight = (height - 2 * padding - gap) / 2;
                float[] points = v.points;
                // 14 lines across both bars at 1/15 .. 14/15 of the length, then the divider.
                for (int i = 1; i < 15; i++) {
                    float x = padding + v.barWidth * i / 15.0f;
                    int at = (i - 1) * 4;
                    points[at] = x;
                    points[at + 1] = padding;
                    points[at + 2] = x;
                    points[at + 3] = 2 * v.barHeight + gap + padding;
                }
                float y = padding + v.barHeight + gap / 2;
                points[56] = padding;
                points[57] = y;
                points[58] = padding + v.barWidth;
                points[59] = y;
                v.handler.post(new b_2(18, v));
                return;
            }
        }
    }
}
