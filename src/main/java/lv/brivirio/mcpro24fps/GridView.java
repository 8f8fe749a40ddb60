package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.b_2;

import app.camera.ViewUtils;

/**
 * Rule-of-thirds framing grid drawn over the preview: two vertical and two horizontal lines that
 * split the view into nine equal parts.
 */
public class GridView extends View {
    public final Paint linePaint = new Paint();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Four segments of 4 coordinates each for drawLines, recomputed on every size change.
     */
    public final float[] points = new float[16];

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.argb(120, 255, 255, 255));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(ViewUtils.dpToPx(1.0f));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1920x1080 view gets vertical lines at x 640 and 1280 and horizontal lines at y 360
        // and 720.
        for (int i = 0; i < 2; i++) {
            float x = w * (i + 1) / 3.0f;
            float y = h * (i + 1) / 3.0f;
            points[i * 4] = x;
            points[i * 4 + 1] = 0;
            points[i * 4 + 2] = x;
            points[i * 4 + 3] = h;
            points[8 + i * 4] = 0;
            points[8 + i * 4 + 1] = y;
            points[8 + i * 4 + 2] = w;
            points[8 + i * 4 + 3] = y;
        }
        handler.post(new b_2(6, this));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLines(points, linePaint);
    }
}
