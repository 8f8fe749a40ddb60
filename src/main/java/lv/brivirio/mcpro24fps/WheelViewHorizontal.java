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
import app.camera.WheelCallback;
import app.camera.WheelGestureListener;

/**
 * A horizontal ruler wheel holding a value from 0 to max (android:max in the layout, 2000 when
 * absent). Dragging sideways moves the value one unit per pixel, a fling carries it on
 * (WheelGestureListener), vertical movement is handed to the listener so an enclosing scroll view
 * can follow. The tick under the centre line is the value.
 */
public class WheelViewHorizontal extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WheelGestureListener touchState = new WheelGestureListener();
    public final Paint tickPaint = new Paint();
    public final Paint centerPaint = new Paint();
    public final int max;
    public int progress;
    public final float tickSpacing = ViewUtils.dpToPx(1.0F);

    public WheelViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs == null ? 2000 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 2000);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.LTGRAY);
        tickPaint.setStrokeWidth(ViewUtils.dpToPx(1.0F));
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(0xFF9C5500);
        centerPaint.setStrokeWidth(ViewUtils.dpToPx(2.0F));
        touchState.wheel = this;
        touchState.scrollScale = 1.0F;
        touchState.detector = new GestureDetector(context, touchState);
        touchState.updateListener = new WheelAnimationListener(0, touchState);
        touchState.endListener = new AnimatorCallback(0, touchState);
    }

    public final int getLocalProgress() {
        return progress;
    }

    public final int getMax() {
        return max;
    }

    public final void setOnWheelChangeListener(WheelCallback listener) {
        touchState.listener = listener;
    }

    /**
     * Moves the wheel as the user (or a fling) does: the value is kept in 0..max and the listener
     * hears it as a user change.
     */
    public final void moveTo(int value) {
        setValue(value, true);
    }

    /**
     * Sets the value, redraws, and reports it to the listener with the given fromUser flag.
     */
    public final void setValue(int value, boolean fromUser) {
        progress = Math.max(0, Math.min(max, value));
        handler.post(new DispatchRunnable(6, this));
        if (touchState.listener != null) {
            touchState.listener.onValueChanged(this, progress, fromUser);
        }
    }

    /**
     * Sets the value as code does, like a seek bar's setProgress: the listener hears fromUser false.
     */
    public final void setProgress(int value) {
        setValue(value, false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        WheelGestureListener state = touchState;
        if (!isEnabled() || state.isLocked) {
            return false;
        }
        state.detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling quietly; the touch's own end reports the stop.
                if (state.state == 2) {
                    state.animator.removeAllListeners();
                    state.animator.cancel();
                }
                state.state = 1;
                state.startPosition = event.getX();
                state.startProgress = progress;
                state.lastProgress = event.getY();
                if (state.listener != null) {
                    state.listener.onTouchDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state.state != 1) {
                    return true;
                }
                float dy = state.lastProgress - event.getY();
                state.lastProgress = event.getY();
                if (dy != 0 && state.listener != null) {
                    state.listener.onScrolled(this, dy);
                }
                int value = Math.round(state.startProgress + (event.getX() - state.startPosition) * state.scrollScale);
                if (value != progress) {
                    moveTo(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling started by this release reports the stop when its animation ends.
                if (state.state == 1) {
                    state.state = 0;
                    if (state.listener != null) {
                        state.listener.onStop(this);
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
        ValueAnimator animator = touchState.animator;
        if (touchState.state == 2 && animator != null) {
            touchState.cancelAnimation();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float center = width / 2.0F;
        // One tick every 10 units, a long one every 100; units sit tickSpacing apart.
        int first = (int) Math.floor((progress - center / tickSpacing) / 10.0F) * 10;
        for (int v = Math.max(0, first); v <= max; v += 10) {
            float x = center + (v - progress) * tickSpacing;
            if (x > width) {
                break;
            }
            float inset = v % 100 == 0 ? height * 0.15F : height * 0.35F;
            canvas.drawLine(x, inset, x, height - inset, tickPaint);
        }
        canvas.drawLine(center, 0, center, height, centerPaint);
    }
}
