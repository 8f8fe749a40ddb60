// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

// The measurement database holding upload_queue.
public final class BatchDatabase {
    public final Object runtime;
    public final SQLiteDatabase db;
    public final Thread owner = Thread.currentThread();

    public BatchDatabase(AppRuntime runtime, SQLiteDatabase db) {
        this.runtime = runtime;
        this.db = db;
    }

    public void checkThread() {
        if (owner != Thread.currentThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public void checkOpen() {
        if (!db.isOpen()) {
            throw new IllegalStateException("Database is closed");
        }
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public MeasurementBatch buildBatch(String appId, long rowId, byte[] blob, String uploadUri, String headers, int uploadType,
                                       int retryCount, long creationTimestamp, long associatedRowId, long lastUploadTimestamp) {
        return new MeasurementBatch(appId, rowId, blob, uploadUri, headers, uploadType, retryCount, creationTimestamp,
                associatedRowId, lastUploadTimestamp);
    }

    public void deleteBatch(Long rowId) {
        db.delete("upload_queue", "rowid=?", new String[]{String.valueOf(rowId)});
    }

    public void incrementRetryCount(Long rowId) {
        db.execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{rowId});
    }
}
