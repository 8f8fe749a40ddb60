/*
 * Deletes the document at the stored URI when a dialog button is clicked, then hides the row view
 * and refreshes the activity. Mode 0 deletes through ContentResolver.delete, mode 1 through
 * DocumentsContract.deleteDocument, and any other mode does the same as 0 but reads the controller
 * from the method field of a ClickDispatcher3 owner. The clicked button index is ignored.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import java.io.FileNotFoundException;

/**
 * Обработчик удаления файла при клике.
 */
public final class FileDeleteClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Context context;
    public final Uri uri;
    public final LinearLayout view;

    public FileDeleteClickListener(
            Object owner,
            Context context,
            Uri uri,
            LinearLayout view,
            int mode
    ) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.uri = uri;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Удаляем файл через ContentResolver
                CameraController host0 = (CameraController) owner;
                ContentResolver cr = context.getContentResolver();
                try {
                    // The row count returned by delete is not read, so only an exception counts as
                    // failure; the error is logged and reported, and the steps after the try still
                    // run.
                    cr.delete(uri, null, null);
                } catch (Exception e) {
                    host0.logError(e, new Pair[0]);
                    host0.showMessage(0, "Problem with file deleting");
                }
                view.setVisibility(View.GONE);
                host0.activity.refreshState();
                break;
            case 1:
                CameraController host1 = (CameraController) owner;
                ContentResolver cr2 = context.getContentResolver();
                try {
                    // Удаляем документ с устройства
                    DocumentsContract.deleteDocument(cr2, uri);
                } catch (FileNotFoundException e) {
                    // Only FileNotFoundException is caught in this mode; any other exception
                    // leaves onClick before the row is hidden.
                    host1.logError(e, new Pair[0]);
                    host1.showMessage(0, "Problem with file deleting");
                }
                view.setVisibility(View.GONE);
                host1.activity.refreshState();
                break;
            default:
                // In this mode the owner is not the controller itself; its method field is cast to
                // CameraController.
                CameraController host2 = (CameraController) ((ClickDispatcher3) owner).method;
                ContentResolver cr3 = context.getContentResolver();
                try {
                    cr3.delete(uri, null, null);
                } catch (Exception e) {
                    host2.logError(e, new Pair[0]);
                    host2.showMessage(0, "Problem with file deleting");
                }
                view.setVisibility(View.GONE);
                host2.activity.refreshState();
                break;
        }
    }
}
