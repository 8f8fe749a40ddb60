/*
 * Reacts to PowerManager thermal status changes with alerts that escalate. A status above 3
 * (critical and higher) alerts once, until the status falls back. Severe status 3 warns unless a
 * stop alert is already standing and the status has not risen. Lower levels queue UiUpdateTask
 * mode 3. heatStopped remembers that a stop-recording alert was shown, and lastThermalStatus,
 * saved after every call, lets a rising status warn again.
 */
package app.camera;

import android.os.PowerManager;

import lv.brivirio.mcpro24fps.demo.R;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final CameraController owner;

    public ThermalStatusListener(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onThermalStatusChanged(int status) {
        if (status > 3) {
            if (!owner.overheatAlerted) {
                if (owner.recording && CameraController.currentMode.equals(1)) {
                    owner.showAlert(R.string.m_ni_overheat_stop_recording_alert);
                    owner.heatStopped = true;
                } else {
                    owner.heatStopped = false;
                    owner.showAlert(R.string.m_ni_overheat_alert);
                }
                owner.overheatAlerted = true;
            }
        } else if (status > 2) {
            // Example: reaching critical while recording sets heatStopped. A later drop to 3 finds
            // lastThermalStatus 4, which is not below 3, so no severe alert follows.
            if (!owner.heatStopped || owner.lastThermalStatus < status) {
                if (owner.recording && CameraController.currentMode.equals(1)) {
                    owner.showAlert(R.string.m_ni_high_heat_stop_recording_alert);
                } else {
                    owner.showAlert(R.string.m_ni_high_heat_alert);
                }
            }
            owner.overheatAlerted = false;
        } else {
            owner.overheatAlerted = false;
            if (!owner.heatStopped || owner.lastThermalStatus < status) {
                if (owner.activity != null && !owner.activity.isFinishing()) {
                    owner.activity.runOnUiThread(
                            new UiUpdateTask(owner, 3));
                }
            }
            owner.heatStopped = false;
        }
        owner.lastThermalStatus = status;
    }
}
