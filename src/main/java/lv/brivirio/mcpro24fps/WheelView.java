package lv.brivirio.mcpro24fps;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.camera.AnimatorCallback;
import app.camera.DispatchRunnable;
import app.camera.ViewUtils;
import app.camera.WheelAnimationListener;
import app.camera.WheelChangeListener;
import app.camera.WheelGestureListener2;

/**
 * A vertical ruler wheel holding a value from 0 to max (android:max in the layout, 2000 when
 * absent). Dragging up raises the value one unit per pixel and a fling carries it on
 * (WheelGestureListener2). The tick on the centre line is the value.
 */
public class WheelView extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WheelGestureListener2 touchState = new WheelGestureListener2();
    public final Paint tickPaint = new Paint();
    public final Paint centerPaint = new Paint();
    public final int max;
    public int progress;
    public final float tickSpacing = ViewUtils.dpToPx(1.0F);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs == null ? 2000 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 2000);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(ViewUtils.dpToPx(1.0F));
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(0xFF9C5500);
        centerPaint.setStrokeWidth(ViewUtils.dpToPx(2.0F));
        touchState.wheel = this;
        touchState.scale = 1.0F;
        touchState.gestureDetector = new GestureDetector(context, touchState);
        touchState.updateListener = new WheelAnimationListener(1, touchState);
        touchState.endListener = new AnimatorCallback(1, touchState);
    }

    public final int getLocalProgress() {
        return progress;
    }

    public final int getMax() {
        return max;
    }

    public final void setOnWheelChangeListener(WheelChangeListener listener) {
        touchState.listener = listener;
    }

    /**
     * Moves the wheel as the user (or a fling) does; the listener hears a user change.
     */
    public final void moveTo(int value) {
        setValue(value, true);
    }

    /**
     * Sets the value (kept in 0..max), redraws, and reports it with the given fromUser flag.
     */
    public final void setValue(int value, boolean fromUser) {
        progress = Math.max(0, Math.min(max, value));
        handler.post(new DispatchRunnable(5, this));
        if (touchState.listener != null) {
            touchState.listener.onValueChanged(this, progress, fromUser);
        }
    }

    /**
     * Turns the wheel to the value over a short animation (1 ms per unit, at most 300 ms), then
     * reports the end of the scroll as a fling does.
     */
    public final void animateTo(int value, boolean fromUser) {
        WheelGestureListener2 state = touchState;
        if (state.state == 2) {
            state.animator.removeAllListeners();
            state.animator.cancel();
        }
        int target = Math.max(0, Math.min(max, value));
        state.state = 2;
        state.animator = ValueAnimator.ofInt(progress, target).setDuration(Math.min(300L, Math.abs(progress - target)));
        state.animator.addUpdateListener(animation -> setValue((int) animation.getAnimatedValue(), fromUser));
        state.animator.addListener(state.endListener);
        state.animator.start();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        WheelGestureListener2 state = touchState;
        if (!isEnabled()) {
            return false;
        }
        state.gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling quietly; the touch's own end reports the stop.
                if (state.state == 2) {
                    state.animator.removeAllListeners();
                    state.animator.cancel();
                }
                state.state = 1;
                state.offset = event.getY();
                state.startValue = progress;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state.state != 1) {
                    return true;
                }
                int value = Math.round(state.startValue + (state.offset - event.getY()) * state.scale);
                if (value != progress) {
                    moveTo(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling started by this release reports the end when its animation ends.
                if (state.state == 1) {
                    state.state = 0;
                    if (state.listener != null) {
                        state.listener.onScrollFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (touchState.state == 2 && touchState.animator != null) {
            touchState.stopAnimation();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float center = height / 2.0F;
        // One tick every 10 units, a long one every 100; higher values sit higher up.
        int first = (int) Math.floor((progress - center / tickSpacing) / 10.0F) * 10;
        for (int v = Math.max(0, first); v <= max; v += 10) {
            float y = center - (v - progress) * tickSpacing;
            if (y < 0) {
                break;
            }
            float inset = v % 100 == 0 ? width * 0.15F : width * 0.35F;
            canvas.drawLine(inset, y, width - inset, y, tickPaint);
        }
        canvas.drawLine(0, center, width, center, centerPaint);
    }
}
