// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import android.app.job.JobParameters;

// Implemented by the measurement job service: tells the scheduler the job is done.
public interface JobServiceFinisher {
    void onJobFinished(JobParameters params);
}
