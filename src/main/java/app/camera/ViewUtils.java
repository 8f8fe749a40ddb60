package app.camera;

import android.content.res.Resources;

/**
 * Shared view helpers. Sizes are converted with the system display density, so no context is
 * needed.
 */
public abstract class ViewUtils {

    public static int dpToPx(float dp) {
        // Rounded to the nearest pixel, so 1.5 px gives 2.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    // A direct, native-order FloatBuffer holding the values, positioned at 0 (GL reads vertex data from it).
    public static java.nio.FloatBuffer toFloatBuffer(float[] values) {
        java.nio.FloatBuffer buffer = java.nio.ByteBuffer.allocateDirect(values.length * 4).order(java.nio.ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    // UiUtils.fitSize (the largest size of content's aspect inside container), for LayoutTask.
    public static android.util.Size fitSize(android.util.Size container, android.util.Size content) {
        return UiUtils.fitSize(container, content);
    }

    /**
     * Buffer size of an HDMI preview surface. source 1 takes the aspect of the sensor's active array, any other
     * source the video's. With onDisplay the size is fitted inside the display turned to landscape, otherwise inside
     * the source itself (no more pixels than it has). scaleMode 1 halves it; both sides are even.
     */
    public static android.util.Size computePreviewSize(boolean onDisplay, int source, android.util.Size videoSize, android.util.Size displaySize, android.graphics.Rect activeArray, Integer scaleMode) {
        android.util.Size aspect = source == 1 ? new android.util.Size(activeArray.width(), activeArray.height()) : videoSize;
        android.util.Size bounds = onDisplay
                ? new android.util.Size(Math.max(displaySize.getWidth(), displaySize.getHeight()), Math.min(displaySize.getWidth(), displaySize.getHeight()))
                : aspect;
        android.util.Size fitted = UiUtils.fitSize(bounds, aspect);
        int divisor = scaleMode != null && scaleMode.equals(1) ? 2 : 1;
        return new android.util.Size(fitted.getWidth() / divisor / 2 * 2, fitted.getHeight() / divisor / 2 * 2);
    }

    // Natural (rotation 0) size of the activity's display: its current size (the window bounds from API 30, the real
    // display size before) turned back by the display's rotation.
    public static android.util.Size getCameraInfo(android.app.Activity activity, android.view.Display display) {
        android.graphics.Point size = new android.graphics.Point();
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            android.graphics.Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            size.set(bounds.width(), bounds.height());
        } else {
            display.getRealSize(size);
        }
        int rotation = display.getRotation();
        return rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270
                ? new android.util.Size(size.y, size.x)
                : new android.util.Size(size.x, size.y);
    }

    // True when a display of this natural size, turned by quarterTurns, stands in portrait, so the preview's width and
    // height trade places (a phone at 0 or 2 turns, a tablet at 1 or 3).
    public static boolean isMirrored(android.util.Size naturalSize, int quarterTurns) {
        boolean naturalPortrait = naturalSize.getHeight() > naturalSize.getWidth();
        return (quarterTurns % 2 == 0) == naturalPortrait;
    }

    // Exposure compensation in EV for display: steps times the step size, signed, e.g. "+0.7 EV".
    public static String formatExposureCompensation(int steps, android.util.Rational step) {
        float ev = step == null ? 0.0f : steps * step.floatValue();
        return String.format(java.util.Locale.US, "%+.1f EV", ev);
    }

    // A cache key for a file path that is also a safe file name: every character other than a letter, digit, dot,
    // dash or underscore becomes '_' ("/storage/DCIM/a b.mp4" gives "_storage_DCIM_a_b.mp4").
    public static String getPathKey(String path) {
        return path.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    // Keeps value within lo..hi.
    public static float clamp(float value, float lo, float hi) {
        return Math.max(lo, Math.min(hi, value));
    }

    // A mecha focus/zoom gamma setting is kept in tenths: 15 is gamma 1.5, 22 is 2.2.
    public static float gammaFactor(int gamma) {
        return gamma / 10.0F;
    }

    // Wheel position 0..positionRange along the gamma curve, as 0..1.
    public static float curvePoint(long position, long positionRange, float gamma) {
        float t = positionRange > 0 ? clamp(position / (float) positionRange, 0.0F, 1.0F) : 0.0F;
        return (float) Math.pow(t, gamma);
    }

    // Focus position to diopters past the calibrated infinity: position 0 is infinity, positionRange the close
    // limit (minFocus diopters); infinity is stored as diopters times CameraController.focusScale.
    public static float positionToDiopters(long position, Long infinity, float minFocus, long positionRange, float gamma) {
        float infinityDiopters = infinity.longValue() / (float) CameraController.focusScale.longValue();
        return curvePoint(position, positionRange, gamma) * (minFocus - infinityDiopters);
    }

    // Aspect of the recording as a size: aspectPreset is width/height*100 (178 is 16:9); 0 takes the video size.
    // portrait swaps the sides.
    public static android.util.Size aspectSize(int aspectPreset, boolean portrait) {
        android.util.Size size;
        if (aspectPreset > 0) {
            size = new android.util.Size(aspectPreset, 100);
        } else if (CameraController.videoSize != null) {
            size = CameraController.videoSize;
        } else {
            size = new android.util.Size(16, 9);
        }
        return portrait ? new android.util.Size(size.getHeight(), size.getWidth()) : size;
    }

    // How much more a recording of the given aspect crops the sensor's width than the full sensor does (1 or more).
    public static float aspectCrop(int aspectPreset, android.graphics.Rect activeArray) {
        if (aspectPreset <= 0 || activeArray == null || activeArray.height() == 0) {
            return 1.0F;
        }
        float sensorAspect = activeArray.width() / (float) activeArray.height();
        float target = aspectPreset / 100.0F;
        return target < sensorAspect ? sensorAspect / target : 1.0F;
    }

    // Zoom ratio shown for a zoom wheel position: minZoom..maxZoom (zoom times 10) along the gamma curve, times the
    // recording's digital scale and its aspect crop of the sensor.
    public static float computeZoomRatio(float maxZoom, float minZoom, Float zoomScale, long positionRange, float gamma, long position, int aspectPreset, android.graphics.Rect activeArray) {
        float zoom = minZoom + (maxZoom - minZoom) * curvePoint(position, positionRange, gamma);
        return zoom / 10.0F * zoomScale.floatValue() * aspectCrop(aspectPreset, activeArray);
    }

    // Sensor crop region for a zoom wheel position (1x..maxZoom along the gamma curve, times the digital scale),
    // centred in the active array; non-raw output is also cut to the recording aspect, and cropAmount percent is
    // trimmed off both sides.
    public static android.graphics.Rect computeCropRect(float maxZoom, Float zoomScale, long positionRange, float gamma, long position, int aspectPreset, android.graphics.Rect activeArray, String outputFormat, Integer cropAmount) {
        float ratio = (10.0F + (Math.max(maxZoom, 10.0F) - 10.0F) * curvePoint(position, positionRange, gamma)) / 10.0F * zoomScale.floatValue();
        float width = activeArray.width();
        float height = activeArray.height();
        if (!"raw".equals(outputFormat) && aspectPreset > 0) {
            float target = aspectPreset / 100.0F;
            if (target > width / height) {
                height = width / target;
            } else {
                width = height * target;
            }
        }
        float keep = cropAmount == null ? 1.0F : 1.0F - clamp(cropAmount, 0, 90) / 100.0F;
        int w = Math.round(width * keep / ratio);
        int h = Math.round(height * keep / ratio);
        int left = activeArray.left + (activeArray.width() - w) / 2;
        int top = activeArray.top + (activeArray.height() - h) / 2;
        return new android.graphics.Rect(left, top, left + w, top + h);
    }

    // Wheel angle (degrees) of an ISO on the ISO wheel: the first turn spans ISO 0..200, every later half turn
    // doubles it up to steps of 25600 (inverse of MCISOWheelView's mapping).
    public static float isoToDegrees(int iso) {
        if (iso <= 200) {
            return iso / 200.0F * 360.0F;
        }
        float degrees = 360.0F;
        int span = 200;
        while (iso > span * 2 && span < 25600) {
            degrees += 180.0F;
            span *= 2;
        }
        return degrees + (iso - span) / (float) span * 180.0F;
    }


    // A value with its unit, without trailing zeros: 2.50 and "ms" give "2.5ms".
    public static String formatValue(float value, String unit) {
        return new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT)).format(value) + (unit != null ? unit : "");
    }

    // UiUtils.cropSize (the centring offset of a fitted size) under the name LayoutTask uses.
    public static android.util.Size scaleToFit(android.util.Size container, android.util.Size size) {
        return UiUtils.cropSize(container, size);
    }


    // Other names for UiUtils.refreshView: the view (a parent whose child changed) is laid out again.
    public static void requestRelayout(android.view.View view) {
        UiUtils.refreshView(view);
    }

    public static void forceLayout(android.view.View view) {
        UiUtils.refreshView(view);
    }
}
