// Stand-in for androidx.documentfile's DocumentsContractApi19.queryForString (merged here by the obfuscator): one column of a document.
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class b4_2 {
    // The column's value for the document at uri, or null when the document or the value is missing.
    public static String l(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A document that can't be queried has no value.
        }
        return null;
    }
}
