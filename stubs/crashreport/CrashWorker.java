// Stand-in for Crashlytics' CrashlyticsWorker: work runs one piece after another on its executor, each piece
// chained to the tail of what was queued before it.
package crashreport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adapters.ContinuationAdapter;
import taskutil.TaskUtils;
import tasks.PendingTask;

public final class CrashWorker {
    public final Object lock = new Object();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public PendingTask tail = TaskUtils.completed(null);

    public PendingTask submit(Runnable work) {
        synchronized (lock) {
            tail = tail.continueWith(executor, new ContinuationAdapter(1, () -> {
                work.run();
                return null;
            }));
            return tail;
        }
    }
}
