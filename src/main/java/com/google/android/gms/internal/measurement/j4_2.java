package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import app.camera.Callback;

/**
 * Completion of the metadata job for a video reached through a content Uri: a media store item is scanned again
 * from its file path, so the store picks up the rewritten file; a document (or an item without a path) has its
 * observers told that it changed.
 */
public final class j4_2 implements Callback {
    public final boolean documentProvider;
    public final Context context;
    public final Uri uri;

    public j4_2(boolean documentProvider, Context context, Uri uri) {
        this.documentProvider = documentProvider;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void invoke() {
        String path = null;
        if (!documentProvider) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }
        if (path != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        } else {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
