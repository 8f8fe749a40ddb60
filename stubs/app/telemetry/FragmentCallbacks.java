// Stand-in for Firebase components' Provider: makes the dependency it stands for when asked.
package app.telemetry;

public interface FragmentCallbacks {
    Object get();
}
