package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.camera.CameraController;
import app.camera.ActivityHolder;
import app.camera.ViewUtils;
import app.camera.WheelEventTask;
import app.camera.WheelGestureListener4;
import app.camera.WheelListener2;
import app.camera.WheelRedrawTask;

// This class handles a circular wheel view for ISO settings (UI logic)
public class MCISOWheelView extends View {

    // Default width of the wheel view in pixels (converted from dp)
    public static final int DEFAULT_WIDTH = ViewUtils.dpToPx(150.0F);
    // Default height of the wheel view in pixels (converted from dp)
    public static final int DEFAULT_HEIGHT = ViewUtils.dpToPx(280.0F);
    // Reused update task to redraw the wheel view
    public final WheelRedrawTask redrawTask;
    // Timestamp of the last redraw
    public long lastRedrawTime;
    // Paint used to draw the wheel track (circular outline)
    public final Paint trackPaint;
    // Paint used to draw the wheel stick
    public final Paint needlePaint;
    // Paint used to fill the text background rectangle
    public final Paint backgroundPaint;
    // Paint used to draw the text in the center
    public final Paint textPaint;
    // Holds bounding rectangle for measured text (used for centering)
    public final Rect textBounds = new Rect();
    // Handler used for scheduling UI updates on the main thread
    public final Handler handler;
    // X coordinate of the wheel center
    public final float centerX;
    // Y coordinate of the wheel center
    public final float centerY;
    // Radius of the wheel circle
    public final float radius;
    // Touch gesture listener for handling wheel interaction
    public final WheelGestureListener4 touchState;
    // Current rotation angle of the wheel in degrees
    public float degrees = 0;
    // Currently displayed text in the wheel center
    public String text = "";
    // True if the central text box is visible
    public boolean textVisible = false;
    // Bounding rectangle of the text area within the wheel
    public final Rect textArea = new Rect();
    // X coordinate where the text will be drawn
    public float textX = 0;
    // Y coordinate where the text will be drawn
    public float textY = 0;

    // Constructor for using this view in a layout file, initializes paints and dimensions
    public MCISOWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper());
        // A single shared instance, so a pending delayed redraw can be found and removed by
        // identity in setDegrees and onDetachedFromWindow.
        this.redrawTask = new WheelRedrawTask(this, 1);
        this.lastRedrawTime = 0;
        // The centre is 8 dp from the left edge and the radius is far larger than the 150 dp
        // width, so only the right-hand arc of the circle falls inside the view.
        this.centerX = ViewUtils.dpToPx(8.0F);

        trackPaint = new Paint();
        needlePaint = new Paint();
        backgroundPaint = new Paint();
        textPaint = new Paint();
        trackPaint.setAntiAlias(true);
        needlePaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ViewUtils.dpToPx(12.0F));
        trackPaint.setColor(Color.LTGRAY);

        trackPaint.setStyle(Paint.Style.STROKE);
        needlePaint.setColor(Color.BLACK);
        needlePaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0xFF333333);
        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.LTGRAY);

        trackPaint.setAlpha(Math.round(0.49f * 255));
        needlePaint.setAlpha(Math.round(0.6f * 255));
        backgroundPaint.setAlpha(Math.round(0.59f * 255));

        // Track stroke is 2 px narrower than the needle stroke, so the needle ticks overhang the
        // track slightly. At 3 px per dp, DEFAULT_HEIGHT is 840, trailWidth 56 and the track
        // stroke 54.
        float trailWidth = DEFAULT_HEIGHT / 15f;
        trackPaint.setStrokeWidth(trailWidth - 2);

        // Pulls the stroke centre in by half a stroke so the whole ring fits in DEFAULT_HEIGHT:
        // 840 / 2 - 28 = 392.
        float radius = DEFAULT_HEIGHT / 2f - (trailWidth) / 2;
        this.radius = radius;

        // The circumference is split into 8 equal periods of a 3 px dash and a gap, which gives
        // eight short ticks around the ring. With radius 392 the length is about 2463, so each
        // period is about 308 px.
        float length = (float) (2 * radius * Math.PI);
        float dashWidth = (float)length / 8;
        needlePaint.setStrokeWidth(trailWidth);
        PathEffect effect = new DashPathEffect(new float[]{3, dashWidth - 3}, 0);
        needlePaint.setPathEffect(effect);

        // The text box starts 45 dp left of the ring's rightmost point and runs to DEFAULT_WIDTH.
        // Its height is 1.2 times the stroke: 257..450 by 67 px at 3 px per dp.
        int lineLength = Math.round(radius) - ViewUtils.dpToPx(45.0F);
        int lineHeight = Math.round(trailWidth*1.2f);
        textArea.set(lineLength, 0, DEFAULT_WIDTH, lineHeight);

        // Comes from DEFAULT_HEIGHT, not the measured height, so the ring's vertical position does
        // not follow a different layout size.
        this.centerY = DEFAULT_HEIGHT / 2f;
        this.touchState = new WheelGestureListener4(this);
    }

    // Returns the current rotation angle in degrees
    public double getDegrees() {
        return degrees;
    }

    // Called when view is detached from window - clean up any pending UI updates
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a throttled redraw still queued for this view.
        handler.removeCallbacks(redrawTask);
    }

    // Renders the wheel: draws static track, rotated dashed needle, and optional center text
    @Override
    public final void onDraw(@Nullable Canvas canvas) {
        if (canvas == null) return;
        System.nanoTime();
        canvas.drawCircle(centerX, centerY, radius, trackPaint);
        canvas.save();
        // Only the needle is rotated. The track is drawn before save(), and restore() comes before
        // the text, so both stay upright.
        canvas.rotate(-degrees, centerX, centerY);
        canvas.drawCircle(centerX, centerY, radius, needlePaint);
        canvas.restore();
        if (textVisible) {
            canvas.drawRect(textArea, backgroundPaint);
            canvas.drawText(text, textX, textY, textPaint);
        }
        System.nanoTime();
    }

    // Ensures the view uses default dimensions if layout parameters are WRAP_CONTENT or UNSPECIFIED
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthWithMode = widthMeasureSpec;
        // EXACTLY keeps the parent's size. AT_MOST clamps the 150x280 dp default to the limit, and
        // UNSPECIFIED uses the default.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        if (modeWidth != MeasureSpec.EXACTLY) {
            int width = ViewUtils.dpToPx(150);
            if (modeWidth == MeasureSpec.AT_MOST) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                width = Math.min(width, maxWidth);
            }
            widthWithMode = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        int heightWithMode = heightMeasureSpec;
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (modeHeight != MeasureSpec.EXACTLY) {
            int height = ViewUtils.dpToPx(280);
            if (modeHeight == MeasureSpec.AT_MOST) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                height = Math.min(height, maxHeight);
            }
            heightWithMode = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthWithMode, heightWithMode);
    }

    // Handles wheel drag gestures and maps the wheel rotation to an ISO value
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        WheelGestureListener4 touchState = this.touchState;
        float touchThreshold = touchState.touchThreshold;
        MCISOWheelView view = touchState.view;
        // Touches are taken only while controls are unlocked and isoMode equals 0. Otherwise the
        // method returns false and the gesture goes to other views.
        if (!CameraController.controlsLocked && CameraController.isoMode.equals(0)) {
            // The gesture detector sees every event before the wheel's own handling, including
            // rejected presses.
            touchState.gestureDetector.onTouchEvent(event);
            int actionMasked = event.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                // Ignore touches close to the right-hand corners of the view
                float distance = view.getWidth() - event.getX();
                // The sum of the distances to the top and right edges (or to the bottom and right
                // edges) is below the threshold, which cuts a triangle off each right-hand corner.
                // Returning false on DOWN makes the view receive no more events of this gesture.
                if (event.getY() + distance < touchThreshold
                        || view.getWidth() - event.getX() + view.getHeight() - event.getY() < touchThreshold) {
                    touchState.tracking = false;
                    return false;
                }
                touchState.tracking = true;
                // The ISO limits are re-read at every press, so a changed range takes effect on
                // the next drag.
                touchState.minIso = Integer.parseInt(((Integer) CameraController.isoRange.getLower()).toString());
                touchState.maxIso = Integer.parseInt(((Integer) CameraController.isoRange.getUpper()).toString());
                touchState.centerX = view.getWidth() / 2.0F;
                touchState.centerY = view.getHeight() / 2.0F;
                touchState.startX = event.getX();
                touchState.startY = event.getY();
                touchState.currentDegrees = ViewUtils.isoToDegrees(CameraController.iso);
                touchState.minDegrees = ViewUtils.isoToDegrees(touchState.minIso);
                touchState.maxDegrees = ViewUtils.isoToDegrees(touchState.maxIso);
                double dx = touchState.startX - touchState.centerX;
                double dy = touchState.startY - touchState.centerY;
                // acos(dy / r) gives the angle from the downward axis, 0..pi, on both sides. The
                // branches below map the left half to -pi/2..0 and pi..3pi/2, so one turn covers
                // -pi/2..3pi/2. A press exactly on the centre divides by zero and gives NaN.
                float angle = (float) Math.acos(dy / Math.sqrt(dy * dy + dx * dx));
                touchState.startAngle = angle;
                if (touchState.startX < touchState.centerX && touchState.startY > touchState.centerY) {
                    touchState.startAngle = angle * -1.0F;
                } else if (touchState.startX < touchState.centerX && touchState.startY < touchState.centerY) {
                    touchState.startAngle = 3.1415927F - angle + 3.1415927F;
                }
                // lastAngle keeps the absolute touch angle. startAngle subtracts the needle's
                // current rotation, so the needle continues from where it is instead of jumping to
                // the finger.
                touchState.startAngle = (touchState.lastAngle = touchState.startAngle) - (float) Math.toRadians(view.getDegrees());
                view.setText(String.valueOf(CameraController.iso));
                view.setTextVisible(true);
                WheelListener2 listener = touchState.listener;
                if (listener != null) {
                    ActivityHolder callback = (ActivityHolder) listener;
                    if (!CameraController.executor.isShutdown()) {
                        // Event codes sent are 0 on press, 1 on move and 2 on release. Tasks are
                        // queued only while the executor still accepts work.
                        CameraController.executor.execute(new WheelEventTask(callback, 0));
                        return true;
                    }
                }
            } else {
                // Release or cancel ends the gesture unless dragState is 2. In that case the event
                // falls through and true is returned with the text left visible.
                if (touchState.dragState != 2
                        && (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL)) {
                    view.setTextVisible(false);
                    WheelListener2 listener = touchState.listener;
                    if (listener != null) {
                        ActivityHolder callback = (ActivityHolder) listener;
                        if (!CameraController.executor.isShutdown()) {
                            CameraController.executor.execute(new WheelEventTask(callback, 2));
                        }
                    }
                    touchState.dragState = 0;
                    return true;
                }
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    if (!touchState.tracking) {
                        return false;
                    }
                    float x = event.getX();
                    float y = event.getY();
                    double dx = x - touchState.centerX;
                    double dy = y - touchState.centerY;
                    float angle = (float) Math.acos(dy / Math.sqrt(dy * dy + dx * dx));
                    if (x < touchState.centerX && y > touchState.centerY) {
                        angle *= -1.0F;
                    } else if (x < touchState.centerX && y < touchState.centerY) {
                        angle = 3.1415927F - angle + 3.1415927F;
                    }
                    // rotation drives the needle and is measured from the press. delta is measured
                    // from lastAngle, which moves only when a limit is hit.
                    float rotation = (float) Math.toDegrees(angle - touchState.startAngle);
                    float delta = (float) Math.toDegrees(angle - touchState.lastAngle);
                    // Within the limits, currentDegrees and lastAngle both stay at the anchor, so
                    // wheelDegrees is the anchor plus the total turn since it was set. Past a
                    // limit, the anchor is re-set at the limit so turning back takes effect at
                    // once.
                    float wheelDegrees = touchState.currentDegrees + delta;
                    float minDegrees = touchState.minDegrees;
                    if (wheelDegrees < minDegrees) {
                        touchState.currentDegrees = minDegrees;
                        touchState.lastAngle = angle;
                    } else {
                        float maxDegrees = touchState.maxDegrees;
                        if (wheelDegrees > maxDegrees) {
                            touchState.currentDegrees = maxDegrees;
                            touchState.lastAngle = angle;
                        }
                    }
                    int newIso = touchState.minIso;
                    int maxIso = touchState.maxIso;
                    // Every further half turn doubles the ISO step
                    int round;
                    // The first 360 degrees span 0..200. Each later 180 degrees spans as much
                    // again as everything before it. 450 degrees gives round(90 / 180 * 200) + 200
                    // = 300, and 630 degrees gives 600. Beyond 1620 degrees the value keeps rising
                    // by 25600 per half turn.
                    if (wheelDegrees <= 360.0F) {
                        round = Math.round(wheelDegrees / 360.0F * 200.0F);
                    } else if (wheelDegrees <= 540.0F) {
                        round = Math.round((wheelDegrees - 360.0F) / 180.0F * 200.0F) + 200;
                    } else if (wheelDegrees <= 720.0F) {
                        round = Math.round((wheelDegrees - 540.0F) / 180.0F * 400.0F) + 400;
                    } else if (wheelDegrees <= 900.0F) {
                        round = Math.round((wheelDegrees - 720.0F) / 180.0F * 800.0F) + 800;
                    } else if (wheelDegrees <= 1080.0F) {
                        round = Math.round((wheelDegrees - 900.0F) / 180.0F * 1600.0F) + 1600;
                    } else if (wheelDegrees <= 1260.0F) {
                        round = Math.round((wheelDegrees - 1080.0F) / 180.0F * 3200.0F) + 3200;
                    } else if (wheelDegrees <= 1440.0F) {
                        round = Math.round((wheelDegrees - 1260.0F) / 180.0F * 6400.0F) + 6400;
                    } else if (wheelDegrees <= 1620.0F) {
                        round = Math.round((wheelDegrees - 1440.0F) / 180.0F * 12800.0F) + 12800;
                    } else {
                        round = Math.round((wheelDegrees - 1620.0F) / 180.0F * 25600.0F) + 25600;
                    }
                    // Values below minIso are raised to it. Values above maxIso are cut to it in
                    // the next statement.
                    if (round >= newIso) {
                        newIso = round;
                    }
                    // CameraController.iso itself is written here. The listener task is only a
                    // notification.
                    view.setText(String.valueOf(CameraController.iso = Integer.valueOf(newIso <= maxIso ? newIso : maxIso)));
                    // The needle follows the raw finger rotation, not the clamped ISO.
                    view.setDegrees(rotation);
                    WheelListener2 listener = touchState.listener;
                    if (listener != null) {
                        ActivityHolder callback = (ActivityHolder) listener;
                        if (!CameraController.executor.isShutdown()) {
                            CameraController.executor.execute(new WheelEventTask(callback, 1));
                        }
                    }
                    // Marks that at least one move was handled in this gesture.
                    touchState.dragState = 1;
                }
            }
            return true;
        }
        return false;
    }

    // Updates the rotation angle and triggers a debounced redraw via Handler
    public void setDegrees(float degrees) {
        // Redraws are limited to one per 16 ms. A call inside that window replaces any queued
        // delayed redraw, so a burst collapses into one redraw 16 ms after its last call. Only the
        // immediate path moves lastRedrawTime.
        this.degrees = degrees;
        long now = System.currentTimeMillis();
        long sinceLast = now - lastRedrawTime;
        long redrawInterval = 16;
        if (sinceLast < redrawInterval) {
            handler.removeCallbacks(redrawTask);
            handler.postDelayed(redrawTask, redrawInterval);
        } else {
            lastRedrawTime = System.currentTimeMillis();
            handler.post(new WheelRedrawTask(this, 0));
        }
    }

    // Sets a callback for receiving touch interaction updates
    public void setOnSeekBarChangeListener(WheelListener2 listener) {
        touchState.listener = listener;
    }

    // Sets the text value displayed in the center box
    public void setText(String text) {
        this.text = text;
        int count = text.length();
        // text must not be null, since length() is called on it.
        textPaint.getTextBounds(text, 0, count, textBounds);
        // Centres the glyph bounds in textArea. The bounds are relative to the baseline origin, so
        // their left and bottom are subtracted. With a 60 px box and 20 px text, x = textArea.left
        // + 20 - textBounds.left.
        float dx = textArea.left + ((textArea.width() / 2f) - (textBounds.width() / 2f)) - textBounds.left;
        float dy = textArea.top + ((textArea.height() / 2f) + (textBounds.height() / 2f)) - textBounds.bottom;
        textX = dx;
        textY = dy;
    }

    // Shows or hides the center text box and triggers a redraw
    public void setTextVisible(boolean visible) {
        textVisible = visible;
        // Not throttled: every visibility change posts its own redraw.
        WheelRedrawTask redrawTask = new WheelRedrawTask(this, 0);
        handler.post(redrawTask);
    }
}
