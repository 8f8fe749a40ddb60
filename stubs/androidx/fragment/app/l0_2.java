// Stand-in for AndroidX's FragmentManager: its host (t, whose n is the activity), its parent fragment (v) and the
// dispatcher of the registered fragment lifecycle callbacks (l).
package androidx.fragment.app;

import android.util.Log;

import app.camera.prefs.PrefsHolder;

import lv.brivirio.mcpro24fps.MainActivity;

public class l0_2 {
    public Host t;
    public u_2 v;
    public PrefsHolder l;

    // isLoggingEnabled.
    public static boolean D(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public static final class Host {
        public MainActivity n;
    }
}
