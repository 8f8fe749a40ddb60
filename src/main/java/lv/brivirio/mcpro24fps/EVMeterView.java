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

import androidx.annotation.NonNull;

import app.camera.ViewUtils;
import app.camera.CameraController;
import app.camera.MeterRedrawTask;
import app.camera.UiUpdateRunnable;

import java.util.concurrent.ExecutorService;

/**
 * Fills the whole view with a bar and draws a label centered on it. Data and redraw work is handed
 * to tasks on the shared CameraController executor.
 */
public class EVMeterView extends View{
    public final Paint barPaint;
    public final Rect barRect;
    public float viewWidth = 0;
    public float viewHeight = 0;

    public final int neutralColor = Color.argb(175, 160, 160, 160);
    public final int errorColor = Color.argb(175, 160, 0, 0);
    public final int warnColor = Color.argb(175, 255, 255, 0);

    public final Paint textPaint;
    public final Rect textBounds; // Bounds of the text to know its size

    public boolean needsRedraw = true;
    // True while the metered EV lies within ±2 (set with each value); outside it the bar shows errorColor.
    public boolean isActive = true;
    public String label = "";
    public float value = 0.0f;
    public float lastValue = -9999.0f;
    public boolean isCorrect = true;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean isDrawing = false;
    public long lastUpdateTime = 0;

    public static final int CENTER_MODE = 0;

    public EVMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set up the main text using paints and text boundaries
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.LEFT); // Set text alignment to left
        textPaint.setTextSize(ViewUtils.dpToPx(12)); // Set the text size (adjust as needed)
        textBounds = new Rect();

        barRect = new Rect();
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);

        // Enable anti-aliasing for smoother edges
        textPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);

        // Set everything to neutral
        barPaint.setColor(neutralColor);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {

        Rect bounds = textBounds;

        // Prevents re-entrant or overlapping draws. The finally block clears the flag even if
        // drawing throws.
        if (isDrawing) return;  // Prevent reentrancy or overlapping draws
        isDrawing = true;

        // Start timing the onDraw method
        long startTime = System.nanoTime();

        try {
            super.onDraw(canvas);
            canvas.drawRect(barRect, barPaint);
            // Centers by the measured bounds, subtracting left and bottom to cancel the glyph
            // offsets. Example: view width 100, bounds width 40, left 1 gives x = 29.
            canvas.drawText(label, viewWidth / 2f - bounds.width() / 2f - bounds.left, viewHeight / 2f + bounds.height() / 2f - bounds.bottom, textPaint);
        }
        finally {
            isDrawing = false;
        }

        // Complete timing the onDraw method
        long endTime = System.nanoTime();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (getVisibility() == View.GONE) {
            return; // Skip redrawing if not visible
        }

        // Update the view dimensions and the bar area when the size changes
        viewWidth = width;
        viewHeight = height;
        // The bar covers the whole view.
        barRect.set(0, 0, width, height);
        handler.post(this::invalidate);  // Post the invalidation to the main thread
    }

    public void setData(float newValue) {

        long currentTime = System.currentTimeMillis();
        // Allows at most one update per 83 ms; values arriving sooner are dropped and not retried.
        if (currentTime - lastUpdateTime < 83) {
            return;
        }

        lastUpdateTime = currentTime;
        ExecutorService executor = CameraController.executor;
        // Check if the executor is valid and not shutting down before submitting a new task
        if (executor != null && !executor.isShutdown()) {
            CameraController.executor.execute(new UiUpdateRunnable(this, newValue, 0));
        }
    }

    public void setCorrect(boolean isCorrect) {
        // The flag is stored at once, without throttling, before the redraw task is queued.
        this.isCorrect = isCorrect;
        ExecutorService executor = CameraController.executor;
        // Check if the executor is valid and not shutting down before submitting a new task
        if (executor != null && !executor.isShutdown()) {
            CameraController.executor.execute(new MeterRedrawTask(this, 1));
        }
    }

}
