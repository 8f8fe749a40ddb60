/*
 * Shows a single line of black 12 dp text, centered over a translucent gray rectangle that fills
 * the view. onSizeChanged records the size, sizes bgRect to match and posts an invalidate to the
 * main looper. onDraw then paints the background first and the current text over it.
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

import app.camera.ViewUtils;

public class KelvinsView extends View {
    public final Paint textPaint;
    public final Rect textBounds;
    public float spacing = 0.0f;
    public float margin = 0.0f;
    public float baseline = 0.0f;
    public final Paint bgPaint;
    public final Rect bgRect;
    public float width = 0.0f;
    public float height = 0.0f;
    public int level = 0;
    public int lastValue = -9999;
    public String text = "";
    // The pointer that shows the measured chromaticity (KelvinsUpdateTask moves it); null when none.
    public WBPointerView pointer;

    public KelvinsView(Context context, AttributeSet attrs){
        super(context, attrs);
        textPaint = new Paint();
        textBounds = new Rect();
        bgPaint = new Paint();
        bgRect = new Rect();
        textPaint.setAntiAlias(true);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.argb(175, 160, 160, 160));
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setColor(0xff000000);
        this.textPaint.setTextSize(ViewUtils.dpToPx(12));
    }

    // Guards against re-entrant drawing
    public boolean drawing = false;

    @Override
    public final void onDraw(Canvas canvas){
        if(drawing){
            return;
        }
        drawing = true;
        long t1 = System.nanoTime();
        try{
            super.onDraw(canvas);
            String text = this.text;

            // The background goes first so the text is painted on top of it.
            canvas.drawRect(bgRect, bgPaint);
            // Centering subtracts textBounds.left and textBounds.bottom because bounds are
            // measured from the text origin and baseline; the result is only as exact as
            // textBounds is for the current text.
            canvas.drawText(text, this.width/2 - textBounds.width()/2.0f - textBounds.left, this.height/2 + textBounds.height()/2.0f - textBounds.bottom, this.textPaint);
        }
        finally{
            drawing = false;
        }
        long t2 = System.nanoTime();
    }

    public long lastUpdate = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // A GONE view skips the update, so bgRect keeps its old size until a later size change.
        if(this.getVisibility() == GONE){
            return;
        }
        this.width = (float)w;
        this.height = (float)h;

        bgRect.set(0,0,w,h);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                KelvinsView.this.invalidate();
            }
        };
        // Posted rather than called directly, so the redraw is queued on the main thread after the
        // size pass.
        handler.post(r);
    }
}
