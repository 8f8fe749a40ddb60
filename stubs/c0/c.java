// Stand-in for AndroidX core's CancellationSignal.OnCancelListener.
package c0;

public interface c {
    void onCancel();
}
