// Stand-in for Firebase components' context holder: the application context the components are made with.
package appcontext;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
