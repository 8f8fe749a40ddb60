/*
 * Draws three translucent dots (red, green and blue) around the view's centre, each shifted and
 * resized by its own pair of offset fields. Work is driven by tasks posted to a main-thread
 * Handler. Attaching or becoming visible posts frameTask once, guarded by running. Detaching or
 * being hidden removes pending frameTask posts and posts a b_2 built with this view, the same kind
 * onSizeChanged posts after recording the size onDraw centres on.
 */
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
import androidx.activity.f_2;

import app.camera.ViewUtils;

public class LoadingView extends View{

    /**
     * Size in pixels from onSizeChanged; both stay 0 until the first layout, so a draw before then
     * centres the dots on the top-left corner.
     */
    public float width = 0;
    public float height = 0;

    // Paint objects for each dot
    public final Paint redPaint = new Paint();
    public final Paint greenPaint = new Paint();
    public final Paint bluePaint = new Paint();

    public int aT = 31;
    public int bT = 62;
    public int cT = 155;
    public int dT = 124;
    public int eT = 279;
    public int fT = 248;

    // Current offset of each dot
    public float blueDx = 0;
    public float blueDy = 0;
    public float greenDx = 0;
    public float greenDy = 0;
    public float redDx = 0;
    public float redDy = 0;

    // Base radius of dots (in pixels)
    public final float DOT_RADIUS = ViewUtils.dpToPx(4);

    /**
     * Keeps frameTask from being queued twice, since both attach and visibility callbacks can
     * start it; the stop paths clear it before removing the callbacks.
     */
    public boolean running = false;

    // Handler for animation
    public final Handler handler = new Handler(Looper.getMainLooper());

    // Animation task
    public final f_2 frameTask = new f_2(5, this);

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set colors with transparency
        redPaint.setColor(Color.argb(200, 255, 0, 0));
        redPaint.setStyle(Paint.Style.FILL);

        greenPaint.setColor(Color.argb(200, 0, 255, 0));
        greenPaint.setStyle(Paint.Style.FILL);

        bluePaint.setColor(Color.argb(200, 0, 0, 255));
        bluePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = (float) w;
        height = (float) h;

        b_2 param = new b_2(14, this);
        handler.post(param);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached while hidden does not start here; onVisibilityChanged starts it once it
        // becomes visible.
        if (getVisibility() == View.VISIBLE) {
            if (!running) {
                running = true;
                handler.post(frameTask);  // kick off animation
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (running) {
            running = false;
            handler.removeCallbacks(frameTask);
            handler.post(new b_2(14, this));
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any value other than VISIBLE stops the animation, INVISIBLE and GONE alike; repeated
        // calls with the same state do nothing because of running.
        if (visibility == View.VISIBLE) {
            if (!running) {
                running = true;
                handler.post(frameTask);
            }
        } else {
            if (running) {
                running = false;
                handler.removeCallbacks(frameTask);
                handler.post(new b_2(14, this));
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each offset is scaled per axis by its own dp factor before the centre is added: blueDx 1
        // moves blue 12dp right, redDy 1 moves red 12dp down. Radius is DOT_RADIUS × (1.2 − 0.2 ×
        // dx × dy): 4.8dp at zero offsets, 4dp at dx = dy = 1, larger when the signs differ.
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // Draw each dot
        canvas.drawCircle(
                halfWidth + ViewUtils.dpToPx(blueDx * 12),
                halfHeight + ViewUtils.dpToPx(blueDy * 7),
                DOT_RADIUS * (1.2f - blueDy * blueDx * 0.2f),
                bluePaint
        );
        canvas.drawCircle(
                halfWidth + ViewUtils.dpToPx(greenDx * 9),
                halfHeight + ViewUtils.dpToPx(greenDy * 10),
                DOT_RADIUS * (1.2f - greenDy * greenDx * 0.2f),
                greenPaint
        );
        canvas.drawCircle(
                halfWidth + ViewUtils.dpToPx(redDx * 7 ),
                halfHeight + ViewUtils.dpToPx(redDy * 12),
                DOT_RADIUS * (1.2f - redDy * redDx * 0.2f),
                redPaint
        );
    }
}
