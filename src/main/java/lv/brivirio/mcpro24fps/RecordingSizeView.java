/*
 * Shows a size text centered in the view, light gray while recording and dark gray otherwise. Both
 * setters store state and post invalidate to the main looper, and onDraw measures the current text
 * on each pass, so no bounds carry over between calls.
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

public class RecordingSizeView extends View {

	public float width = 0;
	public float height = 0;
	
	public final Rect textBounds = new Rect();

	public final Paint textPaint = new Paint();
	
	public String sizeText = "";
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RecordingSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(Color.DKGRAY);

		textPaint.setTextSize(ViewUtils.dpToPx(10));
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Measured on every draw, so text of any length stays centered. An empty text gives an
		// empty box and draws nothing.
		textPaint.getTextBounds(sizeText, 0, sizeText.length(), textBounds);

		canvas.drawText(sizeText, width / 2 - textBounds.width() / 2F - textBounds.left, height / 2 + textBounds.height() / 2F - textBounds.bottom, textPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);

		// While GONE, width and height keep their earlier values.
		if (getVisibility() == GONE)
			return;

		width = widthIn;
		height = heightIn;
		mainHandler.post(this::invalidate);
	}

	public void setRecording(final boolean isTrue) {
		// Light gray while recording, dark gray when not.
		if (isTrue) {
			textPaint.setColor(Color.LTGRAY);
		} else {
			textPaint.setColor(Color.DKGRAY);
		}
		mainHandler.post(this::invalidate);
	}

	public void setText(final String text) {
		sizeText = text;
		mainHandler.post(this::invalidate);
	}
}
