package lv.brivirio.mcpro24fps;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import app.camera.DispatchTask;

// JobService that runs its work on a background thread and reports its state by broadcast
public class MCJobService extends JobService {

    // Job id constant
    public static final int JOB_ID = 0;

    // Broadcasts status update to the UI with job id for tracking current job
    public static void sendMetadataBroadcast(MCJobService context, boolean show, int jobId) {
        // Receivers match on this action string and read the "show" and "id" extras.
        Intent intent = new Intent();
        intent.setAction("com.brivirio.mcpro24fps.fragment.metadata.save");
        intent.putExtra("show", show);
        intent.putExtra("id", jobId);
        intent.setPackage(context.getPackageName());// deliver only within this app
        context.sendBroadcast(intent);
    }

    // Starts the job work, executes in background
    @Override
    public final boolean onStartJob(JobParameters params) {
        // Send broadcast with show=true and the current jobId
        sendMetadataBroadcast(this, true, params.getJobId());
        // onStartJob runs on the main thread, so the work goes to its own thread. Returning true
        // keeps the job active until jobFinished is called for these params.
        new Thread(new DispatchTask(this, params, this, 0), "MCJobService").start();
        return true; // Indicates job is still processing in background thread
    }

    // Called if the job is stopped before completion
    @Override
    public final boolean onStopJob(JobParameters params) {
        // Returning false: the job is not rescheduled
        return false;
    }
}
