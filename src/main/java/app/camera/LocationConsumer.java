/*
 * Receives a Location that may be null and passes non-null ones to the controller's onLocation.
 * Mode 1 adds a fallback: on null it starts one network-provider request, whose result comes back
 * to a new consumer in mode 2. That consumer only forwards or drops, so the chain never requests
 * again.
 */
package app.camera;

import android.location.Location;
import android.location.LocationManager;
import android.os.CancellationSignal;

import java.util.function.Consumer;

public final class LocationConsumer implements Consumer {
    /**
     * 0 and 2 only forward; 1 also falls back on null; any value other than 0 or 1 acts like 2.
     */
    public final int mode;
    public final CameraController owner;

    public LocationConsumer(CameraController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void accept(Object object) {
        CameraController controller;
        switch (this.mode) {
            case 0: {
                Location location = (Location) object;
                Boolean trace = CameraController.traceEnabled;
                if (location != null) {
                    controller = this.owner;
                    controller.onLocation(location);
                    return;
                }
                return;
            }
            case 1: {
                Location location = (Location) object;
                if (location != null) {
                    Boolean trace = CameraController.traceEnabled;
                    controller = this.owner;
                    controller.onLocation(location);
                    return;
                }
                // The result is delivered on CameraController.executor; the CancellationSignal is
                // not kept, so this request cannot be cancelled from here.
                this.owner.locationManager.getCurrentLocation(LocationManager.NETWORK_PROVIDER, new CancellationSignal(), CameraController.executor, new LocationConsumer(this.owner, 2));
                return;
            }
            default: {
                Location location = (Location) object;
                Boolean trace = CameraController.traceEnabled;
                if (location != null) {
                    controller = this.owner;
                    controller.onLocation(location);
                    return;
                }
                return;
            }
        }
    }
}
