/*
 * Click handler that offers a saved file through a system chooser. Mode 0 builds a VIEW intent
 * with the file as its data, and any other mode builds a SEND intent with the file as the stream
 * extra; both are passed to the owner's P.
 */
package app.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class FileActionListener implements View.OnClickListener {
    public final CameraController owner;
    public final Uri uri;
    public final int mode;

    public FileActionListener(CameraController CameraController, Uri uri, int i) {
        this.mode = i;
        this.owner = CameraController;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        CameraController cameraActivity = this.owner;
        Uri uri = this.uri;
        switch (this.mode) {
            case 0:
                cameraActivity.getClass();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(335544320);
                // savedMediaType picks the MIME type: 2 gives zip, 1 gives images, and anything
                // else gives video. The send path repeats the same mapping.
                if (CameraController.savedMediaType.equals(2)) {
                    intent.setDataAndType(uri, "application/zip");
                } else if (CameraController.savedMediaType.equals(1)) {
                    intent.setDataAndType(uri, "image/*");
                } else {
                    intent.setDataAndType(uri, "video/*");
                }
                // addFlags ORs these bits into the flags already set rather than replacing them.
                intent.addFlags(3);
                cameraActivity.P(Intent.createChooser(intent, (CharSequence) null));
                return;
            default:
                cameraActivity.getClass();
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.putExtra("android.intent.extra.STREAM", uri);
                if (CameraController.savedMediaType.equals(2)) {
                    intent2.setType("application/zip");
                } else if (CameraController.savedMediaType.equals(1)) {
                    intent2.setType("image/*");
                } else {
                    intent2.setType("video/*");
                }
                intent2.addFlags(335544320);
                intent2.addFlags(3);
                cameraActivity.P(Intent.createChooser(intent2, (CharSequence) null));
        }
    }
}
