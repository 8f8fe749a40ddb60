// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import android.os.RemoteException;

// The bound measurement service.
public interface InstanceIdFetcher {
    String getAppInstanceId(UploadRequest request) throws RemoteException;

    void updateBatchStatus(UploadRequest request, QueuedBatch batch) throws RemoteException;
}
