/*
 * Runnable that restores one white-balance wheel to its default and saves the result, choosing
 * what to reset by the wheel's view id. A task built with kind 0 only re-posts a kind 1 copy of
 * itself to the UI thread of the owner's activity, so the reset and view updates run there. The
 * kind 1 path either resets the tint wheel and saves white-balance values, or writes a default
 * into one static white-balance field on CameraController, posts an ActivityTask to the camera
 * handler, and saves the adjustments through prefs.
 */
package app.camera;

import android.os.Handler;
import android.util.Pair;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import lv.brivirio.mcpro24fps.demo.R;

public final class WheelChangeTask implements Runnable {
    public final int kind;
    public final WheelChangeListener2 owner;
    public final WheelViewHorizontal wheel;

    public WheelChangeTask(WheelChangeListener2 listener, WheelViewHorizontal wheelView, int kind) {
        this.kind = kind;
        this.owner = listener;
        this.wheel = wheelView;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 does no reset itself; it hands the same listener and wheel to a new task
                // with kind 1 that runs on the UI thread.
                owner.activity.activity.runOnUiThread(new WheelChangeTask(owner, wheel, 1));
                break;
            }
            default: {
                // Any kind other than 0 resets, so a task built directly with kind 1 skips the
                // thread hop.
                CameraController cameraController = owner.activity;
                switch (wheel.getId()) {
                    case R.id.wb_green:
                        // The green wheel resets the tint wheel rather than a static field,
                        // passing true to setValue, and saves through saveWbValues instead of
                        // prefs.
                        cameraController.tintWheel.setValue(1000, true);
                        cameraController.saveWbValues();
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
                    case R.id.wb_saturation_red: {
                        // 対象のホイールを既定値に戻す
                        int id = wheel.getId();
                        // The overall hue resets to 1800, while the three per-colour hues share
                        // 300; every offset and saturation wheel resets to 1000.
                        Integer hueDefault = 300;
                        Integer levelDefault = 1000;
                        switch (id) {
                            case R.id.wb_hue:
                                CameraController.wbHue = 1800;
                                break;
                            case R.id.wb_hue_blue:
                                CameraController.wbHueBlue = hueDefault;
                                break;
                            case R.id.wb_hue_green:
                                CameraController.wbHueGreen = hueDefault;
                                break;
                            case R.id.wb_hue_red:
                                CameraController.wbHueRed = hueDefault;
                                break;
                            case R.id.wb_offset:
                                CameraController.wbOffset = levelDefault;
                                break;
                            case R.id.wb_offset_blue:
                                CameraController.wbOffsetBlue = levelDefault;
                                break;
                            case R.id.wb_offset_green:
                                CameraController.wbOffsetGreen = levelDefault;
                                break;
                            case R.id.wb_offset_red:
                                CameraController.wbOffsetRed = levelDefault;
                                break;
                            case R.id.wb_saturation:
                                CameraController.wbSaturation = levelDefault;
                                break;
                            case R.id.wb_saturation_blue:
                                CameraController.wbSaturationBlue = levelDefault;
                                break;
                            case R.id.wb_saturation_green:
                                CameraController.wbSaturationGreen = levelDefault;
                                break;
                            case R.id.wb_saturation_red:
                                CameraController.wbSaturationRed = levelDefault;
                                break;
                            default:
                                break;
                        }
                        // The handler may be null, in which case no ActivityTask is posted but the
                        // adjustments are still saved below.
                        Handler handler = cameraController.cameraHandler;
                        if (handler != null) {
                            try {
                                handler.post(new ActivityTask(cameraController, 25));
                            } catch (Exception e) {
                                // A failed post is reported with no extra key/value pairs and
                                // printed, then execution continues so saving still happens.
                                cameraController.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        }
                        cameraController.prefs.saveWbAdjustments();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
    }
}
