/*
 * Launches an external activity for a content URI and MIME type when clicked. Modes 0 and 2 open
 * the item with ACTION_VIEW, while mode 1 and every other mode send it through a share chooser.
 * Every path starts the intent through the controller's startActivitySafely.
 */
package app.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final int mode;
    public final CameraController controller;
    public final Uri uri;
    public final String mimeType;

    public ShareClickListener(CameraController controller, Uri uri, String mimeType, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    @Override
    public void onClick(View arg0) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK starts the viewer in its own task, and the grant flags let the
                // receiving app read and write the URI for this launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                controller.startActivitySafely(intent);
                return;
            }
            case 1: {
                Intent picker = new Intent(Intent.ACTION_SEND);
                // For sharing the URI travels in EXTRA_STREAM rather than as intent data, and the
                // type set here lets the system match receiving apps.
                picker.putExtra(Intent.EXTRA_STREAM, uri);
                picker.setType(mimeType);

                picker.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                picker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // A null title leaves the chooser with the system's default heading; the grant
                // flags stay on the wrapped intent.
                Intent intent = Intent.createChooser(picker, null);
                controller.startActivitySafely(intent);
                return;
            }
            case 2: {
                // Builds the same view intent as mode 0.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                controller.startActivitySafely(intent);
                return;
            }
            default: {
                Intent picker = new Intent(Intent.ACTION_SEND);
                picker.putExtra(Intent.EXTRA_STREAM, uri);
                picker.setType(mimeType);

                picker.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                picker.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent intent = Intent.createChooser(picker, null);
                controller.startActivitySafely(intent);
            }
        }
    }
}
