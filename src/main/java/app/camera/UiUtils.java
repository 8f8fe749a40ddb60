package app.camera;

import android.util.Size;

/**
 * Shared helpers for sizes and colour maths.
 */
public final class UiUtils {

    private UiUtils() {
    }

    // The largest size with the content's aspect ratio that fits inside the container.
    public static Size fitSize(Size container, Size content) {
        float scale = Math.min(container.getWidth() / (float) content.getWidth(), container.getHeight() / (float) content.getHeight());
        return new Size(Math.round(content.getWidth() * scale), Math.round(content.getHeight() * scale));
    }

    // Left and top margins that centre a fitted size inside the container.
    public static Size cropSize(Size container, Size fitted) {
        return new Size((container.getWidth() - fitted.getWidth()) / 2, (container.getHeight() - fitted.getHeight()) / 2);
    }

    // a followed by b.
    public static String[] concatArrays(String[] a, String[] b) {
        String[] result = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    // Local date and time for file names, e.g. "_20240131_235959".
    public static String fileTimestamp() {
        return new java.text.SimpleDateFormat("_yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date());
    }

    // Focus values are stored as diopters times scale. The infinity in use (less the calibration offset, scaled for
    // an add-on lens) counted back by the lens's close-focus range (minFocus diopters): a stored infinity above it still
    // leaves the lens room to focus, so a new infinity may be saved; a lens without a focus range can't be calibrated.
    public static float infinityLimit(float minFocus, Long infinity, Long offset, Long scale, float lensFactor) {
        return (infinity.longValue() - offset.longValue()) / (float) scale.longValue() * lensFactor - minFocus;
    }

    // lensSetting is an add-on lens's magnification in percent (0 or 100: none, 200: a 2x tele); focus distances in
    // diopters scale with it.
    public static float lensFactor(Integer lensSetting) {
        if (lensSetting == null || lensSetting.intValue() <= 0) {
            return 1.0f;
        }
        return lensSetting.intValue() / 100.0f;
    }

    // The fixed ActivityInfo.SCREEN_ORIENTATION_* that keeps the screen as the user holds the device now.
    // orientationSource is the last OrientationEventListener angle (0 = natural upright, clockwise); when it is
    // unknown (-1) the display's current rotation is kept.
    public static int detectOrientation(android.app.Activity activity, int orientationSource) {
        android.view.Display display = activity.getWindowManager().getDefaultDisplay();
        int displayRotation = display.getRotation();
        // Surface.ROTATION_0..3; a device turned clockwise by 90 degrees shows ROTATION_270.
        int rotation = orientationSource < 0 ? displayRotation : (4 - ((orientationSource + 45) / 90) % 4) % 4;
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getMetrics(metrics);
        boolean tall = metrics.heightPixels > metrics.widthPixels;
        boolean naturalPortrait = (displayRotation % 2 == 0) == tall;
        switch (rotation) {
            case 0:
                return naturalPortrait ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case 1:
                return naturalPortrait ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case 2:
                return naturalPortrait ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            default:
                return naturalPortrait ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
    }

    // The value kept within min..max.
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    // The boxed values as an int array, in list order.
    public static int[] toIntArray(java.util.List<Integer> values) {
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    // Orientation of the camera image on screen: uiDegrees is the UI's turn from landscape (0, 90, 180, 270) and the
    // sensor's mounting angle is added, so a sensor at 90 degrees gives uiDegrees itself.
    public static int orientationFor(int uiDegrees, Integer sensorOrientation) {
        int sensor = sensorOrientation != null ? sensorOrientation.intValue() : 90;
        return (sensor + uiDegrees - 90 + 360) % 360;
    }

    // Lays out the view again (with its children), e.g. after a child's visibility changed.
    public static void refreshView(android.view.View view) {
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    // Exposure in stops relative to middle grey: log2 of a luminance already divided by the grey level, so 1.0 (at
    // grey) is 0 EV and 2.0 is +1 EV. The EV meter then snaps it to sixths.
    public static float roundToStep(float relativeLuminance) {
        return (float) (Math.log(relativeLuminance) / Math.log(2.0));
    }

    // Magnification of the crop setting: cropAmount is the percent of the frame width cut away (0 = none), so 20
    // gives 100 / 80 = 1.25x.
    public static float getCropFactor(Integer cropAmount) {
        int percent = cropAmount != null ? Math.max(0, Math.min(90, cropAmount.intValue())) : 0;
        return 100.0f / (100 - percent);
    }

    /**
     * Zoom value (zoom ratio times 10, baseZoom being 1x) the camera must be set to for an overall zoom of ratio. The
     * crop setting already magnifies by cropFactor, so only the rest is asked of the camera: 2x with a 1.25x crop
     * gives 16. The result is not limited to minZoom..maxZoom; callers check it against the range.
     */
    public static long zoomToValue(float maxZoom, float minZoom, float baseZoom, long maxZoomValue, float cropFactor, float ratio, android.util.Size videoSize, android.graphics.Rect activeArray) {
        return Math.round(ratio * baseZoom / cropFactor);
    }

    // The soft clip the preview's LUT pass ends with (softClipColor in GlFilterRenderer's shaders), for one colour:
    // each channel is rolled off smoothly towards 0 and 1 around a 0.2 grey instead of being cut.
    public static float[] toOutputColor(float red, float green, float blue) {
        float[] color = {red, green, blue};
        float softnessScale = 0.1f;
        float grey = 0.2f;
        float maxRgb = Math.max(red, Math.max(green, blue));
        float minRgb = Math.min(red, Math.min(green, blue));
        float softness0 = maxRgb / (1.0f + softnessScale) * softnessScale;
        float softness1 = (1.0f - minRgb) / (1.0f + softnessScale) * softnessScale;
        float[] out = new float[3];
        for (int i = 0; i < 3; i++) {
            float x = color[i] - grey;
            float sign = Math.signum(x);
            float scale = 0.5f + sign * (0.5f - grey);
            x /= scale;
            float softness = 0.5f * (softness0 + softness1 + sign * (softness1 - softness0));
            // softSaturate(|x|, softness)
            float a = 1.0f + Math.max(0.0f, Math.min(softnessScale, softness));
            float v = Math.min(Math.abs(x), a);
            float b = (a - 1.0f) * (float) Math.sqrt(a / (2.0f - a));
            float saturated = 1.0f - ((float) Math.sqrt((v - a) * (v - a) + b * b) - b) / ((float) Math.sqrt(a * a + b * b) - b);
            out[i] = grey + scale * sign * saturated;
        }
        return out;
    }

    public static int dpToPx(float dp) {
        return ViewUtils.dpToPx(dp);
    }

    // The centring offset of a fitted size (cropSize), under the names PreviewPresentation and
    // PreviewVisibilityRunnable use.
    public static Size centerMargins(Size container, Size fitted) {
        return cropSize(container, fitted);
    }

    public static Size centeringOffset(Size container, Size fitted) {
        return cropSize(container, fitted);
    }

    // Display turn helpers of ViewUtils, for DeferredTaskRunnable.
    public static Size getCameraInfo(android.app.Activity activity, android.view.Display display) {
        return ViewUtils.getCameraInfo(activity, display);
    }

    public static boolean isMirrored(Size naturalSize, int quarterTurns) {
        return ViewUtils.isMirrored(naturalSize, quarterTurns);
    }

    // Mecha focus/zoom gamma from its setting in tenths (ViewUtils.gammaFactor).
    public static float gammaFactor(int gamma) {
        return ViewUtils.gammaFactor(gamma);
    }

    // A wheel's share of its scale kept within the window that reaches from mid up to edge and as far below mid:
    // (x, 0.5, 0.8) lets a 0..2000 wheel move its value from 400 to 1600, both ways from its middle, 1000.
    public static float clampAround(float value, float mid, float edge) {
        return ViewUtils.clamp(value, 2.0f * mid - edge, edge);
    }

    // The value kept within min..max (the EV label's and the LUT builder's name for clamp).
    public static float formatEv(float value, float min, float max) {
        return clamp(value, min, max);
    }

    // A latitude or longitude as an EXIF rational triple "degrees/1,minutes/1,seconds*1000/1000"; the sign is dropped
    // (the hemisphere goes in the Ref tag).
    public static String toExifCoordinate(double value) {
        double rest = Math.abs(value);
        int degrees = (int) rest;
        rest = (rest - degrees) * 60.0;
        int minutes = (int) rest;
        long milliSeconds = Math.round((rest - minutes) * 60000.0);
        return degrees + "/1," + minutes + "/1," + milliSeconds + "/1000";
    }

    // The document or media item at uri, opened for reading and writing, as a file path (/proc/self/fd/<fd>) for the
    // MP4 editors, which work on files. The descriptor stays open for the life of the process, so the path stays
    // valid for every open the editors make.
    public static java.io.File openUri(android.content.Context context, android.net.Uri uri) throws java.io.IOException {
        android.os.ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(uri, "rw");
        if (descriptor == null) {
            throw new java.io.FileNotFoundException(uri.toString());
        }
        return new java.io.File("/proc/self/fd/" + descriptor.detachFd());
    }

    // ---- The LUT builder: the .cube export (LutExportTask), the metadata job (DispatchTask 0) and the preview's
    // LUT pass (lutPointsBuffer) take the same tables. The preview applies them per channel as
    // softClipColor(T2(M * T1(c))) with T1(x) = x + lutlinear[round(x * (N - 1))], M the 3x3 lutcolor matrix (row by
    // row) and T2(y) = y + lutpoints[round(y * (N - 1))]; the .cube writers do the same for each grid point.
    // Transfer curves, by their number in the LUT lists (lutPresetTo; a source curve k comes as 1000 + k): 0 the app's
    // own log curve, shaped by the general preset (height, black, brightness and the stops / width / level wheels),
    // 1 Rec.709, 2 sRGB, 3 HLG, 4 PQ, 5 S-Log3, 6 V-Log, 7 LogC3 (EI 800), 8 Log3G10. Scene light is relative to a
    // 100% diffuse white of 1.0, middle grey 0.18.
    // Gamuts (lutPresetFromGamut, lutPresetToGamut): 0 Rec.709, 1 Rec.2020, 2 P3-D65, 3 S-Gamut3.Cine, 4 V-Gamut,
    // 5 ARRI Wide Gamut 3, 6 REDWideGamutRGB: CIE xy of red, green and blue; the white point is D65 for all.
    public static final String[] GAMUT_NAMES = {"Rec.709", "Rec.2020", "P3-D65", "S-Gamut3.Cine", "V-Gamut", "ARRI Wide Gamut 3", "REDWideGamutRGB"};
    private static final double[][] GAMUT_PRIMARIES = {
            {0.64, 0.33, 0.30, 0.60, 0.15, 0.06},
            {0.708, 0.292, 0.170, 0.797, 0.131, 0.046},
            {0.680, 0.320, 0.265, 0.690, 0.150, 0.060},
            {0.766, 0.275, 0.225, 0.800, 0.089, -0.087},
            {0.730, 0.280, 0.165, 0.840, 0.100, -0.030},
            {0.684, 0.313, 0.221, 0.848, 0.0861, -0.102},
            {0.780308, 0.304253, 0.121595, 1.493994, 0.095612, -0.084589}};
    private static final double[] WHITE_D65 = {0.3127, 0.3290};

    // The gamut's name; compact drops spaces and dots (for file headers and names): "Rec709", "SGamut3Cine".
    public static String gamutName(Integer gamut, boolean compact) {
        String name = GAMUT_NAMES[gamut.intValue()];
        return compact ? name.replace(" ", "").replace(".", "").replace("-", "") : name;
    }

    /**
     * The LUT tables as one float array: inPoints offsets of T1 (lutlinear), outPoints offsets of T2 (lutpoints), the
     * nine entries of M row by row (lutcolor) and the two split values of the preview (lutmode), in the layout of
     * lutPointsBuffer.
     * T1 takes a code of the recording (curve from, read as 1000 + the source gamma; the HLG curve instead when
     * hdrInput is 1, a recording made in HDR) to linear light, scaled so that the source's top code gives 1. Codes
     * only reach the top limits (per mille; 0 = none; the GPU one counts when the video went through a GPU preset,
     * videoGpu 1) the curves were cut at, so those are stretched back to the full range.
     * M takes the source gamut to the target gamut: with colorProcessing 0 the source gamut is the one the encoder
     * signalled (colorStandard, MediaFormat.COLOR_STANDARD_*: BT2020 is Rec.2020, the others Rec.709), else fromGamut;
     * the white-balance offset wbOffset (per mille, 1000 neutral) warms (above) or cools (below) the result.
     * T2 takes that linear light to the target curve to, then recovers highlights / shadows when asked (strength
     * level / 1000 + 0.5, i.e. 0 gives half).
     * The preview split (previewType 2 and 5 grade the left half, 3 and 6 the right one, the others the whole frame)
     * is used when preview is set; a file's LUT always covers the whole frame.
     */
    public static float[] buildLutTables(Integer videoGpu, Integer gpuPreset, Integer topLimit, Integer gpuTopLimit, Integer colorStandard,
                                         int from, int inPoints, int outPoints, int to, Integer toGamut, Integer previewType,
                                         Integer colorProcessing, Integer fromGamut, Integer wbOffset, Integer brightnessRecover,
                                         Integer brightnessLevel, Integer shadowsRecover, Integer shadowsLevel, float height, float black,
                                         float brightness, int stops, int width, int level, int hdrInput, boolean preview) {
        double[] shape = {height, black, brightness > 0.0f ? brightness : 1.0f, perMille(stops), perMille(width), perMille(level)};
        int source = hdrInput == 1 ? 3 : from >= 1000 ? from - 1000 : from;
        double top = perMille(topLimit.intValue()) * (videoGpu.intValue() == 1 && gpuPreset.intValue() != 0 ? perMille(gpuTopLimit.intValue()) : 1.0);
        double sourceMax = decodeCurve(source, 1.0, shape);
        float[] tables = new float[inPoints + outPoints + 11];
        for (int i = 0; i < inPoints; i++) {
            double x = i / (double) (inPoints - 1);
            tables[i] = (float) (decodeCurve(source, Math.min(1.0, x / top), shape) / sourceMax - x);
        }
        double highlights = brightnessRecover.intValue() == 1 ? brightnessLevel.intValue() / 1000.0 + 0.5 : 0.0;
        double shadows = shadowsRecover.intValue() == 1 ? shadowsLevel.intValue() / 1000.0 + 0.5 : 0.0;
        for (int i = 0; i < outPoints; i++) {
            double y = i / (double) (outPoints - 1);
            double code = encodeCurve(to, y * sourceMax, shape);
            if (highlights > 0.0 || shadows > 0.0) {
                // Highlights come down by up to a third at the top, shadows go up by up to 4/27 at a third; both
                // keep 0 and the curve's order.
                code = clamp((float) code, 0.0f, 1.0f);
                code = code * (1.0 - highlights * code * code / 3.0);
                code = code + shadows * code * (1.0 - code) * (1.0 - code);
            }
            tables[inPoints + i] = (float) (code - y);
        }
        int sourceGamut = colorProcessing.intValue() == 0 ? (colorStandard.intValue() == android.media.MediaFormat.COLOR_STANDARD_BT2020 ? 1 : 0) : fromGamut.intValue();
        float[] matrix = ColorMatrixUtils.multiplyMatrices(xyzToRgb(toGamut.intValue()), rgbToXyz(sourceGamut));
        float warmth = (float) perMille(wbOffset.intValue());
        float[] balance = {warmth, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f / warmth};
        System.arraycopy(ColorMatrixUtils.multiplyMatrices(balance, matrix), 0, tables, inPoints + outPoints, 9);
        int type = previewType.intValue();
        boolean left = preview && (type == 2 || type == 5);
        boolean right = preview && (type == 3 || type == 6);
        tables[inPoints + outPoints + 9] = right ? -1.0f : 1.0f;
        tables[inPoints + outPoints + 10] = left ? -1.0f : 1.0f;
        return tables;
    }

    // A wheel or limit kept in per mille as a factor; 0 (unused) is 1.
    private static double perMille(int value) {
        return value > 0 ? value / 1000.0 : 1.0;
    }

    // Scene light (see above) to the curve's code value; shape holds the app curve's height, black, brightness and
    // its stops, width and level factors.
    private static double encodeCurve(int curve, double light, double[] shape) {
        switch (curve) {
            case 0: {
                // The app's log: stops * 12 stops from black to clip, width the share of them above middle grey (half
                // at 1), brightness an exposure gain, level a gamma on the log part, spread from black to height.
                double range = 12.0 * shape[3];
                double clip = 0.18 * Math.pow(2.0, range * 0.5 * shape[4]);
                double a = (Math.pow(2.0, range) - 1.0) * shape[2];
                double t = Math.log1p(a * light / clip) / Math.log1p(a);
                return shape[1] + (shape[0] - shape[1]) * Math.pow(t, 1.0 / shape[5]);
            }
            case 1:
                return light < 0.018 ? 4.5 * light : 1.099 * Math.pow(light, 0.45) - 0.099;
            case 2:
                return light <= 0.0031308 ? 12.92 * light : 1.055 * Math.pow(light, 1.0 / 2.4) - 0.055;
            case 3: {
                // Diffuse white at 75% (BT.2408): E = 0.2647.
                double e = light * 0.2647;
                return e <= 1.0 / 12.0 ? Math.sqrt(3.0 * e) : 0.17883277 * Math.log(12.0 * e - 0.28466892) + 0.55991073;
            }
            case 4: {
                // Diffuse white at 203 nits of PQ's 10000.
                double y = Math.pow(Math.min(1.0, light * 203.0 / 10000.0), 0.1593017578125);
                return Math.pow((0.8359375 + 18.8515625 * y) / (1.0 + 18.6875 * y), 78.84375);
            }
            case 5:
                return light >= 0.01125 ? (420.0 + Math.log10((light + 0.01) / 0.19) * 261.5) / 1023.0 : (light * (171.2102946929 - 95.0) / 0.01125 + 95.0) / 1023.0;
            case 6:
                return light < 0.01 ? 5.6 * light + 0.125 : 0.241514 * Math.log10(light + 0.00873) + 0.598206;
            case 7:
                return light > 0.010591 ? 0.247190 * Math.log10(5.555556 * light + 0.052272) + 0.385537 : 5.367655 * light + 0.092809;
            default:
                return 0.224282 * Math.log10((light + 0.01) * 155.975327 + 1.0);
        }
    }

    // The scene light the curve gives code for (the curves rise with the light): found by halving the interval.
    private static double decodeCurve(int curve, double code, double[] shape) {
        double low = 0.0;
        double high = 65536.0;
        if (code <= encodeCurve(curve, low, shape)) {
            return low;
        }
        for (int i = 0; i < 64; i++) {
            double middle = (low + high) * 0.5;
            if (encodeCurve(curve, middle, shape) < code) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return (low + high) * 0.5;
    }

    // The gamut's RGB to CIE XYZ, from its primaries and white (the primaries scaled so that RGB 1,1,1 is the white).
    private static float[] rgbToXyz(int gamut) {
        double[] p = GAMUT_PRIMARIES[gamut];
        float[] primaries = new float[9];
        for (int i = 0; i < 3; i++) {
            double x = p[i * 2];
            double y = p[i * 2 + 1];
            primaries[i] = (float) (x / y);
            primaries[3 + i] = 1.0f;
            primaries[6 + i] = (float) ((1.0 - x - y) / y);
        }
        float[] white = {(float) (WHITE_D65[0] / WHITE_D65[1]), 1.0f, (float) ((1.0 - WHITE_D65[0] - WHITE_D65[1]) / WHITE_D65[1])};
        float[] inverse = new float[9];
        ColorMatrixUtils.invertMatrix3x3(primaries, inverse);
        float[] scale = new float[3];
        ColorMatrixUtils.multiplyVectorByMatrix(inverse, white, scale);
        for (int i = 0; i < 9; i++) {
            primaries[i] *= scale[i % 3];
        }
        return primaries;
    }

    private static float[] xyzToRgb(int gamut) {
        float[] inverse = new float[9];
        ColorMatrixUtils.invertMatrix3x3(rgbToXyz(gamut), inverse);
        return inverse;
    }
}
