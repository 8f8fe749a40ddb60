// Stand-in for AndroidX concurrent's ResolvableFuture (obfuscated).
package l3;

public final class i_2 extends o.g {
}
