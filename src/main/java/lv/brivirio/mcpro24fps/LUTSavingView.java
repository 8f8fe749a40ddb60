/*
 * Displays a large white text value, 32 dp and initially "100%", centered in the view; both
 * setText and size changes schedule a redraw on the main looper.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.ViewUtils;

public class LUTSavingView extends View {
    public float width = 0.0f;
    public float height = 0.0f;
    public final Paint textPaint;
    public String text = "100%";
    public final Rect textBounds;

    public LUTSavingView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setColor(0xffffffff);
        this.textPaint.setTextSize(ViewUtils.dpToPx(32));
        // Measured once from the initial text; setText doesn't re-measure it, so centering always
        // uses the width and height of "100%".
        this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
    }

    @Override
    public final void onDraw(Canvas canvas){
        super.onDraw(canvas);
        String text = this.text;
        // textBounds.left and bottom aren't subtracted here, so the baseline sits half the
        // measured height below the center.
        canvas.drawText(text, this.width/2 - textBounds.width()/2.0f, this.height/2 + textBounds.height()/2.0f, this.textPaint);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.getVisibility() == GONE){
            return;
        }
        this.width = (float)w;
        this.height = (float)h;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                LUTSavingView.this.invalidate();
            }
        };
        handler.post(r);
    }

    public void setText(String value){
        // The field is written on the caller's thread, while the invalidate always runs on the
        // main looper.
        this.text = value;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LUTSavingView.this.invalidate();
            }
        };
        handler.post(r);
    }
}
