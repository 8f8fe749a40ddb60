// Stand-in for the work library's settings source applied to a worker.
package app.camera.prefs;

public final class PrefsSource {
    public final Object settings;

    public PrefsSource(Object settings) {
        this.settings = settings;
    }
}
