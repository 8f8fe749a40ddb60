/*
 * Draws the focus and zoom gamma curves as two stroked paths over the whole view. Each path is
 * rebuilt from the controller's current gamma when the view is resized or a refresh method is
 * called, and onDraw only strokes the stored paths.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.camera.CameraController;
import app.camera.ViewUtils;

/**
 * Shows the mecha focus and zoom position curves: lens travel (up) against wheel position (right),
 * each bent by its gamma (CameraController.focusGamma / zoomGamma, in tenths).
 */
public class GammaCurveView extends View {
    public final Paint focusPaint = new Paint();
    public final Paint zoomPaint = new Paint();
    public final Path focusPath = new Path();
    public final Path zoomPath = new Path();

    public GammaCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints stroke rather than fill, so each path shows as a line instead of closing
        // into a shape.
        focusPaint.setAntiAlias(true);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setStrokeWidth(ViewUtils.dpToPx(1.5F));
        focusPaint.setColor(0xFFFF4800);
        zoomPaint.setAntiAlias(true);
        zoomPaint.setStyle(Paint.Style.STROKE);
        zoomPaint.setStrokeWidth(ViewUtils.dpToPx(1.5F));
        zoomPaint.setColor(Color.LTGRAY);
    }

    public final void refreshFocusCurve() {
        buildCurve(focusPath, CameraController.focusGamma);
        // postInvalidate queues the redraw, so these refreshes also work when called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    public final void refreshZoomCurve() {
        buildCurve(zoomPath, CameraController.zoomGamma);
        postInvalidate();
    }

    // 32 segments of y = x^gamma across the view, the origin at the bottom left.
    public final void buildCurve(Path path, int gamma) {
        // Before the first layout both sizes are 0 and the whole path collapses onto one point,
        // which is why onSizeChanged builds it again.
        float width = getWidth();
        float height = getHeight();
        path.reset();
        // The loop visits 33 points, from i = 0 to 32, which gives 32 segments.
        for (int i = 0; i <= 32; i++) {
            float x = i / 32.0F;
            // If the factor is 2, i = 16 gives x = 0.5 and y = 0.25, a point at half the width and
            // three quarters of the way down.
            float y = (float) Math.pow(x, ViewUtils.gammaFactor(gamma));
            if (i == 0) {
                path.moveTo(0, height);
            } else {
                path.lineTo(x * width, height - y * height);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildCurve(focusPath, CameraController.focusGamma);
        buildCurve(zoomPath, CameraController.zoomGamma);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zoom is drawn first, so the focus curve lies on top where the two curves cross.
        canvas.drawPath(zoomPath, zoomPaint);
        canvas.drawPath(focusPath, focusPaint);
    }
}
