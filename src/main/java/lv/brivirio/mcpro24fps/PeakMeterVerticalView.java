package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.camera.CameraController;
import app.camera.MeterLayoutTask;
import app.camera.PeakMeterUpdater;
import app.camera.ViewUtils;

import java.util.concurrent.ExecutorService;

// Custom view to visualize independent left and right channel levels vertically
public class PeakMeterVerticalView extends View {

    // Vertical padding and gap between bars (converted from device-independent pixels)
    public final float padding = ViewUtils.dpToPx(2.0F);
    public final float gap = ViewUtils.dpToPx(1.0F);
    // Width of each bar, calculated based on the view's width
    public float barWidth = 0; // Will be calculated in onSizeChanged
    // Height of each bar, calculated based on the view's height
    public float barHeight = 0; // Will be calculated in onSizeChanged
    // Cache of calculated points for drawing lines and segments
    public float[] points = new float[8 * 4]; // Array to store points for draw lines
    // Last time (ms) the peak meter levels were updated, used for rate-limiting
    public long lastUpdateTime = 0;
    // Reentrancy lock to avoid concurrent onDraw calls
    public boolean drawing = false;
    // Current (active) normalized level (0.0-1.0) for left channel
    public float leftLevel = 0;
    // Display color (ARGB int) for the left bar, based on signal intensity
    public int leftColor = Color.TRANSPARENT;
    // Current (active) normalized level (0.0-1.0) for right channel
    public float rightLevel = 0;
    // Display color (ARGB int) for the right bar, based on signal intensity
    public int rightColor = Color.TRANSPARENT;
    // Handler for scheduling deferred UI updates
    public final Handler handler;
    // Paint object for drawing the colored level bars
    public final Paint peakPaint;
    // Paint for drawing separator lines between sections
    public final Paint linePaint;

    // Constructor: inflates the view from XML and sets up initial Paint objects
    public PeakMeterVerticalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        peakPaint = new Paint();
        peakPaint.setAlpha(200); // Slight transparency
        peakPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.BLACK);
    }

    // Updates level and color values, then triggers a redraw on the UI thread
    public final void pushLevels(float currentLeftLevel, int currentLeftColor, float currentRightLevel, int currentRightColor) {
        if (getVisibility() == GONE) return;
        long now = System.currentTimeMillis();
        long lastTime = now - lastUpdateTime;
        // Updates closer than 83 ms apart, roughly 12 per second, are dropped rather than queued,
        // so the meter shows the first value of each window.
        if (lastTime < 83) return;
        // The timestamp is set before the executor check, so an update skipped because the
        // executor is shut down still opens a new 83 ms window.
        lastUpdateTime = System.currentTimeMillis();

        // Run value update on shared executor
        ExecutorService executor = CameraController.executor;
        if (executor == null || executor.isShutdown()) return;
        // The same helper tasks serve both meter views. This view passes 0 where PeakMeterView
        // passes 1.
        executor.execute(new PeakMeterUpdater(this, currentLeftLevel, currentLeftColor, currentRightLevel, currentRightColor, 0));
    }

    // Calculates dimensions and pre-connects line coordinates on layout changes
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // While GONE no layout is computed, so barWidth and barHeight keep their previous values
        // (0 before the first computation) and nothing is drawn.
        if (getVisibility() == GONE) return;
        // Offload layout computation to background thread
        ExecutorService executor = CameraController.executor;
        if (executor == null || executor.isShutdown()) return;
        executor.execute(new MeterLayoutTask(this, w, h, 0));
    }

    // Draws filled rectangles for each level and grid lines over the canvas
    @Override
    public final void onDraw(Canvas canvas) {
        // Skips a nested draw. The finally block clears the flag even when drawing throws.
        if (drawing) return;
        drawing = true;
        System.nanoTime();
        try {
            super.onDraw(canvas);
            // Draw left side bar
            peakPaint.setColor(leftColor);
            peakPaint.setAlpha(Color.alpha(leftColor) * 200 / 255); // Slight transparency
            // Bars grow up from the bottom edge at barHeight + padding. With barHeight 100 and
            // level 0.25, value is 25 and the bar spans 75..100 below the padding. Levels above 1
            // would reach past the top padding.
            int value = Math.round(barHeight * leftLevel);
            canvas.drawRect(padding, barHeight + padding - value, barWidth + padding, barHeight + padding, peakPaint);
            // Draw right side bar
            peakPaint.setColor(rightColor);
            peakPaint.setAlpha(Color.alpha(rightColor) * 200 / 255); // Slight transparency
            value = Math.round(barHeight * rightLevel);
            // The right bar sits one bar width plus gap to the right of the left bar.
            canvas.drawRect(barWidth + gap + padding, barHeight + padding - value, 2 * barWidth + gap + padding, barHeight + padding, peakPaint);
            // Draw separator lines between bars
            canvas.drawLines(points, linePaint);
        } finally {
            drawing = false;
        }
        System.nanoTime();
    }
}
