/*
 * Shows an integer range as scrolling rows and turns drags and flings into a new value. Movement
 * from touch goes through scrollTo, which clamps the pixel position, takes the value from the
 * nearest row and calls both listeners when that value changes. setValue and setRange set the
 * value directly without calling the listeners. A fling stores its start and end in FlingScroller,
 * and flingStep walks from one to the other each animation frame, ending on a whole row.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import androidx.activity.b_2;
import app.camera.ApiCompat;
import app.camera.FlingScroller;
import app.camera.NumberPickerListener;
import app.camera.NumberPickerListener2;
import app.camera.ViewUtils;

/**
 * A vertical number picker: the value between minValue and maxValue (or the displayedValues entry
 * for it) sits in the middle row with its neighbours above and below. Dragging scrolls the rows, a
 * fling runs on FlingScroller's spline, and the list always comes to rest on a whole row. Both
 * listeners hear every change of the value.
 */
public class MCNumberPicker extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint textPaint = new Paint();
    public final Paint dividerPaint = new Paint();
    public final FlingScroller flingScroller;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final float rowHeight = ViewUtils.dpToPx(40.0F);
    public int minValue = 0;
    public int maxValue = 0;
    public int value = 0;
    public String[] displayedValues;
    public NumberPickerListener valueListener;
    public NumberPickerListener2 changeListener;
    // Scroll position in pixels: row i (value minValue + i) is centred at i * rowHeight.
    public float scrollPosition;
    public float downY;
    public float downPosition;
    public VelocityTracker velocityTracker;
    public boolean flinging;

    public MCNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The system's maximum fling speed is cut to an eighth, so a fling crosses fewer rows.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
        flingScroller = new FlingScroller(context, null, true);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ViewUtils.dpToPx(16.0F));
        textPaint.setColor(Color.WHITE);
        dividerPaint.setColor(0xFF9C5500);
        dividerPaint.setStrokeWidth(ViewUtils.dpToPx(1.0F));
        ApiCompat.setPickerFocusable(this);
    }

    /**
     * max is raised to min when it is smaller, so the range holds at least one value. The current
     * value is then clamped into the new range.
     */
    public final void setRange(int min, int max, String[] labels) {
        minValue = min;
        maxValue = Math.max(min, max);
        displayedValues = labels;
        setValue(value);
    }

    /**
     * Clamps the value and jumps straight to it without telling the listeners: with range 0..10,
     * 15 becomes 10 and the scroll position moves ten rows down.
     */
    public final void setValue(int newValue) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        scrollPosition = (value - minValue) * rowHeight;
        handler.post(new b_2(16, this));
    }

    public final void setOnValueChangedListener(NumberPickerListener listener, NumberPickerListener2 listener2) {
        valueListener = listener;
        changeListener = listener2;
    }

    public final String labelFor(int v) {
        // Labels are indexed from minValue, and a value past the end of the array shows as its
        // number.
        if (displayedValues != null && v - minValue < displayedValues.length) {
            return displayedValues[v - minValue];
        }
        return String.valueOf(v);
    }

    // Moves the rows to a scroll position (kept in range) and reports the value of the row now in the middle.
    public final void scrollTo(float position) {
        float maxPosition = (maxValue - minValue) * rowHeight;
        scrollPosition = Math.max(0.0F, Math.min(maxPosition, position));
        // Rounding picks the nearest row: with 120 px rows, position 250 gives 250 / 120 = 2.08
        // and so value minValue + 2.
        int newValue = minValue + Math.round(scrollPosition / rowHeight);
        if (newValue != value) {
            int oldValue = value;
            value = newValue;
            // valueListener gets only the new value, while changeListener gets both the old and
            // the new.
            if (valueListener != null) {
                valueListener.onValueChange(this, newValue);
            }
            if (changeListener != null) {
                changeListener.onValueChange(this, oldValue, newValue);
            }
        }
        handler.post(new b_2(16, this));
    }

    // One animation frame of a fling: the distance travelled so far follows the scroller's spline; at the end the
    // list settles on the nearest row.
    public final void flingStep() {
        if (!flinging) {
            return;
        }
        FlingScroller scroller = flingScroller;
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - scroller.startTime;
        // A zero duration would divide by zero below, so it finishes at once like an expired
        // fling.
        if (scroller.duration <= 0 || elapsed >= scroller.duration) {
            flinging = false;
            scroller.finished = true;
            // The fling's end point is snapped to the nearest row, so the list stops on a whole
            // value.
            scrollTo(Math.round(scroller.finalY / rowHeight) * rowHeight);
            return;
        }
        float t = elapsed / (float) scroller.duration;
        // Since elapsed is below duration, t is under 1 and index runs 0..99, so index + 1 needs a
        // table of at least 101 entries.
        int index = (int) (100 * t);
        float t0 = index / 100.0F;
        float p0 = FlingScroller.SPLINE_POSITION[index];
        float p1 = FlingScroller.SPLINE_POSITION[index + 1];
        // This interpolates linearly between two table entries: t = 0.255 gives index 25 and (t -
        // t0) * 100 = 0.5, halfway between entries 25 and 26.
        float travelled = p0 + (t - t0) * 100.0F * (p1 - p0);
        scrollTo(scroller.startY + travelled * (scroller.finalY - scroller.startY));
        // Runs again on the next frame until the time is up or a touch clears flinging.
        postOnAnimation(this::flingStep);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                flinging = false;
                flingScroller.finished = true;
                downY = event.getY();
                downPosition = scrollPosition;
                // Stops an enclosing scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the higher values into the middle.
                scrollTo(downPosition + (downY - event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the reduced maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int maxPosition = Math.round((maxValue - minValue) * rowHeight);
                    // The velocity is negated because a finger moving up has negative velocity but
                    // raises the position. The fling is bounded to positions 0..maxPosition.
                    flingScroller.fling(0, Math.round(scrollPosition), 0, -velocity, 0, maxPosition);
                    flinging = true;
                    postOnAnimation(this::flingStep);
                } else {
                    // Too slow to fling, so the list snaps to the nearest row.
                    scrollTo(Math.round(scrollPosition / rowHeight) * rowHeight);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three rows high unless the layout fixes the size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : Math.round(rowHeight * 3);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;
        // Subtracting the average of ascent and descent puts the text's vertical middle on the row
        // centre instead of its baseline.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2.0F;
        // Only rows that can reach the view are drawn. With a three-row height, centerY is 1.5
        // rows, so at scrollPosition 2 rows, first is minValue and last is minValue + 4.
        int first = minValue + (int) Math.floor((scrollPosition - centerY) / rowHeight);
        int last = minValue + (int) Math.ceil((scrollPosition + centerY) / rowHeight);
        for (int v = Math.max(minValue, first); v <= Math.min(maxValue, last); v++) {
            float y = centerY + (v - minValue) * rowHeight - scrollPosition;
            // Rows fade with their distance from the middle.
            float distance = Math.min(1.0F, Math.abs(y - centerY) / (rowHeight * 1.5F));
            textPaint.setAlpha(Math.round(255 * (1.0F - 0.7F * distance)));
            canvas.drawText(labelFor(v), centerX, y - textOffset, textPaint);
        }
        // The two dividers frame the middle row, half a row above and below the centre.
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, dividerPaint);
    }
}
