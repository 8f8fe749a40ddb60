package app.camera;

import java.util.TimerTask;

/**
 * Timer step of the controller's refreshTimer (ControlStateTask 15). kind 1 services needsRefresh: a refresh
 * asked for since the last tick redraws the settings UI once. Any other kind stops the timer.
 */
public final class RefreshTimerTask extends TimerTask {
    public final int kind;
    public final CameraController owner;

    public RefreshTimerTask(CameraController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                if (owner.needsRefresh) {
                    owner.needsRefresh = false;
                    owner.activity.runOnUiThread(new ControlStateTask(owner, 2));
                }
                return;
            default:
                cancel();
        }
    }
}
