// Stand-in for the play-services TaskCompletionSource that a Crashlytics report send completes.
package sync;

public final class CompletionHandle {
    public Object result;
    public boolean complete;

    public void setResult(Object value) {
        result = value;
        complete = true;
    }
}
