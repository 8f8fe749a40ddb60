/*
 * Runnable for an EVMeterView with two modes. Mode 0 only invalidates the view. Any other mode
 * sets the bar and text paint colors from the view's flags, then posts a mode-0 task to the view's
 * handler so the redraw happens after the colors are set.
 */
package app.camera;

import android.graphics.Color;
import android.graphics.Paint;

import lv.brivirio.mcpro24fps.EVMeterView;

public final class MeterRedrawTask implements Runnable {

    public final int mode;
    public final EVMeterView view;

    public MeterRedrawTask(final EVMeterView view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                view.invalidate();
                break;
            } default: {
                final EVMeterView view = this.view;
                final Paint barPaint = view.barPaint;
                barPaint.setColor(view.neutralColor);
                final Paint textPaint = view.textPaint;
                textPaint.setColor(Color.BLACK);
                // The warning color wins whenever isCorrect is false. The error bar with light
                // gray text applies only when the view is correct but inactive. Otherwise the
                // neutral bar and black text set above stay.
                if (!view.isCorrect)
                {
                    barPaint.setColor(view.warnColor);
                }
                else if (!view.isActive)
                {
                    barPaint.setColor(view.errorColor);
                    textPaint.setColor(Color.LTGRAY);
                }
                view.handler.post(new MeterRedrawTask(view, 0));
            }
        }
    }
}
