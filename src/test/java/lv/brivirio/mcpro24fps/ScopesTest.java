/*
 * Runs the app under Robolectric, with GL calls served by RecordingTest.HostGles, to follow the
 * GPU preview path. Saved int settings are committed before launch. The camera frame is handed to
 * FrameRecorder on the GL thread, and then the renderer's LUT point buffer, its program choice and
 * the scope views are read back. Scope analysis runs one-colour HistogramTask frames on
 * CameraController.analysisExecutor and waits for the histogram, EV meter, kelvin meter and
 * white-balance pointer to change. The .cube export is followed from the save button, through the
 * document picker's result, to the bytes written into a registered output stream.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.camera.CameraController;
import app.camera.FrameRecorder;
import app.camera.GlFilterRenderer;
import app.camera.HistogramTask;
import lv.brivirio.mcpro24fps.demo.R;

/** The GPU preview, the scopes its readback feeds, the preview LUT type and the .cube LUT export. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingTest.HostGles.class)
public class ScopesTest {

    /**
     * Runs after every test, pass or fail. Some defaults are not zero: previewLutType and
     * lutPresetTo go back to 1, which is what the other tests expect at start.
     */
    @After
    public void reset() {
        // the settings are statics too: the next test starts from their defaults
        CameraController.previewGpu = 0;
        CameraController.previewLutType = 1;
        CameraController.previewLutTypeSet = 0;
        CameraController.histogramEnabled = false;
        CameraController.whiteBalanceMode = 0;
        CameraController.lutBrightnessLevel = 0;
        CameraController.lutShadowsLevel = 0;
        CameraController.lutPresetTo = 1;
        CameraController.lutPresetToGamut = 0;
        CameraController.lutPresetType = 0;
    }

    // The app started with these int settings saved.
    static MainActivity started(Object... settings) throws Exception {
        // The pairs go into the default preferences file, named as the package plus _preferences,
        // so the controller reads them at start. Arguments alternate a String key and an Integer
        // value; an odd count or other types fail with an index or cast exception.
        android.content.SharedPreferences.Editor saved = RuntimeEnvironment.getApplication()
                .getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < settings.length; i += 2) {
            saved.putInt((String) settings[i], (Integer) settings[i + 1]);
        }
        // commit() writes synchronously, so the values are stored before the activity reads them.
        saved.commit();
        // Returns only once the capture session exists, so callers can inspect preview targets and
        // surfaces at once.
        MainActivity activity = StartTest.launch(true).get();
        StartTest.await(() -> activity.controller.captureSession != null);
        return activity;
    }

    // The host's camera frame reaches FrameRecorder's texture listener on the GL thread.
    static void deliverFrame(CameraController controller) throws Exception {
        FrameRecorder recorder = controller.frameRecorder;
        // Wrapping the call in a FutureTask and blocking on get() makes the frame run on the GL
        // thread and finish before the caller asserts. An exception thrown there comes back from
        // get() as an ExecutionException.
        FutureTask<Void> delivered = new FutureTask<>(() -> recorder.onFrameAvailable(recorder.surfaceTexture), null);
        controller.glHandler.post(delivered);
        delivered.get();
    }

    @Test
    public void theSavedGpuPreviewDrawsTheCameraThroughTheRendererAndTheLutTypeSwitchReachesIt() throws Exception {
        // Type 2 with preview_lut_type_set 1 starts the half-frame LUT, and the overlay badge
        // takes the same type.
        CameraController controller = started("preview_gpu", 1, "preview_lut_type", 2, "preview_lut_type_set", 1).controller;
        assertEquals(2, controller.overlayGuide.type);
        FrameRecorder recorder = controller.frameRecorder;
        assertNotNull(recorder.renderer);
        // the camera draws into the renderer's texture; the GPU view shows instead of the CPU one
        assertSame(recorder.surfaceTexture, controller.previewTarget);
        assertSame(controller.previewSurface, controller.frameSurface);
        assertEquals(View.VISIBLE, controller.gpuPreviewP.getVisibility());
        assertTrue(controller.cpuPreviewP.getVisibility() != View.VISIBLE);
        // the host gives gpu_preview_p its surface: the preview pass gets its window
        shadowOf(controller.gpuPreviewP).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
        // The 640x360 surface enables the primary preview pass and records its width.
        assertTrue(recorder.primaryEnabled);
        assertEquals(640, recorder.primaryViewWidth);
        int n = CameraController.lutPointCount;
        // Setting the flag makes the next frame upload the LUT points. The frame clearing it shows
        // that the upload happened.
        CameraController.lutPointsUpdated = true;
        deliverFrame(controller);
        // the frame went through the LUT program, with the LUT on the left half (type 2)
        assertEquals(recorder.renderer.lutProgram, recorder.renderer.previewProgram);
        assertFalse(CameraController.lutPointsUpdated);
        // n is the curve point count. With type 2 the entry at 2n+9 reads 1 and the one at 2n+10
        // reads -1.
        assertEquals(1f, CameraController.lutPointsBuffer.get(2 * n + 9), 0f);
        assertEquals(-1f, CameraController.lutPointsBuffer.get(2 * n + 10), 0f);
        // a long click on the LUT button turns the half LUTs off: type 2 becomes the whole picture (1)
        controller.lutButton.performLongClick();
        assertEquals(1, CameraController.previewLutType);
        // The default of -1 shows that the key was written as 0, not merely absent.
        assertEquals(Integer.valueOf(0), controller.prefs.getIntPref("preview_lut_type_set", -1));
        // the LUT badge over the preview follows
        assertEquals(1, controller.overlayGuide.type);
        // The switch marks the points for upload again, and the next frame turns the entry at
        // 2n+10 from -1 to 1.
        assertTrue(CameraController.lutPointsUpdated);
        deliverFrame(controller);
        assertFalse(CameraController.lutPointsUpdated);
        assertEquals(1f, CameraController.lutPointsBuffer.get(2 * n + 10), 0f);
    }

    @Test
    public void aFrameOfKnownPixelsGivesTheHistogramTheEvFigureAndTheKelvins() throws Exception {
        CameraController controller = started("preview_gpu", 1).controller;
        GlFilterRenderer renderer = controller.frameRecorder.renderer;
        // All three scopes are on with the GPU preview, so the task built below fills every sink.
        assertTrue(renderer.histogramEnabled && renderer.waveformEnabled && renderer.vectorscopeEnabled);
        // the readback's 192x108 frame, every pixel (255, 100, 0): red clips high, blue sits at black
        ByteBuffer pixels = ByteBuffer.allocateDirect(192 * 108 * 4);
        for (int i = 0; i < 192 * 108; i++) {
            // Four bytes per pixel in R, G, B order, then an opaque alpha of 255.
            pixels.put((byte) 255).put((byte) 100).put((byte) 0).put((byte) 255);
        }
        // The task gets the renderer's own sink references and enabled flags, so its results reach
        // the same views a rendered frame would. get() blocks until the executor has run it.
        HistogramTask analysis = new HistogramTask(pixels, renderer.histogramSinkRef, renderer.waveformSinkRef, renderer.vectorscopeSinkRef,
                renderer.histogramEnabled, renderer.waveformEnabled, renderer.vectorscopeEnabled);
        CameraController.analysisExecutor.submit(analysis).get();
        // Every pixel lands in the same bin for each channel, each value halved: 255 in red bin
        // 127, 100 in green bin 50, 0 in blue bin 0.
        assertEquals(192 * 108, analysis.redHistogram[127]);
        assertEquals(192 * 108, analysis.greenHistogram[50]);
        assertEquals(192 * 108, analysis.blueHistogram[0]);
        lv.brivirio.mcpro24fps.HistogramView histogram = controller.histogramView;
        // Red at 255 raises the red clipping range and blue at 0 the blue marker. The next line
        // checks that no other marker or range is lit.
        StartTest.await(() -> histogram.showRedRange && histogram.showBlueMarker);
        assertFalse(histogram.showGreenMarker || histogram.showGreenRange || histogram.showBlueRange || histogram.showRedMarker);
        // mean of (255 + 100 + 0) / 3 / 255 = 0.46: log2(0.46 / 0.18) = 1.35 EV, in sixths 1.33
        StartTest.await(() -> "+1.33EV".equals(controller.evMeter.label));
        // a grey frame reads as D65 white
        Thread.sleep(100);
        ByteBuffer grey = ByteBuffer.allocateDirect(192 * 108 * 4);
        for (int i = 0; i < 192 * 108; i++) {
            grey.put((byte) 128).put((byte) 128).put((byte) 128).put((byte) 255);
        }
        CameraController.analysisExecutor.submit(new HistogramTask(grey, renderer.histogramSinkRef, renderer.waveformSinkRef,
                renderer.vectorscopeSinkRef, renderer.histogramEnabled, renderer.waveformEnabled, renderer.vectorscopeEnabled)).get();
        // The views update after the task completes, so the label is awaited rather than read
        // directly.
        StartTest.await(() -> "6500K".equals(controller.kelvinsView.text));
    }

    // A readback frame of one colour analysed as the renderer hands it.
    static void analyse(GlFilterRenderer renderer, int r, int g, int b) throws Exception {
        // Builds a 192x108 frame of the one colour, as in the scope test above.
        ByteBuffer pixels = ByteBuffer.allocateDirect(192 * 108 * 4);
        for (int i = 0; i < 192 * 108; i++) {
            pixels.put((byte) r).put((byte) g).put((byte) b).put((byte) 255);
        }
        // Returns once the executor has run the task. The views it feeds may still update later,
        // so callers await them.
        CameraController.analysisExecutor.submit(new HistogramTask(pixels, renderer.histogramSinkRef, renderer.waveformSinkRef,
                renderer.vectorscopeSinkRef, renderer.histogramEnabled, renderer.waveformEnabled, renderer.vectorscopeEnabled)).get();
    }

    @Test
    public void customWhiteBalanceShowsTheKelvinMeterWhosePointerFollowsTheMeasuredColourAndTheLutSourceIsMarked() throws Exception {
        CameraController controller = started("preview_gpu", 1).controller;
        GlFilterRenderer renderer = controller.frameRecorder.renderer;
        WBPointerView pointer = controller.wbPointerView;
        // With the default white balance, the kelvin meter and its pointer are hidden.
        assertEquals(View.GONE, controller.kelvinsView.getVisibility());
        assertEquals(View.GONE, pointer.getVisibility());
        // the custom ("K") white balance of the WB panel shows the meter and its pointer
        StartTest.tap(controller.wbButton);
        // The WB panel's options are TextViews; the one whose text is K is tapped, which sets
        // whiteBalanceMode to 1.
        for (int i = 0; i < controller.wbContainer.getChildCount(); i++) {
            if ("K".contentEquals(((android.widget.TextView) controller.wbContainer.getChildAt(i)).getText())) {
                StartTest.tap(controller.wbContainer.getChildAt(i));
            }
        }
        assertEquals(Integer.valueOf(1), CameraController.whiteBalanceMode);
        assertEquals(View.VISIBLE, controller.kelvinsView.getVisibility());
        assertEquals(View.VISIBLE, pointer.getVisibility());
        // grey reads as D65: the pointer at its chromaticity (x 0.3127, y 0.3290 up)
        analyse(renderer, 128, 128, 128);
        StartTest.await(() -> "6500K".equals(controller.kelvinsView.text));
        // normX is the x chromaticity and normY is 1 - y, flipping y for the view's downward axis:
        // grey gives 0.3127 and 0.671.
        assertEquals(0.3127f, pointer.normX, 1e-3f);
        assertEquals(1f - 0.329f, pointer.normY, 1e-3f);
        // a bluish frame moves it toward blue and reads hotter
        Thread.sleep(100);
        analyse(renderer, 100, 110, 200);
        // 100, 110, 200 pulls x below 0.28 and y below 0.3 (normY above 0.7), and the kelvin
        // figure rises past 6500.
        StartTest.await(() -> pointer.normX < 0.28f && pointer.normY > 0.7f);
        StartTest.await(() -> Integer.parseInt(controller.kelvinsView.text.replace("K", "")) > 6500);
        // the LUT panel lists the source curves with the recording's one (MC Log) marked; a tap marks it again
        assertEquals(CameraController.CURVE_NAMES.length, controller.lutPresetViewA.getChildCount());
        // Rows are tagged lut_preset_from_<index>, one per entry in CURVE_NAMES; index 0 is
        // selected at start.
        assertTrue(controller.lutPresetViewA.findViewWithTag("lut_preset_from_0").isSelected());
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // After a tap on entry 5, the selection stays on entry 0, as the two asserts below check.
        StartTest.tap(controller.lutPresetViewA.findViewWithTag("lut_preset_from_5"));
        assertTrue(controller.lutPresetViewA.findViewWithTag("lut_preset_from_0").isSelected());
        assertFalse(controller.lutPresetViewA.findViewWithTag("lut_preset_from_5").isSelected());
    }

    @Test
    public void theSaveButtonWritesTheGradeAsACubeOfTheChosenSize() throws Exception {
        // Nothing is saved, so the export uses the default curves and gamut; only the size is
        // chosen here.
        MainActivity activity = started();
        CameraController controller = activity.controller;
        StartTest.tap(activity.findViewById(R.id.settings_button));
        // Choosing 17 saves lut_preset_size at once, before any export.
        StartTest.tap(controller.lutPresetSizeGroup.findViewWithTag("lut_preset_size_17"));
        assertEquals(Integer.valueOf(17), controller.prefs.getIntPref("lut_preset_size", 0));
        StartTest.tap(activity.findViewById(R.id.lut_save_button));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        // The picker is started for a result with this request code, and the result delivered
        // below is matched to it.
        assertEquals(1038, picker.requestCode);
        // the picker answers with a new document
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The shadow resolver hands the app this in-memory stream for the document URI, so the
        // written file can be read back as text.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, file);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
        // The hint shows while the file is written; the last line awaits it going again.
        assertEquals(View.VISIBLE, controller.hintView.getVisibility());
        StartTest.await(() -> activity.getString(R.string.m_save_lut_success).equals(ShadowToast.getTextOfLatestToast()));
        String[] lines = file.toString("US-ASCII").split("\n");
        // The first three lines are a header comment naming the source and target, the TITLE taken
        // from controller.lutTitle, and LUT_3D_SIZE.
        assertEquals("# mcpro24fps generated LUT MCLog-Rec709 to Rec709-Rec709, size 17 ", lines[0]);
        assertEquals("TITLE \"" + controller.lutTitle + "\"", lines[1]);
        assertEquals("LUT_3D_SIZE 17", lines[2]);
        // 17 cubed is 4913 rows, plus 3 header lines, for 4916 lines in all. Each row is three
        // values in 0..1, split by single spaces.
        assertEquals(3 + 17 * 17 * 17, lines.length);
        for (int i = 3; i < lines.length; i++) {
            String[] rgb = lines[i].split(" ");
            assertEquals(lines[i], 3, rgb.length);
            for (String value : rgb) {
                assertTrue(lines[i], Float.parseFloat(value) >= 0f && Float.parseFloat(value) <= 1f);
            }
        }
        // black maps to black
        for (String value : lines[3].split(" ")) {
            assertEquals(0f, Float.parseFloat(value), 1e-6f);
        }
        StartTest.await(() -> controller.hintView.getVisibility() == View.GONE);
    }

    // The LUT recovery wheels start at the saved levels with their labels; a 30 px drag goes on from there.
    @Test
    public void theLutRecoveryWheelsStartAtTheSavedLevels() throws Exception {
        // Brightness level 80 shows 58.0 and shadows level 60 shows 56.0, so the labels are not
        // the raw levels.
        CameraController controller = started("lut_preset_brightness_recover_level", 80, "lut_preset_shadows_recover_level", 60).controller;
        assertEquals(60, controller.lutShadowsSeekBar.getLocalProgress());
        assertEquals("56.0", controller.lutShadowsText.getText().toString());
        assertEquals("58.0", controller.lutBrightnessText.getText().toString());
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // The drag moves the brightness wheel 30 px on from its saved level: 80 + 30 = 110.
        StartTest.dragWheel(controller.lutBrightnessSeekBar);
        assertEquals(110, CameraController.lutBrightnessLevel);
    }

    // The target curve (HLG), target gamut (Rec.2020) and LUT type chosen reach the preview's LUT at once.
    @Test
    public void aChosenTargetCurveGamutAndLutTypeReachThePreview() throws Exception {
        CameraController controller = started("preview_gpu", 1).controller;
        shadowOf(controller.gpuPreviewP).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
        // A first frame, with the surface already in place, uploads the points and clears
        // lutPointsUpdated, so the loop starts from false.
        deliverFrame(controller);
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // The HLG target, the Rec.2020 gamut and LUT type 4, found by their tags. Each tap must
        // raise the flag on its own, and the frame after it must clear it.
        for (View option : new View[] {controller.lutToList.findViewWithTag("lut_preset_to_3"),
                controller.lutToGamutList.findViewWithTag("lut_preset_to_gamut_1"), controller.lutPresetTypeGroup.findViewWithTag("lut_preset_type_4")}) {
            assertFalse(CameraController.lutPointsUpdated);
            StartTest.tap(option);
            assertTrue(CameraController.lutPointsUpdated);
            deliverFrame(controller);
        }
        assertFalse(CameraController.lutPointsUpdated);
    }

    @Test
    public void aDocumentThatGivesNoStreamEndsInTheErrorToast() throws Exception {
        MainActivity activity = started();
        StartTest.tap(activity.findViewById(R.id.settings_button));
        StartTest.tap(activity.findViewById(R.id.lut_save_button));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK with no data URI means no stream can be opened, so the save ends in the error
        // toast with the hint hidden again.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        StartTest.await(() -> activity.getString(R.string.m_save_lut_error).equals(ShadowToast.getTextOfLatestToast()));
        StartTest.await(() -> activity.controller.hintView.getVisibility() == View.GONE);
    }

    @Test
    public void theGpuToggleSwitchesThePreviewToTheRendererWhichDrawsWithTheExportsLutTables() throws Exception {
        MainActivity activity = started();
        CameraController controller = activity.controller;
        // At start, either no recorder exists or the camera draws into something other than its
        // texture.
        assertTrue(controller.frameRecorder == null || controller.previewTarget != controller.frameRecorder.surfaceTexture);
        activity.findViewById(R.id.preview_gpu_toggle).performClick();
        assertTrue(activity.findViewById(R.id.preview_gpu_toggle).isSelected());
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("preview_gpu", 0));
        FrameRecorder recorder = controller.frameRecorder;
        assertSame(recorder.surfaceTexture, controller.previewTarget);
        // the histogram toggle shows the histogram the GPU preview feeds
        controller.histogramToggle.performClick();
        assertEquals(View.VISIBLE, controller.histogramView.getVisibility());
        shadowOf(controller.gpuPreviewP).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
        int n = CameraController.lutPointCount;
        CameraController.lutPointsUpdated = true;
        deliverFrame(controller);
        assertFalse(CameraController.lutPointsUpdated);
        // the grade of the .cube export (MCLog, Rec.709 to Rec.709): the gamut matrix is the identity, the curves bend
        float[] tables = app.camera.UiUtils.buildLutTables(CameraController.videoGpu, CameraController.currentGpuPreset, 0, 0, CameraController.colorStandard,
                CameraController.sourceProfile + 1000, n, n, CameraController.lutPresetTo, CameraController.lutPresetToGamut, 1, 0,
                CameraController.lutPresetFromGamut, 1000, CameraController.lutBrightnessRecover, CameraController.lutBrightnessLevel,
                CameraController.lutShadowsRecover, CameraController.lutShadowsLevel, CameraController.presetHeight, CameraController.presetBlack,
                CameraController.presetBrightness, CameraController.presetStops, CameraController.presetWidth, CameraController.presetLevel, 0, true);
        for (int i = 0; i < 2 * n + 11; i++) {
            assertEquals(tables[i], CameraController.lutPointsBuffer.get(i), 0f);
        }
        // Entries 2n and 2n+8 read 1, and the middle curve point at n/2 is not zero.
        assertEquals(1f, CameraController.lutPointsBuffer.get(2 * n), 1e-4f);
        assertEquals(1f, CameraController.lutPointsBuffer.get(2 * n + 8), 1e-4f);
        assertTrue(CameraController.lutPointsBuffer.get(n / 2) != 0f);
        // switched off again: the camera draws into the CPU view
        activity.findViewById(R.id.preview_gpu_toggle).performClick();
        assertEquals(Integer.valueOf(0), controller.prefs.getIntPref("preview_gpu", 1));
        assertTrue(controller.previewTarget != recorder.surfaceTexture);
        // With the GPU preview off, the histogram it fed is hidden as well.
        assertEquals(View.GONE, controller.histogramView.getVisibility());
    }
}
