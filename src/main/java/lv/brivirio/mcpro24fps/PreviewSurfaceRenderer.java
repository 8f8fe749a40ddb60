package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import androidx.activity.b_2;
import androidx.annotation.NonNull;

// Custom view that uses a SurfaceHolder to render video previews
public class PreviewSurfaceRenderer extends SurfaceView implements SurfaceHolder.Callback {

    // Handler used for posting updates to the UI thread (e.g. layout or transform changes)
    public final Handler handler;
    // Reference to the surface holder for drawing and handling size changes
    public final SurfaceHolder holder;
    // Target size for the video or camera output
    public Size videoSize;
    // Position offset (x,y) where the video should be rendered
    public Size videoOffset;
    // Target size of the rendering surface
    public Size surfaceSize;
    // True if layout parameters need to be reapplied to this view (size/margins)
    public boolean layoutDirty = false;
    // True if scale or pivot transform needs to be applied to this view
    public boolean transformDirty = false;
    // Scale and pivot point values for applying view transformations (e.g. zoom/crop)
    public float pivotX = 0;
    public float pivotY = 0;
    public float scale = 1;

    public PreviewSurfaceRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler(Looper.getMainLooper());
        this.holder = getHolder();
        // Set on the holder before a surface exists, so the surface is created in RGBA_8888.
        holder.setFormat(PixelFormat.RGBA_8888);
    }

    // Called when view is attached to the window
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SurfaceView does not draw by default. Without this, onDraw never runs and the pending
        // layout and transform flags are never applied.
        setWillNotDraw(false);
        // Keeps the surface behind the window instead of over other views.
        setZOrderMediaOverlay(false);
        setZOrderOnTop(false);
        // The parent must be a RelativeLayout, or the cast throws. The view fills the parent,
        // anchored top-start, until applyLayout gives it a size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.height =  RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width =  RelativeLayout.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    // Applies pending layout and transformation updates during draw
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layoutDirty) {
            // If either size is missing, the flag is still cleared and the layout request is
            // dropped.
            if (videoSize != null && videoOffset != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.width = videoSize.getWidth();
                layoutParams.height = videoSize.getHeight();
                layoutParams.leftMargin = videoOffset.getWidth();
                layoutParams.topMargin = videoOffset.getHeight();
                setLayoutParams(layoutParams);
            }
            layoutDirty = false;
        }

        // The transform is applied on the UI thread during draw, using the values stored by
        // applyTransform.
        if (transformDirty) {
            setPivotX(pivotX);
            setPivotY(pivotY);
            setScaleX(scale);
            setScaleY(scale);
            transformDirty = false;
        }
    }

    // Handles surface creation - currently unused but required by interface
    @Override
    public final void surfaceCreated(@NonNull SurfaceHolder holder) {
    }

    // Called when surface changes size or format
    @Override
    public final void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // Ignores the reported width and height and re-applies the stored surfaceSize. That value
        // may be null, in which case nothing changes.
        setSurfaceSize(surfaceSize);
    }

    // Handles surface destruction - currently unused but required by interface
    @Override
    public final void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    // Marks the view as needing layout update and schedules a redraw
    public final void applyLayout(Size videoSize, Size videoOffset) {
        this.videoSize = videoSize;
        this.videoOffset = videoOffset;
        this.layoutDirty = true;
        // The layout change is deferred. The stored sizes and flag are read in onDraw.
        handler.post(new b_2(19, this));
    }

    // Marks the view as needing a transformation (e.g. zoom/crop) and triggers a redraw
    public final void applyTransform(float scale, float pivotX, float pivotY) {
        this.scale = scale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.transformDirty = true;
        // postInvalidate may be called from any thread. The transform takes effect in the next
        // onDraw.
        postInvalidate();
    }

    // Returns the underlying drawing surface
    public Surface getSurface() {
        return holder != null ? holder.getSurface() : null;
    }

    // Sets the surface size and updates the SurfaceHolder's buffer accordingly
    public void setSurfaceSize(Size surfaceSize) {
        this.surfaceSize = surfaceSize;
        if (holder != null && surfaceSize != null) {
            // Fixes the buffer size apart from the view size, so the preview is scaled to the
            // view's bounds.
            holder.setFixedSize(surfaceSize.getWidth(), this.surfaceSize.getHeight());
        }
    }

    // PreviewPresentation.resetZoom calls the transform by this name.
    public final void setZoom(float scale, float pivotX, float pivotY) {
        applyTransform(scale, pivotX, pivotY);
    }

    // LayoutTask calls the layout by this name.
    public final void setPreviewSize(Size videoSize, Size videoOffset) {
        applyLayout(videoSize, videoOffset);
    }
}
