// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.n0_2;

public final class UploadScheduler {
    // Hands the id to the callback as the "r" string of a bundle.
    public void deliverInstanceId(String id, n0_2 callback) {
        Bundle bundle = new Bundle();
        bundle.putString("r", id);
        callback.onResult(bundle);
    }
}
