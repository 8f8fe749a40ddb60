package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.ViewUtils;
import app.camera.ResourceIdArrays;

/**
 * Draws one string. Updates pass through pendingText so that rapid setText calls are throttled and
 * only the last value is shown.
 */
public class CustomTextView extends View {
    public String text = "W"; // The text being displayed
    public String pendingText = ""; // The text to be displayed next
    public final Paint textPaint = new Paint(); // Paint for the text
    public final Rect textBounds = new Rect(); // Bounds of the text for centering
    /**
     * Used as an index into Paint.Align.values() (LEFT, CENTER, RIGHT). A value outside 0..2
     * throws in the constructor.
     */
    public int alignment = DEFAULT_MODE; // Paint.Align index of the text

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs after a throttled setText and applies only the latest pending value. It does nothing if
     * the text already matches.
     */
    public final Runnable delayedRedraw = () -> {
        if (!pendingText.equals(text)) {
            applyPendingText();
            handler.post(this::invalidate);  // Post the invalidation to the main thread
        }
    };
    public long lastUpdateTime = 0;
    public float viewWidth = 0;
    public float viewHeight = 0;
    public float textX = 0;
    public float textY = 0;

    public static final int LEFT_MODE = 0;
    public static final int DEFAULT_MODE = 1;

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 is the text and index 1 is the alignment integer.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIdArrays.pairIds);

        // Retrieve the text and alignment attributes
        text = typedArray.getString(0);
        if (text == null) text = "";
        alignment = typedArray.getInt(1, DEFAULT_MODE);
        typedArray.recycle();

        // Set up the Paint object for drawing the text
        textPaint.setAntiAlias(true); // Enable anti-aliasing for smoother text
        textPaint.setTextAlign(Paint.Align.values()[alignment]);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(ViewUtils.dpToPx(13)); // Set the text size (adjust as needed)

        // Paint configured but not used for drawing
        final Paint textOutlinePaint = new Paint();
        textOutlinePaint.setColor(Color.WHITE);
    }

    /**
     * The baseline viewHeight/2 + textHeight/2 - descent centers the text vertically. Example:
     * height 40, ascent -12, descent 3 gives textHeight 15 and a baseline of 24.5.
     */
    public final void updatePosition() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;

        // Calculate the text coordinates
        if (alignment == LEFT_MODE) {
            textX = 0;
            textY = viewHeight / 2 + textHeight / 2 - fontMetrics.descent;  // Adjust for baseline offset
        }
        else if (alignment == DEFAULT_MODE) {
            textX = viewWidth / 2;
            textY = viewHeight / 2 + textHeight / 2 - fontMetrics.descent;  // Adjust for baseline offset
        }
        else {
            textX = viewWidth;
            textY = viewHeight / 2 + textHeight / 2 - fontMetrics.descent;  // Adjust for baseline offset
        }
    }

    public final void applyPendingText() {
        if (!pendingText.equals(text)) {
            // Calculate the text bounds
            text = pendingText;
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            updatePosition();

            handler.post(this::invalidate);  // Post the invalidation to the main thread
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any deferred redraw so it does not run after the view leaves the window.
        handler.removeCallbacks(delayedRedraw);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        long startTime = System.nanoTime();

        // Draw the text
        canvas.drawText(text, textX, textY, textPaint);

        long endTime = System.nanoTime();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        viewWidth = width;
        viewHeight = height;

        updatePosition();

        handler.post(this::invalidate);  // Post the invalidation to the main thread
    }

    public void setText(String value) {
        pendingText = value;

        long currentTime = System.currentTimeMillis();
        // Within 83 ms of the last applied update, the text is deferred by 83 ms. Each new call
        // replaces the deferred one, so intermediate values are never drawn.
        if (currentTime - lastUpdateTime < 83) {
            // Remove any pending redraw operations and reschedule
            handler.removeCallbacks(delayedRedraw);
            handler.postDelayed(delayedRedraw, 83L);
        }
        else {
            lastUpdateTime = currentTime;
            applyPendingText();
        }
    }
}
