// Stand-in for androidx.lifecycle.Lifecycle.Event (obfuscated name), with the events the app sends.
package androidx.lifecycle;

public enum l_2 {
    ON_PAUSE,
    ON_STOP
}
