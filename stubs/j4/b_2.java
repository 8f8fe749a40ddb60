// Stand-in for Firebase components' Provider (obfuscated): get() returns the provided instance.
package j4;

public interface b_2 {
    Object get();
}
