/*
 * Shows a short text string, initially "|", left-aligned and vertically centered. While the view
 * is visible and attached, it keeps a tick runnable posted on the main looper. The animating flag
 * ties the visibility and attach callbacks together: each start posts the tick only if it isn't
 * already running, and each stop removes it and posts one final redraw.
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

import androidx.activity.f_2;

import app.camera.ViewUtils;

public class LoadingDotsView extends View {
    public String dots = "|";
    public final Paint textPaint;
    public final Rect textBounds;
    public float height = 0.0f;
    /**
     * True while tickRunnable has been posted; it is checked so that a second start doesn't queue
     * a parallel chain.
     */
    public boolean animating = false;

    public LoadingDotsView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.textPaint.setColor(0xffcccccc);
        this.textPaint.setTextSize(ViewUtils.dpToPx(14.0f));
        // Measured once from the initial "|", so onDraw keeps using this height whatever dots
        // later holds.
        this.textPaint.getTextBounds(this.dots, 0, this.dots.length(), this.textBounds);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final f_2 tickRunnable = new f_2(4, this);

    @Override
    public final void onVisibilityChanged(View changedView, int visibility){
        // visibility belongs to changedView, which can be an ancestor, so hiding a parent also
        // stops the ticks.
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE){
            if(!this.animating){
                this.animating = true;
                handler.post(tickRunnable);
            }
        }
        else{
            if(this.animating){
                this.animating = false;
                // removeCallbacks drops any pending tick before the final invalidate is posted.
                handler.removeCallbacks(tickRunnable);
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        LoadingDotsView.this.invalidate();
                    }
                };
                handler.post(r);
            }
        }
    }

    @Override
    public final void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Restarts the ticks on reattach when the view is visible; the animating check prevents a
        // double start if onVisibilityChanged has already begun them.
        if(this.getVisibility() == VISIBLE){
            if(!this.animating){
                this.animating = true;
                handler.post(tickRunnable);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if(this.animating){
            this.animating = false;
            handler.removeCallbacks(tickRunnable);
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    LoadingDotsView.this.invalidate();
                }
            };
            handler.post(r);
        }
    }

    @Override
    public final void onDraw(Canvas canvas){
        super.onDraw(canvas);
        String dots = this.dots;
        // x is 0 for left alignment, and the baseline sits half the measured glyph height below
        // the vertical center.
        canvas.drawText(dots, 0, this.height/2 + textBounds.height()/2.0f, this.textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.getVisibility() == GONE){
            return;
        }
        // Only the height is kept, since drawing is left-aligned and needs no width.
        this.height = (float)h;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                LoadingDotsView.this.invalidate();
            }
        };
        handler.post(r);
    }
}
