// Stand-in for Crashlytics' CommonUtils.
package q3;

import android.content.Context;

public final class g {
    private g() {
    }

    // getResourcesIdentifier: the id of a resource of the app by name and type, 0 when there is none.
    public static int d(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
