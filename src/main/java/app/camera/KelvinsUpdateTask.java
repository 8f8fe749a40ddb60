package app.camera;

import androidx.activity.b_2;
import lv.brivirio.mcpro24fps.KelvinsView;

/**
 * Turns the mean LUT-mapped red, green and blue of the metered pixels (linear, 0..255) into a
 * correlated colour temperature and shows it on the Kelvins view as "NNNNK", in steps of 50 K.
 */
public final class KelvinsUpdateTask implements Runnable {
    public final KelvinsView view;
    public final double sumRed;
    public final long count;
    public final double sumGreen;
    public final double sumBlue;

    public KelvinsUpdateTask(KelvinsView view, double sumRed, long count, double sumGreen, double sumBlue) {
        this.view = view;
        this.sumRed = sumRed;
        this.count = count;
        this.sumGreen = sumGreen;
        this.sumBlue = sumBlue;
    }

    @Override
    public final void run() {
        double r = sumRed / count;
        double g = sumGreen / count;
        double b = sumBlue / count;
        // Linear sRGB (D65) to XYZ, then chromaticity x, y.
        double x = 0.4124 * r + 0.3576 * g + 0.1805 * b;
        double y = 0.2126 * r + 0.7152 * g + 0.0722 * b;
        double z = 0.0193 * r + 0.1192 * g + 0.9505 * b;
        double sum = x + y + z;
        if (sum <= 0.0) {
            return;
        }
        double cx = x / sum;
        double cy = y / sum;
        // The WB pointer goes to the chromaticity, x across and y up, whatever the Kelvins read.
        lv.brivirio.mcpro24fps.WBPointerView pointer = view.pointer;
        if (pointer != null) {
            pointer.normX = (float) cx;
            pointer.normY = (float) (1.0 - cy);
            pointer.computeLines();
            view.handler.post(new DispatchRunnable(4, pointer));
        }
        // McCamy's approximation of the correlated colour temperature; kept to 1000..40000 K.
        double n = (cx - 0.3320) / (0.1858 - cy);
        double cct = 449.0 * n * n * n + 3525.0 * n * n + 6823.3 * n + 5520.33;
        int kelvins = (int) (Math.round(Math.max(1000.0, Math.min(40000.0, cct)) / 50.0) * 50);
        if (kelvins == view.lastValue) {
            return;
        }
        view.lastValue = kelvins;
        String text = kelvins + "K";
        view.textPaint.getTextBounds(text, 0, text.length(), view.textBounds);
        view.text = text;
        view.handler.post(new b_2(9, view));
    }
}
