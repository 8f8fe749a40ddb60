// Stand-in for an AndroidX ViewModel holder (obfuscated); only its type is used here.
package app.telemetry;

public final class ViewModelHolder {
}
