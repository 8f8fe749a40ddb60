/*
 * Shows a drops count right-aligned in a tinted box. setDrops stores the number and a zero string
 * with the same digit count, and onDraw sizes the box from the zero string, so the box width
 * tracks the digit count, not the digits shown. The first setDrops switches to the red colors, and
 * every update posts invalidate to the main looper.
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

import app.camera.ViewUtils;

import java.util.Collections;

public class RecordingDropsView extends View {

	public float width = 0;
	public float height = 0;

	public final Rect boundsRect = new Rect();
	public final Paint backgroundPaint = new Paint();
	public final Paint textPaint = new Paint();

	public String dropsValue = "0";
	public String formattedDrops = "0";
	public final Rect textBounds = new Rect();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Cleared by the first setDrops, so the red switch happens once; a later setRed(false) is not
	 * undone by further counts.
	 */
	public boolean firstUpdate = true;

	public RecordingDropsView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		textPaint.setAntiAlias(true);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(Color.argb(175, 160, 160, 160));
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(ViewUtils.dpToPx(14));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		textPaint.getTextBounds(formattedDrops, 0, formattedDrops.length(), textBounds);

		// The box runs leftward from the right edge by the zero-string width plus 8dp on each
		// side: with width 300, zeros 30 px and 8dp = 24 px, left = 300 - 30 - 48 = 222.
		boundsRect.set((int) (width - textBounds.width() - ViewUtils.dpToPx(8F) * 2), 0, (int) width, (int) height);
		canvas.drawRect(boundsRect, backgroundPaint);

		// Since right minus width equals left, this reduces to center minus half width minus left,
		// which centers the measured glyph box inside the background box.
		canvas.drawText(dropsValue, boundsRect.left + boundsRect.width() / 2F + textBounds.width() / 2F - textBounds.right,
				boundsRect.top + boundsRect.height() / 2F + textBounds.height() / 2F - textBounds.bottom, textPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);

		if (getVisibility() == GONE)
			return;

		width = widthIn;
		height = heightIn;
		mainHandler.post(this::invalidate);
	}

	public void setDrops(final int drops) {
		if (firstUpdate) {
			setRed(true);
			firstUpdate = false;
		}
		// For drops 1234 this holds "1234" and the next line gives "0000".
		dropsValue = String.valueOf(drops);
		// A string of zeros with as many digits as the value, used for measuring the box.
		formattedDrops = String.join("", Collections.nCopies(dropsValue.length(), "0"));
		mainHandler.post(this::invalidate);
	}

	public void setRed(final boolean isRed) {
		// Only the paints change here; the colors appear on the next posted invalidate.
		if (isRed) {
			backgroundPaint.setColor(Color.argb(175, 160, 0, 0));
			textPaint.setColor(Color.LTGRAY);
		} else {
			backgroundPaint.setColor(Color.argb(175, 160, 160, 160));
			textPaint.setColor(Color.DKGRAY);
		}
	}
}
