// Stand-in for Play services' TaskCompletionSource: the first result or error set wins.
package y2;

public class i_2 {
    public boolean complete;
    public Exception error;

    // trySetException.
    public synchronized boolean a(Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        error = exception;
        return true;
    }
}
