/*
 * Renders a live color histogram, either as one white filled path or as three red, green and blue
 * filled paths blended additively. It can also draw small marker and range bars, stacked per
 * channel at the top left. updateHistogram snapshots the current size, scale, index range, maximum
 * and type, and hands them with the three count arrays to a HistogramDrawTask on
 * CameraController's executor; onSizeChanged likewise queues a HistogramTask2. onDraw only reads
 * the paths, paints, marker flags and range edges held in the public fields, so whatever those
 * fields hold at draw time is what appears.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.CameraController;
import app.camera.HistogramDrawTask;
import app.camera.HistogramTask2;
import app.camera.ViewUtils;

public class HistogramView extends View{
    /**
     * Passed as is to each queued HistogramDrawTask; setMaximum only stores it, so a new value
     * takes effect from the next updateHistogram call.
     */
    public int maximum = 512;
    /**
     * 1 draws the three additive channel paths and any other value draws basePath alone; it is
     * read both when an update is queued and again at each draw.
     */
    public int type = 0;
    public long lastUpdate;
    public float width, height;
    /**
     * Pixels per histogram index, set to width / 127 in onSizeChanged; it stays 0 until the first
     * size change that happens while the view isn't GONE.
     */
    public float scale = 0.0f;
    public final Paint basePaint;
    public final Path basePath;
    public final Paint redPaint;
    public final Path redPath;
    public final Paint greenPaint;
    public final Path greenPath;
    public final Paint bluePaint;
    public final Path bluePath;
    public float gain = 1.0f;
    public float offset = 0.0f;
    public boolean showRedMarker = false;
    public boolean showGreenMarker = false;
    public boolean showBlueMarker = false;
    public boolean showRedRange = false;
    public boolean showGreenRange = false;
    public boolean showBlueRange = false;
    public int minIndex = 0;
    public int maxIndex = 127;
    /**
     * Marker bars span 2 dp to 8 dp from the left edge, while range bars use rangeLeft and
     * rangeRight instead.
     */
    public final float markerLeft = ViewUtils.dpToPx(2);
    public final float markerRight = ViewUtils.dpToPx(2) + ViewUtils.dpToPx(6);
    public float rangeLeft = 0;
    public float rangeRight = 0;
    /**
     * Channel rows are 6 dp tall with 2 dp gaps: red runs 2 to 8 dp, green 10 to 16 dp and blue 18
     * to 24 dp from the top.
     */
    public final float redTop = ViewUtils.dpToPx(2);
    public final float redBottom = ViewUtils.dpToPx(2) + ViewUtils.dpToPx(6);
    public final float greenTop = ViewUtils.dpToPx(2) * 2.0f + ViewUtils.dpToPx(6);
    public final float greenBottom = ViewUtils.dpToPx(2) * 2.0f + ViewUtils.dpToPx(6) * 2.0f;
    public final float blueTop = ViewUtils.dpToPx(2) * 3.0f + ViewUtils.dpToPx(6) * 2.0f;
    public final float blueBottom = ViewUtils.dpToPx(2) * 3.0f + ViewUtils.dpToPx(6) * 3.0f;
    public final Paint redMarkerPaint = new Paint();
    public final Paint greenMarkerPaint = new Paint();
    public final Paint blueMarkerPaint = new Paint();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void updateHistogram(final int[] redHist, final int[] greenHist, final int[] blueHist){
        // Updates arriving less than 83 ms after the previous one are dropped
        if((System.currentTimeMillis() - this.lastUpdate) >= 83){
            this.lastUpdate = System.currentTimeMillis();

            // Copied into locals so the queued task gets the values as they are now, even if the
            // fields change before it runs.
            final int maximum = this.maximum;
            final float height = this.height;
            final float scale = this.scale;
            final int maxIndex = this.maxIndex;
            final int minIndex = this.minIndex;
            final int type = this.type;

            // All marker and range flags are cleared before the task is queued, so onDraw hides
            // them until they are set true again.
            this.showRedMarker = false;
            this.showGreenMarker = false;
            this.showBlueMarker = false;
            this.showRedRange = false;
            this.showGreenRange = false;
            this.showBlueRange = false;
            // With no executor, or one already shut down, the update is dropped without a redraw;
            // lastUpdate has still advanced, so updates in the next 83 ms are dropped as well.
            if (CameraController.executor != null && !CameraController.executor.isShutdown()){
                CameraController.executor.execute(new HistogramDrawTask(this, redHist, greenHist, blueHist, type, height, minIndex, maxIndex, maximum, scale));
            }
        }
    }

    // Guards against re-entrant drawing
    public boolean drawing;

    @Override
    public final void onDraw(Canvas canvas){
        if(drawing){
            return;
        }
        drawing = true;
        try{
            long t1 = System.nanoTime();
            super.onDraw(canvas);
            // Each channel paint uses ADD blending, so where paths overlap their colors sum: red
            // over green shows yellow, and all three together show white.
            if(this.type == 1){
                canvas.drawPath(redPath, redPaint);
                canvas.drawPath(greenPath, greenPaint);
                canvas.drawPath(bluePath, bluePaint);
            }
            else{
                canvas.drawPath(basePath, basePaint);
            }
            // Markers and ranges are drawn after the histogram so they sit on top, each in its
            // channel's 200-alpha marker paint.
            if(this.showRedMarker){
                canvas.drawRect(markerLeft,redTop,markerRight,redBottom, redMarkerPaint);
            }
            if(this.showGreenMarker){
                canvas.drawRect(markerLeft,greenTop,markerRight,greenBottom, greenMarkerPaint);
            }
            if(this.showBlueMarker){
                canvas.drawRect(markerLeft,blueTop,markerRight,blueBottom, blueMarkerPaint);
            }
            if(this.showRedRange){
                canvas.drawRect(rangeLeft,redTop,rangeRight,redBottom, redMarkerPaint);
            }
            if(this.showGreenRange){
                canvas.drawRect(rangeLeft,greenTop,rangeRight,greenBottom, greenMarkerPaint);
            }
            if(this.showBlueRange){
                canvas.drawRect(rangeLeft,blueTop,rangeRight,blueBottom, blueMarkerPaint);
            }
            long t2 = System.nanoTime();
        }
        finally{
            // Reset in finally so that an exception during drawing doesn't leave every later
            // onDraw returning early.
            drawing = false;
        }
    }

    public HistogramView(Context context, AttributeSet attrs){
        super(context, attrs);
        Paint paint = new Paint();
        this.lastUpdate = 0;
        this.basePath = new Path();
        this.redPath = new Path();
        this.greenPath = new Path();
        this.bluePath = new Path();
        paint.setColor(0xff000000);
        paint.setStrokeWidth(2.0f);
        this.basePaint = new Paint();
        this.basePaint.setColor(Color.argb(255, 255, 255, 255));
        this.basePaint.setStyle(Paint.Style.FILL);
        this.redPaint = new Paint();
        this.redPaint.setColor(Color.argb(255, 255, 0, 0));
        this.redPaint.setStyle(Paint.Style.FILL);
        this.redPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.greenPaint = new Paint();
        this.greenPaint.setColor(Color.argb(255, 0, 255, 0));
        this.greenPaint.setStyle(Paint.Style.FILL);
        this.greenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.bluePaint = new Paint();
        this.bluePaint.setColor(Color.argb(255, 0, 0, 255));
        this.bluePaint.setStyle(Paint.Style.FILL);
        this.bluePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        this.redMarkerPaint.setColor(Color.argb(200, 255, 0, 0));
        this.redMarkerPaint.setStyle(Paint.Style.FILL);
        this.greenMarkerPaint.setColor(Color.argb(200, 0, 255, 0));
        this.greenMarkerPaint.setStyle(Paint.Style.FILL);
        this.blueMarkerPaint.setColor(Color.argb(200, 0, 0, 255));
        this.blueMarkerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While GONE the new size is ignored, leaving width, height and scale at their previous
        // values.
        if(this.getVisibility() == GONE){
            return;
        }
        this.width = w;
        this.height = h;
        // For example, a 254 px wide view gives scale 2.0, so index 127 lands at x = 254.
        this.scale = this.width / 127.0f;
        // Offset and gain are snapshotted for HistogramTask2 in the same way as the update fields,
        // and the last argument is passed as 0.
        final float offset = this.offset;
        final float gain = this.gain;

        if (CameraController.executor != null && !CameraController.executor.isShutdown()){
            CameraController.executor.execute(new HistogramTask2(this, offset, gain, 0));
        }
    }

    public void setMaximum(int value){
        this.maximum = value;
    }

    public void setType(int value){
        this.type = value;
    }
}
