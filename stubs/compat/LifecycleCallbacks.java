// Stand-in for AndroidX core's ActivityRecreator.LifecycleCheckCallbacks: watches one activity during a relaunch
// (token is the activity thread token of the relaunch in progress; started/destroyed follow that activity).
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object token;
    public Activity activity;
    public boolean started;
    public boolean destroyed;

    public LifecycleCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        // A new instance of the watched activity says nothing about the old one.
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (this.activity == started) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        // Resuming does not change what the relaunch waits for.
    }

    @Override
    public void onActivityPaused(Activity paused) {
        // Pausing does not change what the relaunch waits for.
    }

    @Override
    public void onActivityStopped(Activity stopped) {
        // The stop is done by the relaunch itself.
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        // Nothing of the relaunch lives in the saved state.
    }

    @Override
    public void onActivityDestroyed(Activity destroyedActivity) {
        if (this.activity == destroyedActivity) {
            this.activity = null;
            this.destroyed = true;
        }
    }
}
