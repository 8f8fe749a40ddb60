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

    // Keeps value within lo..hi (ViewUtils.clamp).
    public static float remap(float value, float lo, float hi) {
        return ViewUtils.clamp(value, lo, hi);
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
}
