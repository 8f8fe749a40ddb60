/*
 * Draws a thin fill bar from the left edge whose width is a fraction of the view width. setPercent
 * turns the fraction into pixels and limits redraw requests to one per 83 ms, posting SaveViewTask
 * objects on the main handler. onSizeChanged records the dimensions used for later conversions.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.SaveViewTask;
import app.camera.ViewUtils;

public class SaveTemporaryDataView extends View {

	public static final int IDLE_MODE = 0;

	public float fillEndWidth = 0;
	public float lastPercent = 0;
	/**
	 * Defaults of 2dp by 160dp hold until onSizeChanged records a real size.
	 */
	public float viewHeight = ViewUtils.dpToPx(2F);
	public float viewWidth = ViewUtils.dpToPx(160F);
	public final Paint fillPaint = new Paint();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * A single shared instance, so removeCallbacks can cancel the pending delayed post.
	 */
	public final SaveViewTask saveViewTask = new SaveViewTask(this, 0);
	public long lastUpdate = 0;

	public SaveTemporaryDataView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		fillPaint.setColor(Color.argb(175, 160, 0, 0));
		fillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0F, 0F, fillEndWidth, viewHeight, fillPaint);
	}

	@Override
	public final void onSizeChanged(final int width, final int height, final int oldW, final int oldH) {
		super.onSizeChanged(width, height, oldW, oldH);

		if (getVisibility() == GONE)
			return;

		viewWidth = width;
		viewHeight = height;
		mainHandler.post(new SaveViewTask(this, 1));
	}

	public void setPercent(final float percent) {
		// Stored before the throttle check, so even a deferred call leaves the newest width here.
		// Percent 0.25 with viewWidth 400 gives 100; nothing clamps, so values above 1 reach past
		// viewWidth.
		fillEndWidth = percent * viewWidth;
		final long now = System.currentTimeMillis();
		// Updates closer than 83 ms apart are deferred to a single delayed one.
		if (now - lastUpdate < 83L) {
			// lastUpdate is not advanced here, so a burst inside the window keeps replacing one
			// pending post instead of stacking several.
			mainHandler.removeCallbacks(saveViewTask);
			mainHandler.postDelayed(saveViewTask, 83L);
			return;
		}
		lastUpdate = System.currentTimeMillis();
		// lastPercent holds a pixel width, not a percent; an unchanged width posts nothing.
		if (fillEndWidth != lastPercent) {
			lastPercent = fillEndWidth;
			mainHandler.post(new SaveViewTask(this, 1));
		}
	}
}
