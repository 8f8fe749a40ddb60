package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.ViewUtils;

/**
 * Draws the red, green, blue and base curves over the view, then a diagonal range line, a bar, a
 * frame and a label chosen by rangeMode.
 */
public class CurveView extends View {

    public final RectF barRect;
    public final RectF frameRect;
    public final Paint baseStrokePaint = new Paint();

    public final Path curvePath;

    /**
     * Each curve is interleaved x,y pairs, each in 0..1 of the view size, with y measured up from
     * the bottom. The length must be even, since each step reads index points + 1. The default {0,
     * 1} is a single point at the top-left corner.
     */
    public float[] baseCurve = {0.0f, 1.0f};
    public float[] redCurve = {0.0f, 1.0f};
    public float[] greenCurve = {0.0f, 1.0f};
    public float[] blueCurve = {0.0f, 1.0f};
    public float viewWidth = 0;
    public float viewHeight = 0;

    public float lineStartY;
    public float lineEndY;

    final public Paint backgroundPaint = new Paint();
    final public Paint redLinePaint = new Paint();
    final public Paint greenLinePaint = new Paint();
    final public Paint blueLinePaint  = new Paint();
    final public Paint baseOutlinePaint = new Paint();
    final public Paint dashedLinePaint = new Paint();
    final public Paint redFillPaint = new Paint();
    final public Paint greenFillPaint = new Paint();
    final public Paint blueFillPaint = new Paint();
    final public Paint labelPaint = new Paint();
    final public Paint labelOutlinePaint = new Paint();
    final public Paint framePaint = new Paint();

    public long lastUpdateTime = 0;
    public boolean isDrawing = false;
    /**
     * Main-looper handler, so invalidation always runs on the UI thread whichever thread calls the
     * setters.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int rangeMode = DEFAULT_MODE;

    public String label = "Full";
    public float labelX = 0;
    public float labelY = 0;
    public boolean hideLabels = false;

    public String defaultLabel = "Default";
    public String limitedLabel = "Limited";
    public String fullLabel = "Full";

    /**
     * rangeMode values other than LIMITED_MODE and FULL_MODE fall through to the default layout in
     * updateLayout.
     */
    private static final int DEFAULT_MODE = 0;
    private static final int LIMITED_MODE = 1;
    private static final int FULL_MODE = 2;

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Paints configured but not used for drawing
        final Paint blackPaint = new Paint();
        final Paint shadePaint = new Paint();

        // Paint for the range bar background

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.argb(255, 90, 90, 90));
        backgroundPaint.setStyle(Paint.Style.FILL);

        redLinePaint.setStyle(Paint.Style.STROKE); // Set the Paint style to STROKE
        redLinePaint.setPathEffect(new DashPathEffect(new float[]{20, 5}, 0)); // Set the desired dash pattern
        redLinePaint.setStrokeWidth(3); // Adjust the width as needed
        redLinePaint.setColor(Color.argb(255, 200, 0, 0));

        // Paint for the line with calculated coordinates
        greenLinePaint.setStyle(Paint.Style.STROKE); // Set the Paint style to STROKE
        greenLinePaint.setPathEffect(new DashPathEffect(new float[]{20, 5}, 0)); // Set the desired dash pattern
        greenLinePaint.setStrokeWidth(3); // Adjust the width as needed
        greenLinePaint.setColor(Color.argb(255, 0, 200, 0));

        // Paint for the line with calculated coordinates
        blueLinePaint.setStyle(Paint.Style.STROKE); // Set the Paint style to STROKE
        blueLinePaint.setPathEffect(new DashPathEffect(new float[]{20, 5}, 0)); // Set the desired dash pattern
        blueLinePaint.setStrokeWidth(3); // Adjust the width as needed
        blueLinePaint.setColor(Color.argb(255, 0, 0, 200));

        // Paint for the line with calculated coordinates
        baseStrokePaint.setColor(Color.argb(255, 255, 255, 255)); // Set stroke color
        baseStrokePaint.setStyle(Paint.Style.STROKE); // Set the Paint style to STROKE
        baseStrokePaint.setStrokeWidth(3); // Adjust the width as needed
        baseOutlinePaint.setColor(Color.argb(255, 0, 0, 0)); // Set stroke color
        baseOutlinePaint.setStyle(Paint.Style.STROKE); // Set the Paint style to STROKE
        baseOutlinePaint.setStrokeWidth(5); // Adjust the width as needed

        // Paint for the line with calculated coordinates
        dashedLinePaint.setColor(Color.BLACK); // Set line color
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{3, 8}, 0));
        dashedLinePaint.setStrokeWidth(3); // Adjust the width as needed

        blackPaint.setColor(Color.BLACK);
        redFillPaint.setColor(Color.argb(255, 255, 0, 0));
        redFillPaint.setStyle(Paint.Style.FILL);
        redFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        greenFillPaint.setColor(Color.argb(255, 0, 255, 0));
        greenFillPaint.setStyle(Paint.Style.FILL);
        greenFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        blueFillPaint.setColor(Color.argb(255, 0, 0, 255));
        blueFillPaint.setStyle(Paint.Style.FILL);
        blueFillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

        // Create a Paint object for drawing the text
        labelPaint.setAntiAlias(true); // Enable anti-aliasing for smoother text
        labelPaint.setTextAlign(Paint.Align.LEFT); // Set text alignment to left
        labelPaint.setColor(Color.WHITE); // Set the text color (change as needed)
        labelPaint.setTextSize(ViewUtils.dpToPx(10)); // Set the text size (adjust as needed)
        labelOutlinePaint.setAntiAlias(true); // Enable anti-aliasing for smoother text
        labelOutlinePaint.setStyle(Paint.Style.STROKE);
        labelOutlinePaint.setTextAlign(Paint.Align.LEFT); // Set text alignment to left
        labelOutlinePaint.setColor(Color.BLACK); // Set the text color (change as needed)
        labelOutlinePaint.setTextSize(ViewUtils.dpToPx(10)); // Set the text size (adjust as needed)
        labelOutlinePaint.setStrokeWidth(1);

        shadePaint.setAntiAlias(true); // Enable anti-aliasing for smoother edges
        shadePaint.setColor(Color.argb(128, 0, 0, 0)); // Set the fill color
        shadePaint.setStyle(Paint.Style.FILL);

        framePaint.setColor(Color.BLACK); // Set stroke color
        framePaint.setStyle(Paint.Style.STROKE); // Set the Paint style to STROKE
        framePaint.setStrokeWidth(3); // Adjust the width as needed

        frameRect = new RectF(0,0,0,0); // Default values, will be updated later
        barRect = new RectF(0,0,0,0); // Default values, will be updated later

        curvePath = new Path();
        updateLayout();
    }

    // Method to update the curves
    public final void setCurves(float [] redValues, float [] greenValues, float [] blueValues, float [] baseValues, boolean isTwoLens) {
        // Arrays are stored by reference, not copied, so later writes by the caller show up at the
        // next draw. They are stored even when the redraw below is skipped.
        baseCurve = baseValues;
        redCurve = redValues;
        greenCurve = greenValues;
        blueCurve = blueValues;
        hideLabels = isTwoLens;
        // Check if this view is visible
        if (getVisibility() == View.GONE) {
            return; // Skip redrawing if not visible
        }

        long currentTime = System.currentTimeMillis();
        // Allows at most about 12 redraws per second (1000 / 83). A skipped call is not
        // rescheduled; its data appears at the next redraw.
        if (currentTime - lastUpdateTime < 83) {
            return;
        }
        lastUpdateTime = currentTime;
        handler.post(this::invalidate);  // Post the invalidation to the main thread
    }

    // Sets the label texts shown for each range mode
    public final void setLabels(String defaultText, String limitedText, String fullText) {
        defaultLabel = defaultText;
        limitedLabel = limitedText;
        fullLabel = fullText;
        updateLayout();
        handler.post(this::invalidate);
    }

    /**
     * Derives frame, bar, range line and label from viewWidth, viewHeight and rangeMode. Call it
     * again after any size or mode change. The constructor runs it at size 0.
     */
    public final void updateLayout() {

        label = defaultLabel;
        // Insets of 1.5 px are half the 3 px frame stroke, which keeps the stroke inside the view.
        // The bar has zero width here, so nothing shows.
        frameRect.set(1.5f, 0, viewWidth - 1.5f, viewHeight - 1.5f);
        barRect.set(0, viewHeight, 0, viewHeight + 1);
        lineStartY = viewHeight;
        lineEndY = 0;

        if (rangeMode == LIMITED_MODE) {
            label = limitedLabel;
            // Maps 16..219 onto a 0..255 height. With a height of 255 px: the frame spans y 36 to
            // 237.5, the bar covers the bottom 16 px, and the line runs from y 239 up to y 36.
            frameRect.set(1.5f, viewHeight - viewHeight * (219f / 255f), viewWidth - 1.5f, viewHeight - viewHeight * (16f / 255f) - 1.5f);
            barRect.set(0, viewHeight - viewHeight * (16f / 255f), viewWidth, viewHeight);
            lineStartY = viewHeight - viewHeight * (16f / 255f);
            lineEndY = viewHeight - viewHeight * (219f / 255f);
        }

        else if (rangeMode == FULL_MODE) {
            label = fullLabel;
            // Scales by 255/219, so the frame and line reach past the view edges. With a height of
            // 219 px: frame top is -36, frame bottom is 233.5, and the line runs from y 235 to y
            // -36.
            frameRect.set(1.5f, viewHeight - viewHeight * (255f / 219f), viewWidth - 1.5f, viewHeight - viewHeight * (-16f / 219f) - 1.5f);
            barRect.set(0, viewHeight - viewHeight * (-16f / 219f), viewWidth, viewHeight);
            lineStartY = viewHeight - viewHeight * (-16f / 219f);
            lineEndY = viewHeight - viewHeight * (255f / 219f);
        }

        // Calculate the text dimensions
        Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;

        // Calculate the text coordinates
        labelX = 10;
        // The baseline at textHeight - descent (that is, -ascent) puts the top of the text at y =
        // 0.
        labelY = textHeight - fontMetrics.descent;  // Adjust for baseline offset

        if (rangeMode == LIMITED_MODE) {
            // In limited mode the label moves down to sit just inside the frame top.
            labelY = viewHeight - viewHeight * (219f / 255f) + labelY;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Guards against re-entrant draws. The finally block clears the flag even if drawing
        // throws.
        if (isDrawing) return;
        isDrawing = true;
        try {
            super.onDraw(canvas);

            boolean displayed = false;

            // A single Path is reused for every band to avoid allocation while drawing, so it must
            // be reset before each one.
            Path histogramPath = curvePath;
            int points = 0;
            int lastPoint = -1;

            if (redCurve != null) {
                histogramPath.reset();  // Reset the path for each band
                // Starts at bottom-left. A point whose rounded x matches the previous point is
                // skipped, keeping only the first y for each pixel column.
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < redCurve.length) {
                    int x = Math.round(viewWidth * redCurve[points]);
                    if (x != lastPoint) {
                        // Flips y so 1 is the top. Example: with viewHeight 200, a y of 0.25 maps
                        // to 150.
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * redCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                // Closes through the top-right and bottom-right corners, one pixel past the width.
                // The fill therefore covers the area below and right of the curve.
                histogramPath.lineTo(viewWidth + 1, 0);
                histogramPath.lineTo(viewWidth + 1, viewHeight);
                histogramPath.lineTo(0, viewHeight);
                histogramPath.close();

                // Fills use ADD blending, so overlapping channels sum: red plus green gives
                // yellow, and all three give white. Fills are drawn before every outline so no
                // outline is covered.
                canvas.drawPath(histogramPath, redFillPaint);
                displayed = true;
            }

            if (greenCurve != null) {
                histogramPath.reset();  // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < greenCurve.length) {
                    int x = Math.round(viewWidth * greenCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * greenCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                histogramPath.lineTo(viewWidth + 1, 0);
                histogramPath.lineTo(viewWidth + 1, viewHeight);
                histogramPath.lineTo(0, viewHeight);
                histogramPath.close();

                canvas.drawPath(histogramPath, greenFillPaint);
                displayed = true;
            }

            if (blueCurve != null) {
                histogramPath.reset();  // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < blueCurve.length) {
                    int x = Math.round(viewWidth * blueCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * blueCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                histogramPath.lineTo(viewWidth + 1, 0);
                histogramPath.lineTo(viewWidth + 1, viewHeight);
                histogramPath.lineTo(0, viewHeight);
                histogramPath.close();

                canvas.drawPath(histogramPath, blueFillPaint);
                displayed = true;
            }
            // Dashed outlines are open polylines, not closed, drawn on top of the three fills.
            if (redCurve != null) {
                histogramPath.reset(); // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < redCurve.length) {
                    int x = Math.round(viewWidth * redCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * redCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                canvas.drawPath(histogramPath, redLinePaint);
                displayed = true;
            }
            if (greenCurve != null) {
                histogramPath.reset(); // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < greenCurve.length) {
                    int x = Math.round(viewWidth * greenCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * greenCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                canvas.drawPath(histogramPath, greenLinePaint);
                displayed = true;
            }
            if (blueCurve != null) {
                histogramPath.reset(); // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < blueCurve.length) {
                    int x = Math.round(viewWidth * blueCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * blueCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                canvas.drawPath(histogramPath, blueLinePaint);
                displayed = true;
            }
            if (baseCurve != null) {
                histogramPath.reset(); // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < baseCurve.length) {
                    int x = Math.round(viewWidth * baseCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * baseCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                // The base curve is drawn twice: 5 px black first, then 3 px white over it, which
                // leaves a 1 px dark edge on each side.
                canvas.drawPath(histogramPath, baseOutlinePaint);
                histogramPath.reset(); // Reset the path for each band
                histogramPath.moveTo(0, viewHeight);
                points = 0; lastPoint = -1;
                while (points < baseCurve.length) {
                    int x = Math.round(viewWidth * baseCurve[points]);
                    if (x != lastPoint) {
                        histogramPath.lineTo(x, Math.round(viewHeight - viewHeight * baseCurve[points + 1]));
                    }
                    lastPoint = x;
                    points += 2;
                }
                canvas.drawPath(histogramPath, baseStrokePaint);
                displayed = true;
            }

            // The range line, bar, frame and label are drawn only when at least one curve is
            // non-null.
            if (displayed) {
                canvas.drawLine(0, lineStartY, viewWidth, lineEndY, dashedLinePaint);

                // hideLabels comes from the isTwoLens flag passed to setCurves.
                if (!hideLabels) {
                    canvas.drawRect(barRect, backgroundPaint);
                    canvas.drawRect(frameRect, framePaint);
                    canvas.drawText(label, labelX, labelY, labelPaint);
                    // A 1 px black stroke over the white fill keeps the label readable on light
                    // areas.
                    canvas.drawText(label, labelX, labelY, labelOutlinePaint);
                }
            }

        } finally {
            isDrawing = false;  // Reset the flag after drawing
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (getVisibility() == View.GONE) {
            // While GONE the new size is not stored, so the layout keeps the old dimensions until
            // the next size change.
            return; // Skip redrawing if not visible
        }

        viewWidth = width;
        viewHeight = height;
        updateLayout();

        handler.post(this::invalidate);
    }

    /**
     * Expects DEFAULT_MODE, LIMITED_MODE or FULL_MODE; any other value gives the default layout.
     */
    public void setRange(int range) {
        rangeMode = range;
        updateLayout();
        handler.post(this::invalidate);
    }

}
