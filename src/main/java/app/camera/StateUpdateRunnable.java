/*
 * Forwards a device state update to the CameraController behind the receiver. If
 * stateHandlingActive is set it calls handleStateChange; otherwise, if stateCheckPending is set,
 * it calls recheckState with the stored context; with neither flag it does nothing. The two modes
 * differ only in the flag passed to handleStateChange: false for mode 0 and true for any other.
 */
package app.camera;

import android.content.Context;

public final class StateUpdateRunnable implements Runnable
{
    public final int mode;
    public final DeviceStateReceiver owner;
    public final Context context;

    public StateUpdateRunnable(final DeviceStateReceiver owner, final Context context, final int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0:
                final CameraController controller = this.owner.owner;
                if (controller.stateHandlingActive) {
                    controller.handleStateChange(false);
                    break;
                }
                if (controller.stateCheckPending) {
                    controller.recheckState(this.context);
                    break;
                }
                break;
            default:
                final CameraController controller2 = this.owner.owner;
                if (controller2.stateHandlingActive) {
                    controller2.handleStateChange(true);
                    break;
                }
                if (controller2.stateCheckPending) {
                    controller2.recheckState(this.context);
                    break;
                }
                break;
        }
    }
}
