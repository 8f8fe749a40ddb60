package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface for the luminance histogram; level is the latest reading (0..1) its drawing scales to.
 */
public class HistogramSurfaceView extends SurfaceView {
	public float level = 0;

	public HistogramSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
