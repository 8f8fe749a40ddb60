package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.RelativeLayout;

import androidx.activity.b_2;

import app.camera.PreviewListener;
import app.camera.PreviewSurfaceListener;

// Custom view that uses a TextureView to render a camera or video preview
public class PreviewTextureRenderer extends TextureView {
    // Handler used for posting tasks back to the UI thread
    public final Handler handler;
    // The actual output surface used for rendering
    public Surface surface;
    // Callback to notify external classes (e.g. fragments) about preview events
    public PreviewListener callback;
    // Dimensions of the video and surface, along with layout offset
    public Size videoSize;
    public Size videoOffset;
    public Size surfaceSize;
    // Constructor called when the view is inflated from XML (attrs = custom view attributes)
    public PreviewTextureRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Throws Resources.NotFoundException when the view has no id, so this view has to be
        // declared with one.
        getResources().getResourceName(getId());
        this.handler = new Handler(Looper.getMainLooper());
        this.surface = null; // Will be created when the SurfaceTexture becomes available
    }

    // Called when the view is attached to a window
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setWillNotDraw(false); // Allow onDraw to be called
        // The listener is attached here rather than in the constructor, so surface events are
        // handled only once the view is in a window.
        setSurfaceTextureListener(new PreviewSurfaceListener(this));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.height =  RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width =  RelativeLayout.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    // Sets the layout size of the view based on the selected video and preview surface dimensions
    public final void applyLayout(Size videoSize, Size videoOffset, Size surfaceSize) {
        // Both sizes must be non-null and the parent a RelativeLayout. setLayoutParams is called
        // only when size or offset differ, which avoids a relayout on repeated identical calls.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

        boolean sizeChanged = !videoSize.equals(this.videoSize);
        this.videoSize = videoSize;
        layoutParams.width = videoSize.getWidth();
        layoutParams.height = videoSize.getHeight();

        boolean offsetChanged = !videoOffset.equals(this.videoOffset);
        this.videoOffset = videoOffset;
        layoutParams.leftMargin = videoOffset.getWidth();
        layoutParams.topMargin = videoOffset.getHeight();

        if (sizeChanged || offsetChanged) {
            setLayoutParams(layoutParams); // Apply the new layout parameters
        }
        // Stored only. The texture buffer is resized on the next setSurfaceSize or updateSurface.
        this.surfaceSize = surfaceSize; // Save surface size for SurfaceTexture creation
    }

    // Sets the external callback to receive preview-related events
    public void setCallback(PreviewListener callback) {
        this.callback = callback;
    }

    // Updates the SurfaceTexture buffers to match a new surface size
    public void setSurfaceSize(Size surfaceSize) {
        this.surfaceSize = surfaceSize;
        updateSurface();
    }

    // Recreates the SurfaceTexture's internal buffer and associated output surface
    public final void updateSurface() {
        // Does nothing until surfaceSize is set and the texture exists. The new Surface is created
        // before the old one is released, so the field never refers to a released surface.
        if (surfaceSize != null) {

            Surface surface = this.surface;
            if (surface == null) surface = null;

            SurfaceTexture surfaceTexture = getSurfaceTexture();
            if (surfaceTexture != null) {
                // Set new default buffer size for the texture
                surfaceTexture.setDefaultBufferSize(surfaceSize.getWidth(), surfaceSize.getHeight());
                this.surface = new Surface(surfaceTexture);
                if (surface != null) {
                    // Release the previous surface if it exists
                    surface.release();
                }
            }
        }
    }

    // Applies a transformation (scale and translation) and posts a follow-up task to the UI thread
    public final void applyTransform(float scale, float x, float y) {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(x);
        setTranslationY(y);
        // A follow-up task goes to the main thread after the scale and translation are set
        // directly on the view.
        if (handler != null) handler.post(new b_2(20, this));
    }

    public Surface getSurface() {
        return surface;
    }

    public Size getSurfaceSize() {
        return surfaceSize;
    }

    // Main-screen use: whether the picture is shown flipped left to right; applied by invalidateTransform.
    public boolean mirrored;

    // Main-screen use: takes the shown size and its offset in the parent, keeping the texture buffer size.
    public final void applySizes(Size size, Size offset, boolean mirrored) {
        this.mirrored = mirrored;
        applyLayout(size, offset, this.surfaceSize);
    }

    // Re-applies the content transform for the current size: a left-right flip about the centre when mirrored,
    // none otherwise, then posts a redraw.
    public final void invalidateTransform() {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        if (mirrored && videoSize != null) {
            matrix.setScale(-1.0f, 1.0f, videoSize.getWidth() / 2.0f, videoSize.getHeight() / 2.0f);
        }
        setTransform(matrix);
        handler.post(new b_2(20, this));
    }

    // PreviewPresentation.resetZoom calls the transform by this name.
    public final void setZoom(float scale, float x, float y) {
        applyTransform(scale, x, y);
    }
}
