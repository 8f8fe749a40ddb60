/*
 * Draws a red dot with a light "R" centered in it. onSizeChanged computes center, radius and text
 * baseline. Becoming visible or being attached while visible posts blinkTask once, guarded by
 * blinking. Hiding or detaching calls stopBlink, which removes blinkTask and restores full opacity
 * before a redraw.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.f_2;

import app.camera.ViewUtils;

public class RecordingView extends View {

	public float width = 0;
	public float height = 0;
	public float centerX = 0;
	public float centerY = 0;
	public float tY = 0;
	public float radius = 0;
	public final Paint dotPaint = new Paint();
	public final Paint letterPaint = new Paint();
	public int alpha = 255;
	public boolean up = false;
	public final Rect boundsRect = new Rect();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	public int invalidateCycles = 0;
	/**
	 * Built with 6 and this view. It is posted when the view turns visible or is attached while
	 * visible, and removed in stopBlink.
	 */
	public final f_2 blinkTask = new f_2(6, this);
	public boolean blinking = false;

	public RecordingView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(Color.argb(250, 160, 0, 0));

		letterPaint.setColor(Color.LTGRAY);
		letterPaint.setTextSize(ViewUtils.dpToPx(12F));
		letterPaint.setTextAlign(Paint.Align.CENTER);
		// The bounds of "R" are measured once here and reused for the baseline in onSizeChanged.
		letterPaint.getTextBounds("R", 0, 1, boundsRect);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(centerX, centerY, radius, dotPaint);
		canvas.drawText("R", centerX, tY, letterPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);
		width = widthIn;
		height = heightIn;
		centerX = width / 2F;
		centerY = height / 2F;
		// With height 60, bounds height 12, bottom 0 and 1dp = 3 px, the baseline is 30 + 6 - 0 -
		// 3 = 33, so the letter sits centered, raised 1dp.
		tY = (height / 2) + boundsRect.height() / 2F - boundsRect.bottom - ViewUtils.dpToPx(1F);

		// Half the shorter side, so the circle touches the nearer pair of edges and stays round.
		radius = Math.min(width, height) / 2F;

		mainHandler.post(this::invalidate);
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			// The flag stops a second post when setVisibility(VISIBLE) repeats or follows
			// onAttachedToWindow.
			if (!blinking) {
				blinking = true;
				mainHandler.post(blinkTask);
			}
		} else
			stopBlink();
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getVisibility() == VISIBLE && !blinking) {
			blinking = true;
			mainHandler.post(blinkTask);
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopBlink();
	}

	public final void stopBlink() {
		if (blinking) {
			blinking = false;
			mainHandler.removeCallbacks(blinkTask);
			// 250 matches the dot color's own alpha. The text alpha rescales it to 0..255, so 250
			// gives 255 and 125 would give 128.
			alpha = 250;
			dotPaint.setAlpha(alpha);
			final int textAlpha = Math.round((alpha * 255F) / 250F);
			letterPaint.setAlpha(textAlpha);
			mainHandler.post(this::invalidate);
		}
	}
}
