// Stand-in for play-services' Continuation as Crashlytics' worker uses it: runs the queued work once the task
// before it is done (kind 9: the crash task, whatever the earlier work's outcome).
package adapters;

import tasks.PendingTask;
import tasks.ResultCallable;

public final class ContinuationAdapter {
    public final int kind;
    public final ResultCallable work;

    public ContinuationAdapter(int kind, ResultCallable work) {
        this.kind = kind;
        this.work = work;
    }

    public Object then(PendingTask previous) throws Exception {
        return work.call();
    }
}
