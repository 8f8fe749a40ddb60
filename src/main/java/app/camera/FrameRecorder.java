/*
 * Drives an OpenGL camera pipeline: a SurfaceTexture built on the renderer's external texture
 * calls onFrameAvailable for each camera frame, which latches the image and pushes it through
 * GlFilterRenderer to EGL surfaces held by EglHelper. Per frame it feeds one encoder surface, with
 * presentation times taken from camera timestamps, may draw a requested snapshot, then draws up to
 * four preview surfaces throttled to CameraController.frameIntervalNanos, and now and then reads
 * back an analysis frame. Callers pick targets by setting public flags and sizes. The destroy
 * methods remove surfaces while surfacesReady is briefly cleared, and repeated render failures set
 * released.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Size;
import android.view.Surface;

import java.lang.ref.WeakReference;

import logging.AppLog;

public final class FrameRecorder implements SurfaceTexture.OnFrameAvailableListener {
    public SurfaceTexture surfaceTexture;
    public boolean hasFrameSource = false;
    public boolean surfacesReady = false;
    /**
     * Running encoder presentation time in nanoseconds. While it is 0, the first frame with a
     * positive camera timestamp seeds it from System.nanoTime; after that, each frame advances it
     * by the camera timestamp step.
     */
    public long presentationTimeBase = 0;
    /**
     * Camera timestamp that presentationTimeBase was last advanced to; the next step is measured
     * from here.
     */
    public long lastTimestampBase = 0;
    public long lastTimestamp = 0;
    /**
     * Counts frames that reach the end of onFrameAvailable, starting from -1; the analysis
     * readback waits until it exceeds 24.
     */
    public int frameCounter = -1;
    public boolean primaryEnabled = false;
    public boolean overlayEnabled = false;
    public boolean primaryActive = false;
    public boolean stampActive = false;
    public boolean secondaryActive = false;
    public boolean primaryReady = false;
    public boolean snapshotReady = false;
    public boolean primaryDrawEnabled = false;
    public boolean overlayDrawEnabled = false;
    public boolean primaryAuxDrawEnabled = false;
    public boolean stampDrawEnabled = false;
    public boolean secondaryDrawEnabled = false;
    public boolean presentationEnabled = false;
    public boolean snapshotRequested = false;
    public boolean running = false;
    public boolean snapshotOption = false;
    public boolean primaryPassthrough = false;
    public boolean overlayPassthrough = false;
    /**
     * Render failures since the last release notice; the failure that brings it to 25 sets
     * released.
     */
    public int errorCount = 0;
    /**
     * Per-frame results, reset on each frame that has a source; later blocks in the same frame
     * read them to reuse or skip work.
     */
    public boolean encodedThisFrame = false;
    public boolean primaryDrawn = false;
    public boolean overlayDrawn = false;
    public boolean snapshotTaken = false;
    /**
     * nanoTime of the last frame that passed the throttle; frameDeltaNanos is measured from it,
     * not from the previous callback.
     */
    public long lastFrameNanos = 0;
    public long currentNanos = 0;
    public long frameDeltaNanos = 0;
    /**
     * Sums frame deltas until it reaches 83,333,000 ns, then restarts at 0 and raises
     * secondTickDue for that frame.
     */
    public long frameIntervalAccum = 0;
    public boolean tickDue = false;
    public boolean secondTickDue = false;
    /**
     * Floor for the next seed of presentationTimeBase, so a new seed is never below an earlier
     * one.
     */
    public long lastPresentationNanos = 0;
    public final PreviewListener listener;
    public int primaryWidth;
    public int primaryHeight;
    public int primaryViewWidth;
    public int primaryViewHeight;
    public int overlayWidth;
    public int overlayHeight;
    public int overlayViewWidth;
    public int overlayViewHeight;
    public int primaryAuxWidth;
    public int primaryAuxHeight;
    public int primaryAuxViewWidth;
    public int primaryAuxViewHeight;
    public int stampWidth;
    public int stampHeight;
    public int stampViewWidth;
    public int stampViewHeight;
    public int secondaryWidth;
    public int secondaryHeight;
    public int encoderWidth;
    public int encoderHeight;
    public int snapshotWidth;
    public int snapshotHeight;
    public int previewMode;
    public int auxMode;
    public int encoderMode;
    public float[] floatParams;
    public boolean released;
    public final EglHelper eglHelper;
    public GlFilterRenderer renderer;

    public FrameRecorder(WeakReference weakReference, WeakReference weakReference2, WeakReference weakReference3, PreviewListener listener) {
        this.listener = listener;
        this.previewMode = 0;
        this.auxMode = 0;
        this.encoderMode = 0;
        this.released = false;
        this.eglHelper = new EglHelper(this);
        // Every step that needs GL runs inside this try. Any exception leaves surfaceTexture null,
        // so surfacesReady stays false below.
        try {
            // Shrink the uniform arrays when they exceed the maximum uniform block size.
            int[] iArr = new int[1];
            GLES20.glGetIntegerv(35376, iArr, 0);
            // Each log point takes 4 floats of 4 bytes, 16 bytes in all. For example, a 16384-byte
            // limit gives floor(16384 / 4 / 4) = 1024 points, and the float buffer is reallocated
            // to that size.
            if (CameraController.logPointCount * 16 > iArr[0]) {
                CameraController.logPointCount = (int) Math.floor(iArr[0] / 4.0f / 4.0f);
                CameraController.logPointsBuffer = ViewUtils.toFloatBuffer(new float[CameraController.logPointCount * 4]);
            }
            // A LUT block holds three tables plus 20 floats (2 matrices, 2 split values), at 4 bytes each.
            if (((CameraController.lutPointCount * 3) + 20) * 4 > iArr[0]) {
                // For example, with 16384 bytes: (4096 - 20) / 3 = 1358.7, so 1358 entries per table.
                CameraController.lutPointCount = (int) Math.floor(((iArr[0] / 4.0f) - 20.0f) / 3.0f);
                // Both LUT buffers get the new length, so they stay the same size as each other.
                CameraController.lutBufferLength = (CameraController.lutPointCount * 3) + 20;
                CameraController.lutPointsBuffer = ViewUtils.toFloatBuffer(new float[CameraController.lutBufferLength]);
                CameraController.linearPointsBuffer = ViewUtils.toFloatBuffer(new float[CameraController.lutBufferLength]);
            }
            GlFilterRenderer glFilterRenderer = new GlFilterRenderer(weakReference, weakReference2, weakReference3);
            this.renderer = glFilterRenderer;
            // The value returned here is the texture name that the SurfaceTexture binds to, so
            // initGlObjects must run before the SurfaceTexture is built.
            int allocateGlResources = glFilterRenderer.initGlObjects();
            SurfaceTexture surfaceTexture = new SurfaceTexture(allocateGlResources);
            this.surfaceTexture = surfaceTexture;
            // From here on, each new camera image calls onFrameAvailable on this object.
            surfaceTexture.setOnFrameAvailableListener(this);
        } catch (Exception exc) {
            // On failure, both point counts fall back to 1024.
            CameraController.logPointCount = 1024;
            CameraController.lutPointCount = 1024;
            AppLog.logException(exc);
            exc.printStackTrace();
        }
        if (this.surfaceTexture != null) {
            this.surfacesReady = true;
        }
        this.released = false;
    }

    /**
     * Converts a float to a fixed-point int at 50000 steps per unit, rounded to the nearest step:
     * 0.5 gives 25000.
     */
    public static int toScaledInt(FrameRecorder frameRecorder, float f) {
        return Math.round(f * 50000.0f);
    }

    /**
     * Stores the snapshot size even when not running, so a later setRecording can use it. When
     * running, it creates the snapshot EGL window surface at most once, then sets snapshotReady to
     * whether such a surface now exists.
     */
    public final void setOutputSurface(Surface surface, Size size) {
        boolean z = true;
        this.snapshotWidth = size.getWidth();
        this.snapshotHeight = size.getHeight();
        if (!this.running) {
            return;
        }
        EglHelper eglHelper = this.eglHelper;
        boolean z2 = false;
        if (eglHelper.eglContext != EGL14.EGL_NO_CONTEXT && eglHelper.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // An existing snapshot surface is reused, and the Surface passed in is then not looked
            // at.
            if (eglHelper.snapshotSurface != EGL14.EGL_NO_SURFACE) {
                z2 = true;
            } else if (surface != null && surface.isValid()) {
                int[] iArr = {EGL14.EGL_NONE, EGL14.EGL_NONE};
                // The extra attribute pair is added only on API 28 and up, with the colour space
                // extension present, and when any of the three linear colour options is on;
                // otherwise the attribute list is empty.
                if (Build.VERSION.SDK_INT >= 28 && eglHelper.colorSpaceExtSupported && (eglHelper.linearColorRequested || eglHelper.linearColorForSnapshot || eglHelper.linearColorForVideo)) {
                    iArr = new int[]{12445, 12426, EGL14.EGL_NONE, EGL14.EGL_NONE};
                }
                eglHelper.snapshotSurface = EGL14.eglCreateWindowSurface(eglHelper.eglDisplay, eglHelper.eglConfigs[0], surface, iArr, 0);
                // After an EGL error the surface counts as not ready, though the returned handle
                // is still kept in snapshotSurface.
                if (EglHelper.hasEglError("createEGLSnapshotSurface")) {
                    z = false;
                }
                z2 = z;
            }
        }
        this.snapshotReady = z2;
    }

    /**
     * Clears the active flags first so onFrameAvailable skips the primary aux and stamp blocks,
     * then has EglHelper destroy those two surfaces.
     */
    public final void release() {
        this.primaryActive = false;
        EglHelper eglHelper = this.eglHelper;
        if (eglHelper != null) {
            eglHelper.destroyPrimaryActiveSurface();
        }
        this.stampActive = false;
        EglHelper eglHelper2 = this.eglHelper;
        if (eglHelper2 != null) {
            eglHelper2.destroyStampSurface();
        }
    }

    /**
     * Destroys the encoder surface. surfacesReady is cleared while this runs and then set back to
     * its earlier value, so onFrameAvailable returns early instead of drawing into a surface that
     * is going away.
     */
    public final void destroyPrimarySurface() {
        EGLSurface eGLSurface;
        this.primaryReady = false;
        EglHelper eglHelper = this.eglHelper;
        if (eglHelper != null && (eGLSurface = eglHelper.encoderSurface) != EGL14.EGL_NO_SURFACE && eglHelper.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            FrameRecorder recorder = eglHelper.recorder;
            boolean z2 = recorder.surfacesReady;
            recorder.surfacesReady = false;
            recorder.primaryReady = false;
            // The surface is made current before it is destroyed, then unbound with the context
            // kept current.
            EGL14.eglMakeCurrent(eglHelper.eglDisplay, eGLSurface, eGLSurface, eglHelper.eglContext);
            EGL14.eglDestroySurface(eglHelper.eglDisplay, eglHelper.encoderSurface);
            EGL14.eglMakeCurrent(eglHelper.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, eglHelper.eglContext);
            // Once the handle is EGL_NO_SURFACE, the guard above turns any repeat call into a
            // no-op.
            eglHelper.encoderSurface = EGL14.EGL_NO_SURFACE;
            recorder.surfacesReady = z2;
        }
    }

    /**
     * Same pattern as the encoder teardown, except the context is unbound as well before
     * destroying. Both steps are checked for EGL errors, and the check results are not used.
     */
    public final void destroySnapshotSurface() {
        this.snapshotReady = false;
        EglHelper eglHelper = this.eglHelper;
        if (eglHelper != null && eglHelper.snapshotSurface != EGL14.EGL_NO_SURFACE && eglHelper.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            FrameRecorder recorder = eglHelper.recorder;
            boolean z = recorder.surfacesReady;
            recorder.surfacesReady = false;
            recorder.snapshotReady = false;
            EGL14.eglMakeCurrent(eglHelper.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EglHelper.hasEglError("destroyEGLSnapshotSurface");
            EGL14.eglDestroySurface(eglHelper.eglDisplay, eglHelper.snapshotSurface);
            EglHelper.hasEglError("destroyEGLSnapshotSurface");
            eglHelper.snapshotSurface = EGL14.EGL_NO_SURFACE;
            recorder.surfacesReady = z;
        }
    }

    /**
     * Secondary encoder teardown; it follows the same make-current, destroy, unbind order as the
     * encoder surface.
     */
    public final void destroySecondarySurface() {
        EGLSurface eGLSurface;
        this.secondaryActive = false;
        EglHelper eglHelper = this.eglHelper;
        if (eglHelper != null && (eGLSurface = eglHelper.secondaryEncoderSurface) != EGL14.EGL_NO_SURFACE && eglHelper.eglDisplay != EGL14.EGL_NO_DISPLAY) {
            FrameRecorder recorder = eglHelper.recorder;
            boolean z2 = recorder.surfacesReady;
            recorder.surfacesReady = false;
            recorder.secondaryActive = false;
            EGL14.eglMakeCurrent(eglHelper.eglDisplay, eGLSurface, eGLSurface, eglHelper.eglContext);
            EGL14.eglDestroySurface(eglHelper.eglDisplay, eglHelper.secondaryEncoderSurface);
            EGL14.eglMakeCurrent(eglHelper.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, eglHelper.eglContext);
            eglHelper.secondaryEncoderSurface = EGL14.EGL_NO_SURFACE;
            recorder.surfacesReady = z2;
        }
    }

    /**
     * Sets the renderer's histogram flag; the call has no effect before the renderer exists. This
     * flag is one of three that allow the analysis readback in onFrameAvailable.
     */
    public final void setMirrorX(boolean z) {
        GlFilterRenderer glFilterRenderer = this.renderer;
        if (glFilterRenderer != null) {
            glFilterRenderer.histogramEnabled = z;
        }
    }

    /**
     * Sets the renderer's waveform flag; ignored when there is no renderer.
     */
    public final void setMirrorY(boolean z) {
        GlFilterRenderer glFilterRenderer = this.renderer;
        if (glFilterRenderer != null) {
            glFilterRenderer.waveformEnabled = z;
        }
    }

    /**
     * Sets the renderer's vectorscope flag; ignored when there is no renderer.
     */
    public final void setFlipMode(boolean z) {
        GlFilterRenderer glFilterRenderer = this.renderer;
        if (glFilterRenderer != null) {
            glFilterRenderer.vectorscopeEnabled = z;
        }
    }

    /**
     * Arming a request first passes the renderer the size stored by setOutputSurface, so a
     * renderer must exist by then. The request stays set until a frame draws a snapshot without
     * error. z2 is the option passed to drawToVideo for that snapshot.
     */
    public final void setRecording(boolean z, boolean z2) {
        if (z) {
            GlFilterRenderer glFilterRenderer = this.renderer;
            Size size = new Size(this.snapshotWidth, this.snapshotHeight);
            glFilterRenderer.setSourceSize(size);
        }
        this.snapshotRequested = z;
        this.snapshotOption = z2;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Until running is set, frames are dropped without latching.
        if (!this.running) {
            return;
        }
        try {
            // Latches the newest camera image into the external texture. A failure is logged and
            // the frame is still processed.
            surfaceTexture.updateTexImage();
        } catch (RuntimeException e) {
            AppLog.logException(e);
            e.printStackTrace();
        }
        boolean z = false;
        this.tickDue = false;
        long nanoTime = System.nanoTime();
        this.currentNanos = nanoTime;
        long j = nanoTime - this.lastFrameNanos;
        this.frameDeltaNanos = j;
        // The throttle sets tickDue only when more than frameIntervalNanos has passed since the
        // last tick. For example, with a 30,000,000 ns interval and frames every 16,666,666 ns,
        // every second frame ticks, so previews run at half rate while encoding still runs on
        // every frame.
        if (j > CameraController.frameIntervalNanos) {
            this.tickDue = true;
            this.lastFrameNanos = this.currentNanos;
        }
        this.secondTickDue = false;
        long j2 = this.frameIntervalAccum;
        // frameDeltaNanos grows from the last tick, not the last frame, so between ticks this sum
        // rises faster than wall time. Once it is at least 83,333,000 ns it resets and
        // secondTickDue holds for this frame only.
        if (j2 < 83333000) {
            this.frameIntervalAccum = j2 + this.frameDeltaNanos;
        } else {
            this.frameIntervalAccum = 0L;
            this.secondTickDue = true;
        }
        // Returns while surfacesReady is false, for example during a destroy call or after a
        // failed constructor. frameCounter does not advance on such frames.
        if (!this.surfacesReady) {
            return;
        }
        // Once repeated failures have set released, the error count restarts and the listener is
        // told. The frame still continues, and the notice repeats on each frame for as long as
        // released stays true.
        if (this.released) {
            this.errorCount = 0;
            this.listener.onPreviewReleased();
        }
        // A missing source stops all drawing, though the timing fields above have already been
        // updated.
        if (!this.hasFrameSource) {
            return;
        }
        this.encodedThisFrame = false;
        this.primaryDrawn = false;
        this.overlayDrawn = false;
        this.snapshotTaken = false;
        // The encoder surface takes precedence. The secondary encoder is fed only when the encoder
        // surface is not ready or presentation is off.
        if (this.primaryReady && this.presentationEnabled) {
            long timestamp = surfaceTexture.getTimestamp();
            this.lastTimestamp = timestamp;
            // Seeds the base once, when it is zero and the camera timestamp is positive. The seed
            // is max(now, lastPresentationNanos), because the inner branch sets it to
            // lastPresentationNanos whenever now is smaller.
            if (this.presentationTimeBase == 0 && timestamp > 0) {
                long nanoTime2 = System.nanoTime();
                long j3 = this.lastPresentationNanos;
                if (nanoTime2 < j3) {
                    nanoTime2 = (j3 - nanoTime2) + nanoTime2;
                }
                this.lastPresentationNanos = nanoTime2;
                this.presentationTimeBase = nanoTime2;
                this.lastTimestampBase = this.lastTimestamp;
            }
            // Advances by the camera timestamp step. For example, a base of 5,000,000,000 with the
            // last timestamp at 100,000,000 and a new one at 133,333,333 gives 5,033,333,333. On
            // the seeding frame the step is 0.
            long j4 = this.presentationTimeBase + (this.lastTimestamp - this.lastTimestampBase);
            this.presentationTimeBase = j4;
            this.lastTimestampBase = this.lastTimestamp;
            // Nothing is encoded while the base is still 0, which is the case as long as camera
            // timestamps are 0.
            if (j4 > 0) {
                try {
                    this.eglHelper.makeCurrent(6);
                    this.renderer.drawToVideo(this.encoderWidth, this.encoderHeight, true, this.presentationTimeBase, this.encoderMode);
                    long j5 = this.presentationTimeBase;
                    if (j5 > 0) {
                        // Stamps the frame with the derived time before the swap, so the encoder
                        // sees the camera's frame spacing rather than the callback spacing.
                        EGLExt.eglPresentationTimeANDROID(this.eglHelper.eglDisplay, this.eglHelper.encoderSurface, j5);
                        EglHelper.hasEglError("eglPresentationTimeANDROID");
                        this.eglHelper.swapBuffers(6);
                    }
                    this.encodedThisFrame = true;
                } catch (RuntimeException e2) {
                    AppLog.logException(e2);
                    e2.printStackTrace();
                    // Each failing block adds one. The 25th failure sets released, which makes
                    // every later block guarded by released skip this frame.
                    int i = this.errorCount + 1;
                    this.errorCount = i;
                    if (i > 24) {
                        this.released = true;
                    }
                }
            }
        } else if (this.secondaryActive && this.secondaryDrawEnabled) {
            long timestamp2 = surfaceTexture.getTimestamp();
            this.lastTimestamp = timestamp2;
            if (this.presentationTimeBase == 0 && timestamp2 > 0) {
                long nanoTime3 = System.nanoTime();
                long j6 = this.lastPresentationNanos;
                if (nanoTime3 < j6) {
                    nanoTime3 = (j6 - nanoTime3) + nanoTime3;
                }
                this.lastPresentationNanos = nanoTime3;
                this.presentationTimeBase = nanoTime3;
                this.lastTimestampBase = this.lastTimestamp;
            }
            long j7 = this.presentationTimeBase + (this.lastTimestamp - this.lastTimestampBase);
            this.presentationTimeBase = j7;
            this.lastTimestampBase = this.lastTimestamp;
            if (j7 > 0) {
                try {
                    this.eglHelper.makeCurrent(1);
                    this.renderer.drawToVideo(this.secondaryWidth, this.secondaryHeight, true, this.presentationTimeBase, 0);
                    long j8 = this.presentationTimeBase;
                    if (j8 > 0) {
                        EGLExt.eglPresentationTimeANDROID(this.eglHelper.eglDisplay, this.eglHelper.secondaryEncoderSurface, j8);
                        EglHelper.hasEglError("eglPresentationTimeANDROID");
                        this.eglHelper.swapBuffers(1);
                    }
                    this.encodedThisFrame = true;
                } catch (RuntimeException e3) {
                    AppLog.logException(e3);
                    e3.printStackTrace();
                    int i2 = this.errorCount + 1;
                    this.errorCount = i2;
                    if (i2 > 24) {
                        this.released = true;
                    }
                }
            }
        }
        // Skipped once released. The renderer's cached sizes are cleared both before and after
        // drawing. snapshotRequested is cleared only on success, so a failed snapshot is tried
        // again on the next frame.
        if (!this.released && this.snapshotReady && this.snapshotRequested) {
            try {
                GlFilterRenderer glFilterRenderer = this.renderer;
                glFilterRenderer.cachedWidth = 0;
                glFilterRenderer.cachedHeight = 0;
                this.eglHelper.makeCurrent(4);
                this.renderer.drawToVideo(this.snapshotWidth, this.snapshotHeight, this.snapshotOption, 0L, 0);
                this.eglHelper.swapBuffers(4);
                glFilterRenderer.lastWidth = 0;
                glFilterRenderer.lastHeight = 0;
                glFilterRenderer.cachedWidth = 0;
                glFilterRenderer.cachedHeight = 0;
                // snapshotTaken makes all four preview blocks skip this frame.
                this.snapshotTaken = true;
                this.snapshotRequested = false;
            } catch (RuntimeException e4) {
                AppLog.logException(e4);
                e4.printStackTrace();
                int i3 = this.errorCount + 1;
                this.errorCount = i3;
                if (i3 > 24) {
                    this.released = true;
                }
            }
        }
        // Previews draw only when tickDue. In passthrough the raw frame is shown, or the screen is
        // cleared if this frame was already encoded. Otherwise renderRecPreview is used after an
        // encode and drawToPreview when nothing was encoded.
        if (!this.released && this.primaryEnabled && this.primaryDrawEnabled && !this.snapshotTaken && this.tickDue) {
            try {
                this.eglHelper.makeCurrent(0);
                if (this.primaryPassthrough) {
                    if (this.encodedThisFrame) {
                        GlFilterRenderer.clearScreen();
                    } else {
                        this.renderer.drawRawFrame(this.primaryWidth, this.primaryHeight, this.previewMode, this.primaryViewWidth, this.primaryViewHeight);
                    }
                } else if (this.encodedThisFrame) {
                    this.renderer.renderRecPreview(this.primaryWidth, this.primaryHeight, this.previewMode, this.primaryViewWidth, this.primaryViewHeight);
                } else {
                    this.renderer.drawToPreview(this.primaryWidth, this.primaryHeight, this.previewMode, this.primaryViewWidth, this.primaryViewHeight);
                }
                this.eglHelper.swapBuffers(0);
                this.primaryDrawn = true;
            } catch (RuntimeException e5) {
                AppLog.logException(e5);
                e5.printStackTrace();
                int i4 = this.errorCount + 1;
                this.errorCount = i4;
                if (i4 > 24) {
                    this.released = true;
                }
            }
        }
        // Must run after the primary block: when primaryDrawn, it draws from the recording texture
        // or the last preview instead of rendering again, at its own view size with auxMode. It
        // checks primaryActive, not primaryEnabled, and in passthrough it always clears.
        if (!this.released && this.primaryActive && this.primaryAuxDrawEnabled && !this.snapshotTaken && this.tickDue) {
            try {
                this.eglHelper.makeCurrent(7);
                if (this.primaryPassthrough) {
                    GlFilterRenderer.clearScreen();
                } else if (this.primaryDrawn) {
                    if (this.encodedThisFrame) {
                        this.renderer.drawRecordingTexture(this.auxMode, this.primaryAuxViewWidth, this.primaryAuxViewHeight);
                    } else {
                        this.renderer.drawLastPreview(this.primaryAuxViewWidth, this.primaryAuxViewHeight);
                    }
                } else if (this.encodedThisFrame) {
                    this.renderer.renderRecPreview(this.primaryAuxWidth, this.primaryAuxHeight, this.auxMode, this.primaryAuxViewWidth, this.primaryAuxViewHeight);
                } else {
                    this.renderer.drawToPreview(this.primaryAuxWidth, this.primaryAuxHeight, this.auxMode, this.primaryAuxViewWidth, this.primaryAuxViewHeight);
                }
                this.eglHelper.swapBuffers(7);
            } catch (RuntimeException e6) {
                AppLog.logException(e6);
                e6.printStackTrace();
                int i5 = this.errorCount + 1;
                this.errorCount = i5;
                if (i5 > 24) {
                    this.released = true;
                }
            }
        }
        // Same choice as the primary block, made with the overlay size and overlayPassthrough; it
        // sets overlayDrawn for the stamp block.
        if (!this.released && this.overlayEnabled && this.overlayDrawEnabled && !this.snapshotTaken && this.tickDue) {
            try {
                this.eglHelper.makeCurrent(5);
                if (this.overlayPassthrough) {
                    if (this.encodedThisFrame) {
                        GlFilterRenderer.clearScreen();
                    } else {
                        this.renderer.drawRawFrame(this.overlayWidth, this.overlayHeight, this.previewMode, this.overlayViewWidth, this.overlayViewHeight);
                    }
                } else if (this.encodedThisFrame) {
                    this.renderer.renderRecPreview(this.overlayWidth, this.overlayHeight, this.previewMode, this.overlayViewWidth, this.overlayViewHeight);
                } else {
                    this.renderer.drawToPreview(this.overlayWidth, this.overlayHeight, this.previewMode, this.overlayViewWidth, this.overlayViewHeight);
                }
                this.eglHelper.swapBuffers(5);
                this.overlayDrawn = true;
            } catch (RuntimeException e7) {
                AppLog.logException(e7);
                e7.printStackTrace();
                int i6 = this.errorCount + 1;
                this.errorCount = i6;
                if (i6 > 24) {
                    this.released = true;
                }
            }
        }
        // Follows the overlay block the way the aux block follows the primary one, reusing overlay
        // output when overlayDrawn is set.
        if (!this.released && this.stampActive && this.stampDrawEnabled && !this.snapshotTaken && this.tickDue) {
            try {
                this.eglHelper.makeCurrent(8);
                if (this.overlayPassthrough) {
                    GlFilterRenderer.clearScreen();
                } else if (this.overlayDrawn) {
                    if (this.encodedThisFrame) {
                        this.renderer.drawRecordingTexture(this.auxMode, this.stampViewWidth, this.stampViewHeight);
                    } else {
                        this.renderer.drawLastPreview(this.stampViewWidth, this.stampViewHeight);
                    }
                } else if (this.encodedThisFrame) {
                    this.renderer.renderRecPreview(this.stampWidth, this.stampHeight, this.auxMode, this.stampViewWidth, this.stampViewHeight);
                } else {
                    this.renderer.drawToPreview(this.stampWidth, this.stampHeight, this.auxMode, this.stampViewWidth, this.stampViewHeight);
                }
                this.eglHelper.swapBuffers(8);
            } catch (RuntimeException e8) {
                AppLog.logException(e8);
                e8.printStackTrace();
                int i7 = this.errorCount + 1;
                this.errorCount = i7;
                if (i7 > 24) {
                    this.released = true;
                }
            }
        }
        // The analysis readback needs at least 26 completed frames, since the counter starts at
        // -1, plus both ticks due and at least one of the waveform, vectorscope or histogram
        // flags. It does not check released.
        if (this.frameCounter > 24 && this.tickDue && this.secondTickDue) {
            GlFilterRenderer glFilterRenderer7 = this.renderer;
            if ((glFilterRenderer7 != null && glFilterRenderer7.waveformEnabled) || ((glFilterRenderer7 != null && glFilterRenderer7.vectorscopeEnabled) || (glFilterRenderer7 != null && glFilterRenderer7.histogramEnabled))) {
                z = true;
            }
            if (z) {
                try {
                    this.renderer.readAnalysisFrame();
                } catch (RuntimeException e9) {
                    AppLog.logException(e9);
                    e9.printStackTrace();
                    int i8 = this.errorCount + 1;
                    this.errorCount = i8;
                    if (i8 > 24) {
                        this.released = true;
                    }
                }
            }
        }
        // Only frames that get past the early returns are counted.
        this.frameCounter++;
    }
}
