/*
 * Draws part of a wheel (a guide arc, a dashed tick track and a short mark) and turns finger drags
 * around the view's centre into a camera zoom or manual focus position held in static
 * CameraController fields. Geometry is fixed in the constructor from the 340dp default size;
 * setAuto and setZoom restyle the paints, and setAngles moves the arc and mark. onTouchEvent keeps
 * its gesture state in the shared WheelGestureListener3, writing its fields directly. Down and
 * move update the label and queue a FocusWheelTask in the background, and when a listener is set,
 * down, move and up/cancel each queue an ActionRunnable2 with code 0, 1 and 2.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;

import app.camera.ActionRunnable2;
import app.camera.ActivityHolder2;
import app.camera.BaseHolder;
import app.camera.CameraController;
import app.camera.FocusWheelTask;
import app.camera.ViewUtils;
import app.camera.WheelGestureListener3;

/**
 * Arc-shaped wheel for adjusting zoom or manual focus by dragging.
 */
public class MCFocusWheelView extends View {
    /**
     * All drawing geometry (centre, radius, arc bounds, label box, clip height) comes from these
     * constants, not the measured size, so a view laid out at another size draws the same wheel
     * unscaled.
     */
    public static final int DEFAULT_WIDTH = ViewUtils.dpToPx(340);
    public static final int DEFAULT_HEIGHT = ViewUtils.dpToPx(340);

    public final Paint circlePaint = new Paint();
    public final Paint progressPaint = new Paint();
    public final Paint dashPaint = new Paint();
    public final Paint gridPaint = new Paint();
    public final Paint labelBgPaint = new Paint();
    public final Paint labelPaint = new Paint();

    public final Rect textBounds = new Rect();
    public final Rect labelRect = new Rect();

    /**
     * Degrees as Canvas.drawArc takes them, 0 at three o'clock and growing clockwise: the defaults
     * span the left side from lower-left (135) to upper-left (225), with the mark at 180, the
     * leftmost point.
     */
    public float startAngle = 135f;
    public float sweepAngle = 90f;
    public final RectF arcBounds = new RectF();
    public float markAngle = 180f;
    public final float radius;

    /**
     * Field initializers run before the constructor body, so the constructor always sees true here
     * and takes its auto branches; manual styling comes only from setAuto(false).
     */
    public boolean auto = true;
    public boolean vertical;
    public boolean zoom = false;
    public String text = "";
    public boolean textVisible = false;
    /**
     * onDraw clips to this 110dp strip at the left edge, where the default angles put the arc.
     */
    public final float clipWidth = ViewUtils.dpToPx(110);

    public final Handler handler;
    /**
     * One shared instance (code 1) serves the deferred posts so removeCallbacks can find and
     * cancel the pending one; immediate posts create new code-0 tasks.
     */
    public final FocusWheelTask redrawTask;
    /**
     * Wall-clock millis of the last immediate post in setAngles; starting at 0 makes the first
     * call post at once.
     */
    public long lastUpdateTime;

    public float textX,  textY;
    public final float width, height;
    public final float tickStep;

    public final WheelGestureListener3 touchState;

    public MCFocusWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Stored here and in setVertical; onTouchEvent reads it through getVertical to swap the
        // crop label to height x width.
        vertical = true;
        // Center of the default-sized view
        width = DEFAULT_WIDTH / 2f;
        // width and height hold the centre of the 340dp square (170dp each), not the view size;
        // manual mode draws its circles around this point.
        height = DEFAULT_HEIGHT / 2f;

        Looper ps = Looper.getMainLooper();
        handler = new Handler(ps);
        redrawTask = new FocusWheelTask(this, 1);

        lastUpdateTime = 0;
        textX = 0;
        textY = 0;
        // At density 1, tickStep = (340 − 20) / 20 = 16px and radius = 320 / 2 − 8 = 152px, so a
        // stroke tickStep wide centred on the radius ends at the 10dp margin.
        tickStep = (DEFAULT_HEIGHT - ViewUtils.dpToPx(20)) / 20f;

        radius = (DEFAULT_HEIGHT - ViewUtils.dpToPx(20)) / 2f - tickStep / 2;
        // At density 1 the circumference is 2π × 152 ≈ 955px and num ≈ 59.7px, so progressPaint
        // puts a 3px dash every num pixels, 16 ticks around a full circle.
        float circ = (float) (radius * 2f * Math.PI);
        float num = circ / 16;
        progressPaint.setPathEffect(new DashPathEffect(new float[]{3f, num - 3f}, 0));
        // One 10px dash per circumference: any stroke drawn with dashPaint shows at most its first
        // 10px.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{10f, circ - 10f}, 0));

        // Same stroke widths setAuto applies; auto is true at this point, so the else branch is
        // not reached from the constructor.
        if (auto) {
            progressPaint.setStrokeWidth(tickStep / 2);
            dashPaint.setStrokeWidth(tickStep * 0.75f);
            gridPaint.setStrokeWidth(tickStep / 4);

        } else {
            circlePaint.setStrokeWidth(tickStep - 2f);
            progressPaint.setStrokeWidth(tickStep);
            dashPaint.setStrokeWidth(tickStep * 1.5f);
            gridPaint.setStrokeWidth(tickStep);
        }


        circlePaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        dashPaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);
        labelBgPaint.setAntiAlias(true);

        labelPaint.setTextSize(ViewUtils.dpToPx(12f));
        progressPaint.setColor(0x99000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStyle(Paint.Style.STROKE);

        labelBgPaint.setColor(0xFF333333);
        labelBgPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(0xFFCCCCCC);

        // Alpha 150 of 255 leaves the label box about 59% opaque.
        labelBgPaint.setAlpha(Math.round(150f));

        // At density 1 the label box spans left 10, top 26, right 10 + round(320 × 0.22) = 80,
        // bottom 26 + round(16 × 1.5) = 50: a 70 × 24px box inside the clip strip.
        int left = ViewUtils.dpToPx(10);
        int top = ViewUtils.dpToPx(10);
        top += ViewUtils.dpToPx(16);
        int right = ViewUtils.dpToPx(10);
        right += Math.round(((DEFAULT_WIDTH - ViewUtils.dpToPx(20)) * 0.22f));
        int bottom = ViewUtils.dpToPx(10);
        bottom += ViewUtils.dpToPx(16);

        labelRect.set(
                left,
                top,
                right,
                bottom + Math.round(tickStep * 1.5f));

        // Arc bounds leaving room for ticks
        if (auto) {
            // Auto bounds at density 1 run 28..322 by 18..332, a 294 × 314 oval centred at (175,
            // 175), not on the (170, 170) circle manual mode uses.
            arcBounds.set(
                    ViewUtils.dpToPx(20) + tickStep / 2,
                    ViewUtils.dpToPx(10) + tickStep / 2,
                    DEFAULT_WIDTH - ViewUtils.dpToPx(10) - tickStep / 2,
                    DEFAULT_HEIGHT - tickStep / 2
            );


        } else {
            // Manual bounds are 18..322 on both axes at density 1, a square centred at (170, 170)
            // with half-side 152, so these arcs lie on the circles drawn with radius.
            arcBounds.set(
                    ViewUtils.dpToPx(10) + tickStep / 2,
                    ViewUtils.dpToPx(10) + tickStep / 2,
                    DEFAULT_WIDTH - ViewUtils.dpToPx(10) - tickStep / 2,
                    DEFAULT_HEIGHT - ViewUtils.dpToPx(10) - tickStep / 2
            );
        }

        touchState = new WheelGestureListener3(this);
    }

    /**
     * Configure the start and sweep angles of the arcs.
     * Redraws are throttled to one per 16 ms.
     *
     * @param angle       the angle (in degrees) where the arc begins
     * @param sweep       the arc sweep
     * @param mark        the progress mark angle
     */
    public final void setAngles(final float angle, final float sweep, final float mark) {
        // The fields are written before the throttle check, so the newest angles are on the view
        // when either queued task runs.
        startAngle = angle;
        sweepAngle = sweep;
        markAngle = mark;
        final long delay = 16;
        // Calls within 16ms of the last immediate post cancel any pending deferred task and
        // requeue it 16ms later; later calls post a new code-0 task at once and restart the
        // window. Calls at 0, 5 and 10ms give an immediate post at 0 and one deferred run at 26ms.
        if (System.currentTimeMillis() - lastUpdateTime < delay) {
            handler.removeCallbacks(redrawTask);
            handler.postDelayed(redrawTask, delay);
        } else {
            lastUpdateTime = System.currentTimeMillis();
            handler.post(new FocusWheelTask(this, 0));
        }
    }

    /**
     * Queues a background task while the manual focus wheel is used.
     */
    public final void dispatchManualEvent() {
        // Skipped silently when the executor is missing or shut down; code 3 is the manual-focus
        // task, while dispatchAutoEvent queues code 2 for the zoom wheel.
        if (CameraController.backgroundExecutor != null && !CameraController.backgroundExecutor.isShutdown()) {
            CameraController.backgroundExecutor.execute(new FocusWheelTask(this, 3));
        }
    }

    /**
     * Queues a background task while the zoom wheel is used.
     */
    public final void dispatchAutoEvent() {
        if (CameraController.backgroundExecutor != null && !CameraController.backgroundExecutor.isShutdown()) {
            CameraController.backgroundExecutor.execute(new FocusWheelTask(this, 2));
        }
    }

    /**
     * @return whether the vertical flag is set
     */
    public boolean getVertical() {
        return vertical;
    }

    /**
     * Removes a pending redraw
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the shared deferred task can be removed; code-0 tasks already posted as new
        // instances stay queued.
        handler.removeCallbacks(redrawTask);
    }

    /**
     * Custom draw handler
     * In auto mode draws the progress arc, otherwise a full circle
     * @param canvas
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        if (canvas == null) {
            return;
        }

        System.nanoTime();
        canvas.clipRect(0, 0, clipWidth, DEFAULT_HEIGHT);

        // Paint order matters: manual ring, grid arc, dashed track, mark, then label box and text,
        // each drawn over the ones before.
        if (!auto) {
            canvas.drawCircle(width, height, radius, circlePaint);
        }
        canvas.drawArc(arcBounds, startAngle + 0.26f, sweepAngle, false, gridPaint);
        if (auto) {
            canvas.drawArc(arcBounds, startAngle, sweepAngle + 0.26f, false, progressPaint);
        } else {
            // In manual mode the dashed track runs around the whole circle, giving all 16 ticks
            // whatever sweepAngle is.
            canvas.drawCircle(width, height, radius, progressPaint);
        }
        // A 3-degree arc from markAngle; with dashPaint's single 10px dash only its first 10px can
        // show (at density 1 the arc is about 8px, so all of it).
        canvas.drawArc(arcBounds, markAngle, 3.0f, false, dashPaint);

        if (textVisible) {
            canvas.drawRect(labelRect, labelBgPaint);
            canvas.drawText(text, textX, textY, labelPaint);
        }
        System.nanoTime();
    }

    /**
     * Uses 340dp (capped by AT_MOST) unless the size is exact.
     *
     * @param wSpec width measure spec
     * @param hSpec height measure spec
     */
    @Override
    public final void onMeasure(final int wSpec, final int hSpec) {
        int widthSpecMode = MeasureSpec.getMode(wSpec);
        int widthSpecSize = MeasureSpec.getSize(wSpec);
        int heightSpecMode = MeasureSpec.getMode(hSpec);
        int heightSpecSize = MeasureSpec.getSize(hSpec);

        int width;
        int height;

        // Per axis, EXACTLY keeps the parent's size, AT_MOST takes the smaller of 340dp and the
        // limit (a 300dp limit gives 300dp), and UNSPECIFIED takes 340dp.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(ViewUtils.dpToPx(340), widthSpecSize);
        } else {
            width = ViewUtils.dpToPx(340);
        }

        // Re-wrapping the chosen size as EXACTLY makes super.onMeasure keep it as given instead of
        // applying its default-size rules.
        widthSpecMode = MeasureSpec.EXACTLY;
        widthSpecSize = width;

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = Math.min(ViewUtils.dpToPx(340), heightSpecSize);
        } else {
            height = ViewUtils.dpToPx(340);
        }

        heightSpecMode = MeasureSpec.EXACTLY;
        heightSpecSize = height;

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode),
                MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode)
        );
    }

    /**
     * Touch event handler
     * @param event the motion event
     * @return boolean true if the event was handled
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // While controls are locked the event is not consumed and can pass to other views.
        if (CameraController.controlsLocked) {
            return false;
        }

        final int action = event.getActionMasked();

        // The view acts as the zoom wheel when focusSlot is 1 and the capture format is not "raw",
        // otherwise as the focus wheel, which takes touches only in manual focus mode.
        if (CameraController.focusSlot.equals(1) && !CameraController.captureFormat.equals("raw")) {
            touchState.detector.onTouchEvent(event);
            // Downs near the top-left or bottom-left corner are refused: x + y measures closeness
            // to the top-left and x + (height − y) to the bottom-left. If the threshold were 50, a
            // down at (10, 30) gives 40 and is refused, and enabled stays false so later moves are
            // ignored.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getX() + event.getY() < touchState.swipeThreshold ||
                        event.getX() + touchState.view.getHeight() - event.getY() < touchState.swipeThreshold) {
                    touchState.enabled = false;
                    return false;
                }
                touchState.enabled = true;
                // The pivot is the centre of the actual view size, not the 340dp centre in width
                // and height; lastTapTime takes the position at gesture start and velocity the
                // start angle, the base of every move.
                touchState.downX = touchState.view.getWidth() / 2f;
                touchState.downY = touchState.view.getHeight() / 2f;
                touchState.deltaX = event.getX();
                final float deltaY = event.getY();
                touchState.lastX = touchState.deltaX;
                touchState.lastY = deltaY;
                touchState.lastTapTime = CameraController.zoomPosition;
                final double angle = touchState.lastX - touchState.downX;
                final double angleY = touchState.lastY - touchState.downY;
                // acos(dy / r) is the angle between the finger and straight down from the pivot, 0
                // to π: directly left (dy = 0) gives π/2, and moving up the left side raises it
                // toward π. It ignores side, so mirrored points match, and a down on the pivot
                // gives 0/0 = NaN.
                touchState.velocity = (float) Math.acos(angleY / Math.sqrt(angle * angle + angleY * angleY));
                // Down label: the crop size as stored in cropRect, or in ratio mode the zoom ratio
                // rounded to two decimals as on move.
                if (!CameraController.zoomRatioMode && !CameraController.zoomRatioOverride) {
                    touchState.view.setText(CameraController.cropRect.width() + "x" + CameraController.cropRect.height());
                } else {
                    touchState.view.setText("x" + Math.round(ViewUtils.computeZoomRatio(CameraController.maxZoom, CameraController.minZoom, CameraController.zoomScale, CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition, CameraController.aspectPreset, CameraController.activeArraySize) * 100f) / 100f);
                }
                touchState.view.setTextVisible(true);
                // Starts background work for the zoom wheel, then reports the gesture start to the
                // listener with code 0.
                touchState.view.dispatchAutoEvent();
                if (touchState.listener != null) {
                    ActivityHolder2 holder = (ActivityHolder2) touchState.listener;
                    if (!CameraController.backgroundExecutor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 0));
                    }
                }
                return true;
            } else if (touchState.state != 2 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                touchState.view.setTextVisible(false);
                if (touchState.listener != null) {
                    ActivityHolder2 holder = (ActivityHolder2) touchState.listener;
                    if (!CameraController.backgroundExecutor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 2));
                    }
                }
                touchState.state = 0;
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!touchState.enabled) {
                    return false;
                }
                final float deltaX = event.getX();
                final float deltaY = event.getY();
                final double angle = deltaX - touchState.downX;
                final double angleY = deltaY - touchState.downY;
                final float delta = (float) Math.acos(angleY / Math.sqrt(angle * angle + angleY * angleY));
                long maxValue;
                // A limit of -1 means none: the maximum falls back to positionRange and the
                // minimum to 0.
                if (CameraController.maxZoomLimit > -1L) {
                    maxValue = CameraController.maxZoomLimit;
                } else {
                    maxValue = CameraController.positionRange;
                }
                long minValue = 0L;
                if (CameraController.minZoomLimit > -1L) {
                    minValue = CameraController.minZoomLimit;
                }
                // Degrees turned since the down, divided by wheelSweep, is the fraction of the
                // range to move: with wheelSweep 90 and limits 0..1000, a 45-degree turn from a
                // start of 200 gives 200 + 1000 × 0.5 = 700.
                final float deltaAngle = (float) Math.toDegrees(delta - touchState.velocity) / CameraController.wheelSweep;
                // A NaN angle makes the product NaN, and casting NaN to long gives 0, so the
                // position stays at its start value.
                CameraController.zoomPosition = touchState.lastTapTime + (long)((maxValue - minValue) * deltaAngle);
                // When clamped, the base position and angle reset to the limit and the current
                // angle, so turning back leaves the limit at once instead of first unwinding the
                // overshoot.
                if (CameraController.zoomPosition > maxValue) {
                    CameraController.zoomPosition = maxValue;
                    touchState.lastTapTime = CameraController.zoomPosition;
                    touchState.velocity = delta;
                } else if (CameraController.zoomPosition < minValue) {
                    CameraController.zoomPosition = minValue;
                    touchState.lastTapTime = CameraController.zoomPosition;
                    touchState.velocity = delta;
                }
                // Set slider info text content
                if (!CameraController.zoomRatioMode && !CameraController.zoomRatioOverride) {
                    // Crop label: width from the computed crop rect, height from the preset's
                    // aspect size. With a 16 × 9 aspect size and width 4000, height = round(4000 /
                    // 16 × 9) = 2250, shown as 4000x2250, or 2250x4000 when vertical.
                    touchState.bounds = ViewUtils.computeCropRect(CameraController.maxZoom, CameraController.zoomScale, CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition, CameraController.aspectPreset, CameraController.activeArraySize, CameraController.captureFormat, CameraController.cropAmount);
                    Size step = ViewUtils.aspectSize(CameraController.aspectPreset, false);
                    int sw = touchState.bounds.width();
                    int sh = Math.round(touchState.bounds.width() / (float) step.getWidth() * step.getHeight());
                    if (touchState.view.getVertical()) {
                        int swapped = sw;
                        sw = sh;
                        sh = swapped;
                    }
                    touchState.view.setText(sw + "x" + sh);
                } else {
                    // Math.round(r × 100) / 100f keeps two decimals: 1.237 becomes round(123.7) =
                    // 124, shown as x1.24.
                    touchState.view.setText("x" + Math.round(ViewUtils.computeZoomRatio(CameraController.maxZoom, CameraController.minZoom, CameraController.zoomScale, CameraController.positionRange, ViewUtils.gammaFactor(CameraController.zoomGamma), CameraController.zoomPosition, CameraController.aspectPreset, CameraController.activeArraySize) * 100f) / 100f);
                }
                touchState.view.dispatchAutoEvent();
                if (touchState.listener != null) {
                    ActivityHolder2 holder = (ActivityHolder2) touchState.listener;
                    if (!CameraController.backgroundExecutor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 1));
                    }
                }
                // State 1 marks a drag in progress until up or cancel resets it.
                touchState.state = 1;
                return true;
            }
        }
        else {
            if (!CameraController.focusMode.equals("manual")) {
                return false;
            }

            touchState.detector.onTouchEvent(event);

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getX() + event.getY() < touchState.swipeThreshold ||
                        event.getX() + touchState.view.getHeight() - event.getY() < touchState.swipeThreshold) {
                    touchState.enabled = false;
                    return false;
                }
                touchState.enabled = true;
                touchState.downX = touchState.view.getWidth() / 2.0f;
                touchState.downY = touchState.view.getHeight() / 2.0f;
                touchState.lastX = event.getX();
                touchState.lastY = event.getY();
                touchState.lastTapTime = CameraController.focusPosition;
                double angle = touchState.lastX - touchState.downX;
                double angleY = touchState.lastY - touchState.downY;
                touchState.velocity = (float) Math.acos(angleY / Math.sqrt(angle * angle + angleY * angleY));
                touchState.offset = 0f;
                // Distance from diopters: offset = 1 / diopters metres. 2 diopters gives 0.5m,
                // shown as ~50.0cm via round(0.5 × 10000) / 100; 0.4 diopters gives ~2.5m; 0 or
                // below keeps offset 0 and shows the infinity sign.
                if (CameraController.focusDiopters > 0f) {
                    touchState.offset = 1f / CameraController.focusDiopters;
                }
                if (touchState.offset <= 0f) {
                    touchState.text = "\u221E";
                } else if (touchState.offset < 1f) {
                    touchState.text = "~"+String.valueOf(Math.round(touchState.offset * 10000f) / 100f)+"cm";
                } else {
                    touchState.text = "~"+String.valueOf(Math.round(touchState.offset * 100f) / 100f)+"m";
                }
                touchState.view.setText(touchState.text);
                touchState.view.setTextVisible(true);
                touchState.view.dispatchManualEvent();
                if (touchState.listener != null) {
                    ActivityHolder2 holder = (ActivityHolder2) touchState.listener;
                    if (!CameraController.backgroundExecutor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 0));
                    }
                }
                return true;
            } else if (touchState.state != 2 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                touchState.view.setTextVisible(false);
                if (touchState.listener != null) {
                    ActivityHolder2 holder = (ActivityHolder2) touchState.listener;
                    if (!CameraController.backgroundExecutor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 2));
                    }
                }
                touchState.state = 0;
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!touchState.enabled) {
                    return false;
                }
                final float deltaX = event.getX();
                final float deltaY = event.getY();
                final double angle = deltaX - touchState.downX;
                final double angleY = deltaY - touchState.downY;
                final float velocity = (float) Math.acos(angleY / Math.sqrt(angle * angle + angleY * angleY));
                long maxValue;
                if (CameraController.maxFocusLimit > -1L) {
                    maxValue = CameraController.maxFocusLimit;
                } else {
                    maxValue = CameraController.positionRange;
                }
                long minValue = 0L;
                if (CameraController.minFocusLimit > -1L) {
                    minValue = CameraController.minFocusLimit;
                }
                // Same angle-to-position mapping as the zoom branch, applied to focusPosition
                // within the focus limits.
                final float deltaAngle = (float) Math.toDegrees(velocity - touchState.velocity) / CameraController.wheelSweep;
                CameraController.focusPosition = touchState.lastTapTime + (long)((maxValue - minValue) * deltaAngle);
                if (CameraController.focusPosition > maxValue) {
                    CameraController.focusPosition = maxValue;
                    touchState.lastTapTime = CameraController.focusPosition;
                    touchState.velocity = velocity;
                }
                // A separate check rather than else-if; with min not above max, at most one clamp
                // fires.
                if (CameraController.focusPosition < minValue) {
                    CameraController.focusPosition = minValue;
                    touchState.lastTapTime = CameraController.focusPosition;
                    touchState.velocity = velocity;
                }
                // On moves the distance comes from the new position, converted against the
                // alternate or normal infinity position as useAltInfinityFocus selects.
                final float diopters = ViewUtils.positionToDiopters(CameraController.focusPosition, CameraController.useAltInfinityFocus ? CameraController.altInfinityFocus : CameraController.infinityFocus, CameraController.minFocus, CameraController.positionRange, ViewUtils.gammaFactor(CameraController.focusGamma));
                touchState.offset = 0f;
                if (diopters > 0f) {
                    touchState.offset = 1f / diopters;
                }
                if (touchState.offset <= 0f) {
                    touchState.text = "\u221E";
                } else if (touchState.offset < 1f) {
                    touchState.text = "~"+String.valueOf(Math.round(touchState.offset * 10000f) / 100f)+"cm";
                } else {
                    touchState.text = "~"+String.valueOf(Math.round(touchState.offset * 100f) / 100f)+"m";
                }
                touchState.view.setText(touchState.text);
                touchState.view.dispatchManualEvent();
                if (touchState.listener != null) {
                    ActivityHolder2 holder = (ActivityHolder2) touchState.listener;
                    if (!CameraController.backgroundExecutor.isShutdown()) {
                        CameraController.backgroundExecutor.execute(new ActionRunnable2(holder, 1));
                    }
                }
                touchState.state = 1;
                return true;
            }
        }

        // Any other action, such as an extra pointer, or up/cancel while state is 2, is still
        // reported as consumed.
        return true;
    }

    /**
     * Set the auto focus mode
     *
     * @param auto boolean
     */
    public void setAuto(final boolean auto) {
        // Rebuilds arc bounds and restyles the paints for the mode, then posts a code-0 task; auto
        // keeps the grid grey, while manual also styles the ring and picks the grid color from
        // zoom as setZoom does.
        this.auto = auto;
        if (this.auto) {
            arcBounds.set(
                    ViewUtils.dpToPx(20) + tickStep / 2,
                    ViewUtils.dpToPx(10) + tickStep / 2,
                    DEFAULT_WIDTH - ViewUtils.dpToPx(10) - tickStep / 2,
                    DEFAULT_HEIGHT - tickStep / 2
            );
            dashPaint.setColor(0xFF9C5500);
            dashPaint.setAlpha(238);
            gridPaint.setColor(0xFFCCCCCC);
            gridPaint.setAlpha(125);
            progressPaint.setStrokeWidth(tickStep / 2);
            dashPaint.setStrokeWidth(tickStep * 0.75f);
            gridPaint.setStrokeWidth(tickStep / 4);
        } else {
            arcBounds.set(
                    ViewUtils.dpToPx(10) + tickStep / 2,
                    ViewUtils.dpToPx(10) + tickStep / 2,
                    DEFAULT_WIDTH - ViewUtils.dpToPx(10) - tickStep / 2,
                    DEFAULT_HEIGHT - ViewUtils.dpToPx(10) - tickStep / 2
            );
            circlePaint.setColor(0xFFCCCCCC);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setAlpha(125);
            dashPaint.setColor(0xFF000000);
            if (zoom) {
                gridPaint.setColor(0xFF003333);
            } else {
                gridPaint.setColor(0xFFFF4800);
            }
            gridPaint.setAlpha(150);
            circlePaint.setStrokeWidth(tickStep - 2f);
            progressPaint.setStrokeWidth(tickStep);
            dashPaint.setStrokeWidth(tickStep * 1.5f);
            gridPaint.setStrokeWidth(tickStep);
        }
        handler.post(new FocusWheelTask(this, 0));
    }

    /**
     * Set the callback listener for UI updates
     *
     * @param holder the active ActivityHolder2 listener
     */
    public void setOnSeekBarChangeListener(final BaseHolder holder) {
        // onTouchEvent casts this listener to ActivityHolder2, so it must be one of those or null.
        touchState.listener = holder;
    }

    /**
     * Set text to display, centered in the label area
     * @param s the text
     */
    public void setText(final String s) {
        this.text = s;
        int endIndex = text.length();
        labelPaint.getTextBounds(s, 0, endIndex, textBounds);

        float labelX = labelRect.left;
        float textWidth = textBounds.width();
        float rectWidth = labelRect.width();

        // Centres the text in labelRect using the baseline-relative bounds from getTextBounds. For
        // the 70 × 24px box at (10, 26) and bounds left 1, width 40: textX = 10 + 35 − 20 − 1 =
        // 24.
        textX = labelX + (rectWidth / 2) - (textWidth / 2) - textBounds.left;

        float labelY = labelRect.top;
        float textHeight = textBounds.height();
        float rectHeight = labelRect.height();

        // With bounds top −10, bottom 2: textY = 26 + 12 + 6 − 2 = 42, so the glyphs span 32..44
        // around the box centre 38. Nothing is posted here; the text shows on the next draw.
        textY = labelY + (rectHeight / 2) + (textHeight / 2) - textBounds.bottom;
    }

    /**
     * Show or hide the text display area
     * @param textVisible boolean
     */
    public void setTextVisible(final boolean textVisible) {
        // onDraw draws the label box and text only while this flag is true.
        this.textVisible = textVisible;
        final FocusWheelTask ht = new FocusWheelTask(this, 0);
        handler.post(ht);
    }

    /**
     * Fire call to redraw
     * @param vertical boolean
     */
    public void setVertical(final boolean vertical) {
        // Only the crop-size label in onTouchEvent reads this flag; onDraw does not.
        this.vertical = vertical;
        final FocusWheelTask ht = new FocusWheelTask(this, 0);
        handler.post(ht);
    }

    /**
     * Enable zoom mode indicator
     * @param zoom boolean
     */
    public void setZoom(final boolean zoom) {
        this.zoom = zoom;
        // In auto mode zoom leaves the grid grey; the flag takes effect once setAuto(false) runs
        // or setZoom is called in manual mode.
        if (auto) {
            gridPaint.setColor(0xFFCCCCCC);
            gridPaint.setAlpha(125);
        } else {
            if (zoom) {
                gridPaint.setColor(0xFF003333);
            } else {
                gridPaint.setColor(0xFFFF4800);
            }
            gridPaint.setAlpha(150);
        }
        final FocusWheelTask ht = new FocusWheelTask(this, 0);
        handler.post(ht);
    }
}
