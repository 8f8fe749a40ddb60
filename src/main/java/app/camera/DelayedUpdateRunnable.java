/*
 * Runnable that refreshes a CameraController's status and, if an update is pending, marks one as
 * requested. Any nonzero kind calls resetStatus before the refresh. Below API 29 the pending flag
 * is also cleared once the request is recorded; from 29 up it stays set.
 */
package app.camera;

import android.os.Build;

public final class DelayedUpdateRunnable implements Runnable {
    public final CounterTask holder;
    public final int kind;

    public DelayedUpdateRunnable(CounterTask holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CounterTask holder = this.holder;
        // Both branches check pendingUpdate only after refreshStatus, so the check sees the state
        // the refresh left behind.
        switch (kind) {
            case 0:
                CameraController owner = holder.owner;
                Boolean initFlag = CameraController.initFlag;
                owner.refreshStatus();
                if (owner.pendingUpdate) {
                    owner.updateRequested = true;
                    if (Build.VERSION.SDK_INT < 29) {
                        owner.pendingUpdate = false;
                    }
                }
                break;
            default:
                CameraController owner2 = holder.owner;
                Boolean bool = CameraController.initFlag;
                owner2.resetStatus();
                owner2.refreshStatus();
                if (owner2.pendingUpdate) {
                    owner2.updateRequested = true;
                    if (Build.VERSION.SDK_INT < 29) {
                        owner2.pendingUpdate = false;
                    }
                }
                break;
        }
    }
}
