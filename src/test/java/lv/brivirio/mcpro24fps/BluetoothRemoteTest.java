/*
 * Exercises the app's Bluetooth LE remote and its hardware-key mapping under Robolectric. The
 * tests cover the scan that the Bluetooth panel starts and stops, connecting to a listed device,
 * learning the remote's keys for zoom, reconnecting a saved address, and giving a key a function
 * in the mapping panel. Shadows stand in for the radio: found feeds scan results to the registered
 * callbacks, press fires a characteristic change through the GATT callback, and key sends a
 * hardware key down and up. Each helper then idles the main looper so the app's posted work is
 * done, and zoom effects are read back from the saved zoom_scale_0 preference.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The Bluetooth LE remote (scan, connect, learnt keys) and the key-mapping panel. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothRemoteTest {

    /**
     * The address every test uses; the row tag expected for it is the address in lower case with
     * its colons turned into underscores.
     */
    static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    /**
     * The characteristic that the remote's key presses arrive on, placed under service 0000ffe0 by
     * the connect test.
     */
    static final UUID KEYS = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    @After
    public void restoreStatics() {
        // Zoom, the last device address and the device are static in CameraController, so they are
        // reset after each test.
        CameraController.zoomScale = 1.0f;
        CameraController.lastBtDeviceAddress = null;
        CameraController.bluetoothDevice = null;
    }

    static CameraController started() throws Exception {
        // Grants the scan and connect permissions before the app starts, and turns the adapter on
        // afterwards so the panel has an enabled adapter to scan with.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        CameraController controller = FocusZoomTest.started();
        BluetoothAdapter adapter = controller.activity.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return controller;
    }

    static BluetoothLeScanner scanner(CameraController controller) {
        return controller.activity.getSystemService(BluetoothManager.class).getAdapter().getBluetoothLeScanner();
    }

    static void found(CameraController controller, String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // Delivers the same result to every callback registered with the shadow scanner, as the
        // system does for a device in range.
        for (ScanCallback callback : shadowOf(scanner(controller)).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -50, 0L));
        }
        // Rows are added through the main looper, so it is idled before the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static float zoom(CameraController controller) {
        // Reads the preference directly from the SharedPreferences that prefs wraps, giving 1.0
        // when none is saved.
        return ((SharedPreferences) controller.prefs.value).getFloat("zoom_scale_0", 1.0f);
    }

    @Test
    public void theOpenPanelScansAndListsEachRemoteOnceAndClosingStopsTheScan() throws Exception {
        CameraController controller = started();
        View button = controller.activity.findViewById(R.id.bluetooth_button);
        button.performClick();
        assertEquals(View.VISIBLE, controller.bluetoothPanel.getVisibility());
        // Opening the panel must register exactly one scan callback.
        assertEquals(1, shadowOf(scanner(controller)).getScanCallbacks().size());
        found(controller, ADDRESS);
        // The same address is found twice and must still give a single row.
        found(controller, ADDRESS);
        ViewGroup rows = controller.activity.findViewById(R.id.bt_device_container);
        assertEquals(1, rows.getChildCount());
        assertTrue(rows.getChildAt(0) == rows.findViewWithTag("bt_device_aa_bb_cc_dd_ee_01"));
        button.performClick();
        assertEquals(View.GONE, controller.bluetoothPanel.getVisibility());
        // A second click hides the panel and must unregister the scan.
        assertTrue(shadowOf(scanner(controller)).getScanCallbacks().isEmpty());
    }

    @Test
    public void aConnectedRemotesLearntKeysZoomInAndOut() throws Exception {
        CameraController controller = started();
        controller.activity.findViewById(R.id.bluetooth_button).performClick();
        found(controller, ADDRESS);
        ViewGroup rows = controller.activity.findViewById(R.id.bt_device_container);
        // Clicking the row starts a GATT connection, and the controller keeps the resulting object
        // in bluetoothGatt.
        rows.getChildAt(0).performClick();
        BluetoothGatt gatt = controller.bluetoothGatt;
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic keys = new BluetoothGattCharacteristic(KEYS,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(keys);
        // The service and its notify characteristic are offered for discovery before the
        // connection is reported, so the app finds KEYS when it looks for it.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.connectedGatts.contains(gatt));
        // A connected remote is kept in connectedGatts and its address saved as bt_device, the
        // value that the start-up test writes itself.
        assertEquals(ADDRESS, controller.prefs.getStringPref("bt_device", ""));
        // the zoom pair learns the next two keys the remote sends: "1" zooms in, "2" out
        controller.activity.findViewById(R.id.bt_keys_zoom).performClick();
        press(gatt, keys, "1");
        press(gatt, keys, "2");
        // The two learning presses are taken as the key pair and do not change the zoom.
        assertEquals(1.0f, zoom(controller), 1e-5f);
        press(gatt, keys, "1");
        // After learning, "1" raises the zoom by 0.1, from 1.0 to 1.1, and "2" lowers it back
        // again.
        assertEquals(1.1f, zoom(controller), 1e-5f);
        press(gatt, keys, "2");
        assertEquals(1.0f, zoom(controller), 1e-5f);
    }

    @Test
    public void theSavedRemoteIsConnectedAgainAtTheStart() throws Exception {
        // Writes bt_device into the default preferences file, named after the package plus
        // "_preferences", using commit so the value is stored before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString("bt_device", ADDRESS).commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CameraController controller = started();
        // The controller is expected to connect to the saved address during start, with no scan
        // and no tap.
        assertEquals(ADDRESS, controller.bluetoothGatt.getDevice().getAddress());
    }

    static void press(BluetoothGatt gatt, BluetoothGattCharacteristic keys, String payload) {
        // Sets the key bytes on the characteristic and calls the app's GATT callback as a
        // notification would, then idles for the posted handling.
        keys.setValue(payload.getBytes(StandardCharsets.UTF_8));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, keys);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMappingPanelGivesAPressedKeyAFunctionAndARemovedRowsKeyDoesNothing() throws Exception {
        CameraController controller = started();
        MainActivity activity = (MainActivity) controller.activity;
        // The toggle opens the mapping panel; while the panel is open, a key press is expected to
        // add a row for that key instead of acting.
        activity.findViewById(R.id.toggle_button).performClick();
        assertTrue(controller.panelOpen);
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        ViewGroup row = (ViewGroup) controller.buttonContainer.getChildAt(0);
        // The row's second child is the short-press spinner, and choosing entry 1 saves funcDown
        // 11 in the first object of the custom_buttons JSON array.
        Spinner shortSpinner = (Spinner) row.getChildAt(1);
        assertEquals(View.VISIBLE, shortSpinner.getVisibility());
        shortSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        String saved = controller.prefs.getStringPref("custom_buttons", "");
        assertEquals(11, new org.json.JSONArray(saved).getJSONObject(0).getJSONObject("shortButton").getInt("funcDown"));
        // the key zooms in now ("Zoom in")
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1.1f, zoom(controller), 1e-5f);
        // the row's remove button asks first; yes removes the row and its key
        row.getChildAt(row.getChildCount() - 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming removes both the row and its saved entry, which leaves an empty JSON array.
        assertEquals(0, controller.buttonContainer.getChildCount());
        assertEquals("[]", controller.prefs.getStringPref("custom_buttons", ""));
        activity.findViewById(R.id.toggle_button).performClick();
        assertFalse(controller.panelOpen);
        key(activity, KeyEvent.KEYCODE_VOLUME_UP);
        // With the panel closed and no mapping left, the key leaves the zoom at 1.1.
        assertEquals(1.1f, zoom(controller), 1e-5f);
    }

    @Test
    public void aSavedMappingActsOnTheHardwareKeyFromTheStart() throws Exception {
        // A one-entry mapping is saved before start: the short press's codeDown "27d" and codeUp
        // "27u" carry KEYCODE_CAMERA's value 27, and funcDown 11 is the function the panel test
        // chose; the long and double presses have empty codes and function 0.
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", 0)
                .edit().putString("custom_buttons", "[{\"title\":\"CAMERA\",\"shortButton\":{\"codeDown\":\"27d\",\"codeUp\":\"27u\",\"funcDown\":11,\"funcUp\":12},"
                        + "\"longButton\":{\"codeDown\":\"\",\"codeUp\":\"\",\"funcDown\":0,\"funcUp\":0},"
                        + "\"doubleButton\":{\"codeDown\":\"\",\"codeUp\":\"\",\"funcDown\":0,\"funcUp\":0}}]").commit();
        CameraController controller = started();
        key((MainActivity) controller.activity, KeyEvent.KEYCODE_CAMERA);
        // Without the panel ever being opened, the camera key is expected to zoom in to 1.1 on its
        // first press.
        assertEquals(1.1f, zoom(controller), 1e-5f);
    }

    static void key(MainActivity activity, int code) {
        // Sends the key down and then up, so the handling for the key's release runs too.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
