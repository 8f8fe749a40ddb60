// Stand-in for Crashlytics' analytics connector listener (kind 0): an event is handed, as a bundle with "name"
// and "params", to the handler held as extra by the holder it was made for.
package i3;

import android.os.Bundle;

import app.camera.prefs.PrefsHolder;

public class b_2 {
    public final int kind;
    public final PrefsHolder holder;

    public b_2(int kind, PrefsHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    public void a(String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putBundle("params", params);
        ((PrefsHolder) holder.extra).handleAnalyticsEvent(event);
    }
}
