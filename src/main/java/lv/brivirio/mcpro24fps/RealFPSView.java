/*
 * Shows a short fps text centered in the view. setText stores the text, measures its glyph box and
 * posts invalidate to the main looper, so it can be called from any thread; onDraw centers the
 * text from that cached box and the size kept by onSizeChanged.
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

public class RealFPSView extends View {

	/**
	 * Drawn unmeasured at first: textBounds stays all zero until the first setText, so this text
	 * starts at the center instead of being centered.
	 */
	public String displayText = "-1fps";
	public String lastText = "Ofps";

	public final Paint textPaint = new Paint();
	public final Rect textBounds = new Rect();
	
	public float width = 0;
	public float height = 0;
	
	public final float dpOffset = ViewUtils.dpToPx(1F);
	
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RealFPSView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.LEFT);
		textPaint.setColor(Color.BLACK);

		textPaint.setTextSize(ViewUtils.dpToPx(12F));
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// With width 200 and bounds left 1, width 40, x = 100 - 20 - 1 = 79, so the glyphs span 80
		// to 120; dpOffset lowers the baseline by 1dp.
		canvas.drawText(displayText, width / 2 - textBounds.width() / 2F - textBounds.left, height / 2 + textBounds.height() / 2F - textBounds.bottom + dpOffset, textPaint);
	}

	@Override
	public final void onSizeChanged(final int widthIn, final int heightIn, final int oldW, final int oldH) {
		super.onSizeChanged(widthIn, heightIn, oldW, oldH);

		// While GONE the earlier size is kept and no redraw is posted.
		if (getVisibility() == GONE)
			return;

		this.width = widthIn;
		this.height = heightIn;
		mainHandler.post(this::invalidate);
	}

	public void setText(final String text) {
		// Text equal to the last one, ignoring case, is dropped before any measuring or redraw.
		if (lastText.equalsIgnoreCase(text))
			return;
		lastText = text;
		displayText = text;
		if (getVisibility() == GONE)
			return;

		textPaint.getTextBounds(displayText, 0, displayText.length(), textBounds);
		mainHandler.post(this::invalidate);
	}
}
