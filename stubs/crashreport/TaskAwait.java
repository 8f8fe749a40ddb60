// Stand-in for Crashlytics' Utils.awaitEvenIfOnMainThread: waits for the task up to a few seconds.
package crashreport;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tasks.PendingTask;

public final class TaskAwait {
    public static final long TIMEOUT_SECONDS = 4;

    private TaskAwait() {
    }

    public static Object await(PendingTask task) throws Exception {
        if (!task.latch().await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.getError() != null) {
            throw task.getError();
        }
        return task.getResult();
    }
}
