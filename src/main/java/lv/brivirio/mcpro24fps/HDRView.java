/*
 * Fills its whole area with a grey box and centres the text HDR on it, using the view size kept
 * from the last size change.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.b_2;

import app.camera.ViewUtils;

/**
 * An "HDR" badge: the label centred on a box that fills the view, in the colours of the LUT badge.
 */
public class HDRView extends View {
    public float width = 0.0f;
    public float height = 0.0f;
    public final Paint boxPaint = new Paint();
    public final Paint textPaint = new Paint();
    public final Rect textBounds = new Rect();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HDRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint.setAntiAlias(true);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setColor(Color.argb(175, 160, 160, 160));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(0xffcccccc);
        textPaint.setTextSize(ViewUtils.dpToPx(12.0f));
        // The bounds are measured once here, since the text and its size never change.
        textPaint.getTextBounds("HDR", 0, 3, textBounds);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change both values stay 0 and the box draws nothing.
        width = w;
        height = h;
        handler.post(new b_2(7, this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, width, height, boxPaint);
        // Subtracting left and bottom corrects for the glyphs' offset from the drawing origin.
        // With bounds left 1, width 28, height 12 and bottom 0 in a 100 by 40 view, the text goes
        // at x 35 on baseline 26.
        canvas.drawText("HDR", width / 2 - textBounds.width() / 2.0f - textBounds.left, height / 2 + textBounds.height() / 2.0f - textBounds.bottom, textPaint);
    }
}
