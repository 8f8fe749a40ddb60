package app.camera.prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Owner of the pending installation listeners: e holds them and f is the lock every change to e takes
 * (PrefsHolder type 0 removes one when its task completes).
 */
public final class n_2 {
    public final Object f = new Object();
    public final List<Object> e = new ArrayList<>();
}
