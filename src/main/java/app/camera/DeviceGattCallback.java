/*
 * Handles GATT events for one Bluetooth device on behalf of a CameraController, whose fields hold
 * all the shared state. When the link connects it starts service discovery. When services arrive
 * it turns on notifications, records the link as connected and saves the device address. When the
 * link drops it removes and closes it. Each notification becomes a text key built from the
 * characteristic UUID and the payload. That key either feeds the step-by-step learning of key
 * pairs A, B and C or, once a pair is active, posts that pair's task to the UI thread.
 */
package app.camera;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lv.brivirio.mcpro24fps.demo.R;

public final class DeviceGattCallback extends BluetoothGattCallback {
    /**
     * Device this callback was created for; its address is the one saved after a successful
     * service discovery.
     */
    public final BluetoothDevice device;

    public final CameraController controller;

    public DeviceGattCallback(CameraController cameraController, BluetoothDevice bluetoothDevice) {
        this.controller = cameraController;
        this.device = bluetoothDevice;
    }

    /**
     * Builds the key as UUID, a colon, then the payload decoded as UTF-8, so a characteristic with
     * UUID u sending the bytes of "1" gives "u:1". A key found in btKeyMap yields its Integer. A
     * missing entry unboxes null, throws and is caught as -1, so keyCode <= -1 means the key has
     * no mapping.
     */
    @Override
    public final void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        int keyCode;
        CameraController cameraController = this.controller;
        byte[] value = bluetoothGattCharacteristic.getValue();
        // Empty or missing payloads are dropped before any learning or dispatch.
        if (value == null || value.length <= 0) {
            return;
        }
        String text = new String(value, StandardCharsets.UTF_8);
        String uuid = bluetoothGattCharacteristic.getUuid().toString();
        String key = uuid + ":" + text;
        try {
            keyCode = ((Integer) cameraController.btKeyMap.get(key)).intValue();
        } catch (Exception e) {
            keyCode = -1;
        }
        // Learning steps are tested in the order C, B, A, each second key before its first, so one
        // notification advances at most one step. Learning a first key switches to learning that
        // pair's second key, which must differ from the first and also be unmapped.
        if (cameraController.learningSecondKeyC) {
            String learnedKey = cameraController.firstKeyC;
            if (!key.equals(learnedKey) && keyCode <= -1) {
                cameraController.secondKeyC = key;
                cameraController.learningSecondKeyC = false;
            }
        } else if (cameraController.learningFirstKeyC) {
            if (keyCode <= -1) {
                cameraController.firstKeyC = key;
                cameraController.learningFirstKeyC = false;
                cameraController.learningSecondKeyC = true;
            }
        } else if (cameraController.learningSecondKeyB) {
            String learnedKey = cameraController.firstKeyB;
            if (!key.equals(learnedKey) && keyCode <= -1) {
                cameraController.secondKeyB = key;
                cameraController.learningSecondKeyB = false;
            }
        } else if (cameraController.learningFirstKeyB) {
            if (keyCode <= -1) {
                cameraController.firstKeyB = key;
                cameraController.learningFirstKeyB = false;
                cameraController.learningSecondKeyB = true;
            }
        } else if (cameraController.learningSecondKeyA) {
            String learnedKey = cameraController.firstKeyA;
            if (!key.equals(learnedKey) && keyCode <= -1) {
                cameraController.secondKeyA = key;
                cameraController.learningSecondKeyA = false;
            } else {
                cameraController.keyLearnRejected = true;
            }
        } else if (cameraController.learningFirstKeyA && keyCode <= -1) {
            cameraController.firstKeyA = key;
            cameraController.learningFirstKeyA = false;
            cameraController.learningSecondKeyA = true;
        }
        // Dispatch runs after learning, so a key learned by this same notification can fire at
        // once if its pair is already active. An active pair A returns whether or not the key
        // matches, so B and C are never checked; pair B takes precedence over C the same way.
        if (cameraController.keyPairAActive) {
            if (key.equals(cameraController.firstKeyA)) {
                cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 3));
                return;
            } else if (key.equalsIgnoreCase(cameraController.secondKeyA)) {
                cameraController.activity.runOnUiThread(new RemoteKeyTask(cameraController, 20));
                return;
            } else {
                return;
            }
        }
        if (cameraController.keyPairBActive) {
            if (key.equalsIgnoreCase(cameraController.firstKeyB)) {
                cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 1));
                return;
            } else {
                if (key.equalsIgnoreCase(cameraController.secondKeyB)) {
                    cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 4));
                    return;
                }
                return;
            }
        }
        if (cameraController.keyPairCActive) {
            if (key.equalsIgnoreCase(cameraController.firstKeyC)) {
                cameraController.activity.runOnUiThread(new RemoteKeyTask(cameraController, 27));
            } else if (key.equalsIgnoreCase(cameraController.secondKeyC)) {
                cameraController.activity.runOnUiThread(new RemoteKeyTask(cameraController, 22));
            }
        }
    }

    /**
     * An empty or missing service list counts as a failed connection. The device row leaves its
     * connecting state, the link is dropped and task 0 is posted.
     */
    @Override
    public final void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        List<BluetoothGattService> services = bluetoothGatt.getServices();
        CameraController cameraController = this.controller;
        if (services == null || services.size() == 0) {
            // The row is found by a tag made from the address with spaces removed, colons turned
            // into underscores and letters lower-cased, so "12:AB" gives "bt_device_12_ab".
            cameraController.setBtDeviceConnecting(cameraController.btDeviceContainer.findViewWithTag("bt_device_" + bluetoothGatt.getDevice().getAddress().replace(" ", "").replace(":", "_").toLowerCase()), false);
            bluetoothGatt.disconnect();
            cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 0));
            return;
        }
        for (BluetoothGattService service : services) {
            String serviceUuid = service.getUuid().toString();
            // Services whose UUID equals one of the three ignored values are skipped, and each
            // characteristic inside the remaining services is tested against the same three
            // values.
            if (!CameraController.ignoredServiceUuid1.equals(serviceUuid) && !CameraController.ignoredServiceUuid2.equals(serviceUuid) && !CameraController.ignoredServiceUuid3.equals(serviceUuid)) {
                new ArrayList();
                for (BluetoothGattCharacteristic bluetoothGattCharacteristic : service.getCharacteristics()) {
                    String characteristicUuid = bluetoothGattCharacteristic.getUuid().toString();
                    if (!CameraController.ignoredServiceUuid1.equals(characteristicUuid) && !CameraController.ignoredServiceUuid2.equals(characteristicUuid) && !CameraController.ignoredServiceUuid3.equals(characteristicUuid)) {
                        bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, true);
                    }
                }
            }
        }
        // Joining connectedGatts is what later lets onConnectionStateChange report a disconnect
        // instead of a connection error.
        cameraController.connectedGatts.add(bluetoothGatt);
        cameraController.showStatus(0, cameraController.context.getString(R.string.m_bt_connected));
        cameraController.activity.runOnUiThread(new PlayerUiTask(cameraController, 4));
        cameraController.refreshBtDeviceList();
        // The address is stored both in the static field shared by all controllers and in prefs
        // under "bt_device".
        CameraController.lastBtDeviceAddress = this.device.getAddress();
        cameraController.prefs.putString("bt_device", CameraController.lastBtDeviceAddress);
        cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 0));
    }

    /**
     * newState 2 and 0 are the platform's connected and disconnected states, and other states are
     * ignored. On connect only service discovery starts. A false return from discoverServices
     * cleans up the same way onServicesDiscovered does for an empty list.
     */
    @Override
    public final void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        ArrayList arrayList = this.controller.connectedGatts;
        CameraController cameraController = this.controller;
        if (newState != 0) {
            if (newState == 2 && !bluetoothGatt.discoverServices()) {
                cameraController.setBtDeviceConnecting(cameraController.btDeviceContainer.findViewWithTag("bt_device_" + bluetoothGatt.getDevice().getAddress().replace(" ", "").replace(":", "_").toLowerCase()), false);
                bluetoothGatt.disconnect();
                cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 0));
            }
            return;
        }
        cameraController.setBtDeviceConnecting(cameraController.btDeviceContainer.findViewWithTag("bt_device_" + bluetoothGatt.getDevice().getAddress().replace(" ", "").replace(":", "_").toLowerCase()), false);
        // Membership in connectedGatts shows whether discovery had finished. A link that drops
        // before that is reported as a connection error and also posts ControllerTask 27.
        if (arrayList.contains(bluetoothGatt)) {
            cameraController.showStatus(0, cameraController.context.getString(R.string.m_bt_disconnected));
        } else {
            cameraController.showStatus(0, cameraController.context.getString(R.string.m_bt_connection_error));
            cameraController.activity.runOnUiThread(new ControllerTask(cameraController, 27));
        }
        // The gatt is removed before the list refresh so the refreshed list no longer includes it.
        // close then releases the client, after which this gatt object must not be reused.
        arrayList.remove(bluetoothGatt);
        cameraController.refreshBtDeviceList();
        bluetoothGatt.close();
        cameraController.activity.runOnUiThread(new BluetoothTask(cameraController, 0));
    }
}
