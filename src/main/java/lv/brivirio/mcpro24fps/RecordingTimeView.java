/*
 * Shows a time text centered in the view, light gray while recording and dark gray otherwise.
 * Setters store state and post invalidate to the main looper, and onDraw places the text using
 * bounds measured once at construction.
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

public class RecordingTimeView extends View {

	public float width = 0;
	public float height = 0;

	public final Paint textPaint = new Paint();

	public String timeText = "00:00";
	public final Rect textBounds = new Rect();
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RecordingTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(Color.DKGRAY);

		textPaint.setTextSize(ViewUtils.dpToPx(20));
		// This is the only measurement. setText does not remeasure, so every later text starts at
		// the x computed for "00:00" at this size, and a longer text such as "1:00:00" extends
		// further right of center.
		textPaint.getTextBounds(timeText, 0, timeText.length(), textBounds);
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawText(timeText, width / 2 - textBounds.width() / 2F - textBounds.left, height / 2 + textBounds.height() / 2F - textBounds.bottom, textPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);

		// While GONE the earlier size is kept.
		if (getVisibility() == GONE)
			return;

		width = widthIn;
		height = heightIn;
		mainHandler.post(this::invalidate);
	}

	public void setRecording(final boolean isTrue) {
		if (isTrue) {
			textPaint.setColor(Color.LTGRAY);
		} else {
			textPaint.setColor(Color.DKGRAY);
		}
		mainHandler.post(this::invalidate);
	}

	public void setText(final String text) {
		timeText = text;
		mainHandler.post(this::invalidate);
	}
}
