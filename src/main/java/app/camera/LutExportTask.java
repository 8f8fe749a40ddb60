/*
 * Exports the current color pipeline as a 3D LUT in cube text format. Mode 0 runs on the caller's
 * thread: it shows the progress hint at 0% and starts a new thread with mode 1, which does the
 * work. That thread builds two tone curves and a 3x3 matrix from the owner's static settings,
 * writes the header, then writes one RGB line per grid point with red varying fastest. Progress is
 * posted to the UI thread after each row, and ActivityTask 15 is posted when the export ends,
 * whatever the outcome.
 */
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

public final class LutExportTask implements Runnable {
    public final int mode;
    public final CameraController owner;
    public final OutputStream stream;
    public final String title;

    public LutExportTask(CameraController owner, OutputStream outputStream, String title, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.stream = outputStream;
        this.title = title;
    }

    @Override
    public final void run() {
        CameraController cameraActivity = this.owner;
        switch (this.mode) {
            case 0:
                cameraActivity.hintView.setVisibility(0);
                cameraActivity.progressText.setText("0%");
                new Thread(new LutExportTask(cameraActivity, this.stream, this.title, 1)).start();
                return;
            default:
                String titledHeader;
                try {
                    if (this.stream != null) {
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(this.stream, 4096);
                        int lutSize = CameraController.lutPresetSize;
                        // Example: lutSize 33 gives 35937 output lines and a step of 1/32 =
                        // 0.03125.
                        int lineCount = lutSize*lutSize*lutSize;
                        float step = 1.0f / (lutSize - 1);
                        Integer colorMode = CameraController.videoGpu;
                        Integer gammaMode = CameraController.currentGpuPreset;
                        int topLimit;
                        // Both top limits come from the preset only when the LUT preset type is 4;
                        // otherwise they are 0.
                        if (CameraController.lutPresetType.intValue() == 4) {
                            topLimit = CameraController.presetTopLimit;
                        } else {
                            topLimit = 0;
                        }
                        int gpuTopLimit;
                        if (CameraController.lutPresetType == 4) {
                            gpuTopLimit = CameraController.gpuPresetTopLimit;
                        } else {
                            gpuTopLimit = 0;
                        }
                        // two tone curves of curveLength entries each, followed by a 3x3 color matrix
                        float[] tables = UiUtils.buildLutTables(colorMode, gammaMode, Integer.valueOf(topLimit), Integer.valueOf(gpuTopLimit), CameraController.colorStandard, CameraController.sourceProfile.intValue() + 1000, CameraController.lutPointCount, CameraController.lutPointCount, CameraController.lutPresetTo, CameraController.lutPresetToGamut, CameraController.previewLutType, CameraController.colorProcessing, CameraController.lutPresetFromGamut, CameraController.wbOffset, CameraController.lutBrightnessRecover, CameraController.lutBrightnessLevel, CameraController.lutShadowsRecover, CameraController.lutShadowsLevel, CameraController.presetHeight, CameraController.presetBlack, CameraController.presetBrightness, CameraController.presetStops, CameraController.presetWidth, CameraController.presetLevel, cameraActivity.getLutInput(), false);
                        String header = "# mcpro24fps generated LUT " + cameraActivity.sourceProfileName(CameraController.sourceProfile, false, true) + "-" + UiUtils.gamutName(CameraController.lutPresetFromGamut, true) + " to " + cameraActivity.targetProfileName(CameraController.lutPresetTo, true) + "-" + UiUtils.gamutName(CameraController.lutPresetToGamut, true) + ", size " + lutSize + " \n";
                        titledHeader = header + "TITLE \"" + this.title + "\"\n";
                        // A single write emits the comment line naming the source and target
                        // profiles and gamuts, the TITLE line and the LUT_3D_SIZE line.
                        bufferedOutputStream.write((titledHeader + "LUT_3D_SIZE " + lutSize + "\n").getBytes());
                        // The working matrix starts as identity. The nine entries stored after
                        // both curves, from index 2 * curveLength, are multiplied into it.
                        Matrix2 matrix = new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                        int curveLength = CameraController.lutPointCount;
                        matrix.multiply(new ColorMatrix(new float[]{tables[curveLength * 2], tables[(curveLength * 2) + 1], tables[(curveLength * 2) + 2], tables[(curveLength * 2) + 3], tables[(curveLength * 2) + 4], tables[(curveLength * 2) + 5], tables[(curveLength * 2) + 6], tables[(curveLength * 2) + 7], tables[(curveLength * 2) + 8]}));
                        float[] axis = new float[lutSize];
                        int linesWritten = 0;
                        // Each grid coordinate is shifted by the first curve sampled at its
                        // nearest point. With 1024 points, coordinate 0.5 maps to round(1023 *
                        // 0.5) = 512.
                        for (int index = 0; index < lutSize; index++) {
                            float coord = UiUtils.clamp(index * step, 0.0f, 1.0f);
                            axis[index] = coord + tables[(int) UiUtils.clamp(Math.round((CameraController.lutPointCount - 1) * coord), 0.0f, CameraController.lutPointCount - 1)];
                        }
                        // Locale.US fixes the decimal point whatever the device locale is. Up to
                        // ten fraction digits are printed and none are forced, so 1.0 prints as 1
                        // and 0.5 as 0.5.
                        DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance(Locale.US);
                        DecimalFormat decimalFormat = new DecimalFormat("0", instance);
                        decimalFormat.setMaximumFractionDigits(10);
                        decimalFormat.setMinimumFractionDigits(0);
                        float lastCurveIndex = CameraController.lutPointCount - 1;
                        // Output channel r is the sum over input channels c of get(r, c) times the
                        // curved coordinate. The blue and green terms are computed once per loop
                        // level, so the innermost loop only adds the red term.
                        for (int blueIndex = 0; blueIndex < lutSize; blueIndex++) {
                            float blueToRed = axis[blueIndex] * matrix.get(0, 2);
                            float blueToGreen = axis[blueIndex] * matrix.get(1, 2);
                            float blueToBlue = matrix.get(2, 2) * axis[blueIndex];
                            for (int greenIndex = 0; greenIndex < lutSize; greenIndex++) {
                                float partRed = (matrix.get(0, 1) * axis[greenIndex]) + blueToRed;
                                float partGreen = (matrix.get(1, 1) * axis[greenIndex]) + blueToGreen;
                                float partBlue = (matrix.get(2, 1) * axis[greenIndex]) + blueToBlue;
                                for (int redIndex = 0; redIndex < lutSize; redIndex++) {
                                    // Each matrix result is clamped to 0..1, which keeps the
                                    // second-curve index, lutPointCount plus the rounded position,
                                    // inside the second curve.
                                    float red = UiUtils.clamp((matrix.get(0, 0) * axis[redIndex]) + partRed, 0.0f, 1.0f);
                                    float green = UiUtils.clamp((matrix.get(1, 0) * axis[redIndex]) + partGreen, 0.0f, 1.0f);
                                    float blue = UiUtils.clamp((matrix.get(2, 0) * axis[redIndex]) + partBlue, 0.0f, 1.0f);
                                    // The second curve adds its offset per channel, and
                                    // toOutputColor converts the result before it is formatted.
                                    float[] rgb = UiUtils.toOutputColor(red + tables[(((int) UiUtils.clamp(Math.round(red * lastCurveIndex), 0.0f, lastCurveIndex)) + CameraController.lutPointCount)], green + tables[(((int) UiUtils.clamp(Math.round(green * lastCurveIndex), 0.0f, lastCurveIndex)) + CameraController.lutPointCount)], blue + tables[(((int) UiUtils.clamp(Math.round(blue * lastCurveIndex), 0.0f, lastCurveIndex)) + CameraController.lutPointCount)]);
                                    bufferedOutputStream.write((decimalFormat.format(rgb[0]) + " " + decimalFormat.format(rgb[1]) + " " + decimalFormat.format(rgb[2]) + "\n").getBytes());
                                }
                                // Progress counts finished rows of lutSize lines. For size 33, an
                                // update is posted 1089 times, ending at 35937 of 35937.
                                linesWritten += lutSize;
                                cameraActivity.activity.runOnUiThread(new ProgressUpdateTask(cameraActivity, linesWritten, lineCount, 2));
                            }
                        }
                        // The buffered stream is closed first so its pending bytes are flushed,
                        // then the caller's stream is closed.
                        bufferedOutputStream.close();
                        this.stream.close();
                        cameraActivity.showToast(R.string.m_save_lut_success, 0);
                    } else {
                        // A null stream writes nothing and only shows the error toast.
                        cameraActivity.showToast(R.string.m_save_lut_error, 0);
                    }
                } catch (IOException e) {
                    cameraActivity.showToast(R.string.m_save_lut_error, 0);
                    cameraActivity.reportError(e, new Pair[0]);
                    e.printStackTrace();
                    // After a write failure the caller's stream is still closed, and any second
                    // failure is ignored.
                    try {
                        this.stream.close();
                    } catch (IOException ignored) {
                    }
                } finally {
                    // Runs on every path (success, null stream or exception), so the UI task is
                    // posted once the export thread finishes.
                    cameraActivity.activity.runOnUiThread(new ActivityTask(cameraActivity, 15));
                }
        }
    }
}
