/*
 * Reacts to white-balance wheel gestures for a CameraController: each wheel's value goes into a
 * static CameraController field and its label, and follow-up work goes to the camera handler or
 * the background executor. The twelve hue, offset and saturation wheels share scroll and touch
 * handling with the wheel scroll view. The green wheel instead derives a paired green and magenta
 * level and a progress bar value. onTouchDown on an adjustment wheel blocks the scroll view from
 * intercepting and onStop releases it, so the two calls must pair.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import lv.brivirio.mcpro24fps.demo.R;

public final class WheelChangeListener2 extends WheelCallback {

    public final CameraController activity;

    /**
     * range and center tie the pair together: magenta = range - (green - center), so with these
     * defaults green and magenta always sum to 2000.
     */
    public int range = 1000;

    public int center = 1000;

    /**
     * baseOffset is subtracted from the scaled wheel value before center is added.
     */
    public int baseOffset = 0;

    public WheelChangeListener2(CameraController activity) {
        this.activity = activity;
    }

    @Override
    public final void onDoubleTap(WheelViewHorizontal wheelView) {
        Handler handler = this.activity.cameraHandler;
        if (handler != null) {
            // A double tap schedules WheelChangeTask mode 0 200 ms later; without a camera handler
            // it is ignored.
            handler.postDelayed(new WheelChangeTask(this, wheelView, 0), 200);
        }
    }

    @Override
    public final void onValueChanged(WheelViewHorizontal wheelView, int i, boolean z) {
        int id = wheelView.getId();
        if (id != R.id.wb_green) {
            switch (id) {
                case R.id.wb_hue:
                    CameraController.wbHue = Integer.valueOf(i);
                    // The main hue is stored in tenths of a degree around 1800, so 1950 shows
                    // 15.0°; the per-channel hues center on 300, so 250 shows -5.0°.
                    this.activity.wbHueText.setText(String.valueOf((CameraController.wbHue.intValue() - 1800) / 10.0d) + "°");
                    break;
                case R.id.wb_hue_blue:
                    CameraController.wbHueBlue = Integer.valueOf(i);
                    this.activity.wbHueBlueText.setText(String.valueOf((CameraController.wbHueBlue.intValue() - 300) / 10.0d) + "°");
                    break;
                case R.id.wb_hue_green:
                    CameraController.wbHueGreen = Integer.valueOf(i);
                    this.activity.wbHueGreenText.setText(String.valueOf((CameraController.wbHueGreen.intValue() - 300) / 10.0d) + "°");
                    break;
                case R.id.wb_hue_red:
                    CameraController.wbHueRed = Integer.valueOf(i);
                    this.activity.wbHueRedText.setText(String.valueOf((CameraController.wbHueRed.intValue() - 300) / 10.0d) + "°");
                    break;
                case R.id.wb_offset:
                    CameraController.wbOffset = Integer.valueOf(i);
                    // Offsets and saturations are shown as the raw wheel value.
                    this.activity.wbOffsetText.setText(String.valueOf(CameraController.wbOffset));
                    break;
                case R.id.wb_offset_blue:
                    CameraController.wbOffsetBlue = Integer.valueOf(i);
                    this.activity.wbOffsetBlueText.setText(String.valueOf(CameraController.wbOffsetBlue));
                    break;
                case R.id.wb_offset_green:
                    CameraController.wbOffsetGreen = Integer.valueOf(i);
                    this.activity.wbOffsetGreenText.setText(String.valueOf(CameraController.wbOffsetGreen));
                    break;
                case R.id.wb_offset_red:
                    CameraController.wbOffsetRed = Integer.valueOf(i);
                    this.activity.wbOffsetRedText.setText(String.valueOf(CameraController.wbOffsetRed));
                    break;
                case R.id.wb_saturation:
                    CameraController.wbSaturation = Integer.valueOf(i);
                    this.activity.wbSaturationText.setText(String.valueOf(CameraController.wbSaturation));
                    break;
                case R.id.wb_saturation_blue:
                    CameraController.wbSaturationBlue = Integer.valueOf(i);
                    this.activity.wbSaturationBlueText.setText(String.valueOf(CameraController.wbSaturationBlue));
                    break;
                case R.id.wb_saturation_green:
                    CameraController.wbSaturationGreen = Integer.valueOf(i);
                    this.activity.wbSaturationGreenText.setText(String.valueOf(CameraController.wbSaturationGreen));
                    break;
                case R.id.wb_saturation_red:
                    CameraController.wbSaturationRed = Integer.valueOf(i);
                    this.activity.wbSaturationRedText.setText(String.valueOf(CameraController.wbSaturationRed));
                    break;
            }
        } else if (z) {
            // The green wheel is handled only when the flag is set. Its value is taken in 2000ths
            // through UiUtils.clampAround with 0.5 and 0.8, rounded back, shifted down by
            // baseOffset and up by center.
            int i3 = 2000;
            float round = (Math.round(UiUtils.clampAround(((float) i) / 2000.0f, 0.5f, 0.8f) * 2000.0f) - this.baseOffset) / 2000.0f;
            int i4 = this.center;
            CameraController.wbGreenLevel = Integer.valueOf(Math.round(round * 2000.0f) + i4);
            // With the defaults, a scaled value of 1200 gives green 2200; the complement 1000 -
            // 1200 = -200 is negative, so green is reset to center + range = 2000 and magenta ends
            // at 0.
            int i5 = this.range - (CameraController.wbGreenLevel.intValue() - i4);
            // keep the complementary level inside 0..2000
            if (i5 < 0) {
                CameraController.wbGreenLevel = Integer.valueOf(this.center + this.range);
            } else if (i5 > 2000) {
                CameraController.wbGreenLevel = Integer.valueOf((this.center + this.range) - 2000);
            }
            int intValue = CameraController.wbGreenLevel.intValue();
            // This last clamp keeps green in 0..2000 even when range and center differ from their
            // defaults.
            if (intValue > i3) {
                CameraController.wbGreenLevel = Integer.valueOf(i3);
            } else if (intValue < 0) {
                CameraController.wbGreenLevel = Integer.valueOf(0);
            }
            CameraController.wbMagentaLevel = Integer.valueOf(this.range - (CameraController.wbGreenLevel.intValue() - this.center));
            // The bar shows UiUtils.clampAround of greenBalance(magenta, green) / 2000 with 0.5
            // and 1.25, scaled back to 2000ths.
            this.activity.wbGreenBar.setProgress(Math.round(UiUtils.clampAround(CameraController.greenBalance(CameraController.wbMagentaLevel.intValue(), CameraController.wbGreenLevel.intValue()) / 2000.0f, 0.5f, 1.25f) * 2000.0f));
        }
        // Only flagged changes reach the camera handler: the green wheel posts ActionRunnable mode
        // 1 and the others mode 2. A failure to post is reported, and with no handler nothing is
        // posted.
        if (z) {
            if (wheelView.getId() == R.id.wb_green) {
                Handler handler = this.activity.cameraHandler;
                if (handler != null) {
                    try {
                        handler.post(new ActionRunnable(this, 1));
                        return;
                    } catch (Exception e) {
                        this.activity.reportError(e, new Pair[0]);
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            } else {
                Handler handler2 = this.activity.cameraHandler;
                if (handler2 != null) {
                    try {
                        handler2.post(new ActionRunnable(this, 2));
                        return;
                    } catch (Exception e2) {
                        this.activity.reportError(e2, new Pair[0]);
                        e2.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public final void onScrolled(WheelViewHorizontal wheelView, float f) {
        switch (wheelView.getId()) {
            case R.id.wb_hue:
            case R.id.wb_hue_blue:
            case R.id.wb_hue_green:
            case R.id.wb_hue_red:
            case R.id.wb_offset:
            case R.id.wb_offset_blue:
            case R.id.wb_offset_green:
            case R.id.wb_offset_red:
            case R.id.wb_saturation:
            case R.id.wb_saturation_blue:
            case R.id.wb_saturation_green:
            case R.id.wb_saturation_red:
                // The scrolled amount is applied to the scroll view's y axis, rounded to whole
                // pixels; other wheels ignore it.
                this.activity.wbScrollView.scrollBy(0, Math.round(f));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTouchDown(WheelViewHorizontal wheelView) {
        switch (wheelView.getId()) {
            case R.id.wb_green:
                // Touching the green wheel queues ActionRunnable mode 0 unless the executor is
                // shut down; the executor must exist here.
                if (!CameraController.backgroundExecutor.isShutdown()) {
                    CameraController.backgroundExecutor.execute(new ActionRunnable(this, 0));
                    return;
                }
                return;
            case R.id.wb_hue:
            case R.id.wb_hue_blue:
            case R.id.wb_hue_green:
            case R.id.wb_hue_red:
            case R.id.wb_offset:
            case R.id.wb_offset_blue:
            case R.id.wb_offset_green:
            case R.id.wb_offset_red:
            case R.id.wb_saturation:
            case R.id.wb_saturation_blue:
            case R.id.wb_saturation_green:
            case R.id.wb_saturation_red:
                // Blocking interception keeps the scroll view from taking over the drag until
                // onStop lifts the block.
                this.activity.wbScrollView.requestDisallowInterceptTouchEvent(true);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStop(WheelViewHorizontal wheelView) {
        switch (wheelView.getId()) {
            case R.id.wb_green:
                // The green wheel saves its pair via saveWbValues and the adjustment wheels via
                // prefs.saveWbAdjustments; other wheels save nothing in this switch.
                this.activity.saveWbValues();
                break;
            case R.id.wb_hue:
            case R.id.wb_hue_blue:
            case R.id.wb_hue_green:
            case R.id.wb_hue_red:
            case R.id.wb_offset:
            case R.id.wb_offset_blue:
            case R.id.wb_offset_green:
            case R.id.wb_offset_red:
            case R.id.wb_saturation:
            case R.id.wb_saturation_blue:
            case R.id.wb_saturation_green:
            case R.id.wb_saturation_red:
                this.activity.prefs.saveWbAdjustments();
                this.activity.wbScrollView.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every wheel, whatever its id, then queues ActionRunnable mode 3 and saves the
        // controller's settings.
        if (!CameraController.backgroundExecutor.isShutdown()) {
            CameraController.backgroundExecutor.execute(new ActionRunnable(this, 3));
        }
        CameraController cameraActivity = this.activity;
        cameraActivity.saveSettings();
        cameraActivity.prefs.getClass();
    }
}
