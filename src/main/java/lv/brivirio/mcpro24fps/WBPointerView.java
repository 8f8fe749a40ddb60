/*
 * Draws a pointer: a ring at a point given as fractions normX and normY of the view, plus two
 * 45-degree lines through it, clipped to the view. computeLines converts the point to pixels and
 * caches all line end points and the ring bounds. onDraw only reads those cached values, so a
 * change to normX, normY or the size needs computeLines before the next draw. onSizeChanged stores
 * the size, recomputes and posts a DispatchRunnable(4, this).
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.DispatchRunnable;

public class WBPointerView extends View {

	public final Paint whiteDotPaint = new Paint();
	public final Paint darkDotPaint = new Paint();
	public final Paint linePaint = new Paint();
	public final RectF dotBounds = new RectF();
	/**
	 * Fractions of width and height; 0.5 is the center.
	 */
	public float normX = 0.5f;
	public float normY = 0.5f;
	private final float dotRadius = 15F;
	public float width = 0;
	public float height = 0;
	public float line1StartX = 0;
	public float line1EndX = 0;
	public float line2StartX = 0;
	public float line2EndX = 0;
	public float line1StartY = 0;
	public float line1EndY = 0;
	public float line2StartY = 0;
	public float line2EndY = 0;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public WBPointerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		final Paint dotStrokePaint = new Paint();
		dotStrokePaint.setColor(Color.BLACK);
		dotStrokePaint.setAlpha(200);
		dotStrokePaint.setStyle(Paint.Style.STROKE);


		dotStrokePaint.setStrokeWidth(0.7F);


		linePaint.setColor(Color.BLACK);
		linePaint.setAlpha(200);
		linePaint.setStyle(Paint.Style.STROKE);

		linePaint.setStrokeWidth(2.1F);


		whiteDotPaint.setColor(Color.WHITE);
		whiteDotPaint.setStrokeWidth(12F);
		whiteDotPaint.setAlpha(200);
		whiteDotPaint.setStyle(Paint.Style.STROKE);

		darkDotPaint.setColor(Color.BLACK);
		darkDotPaint.setStrokeWidth(3F);
		darkDotPaint.setAlpha(200);
		darkDotPaint.setStyle(Paint.Style.STROKE);


	}

	/**
	 * Each end point is where a 45-degree line through the center meets an edge. Every coordinate
	 * is clamped to 0..width or 0..height on its own, which picks the crossing with the left or
	 * top edge, or the right or bottom edge.
	 */
	public final void computeLines() {

		final float centerX = width * normX;
		final float centerY = height * normY;

		// With width 400, height 300 and the point at the center, cx is 200 and cy is 150. Line1
		// runs from (50, 0) to (350, 300) after -50 clamps to 0 and 350 clamps to 300.
		line1StartX = centerX - centerY;
		if (line1StartX < 0)
			line1StartX = 0;
		else
			line1StartX = Math.min(line1StartX, width);

		line1StartY = centerY - centerX;
		if (line1StartY < 0)
			line1StartY = 0;
		else
			line1StartY = Math.min(line1StartY, height);

		line1EndX = (height - centerY) + centerX;
		if (line1EndX < 0)
			line1EndX = 0;
		else
			line1EndX = Math.min(line1EndX, width);

		line1EndY = width - centerX + centerY;
		if (line1EndY < 0)
			line1EndY = 0;
		else
			line1EndY = Math.min(line1EndY, height);

		// Same example: line2, the slope -1 diagonal, runs from (50, 300) to (350, 0).
		line2StartX = centerX - (height - centerY);
		if (line2StartX < 0)
			line2StartX = 0;
		else
			line2StartX = Math.min(line2StartX, width);

		line2StartY = centerY + centerX;
		if (line2StartY < 0)
			line2StartY = 0;
		else
			line2StartY = Math.min(line2StartY, height);

		line2EndX = centerY + centerX;
		if (line2EndX < 0)
			line2EndX = 0;
		else
			line2EndX = Math.min(line2EndX, width);

		line2EndY = centerY - (width - centerX);
		if (line2EndY < 0)
			line2EndY = 0;
		else
			line2EndY = Math.min(line2EndY, height);

		final float centerX2 = width * normX - dotRadius;
		final float centerY2 = height * normY - dotRadius;
		// A square of side 30 centered on the point, so drawOval gives a circle of radius 15.
		dotBounds.set(centerX2, centerY2, centerX2 + dotRadius * 2, centerY2 + dotRadius * 2);

	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(line1StartX, line1StartY, line1EndX, line1EndY, linePaint);
		canvas.drawLine(line2StartX, line2StartY, line2EndX, line2EndY, linePaint);
		// A 12 px white stroke first, then a 3 px black stroke on the same oval, giving a dark
		// ring over a white halo.
		canvas.drawOval(dotBounds, whiteDotPaint);
		canvas.drawOval(dotBounds, darkDotPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		// Unlike the text views, there is no GONE check here, so the size is always recorded.
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);
		width = widthIn;
		height = heightIn;
		computeLines();
		mainHandler.post(new DispatchRunnable(4, this));
	}
}
