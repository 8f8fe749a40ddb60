// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

// One upload_queue row; destination is its upload uri.
public final class MeasurementBatch {
    public final String appId;
    public final long rowId;
    public final byte[] blob;
    public final String destination;
    public final String headers;
    public final int uploadType;
    public final int retryCount;
    public final long creationTimestamp;
    public final long associatedRowId;
    public final long lastUploadTimestamp;

    public MeasurementBatch(String appId, long rowId, byte[] blob, String destination, String headers, int uploadType,
                            int retryCount, long creationTimestamp, long associatedRowId, long lastUploadTimestamp) {
        this.appId = appId;
        this.rowId = rowId;
        this.blob = blob;
        this.destination = destination;
        this.headers = headers;
        this.uploadType = uploadType;
        this.retryCount = retryCount;
        this.creationTimestamp = creationTimestamp;
        this.associatedRowId = associatedRowId;
        this.lastUploadTimestamp = lastUploadTimestamp;
    }
}
