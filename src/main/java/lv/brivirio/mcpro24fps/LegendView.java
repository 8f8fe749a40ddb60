/*
 * Draws a horizontal legend bar 7 dp tall, split into twelve translucent color bands across the
 * full view width. setValues stores a value and its upper limit and recomputes the eleven band
 * edges through computeEdges at most once per 83 ms. Calls inside that window replace any pending
 * LegendRefresher with a new delayed post. onSizeChanged takes the width as the bar length and
 * reruns setValues; onDraw fills each band between consecutive edges, with the last band ending at
 * the width.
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

import app.camera.LegendRefresher;
import app.camera.ViewUtils;

public class LegendView extends View {
    /**
     * The view width in pixels, set in onSizeChanged; the setValues parameter named max is stored
     * in max2, not here.
     */
    public float max = 0.0f;
    public final Paint navyPaint = new Paint();
    public final Paint bluePaint = new Paint();
    public final Paint cyanPaint = new Paint();
    public final Paint darkGrayPaint = new Paint();
    public final Paint purplePaint = new Paint();
    public final Paint grayPaint = new Paint();
    public final Paint greenPaint = new Paint();
    public final Paint lightGrayPaint = new Paint();
    public final Paint yellowPaint = new Paint();
    public final Paint brightYellowPaint = new Paint();
    public final Paint orangePaint = new Paint();
    public final Paint redPaint = new Paint();
    /**
     * Upper limit for value; the bands after the first are spread over the span between value and
     * max2.
     */
    public float max2 = 1.0f;
    public float value = 0.0f;
    public float edge1 = 0.0f;
    public float edge2 = 0.0f;
    public float edge3 = 0.0f;
    public float edge4 = 0.0f;
    public float edge5 = 0.0f;
    public float edge6 = 0.0f;
    public float edge7 = 0.0f;
    public float edge8 = 0.0f;
    public float edge9 = 0.0f;
    public float edge10 = 0.0f;
    public float edge11 = 0.0f;
    public float barHeight = 0.0f;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can cancel the earlier deferred post before a new
     * one is queued.
     */
    public final LegendRefresher refreshRunnable = new LegendRefresher(this, 1);
    public long lastUpdate = 0l;

    public LegendView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.navyPaint.setColor(Color.argb(200, 0, 0, 128));
        this.navyPaint.setStyle(Paint.Style.FILL);
        this.bluePaint.setColor(Color.argb(200, 0, 0, 255));
        this.bluePaint.setStyle(Paint.Style.FILL);
        this.cyanPaint.setColor(Color.argb(200, 0, 255, 255));
        this.cyanPaint.setStyle(Paint.Style.FILL);
        this.darkGrayPaint.setColor(Color.argb(200, 51, 51, 51));
        this.darkGrayPaint.setStyle(Paint.Style.FILL);
        this.purplePaint.setColor(Color.argb(200, 172, 79, 198));
        this.purplePaint.setStyle(Paint.Style.FILL);
        this.grayPaint.setColor(Color.argb(200, 128, 128, 128));
        this.grayPaint.setStyle(Paint.Style.FILL);
        this.greenPaint.setColor(Color.argb(200, 0, 255, 0));
        this.greenPaint.setStyle(Paint.Style.FILL);
        this.lightGrayPaint.setColor(Color.argb(200, 191, 191, 191));
        this.lightGrayPaint.setStyle(Paint.Style.FILL);
        this.yellowPaint.setColor(Color.argb(200, 235, 235, 0));
        this.yellowPaint.setStyle(Paint.Style.FILL);
        this.brightYellowPaint.setColor(Color.argb(200, 255, 255, 0));
        this.brightYellowPaint.setStyle(Paint.Style.FILL);
        this.orangePaint.setColor(Color.argb(200, 255, 140, 0));
        this.orangePaint.setStyle(Paint.Style.FILL);
        this.redPaint.setColor(Color.argb(200, 255, 0, 0));
        this.redPaint.setStyle(Paint.Style.FILL);
    }

    // Recomputes at most every 83 ms; calls in between are deferred
    public final void setValues(final float value, final float max){
        this.value = value;
        this.max2 = max;
        if(System.currentTimeMillis() - this.lastUpdate >= 83){
            this.lastUpdate = System.currentTimeMillis();
            computeEdges();
        }
        else{
            // Removing first keeps at most one deferred refresh pending, so a burst of calls ends
            // with one post 83 ms after the last of them.
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 83);
        }
    }

    public final void computeEdges(){
        final float max = this.max;
        final float value = this.value;
        // Each edge is max * value plus a fixed fraction of max * (max2 - value). For width 1000,
        // value 0.2 and max2 1.0: edge1 = 200 + 1000 * 0.02 * 0.8 = 216 and edge11 = 200 + 0.99 *
        // 800 = 992, so red spans 992 to 1000.
        this.edge1 = max * value + (max * 0.02f * (max2 - value));
        this.edge2 = max * value + (max * 0.1f * (max2 - value));
        this.edge3 = max * value + (max * 0.2f * (max2 - value));
        this.edge4 = max * value + (max * 0.42f * (max2 - value));
        this.edge5 = max * value + (max * 0.48f * (max2 - value));
        this.edge6 = max * value + (max * 0.52f * (max2 - value));
        this.edge7 = max * value + (max * 0.58f * (max2 - value));
        this.edge8 = max * value + (max * 0.78f * (max2 - value));
        this.edge9 = max * value + (max * 0.84f * (max2 - value));
        this.edge10 = max * value + (max * 0.94f * (max2 - value));
        this.edge11 = max * value + (max * 0.99f * (max2 - value));
        // Set here rather than in the constructor, so barHeight is 0 and onDraw paints zero-height
        // bands until computeEdges first runs.
        this.barHeight = ViewUtils.dpToPx(7);
        // A fresh LegendRefresher with 0 is posted to the main looper, separate from the shared
        // deferred instance.
        final LegendRefresher refreshRunnable = new LegendRefresher(this, 0);
        handler.post(refreshRunnable);
    }

    @Override
    public final void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // The navy band runs from 0 to edge1, so it also covers the stretch from 0 to max * value.
        canvas.drawRect(0, 0, this.edge1, this.barHeight, this.navyPaint);
        canvas.drawRect(this.edge1, 0, this.edge2, this.barHeight, this.bluePaint);
        canvas.drawRect(this.edge2, 0, this.edge3, this.barHeight, this.cyanPaint);
        canvas.drawRect(this.edge3, 0, this.edge4, this.barHeight, this.darkGrayPaint);
        canvas.drawRect(this.edge4, 0, this.edge5, this.barHeight, this.purplePaint);
        canvas.drawRect(this.edge5, 0, this.edge6, this.barHeight, this.grayPaint);
        canvas.drawRect(this.edge6, 0, this.edge7, this.barHeight, this.greenPaint);
        canvas.drawRect(this.edge7, 0, this.edge8, this.barHeight, this.lightGrayPaint);
        canvas.drawRect(this.edge8, 0, this.edge9, this.barHeight, this.yellowPaint);
        canvas.drawRect(this.edge9, 0, this.edge10, this.barHeight, this.brightYellowPaint);
        canvas.drawRect(this.edge10, 0, this.edge11, this.barHeight, this.orangePaint);
        canvas.drawRect(this.edge11, 0, this.max, this.barHeight, this.redPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        this.max = w;
        // Recomputes the edges for the new width, subject to the same 83 ms window as any other
        // setValues call.
        this.setValues(this.value, this.max2);
        final LegendRefresher refreshRunnable = new LegendRefresher(this, 0);
        handler.post(refreshRunnable);
    }
}
