// Stand-in for AndroidX core's ActivityRecreator: the reflective handles it uses to relaunch an activity below
// API 28, looked up once; a handle the platform does not have stays null.
package compat;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    public static final Field activityThreadField = field(Activity.class, "mMainThread");
    public static final Field tokenField = field(Activity.class, "mToken");
    public static final Method stopMethod = method(activityThreadClass, "performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopMethodFallback = method(activityThreadClass, "performStopActivity", IBinder.class, boolean.class);
    /**
     * This stub looks up requestRelaunchActivity on every API level, while AndroidX's
     * ActivityRecreator looks it up only on API 26 and 27 and leaves it null on other levels.
     */
    public static final Method relaunchMethod = method(activityThreadClass, "requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, android.content.res.Configuration.class, android.content.res.Configuration.class, boolean.class, boolean.class);

    private ActivityRecreateHelper() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method method(Class<?> owner, String name, Class<?>... parameters) {
        if (owner == null) {
            return null;
        }
        try {
            Method method = owner.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
