// Stand-in for Crashlytics' SettingsController: the current settings (null when there are none; Firebase is not
// reachable here, so they are the ones given at start).
package config;

import appsettings.AppSettings;

public final class SettingsProvider {
    public AppSettings settings;

    public SettingsProvider(AppSettings settings) {
        this.settings = settings;
    }
}
