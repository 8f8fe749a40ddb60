/*
 * Resets one control to its default value, chosen by the id of the wheel view it was built with.
 * Mode 0 only reposts a mode-1 copy on the UI thread, and any other mode does the reset. The
 * monitoring and audio wheels are set and the resulting static values saved to prefs, and the LUT
 * seek bars go to 500. The mechanical focus and zoom wheels are reset, saved under a key ending in
 * the current mechaProfile, and applied, but only while controls are not locked.
 */
package app.camera;

import android.view.View;

import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import lv.brivirio.mcpro24fps.demo.R;

public final class ControlValueRunnable implements Runnable
{
    public final int mode;
    public final WheelValueListener owner;
    public final WheelViewHorizontal view;

    public ControlValueRunnable(final WheelValueListener owner, final WheelViewHorizontal view, final int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0: {
                // No reset work is done in mode 0; the copy shares the same listener and view, so
                // the reset targets the same wheel.
                this.owner.host.activity.runOnUiThread(new ControlValueRunnable(this.owner, this.view, 1));
                break;
            }
            default: {
                final CameraController host = this.owner.host;
                // Read once for both mecha branches; !sl unboxes it, so controlsLocked must be
                // non-null whenever a mecha wheel is reset.
                final Boolean sl = host.controlsLocked;
                // The reset below changes one mecha value; the others start from what the wheels hold now.
                CameraController.mechaFocusSpeed = CameraController.focusSpeed;
                CameraController.mechaFocusGamma = CameraController.focusGamma;
                CameraController.mechaZoomSpeed = CameraController.zoomSpeed;
                CameraController.mechaZoomGamma = CameraController.zoomGamma;
                final View view = this.view;
                // An id not listed below changes nothing except the four mecha copies made above.
                switch (view.getId()) {
                    case R.id.monitoring_level: {
                        host.monitoringLevelWheel.setValue(0, true);
                        // The value stored is whatever monitoringLevel holds after setValue returns,
                        // not the literal 0.
                        host.prefs.putIntPref("monitor_value", CameraController.monitoringLevel);
                        break;
                    }
                    case R.id.audio_level: {
                        // The audio wheel resets to 1000, and as with monitoring, the saved value
                        // is microValue as it stands after setValue.
                        host.audioLevelWheel.setValue(1000, true);
                        host.prefs.putIntPref("micro_value", CameraController.microValue);
                        break;
                    }
                    case R.id.lut_saving_brightness_level: {
                        // The LUT seek bars are only moved to 500; nothing is written to prefs
                        // here.
                        host.lutBrightnessSeekBar.setProgress(500);
                        break;
                    }
                    case R.id.lut_saving_shadows_level: {
                        host.lutShadowsSeekBar.setProgress(500);
                        break;
                    }
                    case R.id.mechafocus_speed:
                    case R.id.mechafocus_gamma: {
                        // While controls are locked the wheel keeps its value and nothing is saved
                        // or applied.
                        if (!sl) {
                            final int id = view.getId();
                            // In this branch id can only be mechafocus_speed, so the inner switch
                            // always gives speed 20; the else branch handles gamma, where id is
                            // mechafocus_gamma and gamma becomes 15.
                            if (id != R.id.mechafocus_gamma) {
                                if (id == R.id.mechafocus_speed) {
                                    switch (id) {
                                        case R.id.mechafocus_speed: {
                                            CameraController.mechaFocusSpeed = 20;
                                            break;
                                        }
                                        case R.id.mechafocus_gamma: {
                                            CameraController.mechaFocusSpeed = 15;
                                            break;
                                        }
                                        default: {
                                            CameraController.mechaFocusSpeed = 0;
                                            break;
                                        }
                                    }
                                    // Example: with mechaProfile 2, resetting focus speed stores
                                    // 20 under "mechafocus_speed_a_2".
                                    host.prefs.putIntPref("mechafocus_speed_a_" + CameraController.mechaProfile, CameraController.mechaFocusSpeed);
                                }
                            }
                            else {
                                switch (id) {
                                    case R.id.mechafocus_speed: {
                                        CameraController.mechaFocusGamma = 20;
                                        break;
                                    }
                                    case R.id.mechafocus_gamma: {
                                        CameraController.mechaFocusGamma = 15;
                                        break;
                                    }
                                    default: {
                                        CameraController.mechaFocusGamma = 0;
                                        break;
                                    }
                                }
                                host.prefs.putIntPref("mechafocus_gamma_a_" + CameraController.mechaProfile, CameraController.mechaFocusGamma);
                            }
                            // Runs after either focus reset, once the new value is both in the
                            // static field and in prefs.
                            host.applyMechaFocus();
                            break;
                        }
                        break;
                    }
                    case R.id.mechazoom_speed:
                    case R.id.mechazoom_gamma: {
                        if (!sl) {
                            final int id = view.getId();
                            // As with focus, the speed branch always yields speed 20, and the
                            // gamma branch, where id is mechazoom_gamma, yields gamma 22.
                            if (id != R.id.mechazoom_gamma) {
                                if (id == R.id.mechazoom_speed) {
                                    switch (id) {
                                        case R.id.mechazoom_speed: {
                                            CameraController.mechaZoomSpeed = 20;
                                            break;
                                        }
                                        case R.id.mechazoom_gamma: {
                                            CameraController.mechaZoomSpeed = 22;
                                            break;
                                        }
                                        default: {
                                            CameraController.mechaZoomSpeed = 0;
                                            break;
                                        }
                                    }
                                    host.prefs.putIntPref("mechazoom_speed_a_" + CameraController.mechaProfile, CameraController.mechaZoomSpeed);
                                }
                            }
                            else {
                                switch (id) {
                                    case R.id.mechazoom_speed: {
                                        CameraController.mechaZoomGamma = 20;
                                        break;
                                    }
                                    case R.id.mechazoom_gamma: {
                                        CameraController.mechaZoomGamma = 22;
                                        break;
                                    }
                                    default: {
                                        CameraController.mechaZoomGamma = 0;
                                        break;
                                    }
                                }
                                // Example: with mechaProfile 2, the gamma reset stores 22 under
                                // "mechazoom_gamma_a_2".
                                host.prefs.putIntPref("mechazoom_gamma_a_" + CameraController.mechaProfile, CameraController.mechaZoomGamma);
                            }
                            host.applyMechaZoom();
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
