// Stand-in for play-services' Tasks helpers: a finished task, and one that finishes when all given tasks have.
package taskutil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tasks.PendingTask;

public final class TaskUtils {
    private TaskUtils() {
    }

    public static PendingTask completed(Object value) {
        PendingTask task = new PendingTask();
        task.complete(value);
        return task;
    }

    public static PendingTask whenAllDone(List<PendingTask> tasks) {
        PendingTask all = new PendingTask();
        AtomicInteger left = new AtomicInteger(tasks.size());
        if (tasks.isEmpty()) {
            all.complete(null);
        }
        for (PendingTask task : tasks) {
            task.whenDone(() -> {
                if (left.decrementAndGet() == 0) {
                    all.complete(null);
                }
            });
        }
        return all;
    }
}
