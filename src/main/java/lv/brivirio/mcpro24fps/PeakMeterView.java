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

// Custom view class to visualize left and right peak audio levels as horizontal bars
public class PeakMeterView extends View {
    // Padding around the meter and gap between left/right bars (converted from device-independent pixels)
    public final float padding = ViewUtils.dpToPx(2.0F);
    public final float gap = ViewUtils.dpToPx(1.0F);
    // Paint objects for drawing level bars and separator lines
    public final Paint peakPaint;
    public final Paint linePaint;

    public final Handler handler;

    // Reentrancy flag to avoid concurrent onDraw calls
    public boolean drawing = false;
    public long lastUpdateTime = 0;

    // Length of a bar at full level
    public float barWidth = 0;
    // Height of one bar
    public float barHeight = 0;

    // Peak levels (0.0 - 1.0) for left and right channels
    public float leftLevel = 0;
    public float rightLevel = 0;

    // Display color for left and right channel bars
    public int leftColor = Color.TRANSPARENT;
    public int rightColor = Color.TRANSPARENT;

    /**
     * Room for 15 line segments of 4 coordinates each for drawLines.
     */
    public float[] points = new float[60];

    // Constructor for inflating view from layout XML (attrs may include custom attributes)
    public PeakMeterView(Context context, @Nullable AttributeSet attrs) {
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

    /**
     * Same 83 ms drop-based throttle as the vertical meter. This view passes 1 to the shared
     * update task.
     */
    public final void pushLevels(float currentLeftLevel, int currentLeftColor, float currentRightLevel, int currentRightColor) {
        if (getVisibility() == GONE) return;
        long now = System.currentTimeMillis();
        long lastTime = now - lastUpdateTime;
        if (lastTime < 83) return;
        lastUpdateTime = System.currentTimeMillis();

        // Run value update on shared executor
        ExecutorService executor = CameraController.executor;
        if (executor == null || executor.isShutdown()) return;
        executor.execute(new PeakMeterUpdater(this, currentLeftLevel, currentLeftColor, currentRightLevel, currentRightColor, 1));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getVisibility() == GONE) return;
        // Offload layout computation to background thread
        ExecutorService executor = CameraController.executor;
        if (executor == null || executor.isShutdown()) return;
        // The shared layout task is told this is the horizontal meter (1).
        executor.execute(new MeterLayoutTask(this, w, h, 1));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Skips a nested draw. The finally block clears the flag even when drawing throws.
        if (!drawing) {
            drawing = true;
            System.nanoTime();
            try {
                super.onDraw(canvas);

                peakPaint.setColor(leftColor);
                peakPaint.setAlpha(Color.alpha(leftColor) * 200 / 255); // Slight transparency
                // Bars grow rightward from the left padding. With barWidth 200 and level 0.5 the
                // bar is 100 px long. The right channel sits one bar height plus gap below the
                // left.
                int value = Math.round(barWidth * leftLevel);
                canvas.drawRect(padding, padding,  value + padding, barHeight + padding, peakPaint);

                peakPaint.setColor(rightColor);
                peakPaint.setAlpha(Color.alpha(rightColor) * 200 / 255); // Slight transparency
                value = Math.round(barWidth * rightLevel);
                canvas.drawRect(padding, barHeight + padding + gap,  value + padding, 2 * barHeight + padding + gap, peakPaint);

                canvas.drawLines(points, linePaint);
            } finally {
                drawing = false;
            }
            System.nanoTime();
        }
    }
}
