/*
 * Nothing refreshes on its own: each update call reads the zoom state from the controller of the
 * hosting MainActivity and sets the text and visibility.
 */
package app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import lv.brivirio.mcpro24fps.MainActivity;

/**
 * Shows the preview magnification ("x4") while the double-tap zoom is on; hidden otherwise.
 */
public final class ZoomIndicatorView extends TextView {

    public ZoomIndicatorView(Context context) {
        super(context);
    }

    public ZoomIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update() {
        // The cast needs the view's context to be the MainActivity itself, or it throws
        // ClassCastException.
        CameraController controller = ((MainActivity) getContext()).controller;
        setText("x" + controller.previewZoom);
        // GONE also frees the view's layout space.
        setVisibility(controller.doubleTapZoomed ? View.VISIBLE : View.GONE);
    }
}
