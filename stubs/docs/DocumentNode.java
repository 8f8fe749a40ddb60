// Stand-in for androidx.documentfile's TreeDocumentFile (obfuscated; the int and boolean of its merged constructor pick that kind): a document inside a granted tree.
package docs;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.ArrayList;

import com.google.android.gms.internal.measurement.b4_2;

public final class DocumentNode {
    public final Context context;
    public final Uri uri;

    public DocumentNode(Context context, Uri uri, int kind, boolean single) {
        this.context = context;
        this.uri = uri;
    }

    public String getName() {
        return b4_2.l(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    // The documents directly inside this one (none when it is not a directory or can't be read).
    public DocumentNode[] listFiles() {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentNode> nodes = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                nodes.add(new DocumentNode(context, DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0)), 3, false));
            }
        } catch (Exception e) {
            // An unreadable directory lists what was read before the failure.
        }
        return nodes.toArray(new DocumentNode[0]);
    }
}
