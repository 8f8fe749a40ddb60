// Stand-in for AndroidX core's ViewPropertyAnimatorListener (start, end and cancel of a view animation).
package animation;

public interface AnimationCallbacks {
    void onStart();

    void onEnd();

    void onCancel();
}
