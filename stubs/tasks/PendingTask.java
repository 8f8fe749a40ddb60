// Stand-in for play-services' Task with its TaskCompletionSource: completes once, with a result or an error, and
// then runs what waits on it.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import adapters.ContinuationAdapter;

public final class PendingTask {
    private final CountDownLatch done = new CountDownLatch(1);
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private Object result;
    private Exception error;

    public boolean complete(Object value) {
        return finish(value, null);
    }

    public boolean fail(Exception e) {
        return finish(null, e);
    }

    private boolean finish(Object value, Exception e) {
        ArrayList<Runnable> toRun;
        synchronized (waiting) {
            if (done.getCount() == 0) {
                return false;
            }
            result = value;
            error = e;
            done.countDown();
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    public Object getResult() {
        return result;
    }

    public Exception getError() {
        return error;
    }

    public CountDownLatch latch() {
        return done;
    }

    // Runs r once this task is complete (at once if it already is).
    public void whenDone(Runnable r) {
        synchronized (waiting) {
            if (done.getCount() != 0) {
                waiting.add(r);
                return;
            }
        }
        r.run();
    }

    // The continuation runs on the executor after this task completes; the returned task takes its result, or the
    // outcome of the task it returns.
    public PendingTask continueWith(Executor executor, ContinuationAdapter continuation) {
        PendingTask next = new PendingTask();
        whenDone(() -> executor.execute(() -> {
            try {
                Object value = continuation.then(this);
                if (value instanceof PendingTask) {
                    PendingTask inner = (PendingTask) value;
                    inner.whenDone(() -> next.finish(inner.getResult(), inner.getError()));
                } else {
                    next.complete(value);
                }
            } catch (Exception e) {
                next.fail(e);
            }
        }));
        return next;
    }
}
