/*
 * Collects Bluetooth LE scan hits into the CameraController's device list, keyed by address, so a
 * device is added only on its first report. Failed scans and batch results are ignored, and each
 * new device triggers updateDeviceList.
 */
package app.camera;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.ArrayList;
import java.util.List;

public final class BleScanCallback extends ScanCallback {

    public final CameraController activity;

    public BleScanCallback(CameraController activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanFailed(int errorCode) {
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> list) {
    }

    @Override
    public final void onScanResult(int i, ScanResult scanResult) {
        BluetoothDevice device = scanResult.getDevice();
        String address = device.getAddress();
        DeviceInfo deviceInfo = new DeviceInfo(device.getName(), address);
        CameraController activity = this.activity;
        // knownAddresses and foundDevices grow together, one address per DeviceInfo, in discovery
        // order.
        ArrayList arrayList = activity.knownAddresses;
        // list each device address only once
        if (!arrayList.contains(address)) {
            activity.foundDevices.add(deviceInfo);
            arrayList.add(address);
            activity.updateDeviceList();
        }
    }
}
