// Stand-in for a Google Analytics for Firebase (app measurement) internal (the job service host): only what DispatchTask calls.
package jobs;

import android.content.Context;

public final class JobHost {
    public final Context service;

    public JobHost(Context service) {
        this.service = service;
    }
}
