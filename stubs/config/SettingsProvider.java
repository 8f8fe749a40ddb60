// Stand-in for Crashlytics' SettingsController: the current settings (null until fetched; Firebase is not
// reachable here, so they are the cached ones or none).
package config;

import appsettings.AppSettings;

public final class SettingsProvider {
    public AppSettings settings;

    public SettingsProvider(AppSettings settings) {
        this.settings = settings;
    }
}
