/*
 * Tests that run the app in a landscape 1920x1080dp configuration with the RecordingTest.HostGles
 * shadow and add or remove external displays through ShadowDisplayManager. They check the
 * PreviewPresentation the controller keeps in playbackHandler: which renderer wrapper shows, which
 * texture the camera session feeds, and what is released when the display goes. started() writes
 * the preview_hdmi and preview_gpu preferences before launch so the app reads them at start, and
 * @After resets the matching statics. plugIn adds a display, idles the main looper so the
 * controller reacts, supplies textures to the presentation's views through CameraHost, and waits
 * until the presentation reports it is ready. NoWindowSurface shadows EGL14 so that making a
 * window surface fails for one chosen window.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowEGL14;

import app.camera.CameraController;
import app.camera.PreviewPresentation;

/** The preview on an external (HDMI) display, as the host adds and removes one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = RecordingTest.HostGles.class)
public class HdmiTest {

    @After
    public void reset() {
        // These statics would otherwise carry one test's output choice into the next.
        CameraController.previewHdmi = 0;
        CameraController.previewGpu = 0;
    }

    // The app started with the HDMI preview output saved on (preview_hdmi 1, the P view, unless given), and the GPU
    // preview as given.
    static CameraController started() throws Exception {
        return started(1, 0);
    }

    static CameraController started(int previewHdmi, int previewGpu) throws Exception {
        // The file name is the app's default preferences file. commit() writes synchronously, so
        // the values are stored before launch reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt("preview_hdmi", previewHdmi).putInt("preview_gpu", previewGpu).commit();
        CameraController controller = StartTest.launch(true).get().controller;
        StartTest.await(() -> controller.captureSession != null);
        return controller;
    }

    // The host plugs in a presentation display; the presentation's window gives its shown texture views their textures.
    static PreviewPresentation plugIn(CameraController controller) throws Exception {
        // type 2 is Display.TYPE_EXTERNAL (HDMI), a presentation display
        ShadowDisplayManager.addDisplay("w1280dp-h720dp", 2);
        // Idling runs the display-added handling that creates the presentation.
        shadowOf(Looper.getMainLooper()).idle();
        PreviewPresentation presentation = controller.playbackHandler;
        assertNotNull(presentation);
        CameraHost.supplyTextures(presentation.getWindow().getDecorView());
        // Both flags must be true before callers use the presentation.
        StartTest.await(() -> presentation.cpuReady && presentation.textureUpdatesEnabled);
        return presentation;
    }

    @Test
    public void theSettingsPanelTurnsTheHdmiPreviewOnOntoItsRViewAndSavesIt() throws Exception {
        // no HDMI output saved, a presentation display plugged in
        ShadowDisplayManager.addDisplay("w1280dp-h720dp", 2);
        // A display is present but no HDMI output is saved, so no presentation is made at start.
        CameraController controller = StartTest.started();
        assertNull(controller.playbackHandler);
        StartTest.tap(controller.activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_button));
        android.view.ViewGroup options = controller.activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.hdmi_preview_options);
        assertTrue(options.findViewWithTag("preview_hdmi_0").isSelected());
        // Option 2 chooses the R view; the tap creates the presentation at once, so
        // playbackHandler is read without waiting.
        StartTest.tap(options.findViewWithTag("preview_hdmi_2"));
        assertTrue(options.findViewWithTag("preview_hdmi_2").isSelected());
        assertEquals(Integer.valueOf(2), controller.prefs.getIntPref("preview_hdmi", 0));
        PreviewPresentation presentation = controller.playbackHandler;
        CameraHost.supplyTextures(presentation.getWindow().getDecorView());
        // the presentation shows its R view, which the camera session feeds
        StartTest.await(() -> presentation.cpuWrapperR.getVisibility() == View.VISIBLE && presentation.cpuWrapperP.getVisibility() == View.GONE
                && controller.presentationTexture == presentation.cpuPreviewR.getSurfaceTexture() && controller.sessionSurfaces.size() == 2);
    }

    @Test
    public void anAddedDisplayShowsThePresentationWithTheCpuPreviewAsSaved() throws Exception {
        CameraController controller = started();
        PreviewPresentation presentation = plugIn(controller);
        assertTrue(presentation.isShowing());
        // The only presentation-category display is the one the test added.
        Display hdmi = ((DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)[0];
        assertEquals(hdmi.getDisplayId(), presentation.getDisplay().getDisplayId());
        // ready: the loading view and the splash give way to the CPU P renderer, which the camera session now feeds
        StartTest.await(() -> presentation.cpuWrapperP.getVisibility() == View.VISIBLE && presentation.splashView.getVisibility() == View.GONE);
        assertEquals(View.GONE, presentation.loadingView.getVisibility());
        assertEquals(View.GONE, presentation.cpuWrapperR.getVisibility());
        assertEquals(View.GONE, presentation.gpuWrapperP.getVisibility());
        // The texture the camera session feeds is the presentation's P view, the same object.
        assertSame(presentation.cpuPreviewP.getSurfaceTexture(), controller.presentationTexture);
        StartTest.await(() -> controller.captureSession != null && controller.sessionSurfaces.size() == 2);
    }

    @Test
    public void aRemovedDisplayReleasesThePresentationAndTheMainPreviewGoesOn() throws Exception {
        CameraController controller = started();
        PreviewPresentation presentation = plugIn(controller);
        StartTest.await(() -> controller.sessionSurfaces.size() == 2);
        android.hardware.camera2.CameraDevice camera = controller.cameraDevice;
        // The camera and the old session are kept so they can be compared after the removal.
        android.hardware.camera2.CameraCaptureSession before = controller.captureSession;
        ShadowDisplayManager.removeDisplay(presentation.getDisplay().getDisplayId());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!presentation.isShowing());
        assertNull(controller.playbackHandler);
        assertNull(presentation.surfaceP);
        assertNull(presentation.surfaceVideo);
        // The presentation's surfaces and the controller's texture are all cleared once the
        // display goes.
        assertNull(controller.presentationTexture);
        // the same camera goes on with a session of the main preview alone
        StartTest.await(() -> controller.captureSession != null && controller.captureSession != before && controller.sessionSurfaces.size() == 1
                && controller.sessionSurfaces.get(0) == controller.previewSurface);
        // The same camera device is reused rather than reopened.
        assertSame(camera, controller.cameraDevice);
    }

    @Test
    public void aDoubleTapOnTheMainPreviewMagnifiesThePresentationToo() throws Exception {
        CameraController controller = started();
        PreviewPresentation presentation = plugIn(controller);
        controller.focusButton.performClick();
        View preview = CameraController.previewView;
        // Both previews must be laid out, because the double tap's coordinates and the scale apply
        // to sized views.
        StartTest.await(() -> preview.getWidth() > 0 && presentation.cpuPreviewP.getWidth() > 0);
        FocusZoomTest.doubleTap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        assertEquals(4f, controller.cpuPreviewP.getScaleX(), 0f);
        // The presentation's P view is magnified by the same factor of 4 as the main preview.
        assertEquals(4f, presentation.cpuPreviewP.getScaleX(), 0f);
        SystemClock.sleep(400);
        FocusZoomTest.doubleTap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        assertEquals(1f, presentation.cpuPreviewP.getScaleX(), 0f);
    }

    @Test
    public void withTheRViewSavedADoubleTapMagnifiesTheRViewThePresentationShows() throws Exception {
        CameraController controller = started(2, 0);
        PreviewPresentation presentation = plugIn(controller);
        StartTest.tap(controller.focusButton);
        View preview = CameraController.previewView;
        StartTest.await(() -> preview.getWidth() > 0 && presentation.cpuWrapperR.getVisibility() == View.VISIBLE && presentation.cpuPreviewR.getWidth() > 0);
        FocusZoomTest.doubleTap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        // With preview_hdmi 2, the magnification applies to the presentation's R view instead.
        assertEquals(4f, presentation.cpuPreviewR.getScaleX(), 0f);
    }

    /** The host's EGL, which can't make a window surface of the given window (EGL_BAD_NATIVE_WINDOW). */
    @Implements(EGL14.class)
    public static class NoWindowSurface extends ShadowEGL14 {
        /**
         * The failing window is matched by identity. volatile lets a value set on the test thread
         * be seen by whichever thread makes the EGL calls.
         */
        static volatile Object window;
        static volatile int error = EGL14.EGL_SUCCESS;

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object surface, int[] attributes, int offset) {
            // Only the chosen window fails; every other surface goes to the stock shadow.
            if (surface == window) {
                error = EGL14.EGL_BAD_NATIVE_WINDOW;
                return EGL14.EGL_NO_SURFACE;
            }
            return ShadowEGL14.eglCreateWindowSurface(display, config, surface, attributes, offset);
        }

        @Implementation
        protected static int eglGetError() {
            // The recorded error is returned once and cleared, so one failure is reported a single
            // time.
            int last = error;
            error = EGL14.EGL_SUCCESS;
            return last;
        }
    }

    @Test
    @Config(shadows = NoWindowSurface.class)
    public void aPresentationWindowTheGpuCantDrawIntoShowsTheErrorView() throws Exception {
        CameraController controller = started(1, 1);
        ShadowDisplayManager.addDisplay("w1280dp-h720dp", 2);
        shadowOf(Looper.getMainLooper()).idle();
        PreviewPresentation presentation = controller.playbackHandler;
        // The failing window is set to the GPU view's holder before textures are supplied, so the
        // failure hits when the GPU renderer makes its surface.
        NoWindowSurface.window = presentation.gpuPreviewP.getHolder();
        CameraHost.supplyTextures(presentation.getWindow().getDecorView());
        // the GPU renderer is chosen, and the error view shows over it
        android.view.ViewGroup views = (android.view.ViewGroup) presentation.hdmiErrorView.getParent();
        // The error view being the last child means it is drawn on top of the renderers.
        StartTest.await(() -> presentation.cpuWrapperP.getVisibility() == View.GONE && presentation.hdmiErrorView.getVisibility() == View.VISIBLE
                && views.getChildAt(views.getChildCount() - 1) == presentation.hdmiErrorView);
    }

    @Test
    public void withTheGpuPreviewThePresentationShowsItsGpuRendererDrawnByTheSameRecorder() throws Exception {
        CameraController controller = started(1, 1);
        // The recorder is kept to show that the presentation reuses it rather than getting a new
        // one.
        app.camera.FrameRecorder recorder = controller.frameRecorder;
        PreviewPresentation presentation = plugIn(controller);
        // the presentation may first show its CPU renderer; it settles on the GPU one
        StartTest.await(() -> presentation.gpuWrapperP.getVisibility() == View.VISIBLE && recorder.primaryActive
                && presentation.cpuWrapperP.getVisibility() == View.GONE);
        assertEquals(View.GONE, presentation.cpuWrapperP.getVisibility());
        assertSame(recorder, controller.frameRecorder);
        // its window is the recorder's mirror of the main preview (EGL kind 7), drawn at the display's size
        assertTrue(recorder.primaryAuxDrawEnabled);
        // The mirror is drawn at the presentation display's width.
        assertEquals(presentation.getDisplaySize().getWidth(), recorder.primaryAuxViewWidth);
        // The GPU path does not use the CPU texture, so none is handed to the session.
        assertNull(controller.presentationTexture);
    }
}
