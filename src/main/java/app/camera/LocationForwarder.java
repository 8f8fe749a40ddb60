/*
 * Passes location provider enable and disable events to
 * CameraController.onLocationProviderChanged, while location fixes and status changes are received
 * and dropped. Both modes act the same in every callback, so mode changes no behavior.
 */
package app.camera;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationForwarder implements LocationListener {
    public final int mode;
    /**
     * This controller receives the provider notifications for as long as the listener exists.
     */
    public final CameraController owner;

    public LocationForwarder(CameraController cameraController, int mode) {
        this.mode = mode;
        this.owner = cameraController;
    }

    private final void processLocation(Location location) {
    }

    private final void processLocationFallback(Location location) {
    }

    private final void processStatus(String provider, int status, Bundle extras) {
    }

    private final void processStatusFallback(String provider, int status, Bundle extras) {
    }

    /**
     * Fixes are ignored in every mode; nothing is stored or passed on.
     */
    @Override
    public final void onLocationChanged(Location location) {
        switch (this.mode) {
            case 0:
                return;
            default:
        }
    }

    @Override
    public final void onProviderDisabled(final String provider) {
        // Disabling and enabling call the same method with no argument, so the provider name and
        // which event happened are not passed on.
        switch (this.mode) {
            case 0:
                final CameraController cameraController = this.owner;
                cameraController.onLocationProviderChanged();
                return;
            default:
                final CameraController cameraController2 = this.owner;
                cameraController2.onLocationProviderChanged();
                return;
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        switch (this.mode) {
            case 0:
                final CameraController cameraController = this.owner;
                cameraController.onLocationProviderChanged();
                return;
            default:
                final CameraController cameraController2 = this.owner;
                cameraController2.onLocationProviderChanged();
                return;
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        // Status changes are dropped in every mode.
        switch (this.mode) {
            case 0:
                return;
            default:
        }
    }
}
