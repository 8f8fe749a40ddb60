// Stand-in for AndroidX core's ActivityRecreator runnables: kind 25 records the relaunch token on the callbacks,
// kind 26 unregisters the callbacks from the application once the relaunch is done.
package tasks;

import android.app.Application;

import compat.LifecycleCallbacks;

public final class PostTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PostTask(LifecycleCallbacks callbacks, int kind, Object token) {
        this.target = callbacks;
        this.kind = kind;
        this.arg = token;
    }

    public PostTask(Application application, int kind, LifecycleCallbacks callbacks) {
        this.target = application;
        this.kind = kind;
        this.arg = callbacks;
    }

    @Override
    public void run() {
        if (kind == 25) {
            ((LifecycleCallbacks) target).token = arg;
        } else {
            ((Application) target).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) arg);
        }
    }
}
