// Stand-in for Crashlytics' CrashlyticsUncaughtExceptionHandler: an uncaught exception goes to the crash listener
// (TelemetryDispatcher.handleUncaughtException), then on to the handler that was installed before.
package crashreport

import app.telemetry.TelemetryDispatcher
import config.SettingsProvider

class CrashHandler(
    private val listener: TelemetryDispatcher,
    private val settingsProvider: SettingsProvider,
    private val previous: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            listener.handleUncaughtException(settingsProvider, thread, ex)
        } finally {
            previous?.uncaughtException(thread, ex)
        }
    }
}
