package app.camera;

/**
 * Observer that DispatchRunnable (kind 10 and above) registers with the lifecycle source of a MetaProps; kind 14
 * is that registration. It keeps its kind and target.
 */
public final class ObserverCallback {
    public final int kind;
    public final Object target;

    public ObserverCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
