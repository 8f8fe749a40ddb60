/*
 * Runs once after a view's first global layout to finish CameraController setup. It unregisters
 * itself, enables LUTs, then initialises views, preview, LUTs, settings and listeners in that
 * order. It reconnects a remembered Bluetooth device when the permission and adapter allow, and
 * finally makes the preview and grid frames square.
 */
package app.camera;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Listener that finishes the UI setup once the layout is ready and sizes the preview frames
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CameraController owner;
    public final View layoutView;

    /**
     * @param owner      Owner of non-static inner fields
     * @param layoutView Layout view (e.g. root layout)
     */
    public LayoutReadyListener(CameraController owner, View layoutView) {
        this.owner = owner;
        this.layoutView = layoutView;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first keeps later layout passes from running the whole setup again.
        layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Boolean crutchesDisabled = CameraController.crutchesDisabled;
        owner.setLutEnabled(true);
        owner.initViews();
        owner.setPreviewVisible(true);
        owner.initLuts();
        owner.initSettings();
        owner.initListeners();

        // Restore BT device connection if available.
        if (CameraController.bluetoothDevice != null
                && (Build.VERSION.SDK_INT <= 30
                        ? owner.hasPermission(CameraController.legacyBtPermission)
                        : owner.hasPermission(CameraController.btPermission))) {
            // On API 30 and below the legacy permission is checked, on newer versions the newer
            // one; the adapter is fetched lazily, and a connection is attempted only while
            // Bluetooth is on.
            if (owner.bluetoothAdapter == null) {
                owner.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            if (owner.bluetoothAdapter.isEnabled()) {
                owner.connectBluetoothDevice(CameraController.bluetoothDevice);
            }
        }

        // Setup UI sizes.
        Size previewSize = owner.previewSize;
        // Both frames get the larger preview side as width and height, so a 1920x1080 preview
        // gives 1920x1920 frames.
        int uiSize = Math.max(previewSize.getWidth(), previewSize.getHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.previewFrame.getLayoutParams();
        params.width = uiSize;
        params.height = uiSize;
        owner.previewFrame.setLayoutParams(params);
        // params is reused for the grid frame, whose layout params must also be
        // FrameLayout.LayoutParams for the cast to work.
        params = (FrameLayout.LayoutParams) owner.gridFrame.getLayoutParams();
        params.width = uiSize;
        params.height = uiSize;
        owner.gridFrame.setLayoutParams(params);
    }
}
