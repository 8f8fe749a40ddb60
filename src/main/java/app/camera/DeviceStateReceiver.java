/*
 * Reacts to broadcasts for the owning CameraController, with type choosing the handler. Type 0
 * handles Bluetooth headset and SCO audio state, 1 handles wired headset plug events, 2 handles
 * USB attach and detach, and any other value handles overlay show and hide requests. The audio
 * paths re-scan devices, reselect and reapply the input device, and restart metering and
 * monitoring. The USB paths post StateUpdateRunnable on the owner's handler after a delay, and the
 * overlay path hands OverlayToggleTask to the UI thread.
 */
package app.camera;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Handler;

public final class DeviceStateReceiver extends BroadcastReceiver {
    public final CameraController owner;
    /**
     * Fixed at construction, so one receiver instance only ever serves its own broadcast family.
     */
    public final int type;

    public DeviceStateReceiver(CameraController CameraController, int i) {
        this.type = i;
        this.owner = CameraController;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int intExtra;
        CameraController cameraActivity = this.owner;
        switch (this.type) {
            case 0:
                String action = intent.getAction();
                // Connection-state broadcasts act only on states 2 and 0, and SCO updates only on
                // 1 and 0. A missing extra reads as -1 and is ignored, as are other actions.
                if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    if ("android.media.ACTION_SCO_AUDIO_STATE_UPDATED".equals(action) && (1 == (intExtra = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1)) || intExtra == 0)) {
                        cameraActivity.updateAudioDevices();
                        // In both Bluetooth paths, updateAudioDevices runs before
                        // findAudioInputDevice, and the chosen device is applied before the meters
                        // and monitor restart.
                        CameraController.audioInputDevice = cameraActivity.findAudioInputDevice();
                        cameraActivity.applyAudioInput();
                        cameraActivity.refreshAudioMeters();
                        cameraActivity.restartAudioMonitor();
                        return;
                    }
                    return;
                } else if (2 == (intExtra = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1)) || intExtra == 0) {
                    cameraActivity.updateAudioDevices();
                    CameraController.audioInputDevice = cameraActivity.findAudioInputDevice();
                    cameraActivity.applyAudioInput();
                    cameraActivity.refreshAudioMeters();
                    cameraActivity.restartAudioMonitor();
                    return;
                } else {
                    return;
                }
            case 1:
                if (AudioManager.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                    cameraActivity.updateAudioDevices();
                    // A missing state extra defaults to 0 and takes the disconnect path.
                    int intExtra2 = intent.getIntExtra("state", 0);
                    if (intExtra2 == 1) {
                        // Plugging in a wired headset while audio source 4 is active first tears
                        // down Bluetooth SCO. The source then falls back to 0 before the input
                        // device is reselected and monitoring restarts.
                        if (CameraController.audioSource.equals(4)) {
                            if (cameraActivity.scoReceiverRegistered) {
                                // If unregistering throws, the exception is swallowed and
                                // scoReceiverRegistered stays true.
                                try {
                                    cameraActivity.activity.unregisterReceiver(cameraActivity.scoReceiver);
                                    cameraActivity.scoReceiverRegistered = false;
                                } catch (Exception e) {
                                }
                            }
                            AudioManager audioManager = cameraActivity.audioManager;
                            if (audioManager != null) {
                                audioManager.setBluetoothScoOn(false);
                                cameraActivity.audioManager.stopBluetoothSco();
                            }
                            CameraController.audioSource = 0;
                            CameraController.audioInputDevice = cameraActivity.findAudioInputDevice();
                            cameraActivity.applyAudioInput();
                            cameraActivity.restartAudioMonitor();
                        }
                        cameraActivity.onHeadsetConnected();
                    } else {
                        cameraActivity.onHeadsetDisconnected();
                    }
                    cameraActivity.updateHeadsetUi();
                    return;
                }
                return;
            case 2:
                String action2 = intent.getAction();
                if (action2.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                    Handler handler = cameraActivity.handler;
                    if (handler != null) {
                        // Attach handling waits 3000 ms before StateUpdateRunnable mode 0 runs;
                        // with no handler, nothing is scheduled.
                        handler.postDelayed(new StateUpdateRunnable(this, context, 0), 3000);
                        return;
                    }
                    return;
                } else if (action2.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                    // Detach releases USB audio and clears usbConnected at once, then schedules
                    // mode 1 after 100 ms.
                    cameraActivity.releaseUsbAudio();
                    cameraActivity.usbConnected = false;
                    Handler handler2 = cameraActivity.handler;
                    if (handler2 != null) {
                        handler2.postDelayed(new StateUpdateRunnable(this, context, 1), 100);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                if (intent != null) {
                    int intExtra3 = intent.getIntExtra("id", 0);
                    // A show request always posts mode 0. A hide request posts mode 1 only when
                    // its id equals messageId, and a missing id reads as 0.
                    if (intent.getBooleanExtra("show", false)) {
                        cameraActivity.activity.runOnUiThread(new OverlayToggleTask(this, 0));
                    } else if (intExtra3 == cameraActivity.messageId.intValue()) {
                        cameraActivity.activity.runOnUiThread(new OverlayToggleTask(this, 1));
                    }
                }
        }
    }
}
