/*
 * Runs a configuration-change refresh on the UI thread. Step 0 only reposts a step-1 copy through
 * the watcher's activity; any other step updates screen metrics, relays out, then refreshes
 * overlays on the controller reached through owner.owner.
 */
package app.camera;

public final class ConfigChangeRunnable implements Runnable
{
    public final int step;
    public final ViewSizeFrameWatcher owner;

    public ConfigChangeRunnable(final ViewSizeFrameWatcher owner, final int step)
    {
        this.step = step;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (this.step) {
            case 0: {
                this.owner.owner.activity.runOnUiThread(new ConfigChangeRunnable(this.owner, 1));
                break;
            }
            default: {
                final CameraController _this = this.owner.owner;
                _this.updateScreenMetrics();
                _this.relayout("onConfigurationChanged > doFrame");
                _this.updateOverlays();
                break;
            }
        }
    }
}
