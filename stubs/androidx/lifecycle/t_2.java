// Stand-in for androidx.lifecycle.LifecycleRegistry (obfuscated name): keeps the last lifecycle event handled.
package androidx.lifecycle;

public final class t_2 {
    public l_2 lastEvent;

    // handleLifecycleEvent
    public final void d(l_2 event) {
        lastEvent = event;
    }
}
