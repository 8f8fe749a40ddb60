package app.camera;

import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import lv.brivirio.mcpro24fps.demo.R;
import matrix.Matrix2;

/**
 * Writes the current grading as a 3D LUT in text form: a header, then lutSize³ lines of "r g b".
 * Mode 0 only sets up the progress UI and starts a new thread with mode 1, which does the writing.
 */
public final class LutExportTask implements Runnable {
    public final int mode;
    public final CameraController owner;
    public final OutputStream stream;
    public final String title;

    public LutExportTask(CameraController CameraController, OutputStream outputStream, String str, int i) {
        this.mode = i;
        this.owner = CameraController;
        this.stream = outputStream;
        this.title = str;
    }

    @Override
    public final void run() {
        CameraController cameraActivity = this.owner;
        switch (this.mode) {
            case 0:
                String str = this.title;
                OutputStream outputStream = this.stream;
                // Mode 0 touches views, so it runs where views may be changed; the long loop runs
                // on the thread started below instead.
                cameraActivity.hintView.setVisibility(0);
                cameraActivity.progressText.setText("0%");
                new Thread(new LutExportTask(cameraActivity, outputStream, str, 1)).start();
                return;
            default:
                Boolean bool = CameraController.debugFlag;
                String str2;
                try {
                    // A null stream only shows the error toast; the finally block still runs.
                    if (this.stream != null) {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(this.stream, 4096);
                        int i = CameraController.lutPresetSize;
                        // Example: lutSize 33 gives 35937 output lines and a step f of 1/32 =
                        // 0.03125.
                        int i2 = i*i*i;
                        float f = 1.0f / (float) (i - 1);
                        Integer colorMode = CameraController.videoGpu;
                        Integer gammaMode = CameraController.currentGpuPreset;
                        int intValue2;
                        // Look preset and intensity only count when lookMode is 4; otherwise both
                        // are passed as 0.
                        if (CameraController.lutPresetType.intValue() == 4) {
                            intValue2 = CameraController.presetTopLimit;
                        } else {
                            intValue2 = 0;
                        }
                        Integer num = Integer.valueOf(intValue2);
                        int intValue3;
                        if (CameraController.lutPresetType == 4) {
                            intValue3 = CameraController.gpuPresetTopLimit;
                        } else {
                            intValue3 = 0;
                        }
                        // two tone curves of curveLength entries each, followed by a 3x3 color matrix
                        float[] fArr = UiUtils.buildLutTables(colorMode, gammaMode, num, Integer.valueOf(intValue3), CameraController.colorStandard, CameraController.sourceProfile.intValue() + 1000, CameraController.lutPointCount, CameraController.lutPointCount, CameraController.lutPresetTo, CameraController.lutPresetToGamut, CameraController.previewLutType, CameraController.colorProcessing, CameraController.lutPresetFromGamut, CameraController.wbOffset, CameraController.lutBrightnessRecover, CameraController.lutBrightnessLevel, CameraController.lutShadowsRecover, CameraController.lutShadowsLevel, CameraController.presetHeight, CameraController.presetBlack, CameraController.presetBrightness, CameraController.presetStops, CameraController.presetWidth, CameraController.presetLevel, cameraActivity.getLutInput(), false);
                        String str3 = "# mcpro24fps generated LUT " + cameraActivity.sourceProfileName(CameraController.sourceProfile, false, true) + "-" + UiUtils.gamutName(CameraController.lutPresetFromGamut, true) + " to " + cameraActivity.targetProfileName(CameraController.lutPresetTo, true) + "-" + UiUtils.gamutName(CameraController.lutPresetToGamut, true) + ", size " + i + " \n";
                        str2 = str3 + "TITLE \"" + this.title + "\"\n";
                        bufferedOutputStream.write((str2 + "LUT_3D_SIZE " + i + "\n").getBytes());
                        // Identity times the table's matrix, which is the 3x3 block starting at
                        // index 2*curveLength.
                        Matrix2 matrix32 = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                        int i3 = CameraController.lutPointCount;
                        matrix32.multiply(new ColorMatrix(new float[]{fArr[i3 * 2], fArr[(i3 * 2) + 1], fArr[(i3 * 2) + 2], fArr[(i3 * 2) + 3], fArr[(i3 * 2) + 4], fArr[(i3 * 2) + 5], fArr[(i3 * 2) + 6], fArr[(i3 * 2) + 7], fArr[(i3 * 2) + 8]}));
                        float[] fArr2 = new float[i];
                        int i4 = 0;
                        // The first curve is an additive offset: each grid coordinate p gets
                        // curve[round((curveLength-1)*p)] added. With curveLength 1024 and p 0.5
                        // the index is round(511.5) = 512.
                        for (int i5 = 0; i5 < i; i5++) {
                            float p0 = UiUtils.clamp(((float) i5) * f, 0.0f, 1.0f);
                            fArr2[i5] = p0 + fArr[(int) UiUtils.clamp((float) Math.round(((float) (CameraController.lutPointCount - 1)) * p0), 0.0f, (float) (CameraController.lutPointCount - 1))];
                        }
                        // Locale.US keeps '.' as the decimal separator whatever the device locale;
                        // up to 10 fraction digits, trailing zeros dropped, no grouping.
                        DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance(Locale.US);
                        DecimalFormat decimalFormat = new DecimalFormat("0", instance);
                        decimalFormat.setMaximumFractionDigits(10);
                        decimalFormat.setMinimumFractionDigits(0);
                        int i6 = CameraController.lutPointCount;
                        float f2 = (float) (i6 - 1);
                        // Red varies fastest (innermost loop), then green, then blue, which is the
                        // line order the LUT format expects. Matrix columns 2 and 1 are summed
                        // outside the inner loops so each line only adds the red term.
                        for (int i7 = 0; i7 < i; i7++) {
                            float v = fArr2[i7] * matrix32.get(0, 2);
                            float v2 = fArr2[i7] * matrix32.get(1, 2);
                            float v3 = matrix32.get(2, 2) * fArr2[i7];
                            for (int i8 = 0; i8 < i; i8++) {
                                float v4 = (matrix32.get(0, 1) * fArr2[i8]) + v;
                                float v5 = (matrix32.get(1, 1) * fArr2[i8]) + v2;
                                float v6 = (matrix32.get(2, 1) * fArr2[i8]) + v3;
                                for (int i9 = 0; i9 < i; i9++) {
                                    float p02 = UiUtils.clamp((matrix32.get(0, 0) * fArr2[i9]) + v4, 0.0f, 1.0f);
                                    float p03 = UiUtils.clamp((matrix32.get(1, 0) * fArr2[i9]) + v5, 0.0f, 1.0f);
                                    float p04 = UiUtils.clamp((matrix32.get(2, 0) * fArr2[i9]) + v6, 0.0f, 1.0f);
                                    // The second curve starts at index curveLength and is also
                                    // added as an offset, applied after the matrix result is
                                    // clamped to [0,1].
                                    float[] I0 = UiUtils.toOutputColor(p02 + fArr[(((int) UiUtils.clamp((float) Math.round(p02 * f2), 0.0f, f2)) + CameraController.lutPointCount)], p03 + fArr[(((int) UiUtils.clamp((float) Math.round(p03 * f2), 0.0f, f2)) + CameraController.lutPointCount)], p04 + fArr[(((int) UiUtils.clamp((float) Math.round(p04 * f2), 0.0f, f2)) + CameraController.lutPointCount)]);
                                    bufferedOutputStream.write((decimalFormat.format((double) I0[0]) + " " + decimalFormat.format((double) I0[1]) + " " + decimalFormat.format((double) I0[2]) + "\n").getBytes());
                                }
                                // Progress counts lines written; one update per finished red row,
                                // i.e. every lutSize lines.
                                i4 += i;
                                cameraActivity.activity.runOnUiThread(new ProgressUpdateTask(cameraActivity, i4, i2, 2));
                            }
                        }
                        // The buffered stream is closed first so its last bytes reach the
                        // underlying stream before that is closed.
                        bufferedOutputStream.close();
                        this.stream.close();
                        cameraActivity.showToast(R.string.m_save_lut_success, 0);
                    } else {
                        cameraActivity.showToast(R.string.m_save_lut_error, 0);
                    }
                } catch (IOException e) {
                    cameraActivity.showToast(R.string.m_save_lut_error, 0);
                    cameraActivity.reportError(e, new Pair[0]);
                    e.printStackTrace();
                    try {
                        this.stream.close();
                    } catch (IOException ignored) {
                    }
                } finally {
                    // Runs after success, a null stream and an IOException alike.
                    cameraActivity.activity.runOnUiThread(new ActivityTask(cameraActivity, 15));
                }
        }
    }
}
