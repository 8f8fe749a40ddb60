// Stand-in for Firebase components' Deferred.DeferredHandler (obfuscated): d is called with the provider once it is there.
package j4;

public interface a {
    void d(b_2 provider);
}
