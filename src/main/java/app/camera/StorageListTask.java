/*
 * A Runnable posted by CameraController. Action 0 builds the storage picker list, and any other
 * action acts on pending storage requests. For action 0 it gathers primary, secondary and, on API
 * 26 and up, "thirty" volumes from getStorageVolumes, marks each one that matches
 * CameraController.storage, and posts UI tasks with the resulting list.
 */
package app.camera;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageVolume;

import java.util.ArrayList;
import java.util.HashMap;

public final class StorageListTask implements Runnable {
    public final int action;
    public final CameraController activity;
    public final Context context;

    public StorageListTask(CameraController cameraController, Context context, int i) {
        this.action = i;
        this.activity = cameraController;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                HashMap volumes = CameraController.getStorageVolumes(this.context);
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = (ArrayList) volumes.get("primary");
                boolean z = false;
                int i2 = 0;
                for (Object item : arrayList2) {
                    StorageVolume storageVolume = (StorageVolume) item;
                    String uuid = storageVolume.getUuid();
                    // A primary volume with no UUID compares as the empty string. A null storage
                    // setting marks every primary volume as selected.
                    if (uuid == null) {
                        uuid = "";
                    }
                    String str = CameraController.storage;
                    boolean z2 = str == null || str.equalsIgnoreCase(uuid.toLowerCase());
                    if (z2) {
                        z = true;
                    }
                    // Inserting at i2, which always equals the list size, keeps the items in
                    // primary, secondary, thirty order.
                    arrayList.add(i2, this.activity.createStorageItem(this.context, "primary", storageVolume, z2));
                    i2++;
                }
                ArrayList arrayList3 = (ArrayList) volumes.get("secondary");
                for (Object item : arrayList3) {
                    StorageVolume storageVolume2 = (StorageVolume) item;
                    // Secondary and thirty volumes match on UUID, ignoring case; a null storage
                    // setting matches none of them.
                    boolean equalsIgnoreCase = storageVolume2.getUuid().equalsIgnoreCase(CameraController.storage);
                    if (equalsIgnoreCase) {
                        z = true;
                    }
                    arrayList.add(i2, this.activity.createStorageItem(this.context, "secondary", storageVolume2, equalsIgnoreCase));
                    i2++;
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    ArrayList arrayList4 = (ArrayList) volumes.get("thirty");
                    for (Object item : arrayList4) {
                        StorageVolume storageVolume3 = (StorageVolume) item;
                        boolean equalsIgnoreCase2 = storageVolume3.getUuid().equalsIgnoreCase(CameraController.storage);
                        if (equalsIgnoreCase2) {
                            z = true;
                        }
                        arrayList.add(i2, this.activity.createStorageItem(this.context, "thirty", storageVolume3, equalsIgnoreCase2));
                        i2++;
                    }
                }
                // When no volume matched, an extra task is posted with the list before the list
                // view task.
                if (!z) {
                    this.activity.activity.runOnUiThread(new androidx.activity.b_2(26, arrayList));
                }
                this.activity.activity.runOnUiThread(new ViewListTask(this.activity, arrayList, 0));
                return;
            default:
                // When both requests are pending, refreshStorage(true) runs and the options are
                // not shown.
                if (this.activity.storageRefreshPending) {
                    this.activity.refreshStorage(true);
                    return;
                } else if (this.activity.storageOptionsPending) {
                    this.activity.showStorageOptions(this.context);
                    return;
                } else {
                    return;
                }
        }
    }
}
