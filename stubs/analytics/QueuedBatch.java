// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// A batch in upload_queue and the status of its client upload (1 success, 3 backoff).
public final class QueuedBatch {
    public final long rowId;
    public final long signalRowId;
    public final int status;

    public QueuedBatch(long rowId, long signalRowId, int status) {
        this.rowId = rowId;
        this.signalRowId = signalRowId;
        this.status = status;
    }
}
