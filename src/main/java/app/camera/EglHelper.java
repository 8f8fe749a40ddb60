package app.camera;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * EGL state of a FrameRecorder: one display, an RGBA8888 recordable config, a GLES 3 context, and
 * the window surfaces the frames go to. Surface kinds of makeCurrent and swapBuffers: 0 primary
 * preview, 1 secondary encoder, 4 snapshot, 5 overlay, 6 primary encoder, 7 primary aux, 8 stamp.
 * A surface that does not exist is EGL_NO_SURFACE.
 */
public final class EglHelper {
    public final FrameRecorder recorder;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public final EGLConfig[] eglConfigs = new EGLConfig[1];
    public EGLSurface previewSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface secondaryEncoderSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface snapshotSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface overlaySurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface encoderSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface primaryActiveSurface = EGL14.EGL_NO_SURFACE;
    public EGLSurface stampSurface = EGL14.EGL_NO_SURFACE;
    /**
     * EGL_KHR_gl_colorspace is offered, so window surfaces can be made with a linear colour space
     * when one of the linear-colour modes asks for it.
     */
    public boolean colorSpaceExtSupported;
    public boolean linearColorRequested;
    public boolean linearColorForSnapshot;
    public boolean linearColorForVideo;

    /**
     * Sets up the display, config and context and makes the context current without a surface,
     * so the renderer can build its programs right away. On failure the context stays
     * EGL_NO_CONTEXT (and the display EGL_NO_DISPLAY if it could not be initialised).
     */
    public EglHelper(FrameRecorder recorder) {
        this.recorder = recorder;
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == null || display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            hasEglError("eglInitialize");
            return;
        }
        this.eglDisplay = display;
        int[] configAttributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        int[] configCount = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, this.eglConfigs, 0, 1, configCount, 0) || configCount[0] < 1) {
            hasEglError("eglChooseConfig");
            return;
        }
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE};
        EGLContext context = EGL14.eglCreateContext(display, this.eglConfigs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        if (hasEglError("eglCreateContext") || context == null || context == EGL14.EGL_NO_CONTEXT) {
            return;
        }
        this.eglContext = context;
        String extensions = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        this.colorSpaceExtSupported = extensions != null && extensions.contains("EGL_KHR_gl_colorspace");
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, context);
        hasEglError("eglMakeCurrent");
    }

    /**
     * Logs and reports a pending EGL error; the error is cleared by reading it.
     */
    public static boolean hasEglError(String where) {
        int error = EGL14.eglGetError();
        if (error == EGL14.EGL_SUCCESS) {
            return false;
        }
        Log.e("EglHelper", where + ": EGL error 0x" + Integer.toHexString(error));
        return true;
    }

    public final EGLSurface surfaceOf(int kind) {
        switch (kind) {
            case 0:
                return this.previewSurface;
            case 1:
                return this.secondaryEncoderSurface;
            case 4:
                return this.snapshotSurface;
            case 5:
                return this.overlaySurface;
            case 6:
                return this.encoderSurface;
            case 7:
                return this.primaryActiveSurface;
            case 8:
                return this.stampSurface;
            default:
                return EGL14.EGL_NO_SURFACE;
        }
    }

    /**
     * Binds the context to the surface of this kind for drawing and reading. Throws when that
     * fails (no such surface, or it was lost), so the caller's pass counts as failed.
     */
    public final void makeCurrent(int kind) {
        EGLSurface surface = surfaceOf(kind);
        if (!EGL14.eglMakeCurrent(this.eglDisplay, surface, surface, this.eglContext)) {
            throw new RuntimeException("eglMakeCurrent failed for surface " + kind + ": EGL error 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /**
     * Posts the frame drawn into the surface of this kind. Throws when that fails.
     */
    public final void swapBuffers(int kind) {
        if (!EGL14.eglSwapBuffers(this.eglDisplay, surfaceOf(kind))) {
            throw new RuntimeException("eglSwapBuffers failed for surface " + kind + ": EGL error 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    /**
     * Destroys the primary aux surface (kind 7). The frame loop is held off meanwhile, and the
     * context stays current without a surface.
     */
    public final void destroyPrimaryActiveSurface() {
        EGLSurface surface = this.primaryActiveSurface;
        if (surface == EGL14.EGL_NO_SURFACE || this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        boolean surfacesReady = this.recorder.surfacesReady;
        this.recorder.surfacesReady = false;
        this.recorder.primaryActive = false;
        EGL14.eglMakeCurrent(this.eglDisplay, surface, surface, this.eglContext);
        EGL14.eglDestroySurface(this.eglDisplay, surface);
        EGL14.eglMakeCurrent(this.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, this.eglContext);
        this.primaryActiveSurface = EGL14.EGL_NO_SURFACE;
        this.recorder.surfacesReady = surfacesReady;
    }

    /**
     * Destroys the stamp surface (kind 8), the same way.
     */
    public final void destroyStampSurface() {
        EGLSurface surface = this.stampSurface;
        if (surface == EGL14.EGL_NO_SURFACE || this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        boolean surfacesReady = this.recorder.surfacesReady;
        this.recorder.surfacesReady = false;
        this.recorder.stampActive = false;
        EGL14.eglMakeCurrent(this.eglDisplay, surface, surface, this.eglContext);
        EGL14.eglDestroySurface(this.eglDisplay, surface);
        EGL14.eglMakeCurrent(this.eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, this.eglContext);
        this.stampSurface = EGL14.EGL_NO_SURFACE;
        this.recorder.surfacesReady = surfacesReady;
    }
}
