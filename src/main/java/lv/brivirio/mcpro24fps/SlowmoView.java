/*
 * Shows a mode text in light gray, centered and lowered by 1dp. setText and onSizeChanged store
 * state and post a DispatchRunnable(2, this) on the main handler. onDraw measures the current text
 * on each pass.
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

import app.camera.DispatchRunnable;
import app.camera.ViewUtils;

public class SlowmoView extends View {

	public String modeText = "Off";
	public final Paint textPaint = new Paint();
	public final Rect textBounds = new Rect();
	public float width = 0;
	public float height = 0;
	public final float dpOffset = ViewUtils.dpToPx(1F);
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public SlowmoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(Color.LTGRAY);

		textPaint.setTextSize(ViewUtils.dpToPx(12F));
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Measured on every draw, so any text length stays centered.
		textPaint.getTextBounds(modeText, 0, modeText.length(), textBounds);
		canvas.drawText(modeText, width / 2 - textBounds.width() / 2F - textBounds.left, height / 2 + textBounds.height() / 2F - textBounds.bottom + dpOffset, textPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);

		// While GONE the earlier size is kept and nothing is posted.
		if (getVisibility() == GONE)
			return;

		width = widthIn;
		height = heightIn;
		mainHandler.post(new DispatchRunnable(2, this));
	}

	public void setText(final String SlowmoText) {
		modeText = SlowmoText;
		// While GONE the text is stored but nothing is posted, so it shows on a later redraw.
		if (getVisibility() == GONE)
			return;
		mainHandler.post(new DispatchRunnable(2, this));
	}
}
