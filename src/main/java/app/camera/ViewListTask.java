/*
 * Replaces the children of one of the controller's containers with the views in the list given at
 * construction. The removal and all additions happen within one run, in list order.
 */
package app.camera;

import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Replaces a container's children with the given list. Action 0 fills storageButtons with the
 * storage items (LinearLayouts); any other action fills buttonContainer with Buttons.
 */
public final class ViewListTask implements Runnable {
    public final int action;
    public final CameraController owner;
    public final ArrayList views;

    public ViewListTask(CameraController cameraController, ArrayList arrayList, int i) {
        this.action = i;
        this.owner = cameraController;
        this.views = arrayList;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                CameraController cameraController = this.owner;
                cameraController.storageButtons.removeAllViews();
                // Each element is cast as it is added. An element of another type throws
                // ClassCastException after the old children were removed and the earlier elements
                // added. An empty list just clears the container.
                Iterator it = this.views.iterator();
                while (it.hasNext()) {
                    cameraController.storageButtons.addView((LinearLayout) it.next());
                }
                return;
            default:
                CameraController cameraController2 = this.owner;
                cameraController2.buttonContainer.removeAllViews();
                Iterator it2 = this.views.iterator();
                while (it2.hasNext()) {
                    cameraController2.buttonContainer.addView((Button) it2.next());
                }
                return;
        }
    }
}
