// Stand-in for Firebase Crashlytics' report queue (obfuscated): h is the transport it sends reports through.
package x3;

public final class c {
    public d0.b_2 h;
}
