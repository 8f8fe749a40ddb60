// Stand-in for AndroidX concurrent's AbstractResolvableFuture (obfuscated): k sets the value, l the failure; the
// first of them wins and later calls return false.
package o;

public abstract class g {
    private boolean done;
    private Object value;
    private Throwable failure;

    public synchronized boolean k(Object result) {
        if (done) {
            return false;
        }
        value = result;
        done = true;
        notifyAll();
        return true;
    }

    public synchronized boolean l(Throwable error) {
        if (done) {
            return false;
        }
        failure = error;
        done = true;
        notifyAll();
        return true;
    }
}
