/*
 * Keeps wheel-driven settings in static CameraController fields, so other parts of the controller
 * read them directly, while labels are refreshed from the same values. A gesture runs in order:
 * onTouchDown stops the surrounding scroll view from intercepting or records the gamma,
 * onValueChanged fires as the value moves, onScrolled passes vertical drift to the scroll view,
 * and onStop saves the value and lets the scroll view intercept again. Gamma wheels are not saved
 * here; onStop posts a GammaUpdateTask to the controller's handler instead.
 */
package app.camera;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;

import lv.brivirio.mcpro24fps.CustomTextView;
import lv.brivirio.mcpro24fps.WheelViewHorizontal;
import lv.brivirio.mcpro24fps.demo.R;
import app.camera.prefs.PrefsHolder;
import util.KeyBuilder;

/**
 * Sends wheel gestures to CameraController by view id. onValueChanged updates the static value and
 * its label live. onStop writes values to prefs. onScrolled and onTouchDown coordinate with the
 * enclosing scroll views.
 */
public final class WheelValueListener extends WheelCallback {
    public final CameraController host;

    /**
     * Set in onTouchDown for the two gamma wheels only.
     */
    public int gammaAtTouch; // Значение гаммы на момент начала жеста

    public WheelValueListener(CameraController host) {
        this.host = host;
    }

    @Override
    public void onDoubleTap(WheelViewHorizontal wheelView) {
        Handler handler = host.handler;
        if (handler != null) {
            // The task runs 200 ms after the double tap. It is skipped entirely when the
            // controller has no handler.
            handler.postDelayed(new ControlValueRunnable(this, wheelView, 0), 200L);
        }
    }

    @Override
    public void onValueChanged(WheelViewHorizontal wheelView, int value, boolean fromUser) {
        // Ids without a case are ignored.
        int id = wheelView.getId();
        CameraController controller = host;
        switch (id) {

            case R.id.audio_level: {
                // The static value is set before updateAudioLevel so that call can read it. The
                // label shows (value - 1000) / 10: 1000 shows 0.0, 1250 shows 25.0 and 800 shows
                // -20.0.
                CameraController.microValue = value;
                controller.updateAudioLevel();
                float floatValue = (value - 1000.0F) / 10.0F;
                controller.audioLevelText.setText("" + floatValue); // Обновить значение на числовом индикаторе
                break;
            }

            case R.id.monitoring_level: {
                CameraController.monitoringLevel = value;
                // The stream volume, the playback choice and the label all read monitorVolume
                // rather than the wheel value, and read it only after updateMonitoringLevel has
                // run.
                controller.updateMonitoringLevel();

                // Only user moves touch the system volume and the monitor track; a programmatic
                // change updates just the level and the label.
                if (fromUser) {
                    AudioManager audioManager = controller.audioManager;
                    if (audioManager != null) {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, controller.monitorVolume, 0);
                    }

                    // Above the threshold, monitoring is started if no track exists or resumed if
                    // the track is initialized but not playing; at or below it, an initialized
                    // track that is not already stopped is stopped.
                    if (controller.monitorVolume > controller.monitorVolumeThreshold) {
                        if (controller.monitorTrack == null) {
                            controller.startMonitoring();
                        } else if (controller.monitorTrack.getState() == AudioTrack.STATE_INITIALIZED
                                && controller.monitorTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            controller.resumeMonitoring();
                        }
                    } else if (controller.monitorTrack != null
                            && controller.monitorTrack.getState() == AudioTrack.STATE_INITIALIZED
                            && controller.monitorTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        controller.stopMonitoring();
                    }
                }

                controller.monitoringLevelText.setText(controller.monitorVolume + "");
                break;
            }

            case R.id.lut_saving_brightness_level: {
                CameraController.lutBrightnessLevel = value;
                // Maps the wheel value to a percentage with one decimal where 0 shows 50.0: 250
                // gives round(1000 * 0.75) / 10 = 75.0, -500 gives 0.0 and 1000 gives 150.0.
                float displayValue = Math.round(1000.0f * ((value / 1000.0f) + 0.5f)) / 10.0f;
                String formatted = String.valueOf(displayValue);
                controller.lutBrightnessText.setText(formatted);
                controller.updateLutPresets();
                break;
            }

            case R.id.lut_saving_shadows_level: {
                CameraController.lutShadowsLevel = value;
                float displayValue = Math.round(1000.0f * ((value / 1000.0f) + 0.5f)) / 10.0f;
                String formatted = String.valueOf(displayValue);
                controller.lutShadowsText.setText(formatted);
                controller.updateLutPresets();
                break;
            }

            case R.id.mechafocus_gamma: {
                // The wheel works in tenths and the stored gamma uses integer division, which
                // truncates toward zero: 57 stores 5 and -57 stores -5.
                CameraController.focusGamma = value / 10;
                // Расчет гамма по формуле
                float newGamma = ViewUtils.gammaFactor(CameraController.focusGamma);
                CustomTextView gammaLabel = controller.focusGammaText;
                StringBuilder label = new StringBuilder();
                KeyBuilder.appendLabel(controller.context, R.string.m_focus_gamma, 75.0F, label, ": ");
                // Обновление текстовой метки гамма
                gammaLabel.setText(label.append(newGamma).toString());
                break;
            }

            case R.id.mechafocus_speed: {
                CameraController.focusSpeed = value;
                // Speed is kept in tenths of a second and shown divided by 10, so 25 shows 2.5
                // followed by the seconds string.
                StringBuilder formattedTime = new StringBuilder().append(CameraController.focusSpeed / 10.0F);
                String seconds = KeyBuilder.appendResource(controller.context, R.string.m_seconds_small, formattedTime);
                CustomTextView speedLabel = controller.focusSpeedText;
                StringBuilder label = new StringBuilder();
                KeyBuilder.appendLabel(controller.context, R.string.m_focus_speed, 65.0F, label, ": ");
                // Обновление текстовой метки скорости мехафокуса
                speedLabel.setText(label.append(seconds).toString());
                break;
            }

            case R.id.mechazoom_gamma: {
                // Same tenths scaling as the focus gamma, stored in zoomGamma.
                CameraController.zoomGamma = value / 10;
                // Расчет гамма по формуле
                float newGamma = ViewUtils.gammaFactor(CameraController.zoomGamma);
                CustomTextView gammaLabel = controller.zoomGammaText;
                StringBuilder label = new StringBuilder();
                KeyBuilder.appendLabel(controller.context, R.string.m_zoom_gamma, 75.0F, label, ": ");
                // Обновление текстовой метки гамма
                gammaLabel.setText(label.append(newGamma).toString());
                break;
            }

            case R.id.mechazoom_speed: {
                CameraController.zoomSpeed = value;
                StringBuilder formattedTime = new StringBuilder().append(CameraController.zoomSpeed / 10.0F);
                String seconds = KeyBuilder.appendResource(controller.context, R.string.m_seconds_small, formattedTime);
                CustomTextView speedLabel = controller.zoomSpeedText;
                StringBuilder label = new StringBuilder();
                KeyBuilder.appendLabel(controller.context, R.string.m_zoom_speed, 65.0F, label, ": ");
                // Обновление текстовой метки скорости мехазума
                speedLabel.setText(label.append(seconds).toString());
                break;
            }
        }
    }

    @Override
    public void onScrolled(WheelViewHorizontal wheelView, float deltaY) {
        int id = wheelView.getId();
        CameraController controller = host;

        switch (id) {

            case R.id.audio_level:
            case R.id.monitoring_level: {
                // The float drift is rounded to whole pixels and only the vertical axis scrolls,
                // so 2.6 scrolls by 3 and -0.4 by 0.
                controller.audioSettingsScroll.scrollBy(0, Math.round(deltaY));
                break;
            }

            case R.id.lut_saving_brightness_level:
            case R.id.lut_saving_shadows_level: {
                controller.lutSettingsScroll.scrollBy(0, Math.round(deltaY));
                break;
            }

            // The mecha wheels have no scroll view to move.
            default:
                break;
        }
    }

    @Override
    public void onTouchDown(WheelViewHorizontal wheelView) {
        int id = wheelView.getId();

        switch (id) {

            case R.id.audio_level:
            case R.id.monitoring_level: {
                // Keeps the scroll view from taking over the drag while the wheel moves; onStop
                // for the same two wheels turns interception back on.
                host.audioSettingsScroll.requestDisallowInterceptTouchEvent(true);
                break;
            }

            case R.id.lut_saving_brightness_level:
            case R.id.lut_saving_shadows_level: {
                host.lutSettingsScroll.requestDisallowInterceptTouchEvent(true);
                break;
            }

            case R.id.mechafocus_gamma: {
                // Captured at touch down, before onStop posts the gamma update task.
                gammaAtTouch = CameraController.focusGamma;
                break;
            }

            case R.id.mechazoom_gamma: {
                gammaAtTouch = CameraController.zoomGamma;
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onStop(WheelViewHorizontal wheelView) {
        int id = wheelView.getId();
        CameraController controller = host;
        switch (id) {

			case R.id.lut_saving_shadows_level: {
				// Levels are written to prefs only when the wheel stops, not on every change, and
				// the scroll view may intercept touches again afterwards.
				PrefsHolder prefs = controller.prefs;
				prefs.putIntPref("lut_preset_shadows_recover_level", CameraController.lutShadowsLevel);
				controller.lutSettingsScroll.requestDisallowInterceptTouchEvent(false);
				break;
			}

            case R.id.lut_saving_brightness_level: {
                PrefsHolder prefs = controller.prefs;
                prefs.putIntPref("lut_preset_brightness_recover_level", CameraController.lutBrightnessLevel);
                controller.lutSettingsScroll.requestDisallowInterceptTouchEvent(false);
                break;
            }

            case R.id.mechafocus_speed: {
                PrefsHolder prefs = controller.prefs;
                // The key ends with the current mechaProfile, so each profile keeps its own focus
                // speed; the value saved is the static one set by onValueChanged.
                prefs.putIntPref(
                        KeyBuilder.newBuilder(prefs, "mechafocus_speed_a_").append(CameraController.mechaProfile).toString(),
                        CameraController.focusSpeed
                );
                break;
            }

            case R.id.mechazoom_speed: {
                PrefsHolder prefs = controller.prefs;
                prefs.putIntPref(
                        KeyBuilder.newBuilder(prefs, "mechazoom_speed_a_").append(CameraController.mechaProfile).toString(),
                        CameraController.zoomSpeed
                );
                break;
            }

            case R.id.mechafocus_gamma: {
                // Without a handler the gamma update is skipped, and a failing post is logged and
                // printed rather than thrown. Focus uses task index 0 and zoom uses index 1.
                Handler handler = controller.handler;
                if (handler != null) {
                    try {
                        handler.post(new GammaUpdateTask(this, 0));
                    } catch (Exception e) {
                        controller.logError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                break;
            }

            case R.id.mechazoom_gamma: {
                Handler handler = controller.handler;
                if (handler != null) {
                    try {
                        handler.post(new GammaUpdateTask(this, 1));
                    } catch (Exception e) {
                        controller.logError(e, new Pair[0]);
                        e.printStackTrace();
                    }
                }
                break;
            }

            case R.id.monitoring_level: {
                PrefsHolder prefs = controller.prefs;
                // Saves monitoringLevel, the wheel value, not monitorVolume.
                prefs.putIntPref("monitor_value", CameraController.monitoringLevel);
                controller.audioSettingsScroll.requestDisallowInterceptTouchEvent(false);
                break;
            }

            case R.id.audio_level: {
                // applyMicrophoneLevel runs only at the end of the gesture, before the value is
                // saved, while during the drag only updateAudioLevel and the label run.
                controller.applyMicrophoneLevel();
                PrefsHolder prefs = controller.prefs;
                prefs.putIntPref("micro_value", CameraController.microValue);
                controller.audioSettingsScroll.requestDisallowInterceptTouchEvent(false);
                break;
            }

            default:
                break;
        }
    }
}
