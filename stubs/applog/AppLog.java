// Stand-in for Crashlytics' log-file manager handed to its dependencies; nothing here reads or writes it.
package applog;

public final class AppLog {
}
