package app.camera;

/**
 * Bluetooth remote steps run on the UI thread. 0: a link came or went, the Bluetooth icon shows
 * connected while any link is up, else the plain icon. 3: pair A's first key starts or stops the
 * recording. 1 and 4: pair B's keys zoom in and out.
 */
public final class BluetoothTask implements Runnable {
    public final int action;
    public final CameraController owner;

    public BluetoothTask(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (owner.connectedGatts.isEmpty()) {
                    new ViewUpdateTask2(owner, 27).run();
                } else {
                    new PlayerUiTask(owner, 4).run();
                }
                return;
            case 1:
                owner.stepZoom(true);
                return;
            case 3:
                owner.toggleRecording();
                return;
            default:
                owner.stepZoom(false);
        }
    }
}
