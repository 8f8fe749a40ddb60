/*
 * Draws a rounded-rectangle outline at the rectangle given by setRect. setRadiusScale sets the
 * corner radius and setColor the color, and each setter posts a DispatchRunnable(3, this) on the
 * main handler.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.DispatchRunnable;

import androidx.core.content.ContextCompat;

import lv.brivirio.mcpro24fps.demo.R;

public class TouchFocusView extends View {

	public final Paint ringPaint = new Paint();
	/**
	 * Empty until setRect, so the outline has no size before then.
	 */
	public RectF ringBounds = new RectF(new Rect(0, 0, 0, 0));
	public float radius = 2F;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public TouchFocusView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setAntiAlias(true);
		ringPaint.setStyle(Paint.Style.FILL);
		// Starts transparent, so nothing shows until setRadiusScale or setColor sets a color. The
		// STROKE style below replaces FILL, leaving a 6 px outline.
		ringPaint.setColor(Color.TRANSPARENT);

		ringPaint.setStyle(Paint.Style.STROKE);

		ringPaint.setStrokeWidth(6F);
	}

	public final void setRadiusScale(final float scale) {
		// Scale 1.5 gives an 18 px corner radius. The color is also reset to gold, replacing any
		// earlier setColor choice.
		radius = scale * 12F;

		ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.gold));
		mainHandler.post(new DispatchRunnable(3, this));
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(ringBounds, radius, radius, ringPaint);
	}

	public void setColor(final int color) {
		// Takes a color resource id, resolved through ContextCompat, not a packed ARGB value.
		ringPaint.setColor(ContextCompat.getColor(getContext(), color));
		mainHandler.post(new DispatchRunnable(3, this));
	}

	public void setRect(final Rect rect) {
		// Copied into a new RectF, so later changes to the caller's Rect do not show.
		ringBounds = new RectF(rect);
		mainHandler.post(new DispatchRunnable(3, this));
	}

}
