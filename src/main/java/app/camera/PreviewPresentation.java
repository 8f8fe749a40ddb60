/*
 * Presentation on a second display that shows camera preview and video through GPU surface
 * renderers and CPU texture renderers, plus grid, loading, HDMI error and splash views. The
 * constructor reads the display's HDR capabilities and builds a sorted list of supported refresh
 * rates. onCreate inflates the layout, binds the views and calls setDisplayMode. Many methods only
 * set fields and post runnables to one main-looper Handler, so the view work runs on the main
 * thread in posting order. notifyIfReady combines the readiness flags to start the first CPU
 * texture update.
 */
package app.camera;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.camera.prefs.PrefsHolder;
import app.platform.SdkCompat;
import lv.brivirio.mcpro24fps.GridView;
import lv.brivirio.mcpro24fps.LoadingView;
import lv.brivirio.mcpro24fps.PreviewSurfaceRenderer;
import lv.brivirio.mcpro24fps.PreviewTextureRenderer;
import lv.brivirio.mcpro24fps.demo.R;

public final class PreviewPresentation extends Presentation {
    public RelativeLayout cpuVideoWrapper;
    public PreviewTextureRenderer cpuVideoRenderer;
    public RelativeLayout cpuWrapperP;
    public PreviewTextureRenderer cpuPreviewP;
    public RelativeLayout cpuWrapperR;
    public PreviewTextureRenderer cpuPreviewR;
    public RelativeLayout gpuVideoWrapper;
    public PreviewSurfaceRenderer gpuVideoRenderer;
    public RelativeLayout gpuWrapperP;
    public PreviewSurfaceRenderer gpuPreviewP;
    public RelativeLayout gpuWrapperR;
    public PreviewSurfaceRenderer gpuPreviewR;
    public GridView gridView;
    public LoadingView loadingView;
    public RelativeLayout hdmiErrorView;
    public RelativeLayout hdmiSorryView;
    public final Handler mainHandler;
    public RelativeLayout splashView;
    /**
     * Filled with the real display size in the constructor. getDisplaySize then reuses it as its
     * output Point and overwrites it with the current display size on every call.
     */
    public final Point realSize;
    public final PrefsHolder prefs;
    public Surface surfaceP;
    public Surface surfaceR;
    public Surface surfaceVideo;
    /**
     * Maps each supported refresh rate (a boxed Float) to the largest physical mode size seen for
     * that rate.
     */
    public final HashMap refreshRateSizes;
    /**
     * Keys of refreshRateSizes sorted ascending. selectRefreshRate relies on this order to find
     * the lowest rate at or above a request.
     */
    public final ArrayList refreshRates;
    public boolean hdrSupported;
    public boolean hlgSupported;
    /**
     * The luminance fields keep the constructor defaults (200, 1000, 0.05) unless the display
     * reports HDR capabilities.
     */
    public float maxAverageLuminance;
    public float maxLuminance;
    public float minLuminance;
    /**
     * Set to "cpup", "cpur" or "cpuv" by the matching select method when it is called with true.
     * It starts as "cpup".
     */
    public String cpuTextureMode;
    /**
     * Gates the three selectCpu methods: while this is false they may still change cpuTextureMode,
     * but they post nothing.
     */
    public boolean textureUpdatesEnabled;
    /**
     * notifyIfReady requires gpuReady, videoReady and contentReady. cpuReady is not part of that
     * check.
     */
    public boolean cpuReady;
    public boolean gpuReady;
    public boolean videoReady;
    public boolean contentReady;
    /**
     * Set by the constructor and setDisplayMode, and read by postCpuUpdate at call time together
     * with secondaryFlag.
     */
    public int displayMode;
    public boolean secondaryFlag;

    public PreviewPresentation(Context context, Display display, boolean z, int i, PrefsHolder prefsHolder) {
        super(context, display);
        this.hdrSupported = false;
        this.hlgSupported = false;
        this.maxAverageLuminance = 200.0f;
        this.maxLuminance = 1000.0f;
        this.minLuminance = 0.05f;
        this.realSize = new Point();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.refreshRateSizes = new HashMap();
        this.cpuTextureMode = "cpup";
        this.textureUpdatesEnabled = false;
        this.cpuReady = false;
        this.gpuReady = false;
        this.videoReady = false;
        this.contentReady = false;
        this.prefs = prefsHolder;
        this.secondaryFlag = z;
        this.displayMode = i;
        // HDR flags and luminance are read only on API 26 and up, and only when the display
        // reports both HDR and a wide color gamut. Otherwise the defaults above remain.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean isWideColorGamut = display.isWideColorGamut();
            if (display.isHdr() && isWideColorGamut) {
                Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
                if (hdrCapabilities != null) {
                    for (int type : hdrCapabilities.getSupportedHdrTypes()) {
                        // Types 2 and 4 set hdrSupported, type 3 sets hlgSupported, and any other
                        // type is ignored.
                        if (type == 2 || type == 4) {
                            this.hdrSupported = true;
                        } else if (type == 3) {
                            this.hlgSupported = true;
                        }
                    }
                    // The desired luminances replace the defaults whenever capabilities are
                    // non-null, even if no listed type matched.
                    this.maxAverageLuminance = hdrCapabilities.getDesiredMaxAverageLuminance();
                    this.maxLuminance = hdrCapabilities.getDesiredMaxLuminance();
                    this.minLuminance = hdrCapabilities.getDesiredMinLuminance();
                }
            }
        }
        display.getRealSize(this.realSize);
        // keep the largest physical size for each refresh rate
        for (Display.Mode mode : display.getSupportedModes()) {
            float refreshRate = mode.getRefreshRate();
            Point point = new Point(mode.getPhysicalWidth(), mode.getPhysicalHeight());
            // For example, modes at 60 Hz 1920x1080 and 60 Hz 3840x2160 leave one 60 Hz entry
            // holding 3840x2160. A later mode with equal area does not replace it, because the
            // comparison is strict.
            if (this.refreshRateSizes.containsKey(refreshRate)) {
                Point point2 = (Point) this.refreshRateSizes.get(refreshRate);
                if (point2 != null && point.x * point.y > point2.x * point2.y) {
                    this.refreshRateSizes.put(refreshRate, point);
                }
            } else {
                this.refreshRateSizes.put(refreshRate, point);
            }
        }
        // HashMap keys come out in no set order, so they are sorted ascending. For example, {60,
        // 30, 120} becomes [30, 60, 120].
        ArrayList arrayList = new ArrayList(this.refreshRateSizes.keySet());
        this.refreshRates = arrayList;
        Collections.sort(arrayList);
        setOnDismissListener(new DismissListener(this));
    }

    /**
     * Static check against a given presentation. It acts only when prefs exist and the GPU, video
     * and content flags are all set. It then schedules a CPU texture update labelled
     * "readyToCallback" whose follow-up is PreviewVisibilityRunnable code 13. If any condition
     * fails, nothing happens, so it can be called after each flag is set.
     */
    public static void notifyIfReady(PreviewPresentation previewPresentation) {
        if (previewPresentation.prefs != null && previewPresentation.gpuReady && previewPresentation.videoReady && previewPresentation.contentReady) {
            previewPresentation.postCpuUpdate("readyToCallback", new PreviewVisibilityRunnable(previewPresentation, 13));
        }
    }

    public final void resetZoom() {
        // Resets the four P and R preview renderers to zoom 1.0: the GPU ones around their own
        // centers and the CPU ones around the origin. The follow-up runnable is posted only if at
        // least one of them is non-null, so a call before onCreate binds the views does nothing.
        boolean z = false;
        PreviewSurfaceRenderer previewSurfaceRenderer = this.gpuPreviewP;
        if (previewSurfaceRenderer != null) {
            previewSurfaceRenderer.setZoom(1.0f, previewSurfaceRenderer.getWidth() / 2.0f, this.gpuPreviewP.getHeight() / 2.0f);
            z = true;
        }
        PreviewSurfaceRenderer previewSurfaceRenderer2 = this.gpuPreviewR;
        if (previewSurfaceRenderer2 != null) {
            previewSurfaceRenderer2.setZoom(1.0f, previewSurfaceRenderer2.getWidth() / 2.0f, this.gpuPreviewR.getHeight() / 2.0f);
            z = true;
        }
        PreviewTextureRenderer previewTextureRenderer = this.cpuPreviewP;
        if (previewTextureRenderer != null) {
            previewTextureRenderer.setZoom(1.0f, 0.0f, 0.0f);
            z = true;
        }
        PreviewTextureRenderer previewTextureRenderer2 = this.cpuPreviewR;
        if (previewTextureRenderer2 != null) {
            previewTextureRenderer2.setZoom(1.0f, 0.0f, 0.0f);
            z = true;
        }
        if (z) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new PreviewVisibilityRunnable(this, 8));
            }
        }
    }

    /**
     * Stores the mode and flag first, then posts runnables 16, 0 and 3. All three go to the same
     * main-looper Handler, so they run in that order, after the fields already hold the new
     * values.
     */
    public final void setDisplayMode(int i, boolean z) {
        this.displayMode = i;
        this.secondaryFlag = z;
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(new PreviewVisibilityRunnable(this, 16));
        }
        if (handler != null) {
            handler.post(new PreviewVisibilityRunnable(this, 0));
        }
        if (handler != null) {
            handler.post(new PreviewVisibilityRunnable(this, 3));
        }
    }

    /**
     * Reads Display.getSize into the shared realSize Point instead of a new one, so the size the
     * constructor stored there is replaced.
     */
    public final Size getDisplaySize() {
        Display display = getDisplay();
        Point point = this.realSize;
        display.getSize(point);
        return new Size(point.x, point.y);
    }

    public final Size getPreviewSize(int i, boolean z) {
        // Falls back to 1280x720 until both the static video size and the active array size are
        // known. Otherwise ViewUtils computes the size from them, the display size and the static
        // preview scale mode.
        if (CameraController.videoSize == null || CameraController.activeArraySize == null) {
            return new Size(1280, 720);
        }
        return ViewUtils.computePreviewSize(z, i, CameraController.videoSize, getDisplaySize(), CameraController.activeArraySize, CameraController.previewScaleMode);
    }

    public final void updateVideoLayout() {
        if (CameraController.videoSize != null) {
            Size displaySize = getDisplaySize();
            // Width multiplier for the video frame: scaleFactor only when scaleMode is 1 and
            // scaleFactor exceeds 1, otherwise widthScale. With a 1920x1080 video and a factor of
            // 1.33, the width becomes round(2553.6 / 4) * 4 = 638 * 4 = 2552, and the height stays
            // 1080.
            float factor = CameraController.scaleMode.equals(1) && CameraController.scaleFactor.floatValue() > 1.0f ? CameraController.scaleFactor.floatValue() : CameraController.widthScale;
            // stretched width, rounded to a multiple of 4
            Size size = new Size(Math.round(CameraController.videoSize.getWidth() * factor / 4.0f) * 4, CameraController.videoSize.getHeight());
            Size fitted;
            // On a portrait or square display (width not greater than height), the stretched size
            // has its width and height swapped before fitting.
            if (displaySize.getWidth() > displaySize.getHeight()) {
                fitted = UiUtils.fitSize(displaySize, size);
            } else {
                fitted = UiUtils.fitSize(displaySize, new Size(size.getHeight(), size.getWidth()));
            }
            // centerMargins yields a horizontal and a vertical gap. Each gap is applied to both
            // opposite sides, so the fitted box is centered.
            Size size2 = UiUtils.centerMargins(displaySize, fitted);
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(fitted.getWidth(), fitted.getHeight());
            layoutParams.setMargins(size2.getWidth(), size2.getHeight(), size2.getWidth(), size2.getHeight());
            // The layout params are built here but applied by TaskRunner on the main looper. When
            // videoSize is still null, nothing at all is done.
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new TaskRunner(this, 0, layoutParams));
            }
        }
    }

    /**
     * Scans the ascending refreshRates list for the lowest supported rate at or above the request.
     * With [30, 60, 120], a request of 50 matches 60 and posts an update. A request of 144 matches
     * nothing, so f2 stays -1 and nothing is posted. The posted UiUpdateRunnable receives the
     * requested value f.
     */
    public final void selectRefreshRate(int i) {
        float f = (float) i;
        Iterator it = this.refreshRates.iterator();
        float f2 = -1.0f;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            float floatValue = ((Float) it.next()).floatValue();
            if (floatValue >= f) {
                f2 = floatValue;
                break;
            }
        }
        if (f2 > 0.0f) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new UiUpdateRunnable(this, f, 1));
            }
        }
    }

    public final void postRefresh() {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(new PreviewVisibilityRunnable(this, 18));
        }
    }

    /**
     * With true, records "cpup" as the CPU texture mode; with false, the mode is left as it is. In
     * both cases runnable 12 is posted only while textureUpdatesEnabled is true.
     */
    public final void selectCpuPreviewP(boolean z) {
        if (z) {
            this.cpuTextureMode = "cpup";
        }
        if (this.textureUpdatesEnabled) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new PreviewVisibilityRunnable(this, 12));
            }
        }
    }

    /**
     * Same pattern as selectCpuPreviewP, with mode "cpur" and runnable 14.
     */
    public final void selectCpuPreviewR(boolean z) {
        if (z) {
            this.cpuTextureMode = "cpur";
        }
        if (this.textureUpdatesEnabled) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new PreviewVisibilityRunnable(this, 14));
            }
        }
    }

    // PresentationTask and PreviewVisibilityRunnable call the P and R selections by these names.
    public final void useCpuPrimaryTextures(boolean z) {
        selectCpuPreviewP(z);
    }

    public final void useCpuRightTextures(boolean z) {
        selectCpuPreviewR(z);
    }

    /**
     * Same pattern, with mode "cpuv" and runnable 11. postCpuUpdate calls it with false, so it
     * posts the video update without changing the mode.
     */
    public final void selectCpuVideo(boolean z) {
        if (z) {
            this.cpuTextureMode = "cpuv";
        }
        if (this.textureUpdatesEnabled) {
            Handler handler = this.mainHandler;
            if (handler != null) {
                handler.post(new PreviewVisibilityRunnable(this, 11));
            }
        }
    }

    /**
     * Runs the video texture step first, then posts a CpuTextureTask. The task carries displayMode
     * and secondaryFlag as read now, a label such as "readyToCallback >
     * updatePresentationCPUTextures", and a PresentationTask wrapping the caller's runnable under
     * the plain label. Because the mode and flag are passed as values, later changes do not reach
     * a task already posted.
     */
    public final void postCpuUpdate(String str, Runnable runnable) {
        selectCpuVideo(false);
        String concat = str + " > updatePresentationCPUTextures";
        boolean z = this.secondaryFlag;
        int i = this.displayMode;
        PresentationTask presentationTask = new PresentationTask(this, str, runnable, 0);
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(new CpuTextureTask(this, i, z, concat, presentationTask, 0));
        }
    }

    @Override // android.app.Presentation, android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window flags and system UI visibility are applied only when a window exists. The SDK_INT
        // >= 30 checks limit the extra flags, the content-capture call and minimal post-processing
        // to API 30 and up.
        if (getWindow() != null) {
            if (Build.VERSION.SDK_INT >= 30) {
                getWindow().setFlags(3, 3);
            }
            getWindow().setFlags(1024, 1024);
            getWindow().setFlags(512, 512);
            getWindow().setFlags(16777216, 16777216);
            getWindow().setFlags(16, 16);
            getWindow().setFlags(8, 8);
            getWindow().getDecorView().setSystemUiVisibility(5894);
            if (Build.VERSION.SDK_INT >= 30) {
                SdkCompat.makeContentCaptureImportant(getWindow().getDecorView());
            }
            getWindow().setSustainedPerformanceMode(true);
            if (Build.VERSION.SDK_INT >= 30 && getDisplay().isMinimalPostProcessingSupported()) {
                getWindow().setPreferMinimalPostProcessing(true);
            }
        }
        // Views are looked up only after setContentView. Each CPU renderer gets a
        // SessionStateListener with its own index: 0 for P, 1 for R and 2 for video.
        setContentView(R.layout.presentation_view);
        this.gpuWrapperP = (RelativeLayout) findViewById(R.id.presentation_preview_gpu_wrapper_p);
        this.gpuPreviewP = (PreviewSurfaceRenderer) findViewById(R.id.presentation_preview_gpu_renderer_p);
        this.gpuWrapperR = (RelativeLayout) findViewById(R.id.presentation_preview_gpu_wrapper_r);
        this.gpuPreviewR = (PreviewSurfaceRenderer) findViewById(R.id.presentation_preview_gpu_renderer_r);
        this.cpuWrapperP = (RelativeLayout) findViewById(R.id.presentation_preview_cpu_wrapper_p);
        this.cpuPreviewP = (PreviewTextureRenderer) findViewById(R.id.presentation_preview_cpu_renderer_p);
        this.cpuPreviewP.setCallback(new SessionStateListener(this, 0));
        this.cpuWrapperR = (RelativeLayout) findViewById(R.id.presentation_preview_cpu_wrapper_r);
        this.cpuPreviewR = (PreviewTextureRenderer) findViewById(R.id.presentation_preview_cpu_renderer_r);
        this.cpuPreviewR.setCallback(new SessionStateListener(this, 1));
        this.gpuVideoWrapper = (RelativeLayout) findViewById(R.id.presentation_video_gpu_wrapper);
        this.gpuVideoRenderer = (PreviewSurfaceRenderer) findViewById(R.id.presentation_video_gpu_renderer);
        this.cpuVideoWrapper = (RelativeLayout) findViewById(R.id.presentation_video_cpu_wrapper);
        this.cpuVideoRenderer = (PreviewTextureRenderer) findViewById(R.id.presentation_video_cpu_renderer);
        this.cpuVideoRenderer.setCallback(new SessionStateListener(this, 2));
        this.hdmiErrorView = (RelativeLayout) findViewById(R.id.presentation_hdmi_error);
        this.hdmiSorryView = (RelativeLayout) findViewById(R.id.presentation_hdmi_sorry);
        this.splashView = (RelativeLayout) findViewById(R.id.presentation_splashscreen);
        // The three CPU wrappers become squares whose side is the display's longer dimension. For
        // example, a 1920x1080 display gives 1920x1920.
        Size d = getDisplaySize();
        int max = Math.max(d.getWidth(), d.getHeight());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.cpuWrapperP.getLayoutParams();
        layoutParams.width = max;
        layoutParams.height = max;
        this.cpuWrapperP.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.cpuWrapperR.getLayoutParams();
        layoutParams2.width = max;
        layoutParams2.height = max;
        this.cpuWrapperR.setLayoutParams(layoutParams2);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.cpuVideoWrapper.getLayoutParams();
        layoutParams3.width = max;
        layoutParams3.height = max;
        this.cpuVideoWrapper.setLayoutParams(layoutParams3);
        this.loadingView = (LoadingView) findViewById(R.id.presentation_loading_view);
        this.gridView = (GridView) findViewById(R.id.presentation_preview_grid);
        // Ends by running setDisplayMode with the constructor's values, which posts the first
        // visibility runnables once the views are bound.
        boolean z = this.secondaryFlag;
        setDisplayMode(this.displayMode, z);
    }
}
