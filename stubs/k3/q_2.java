// Stand-in for Firebase components' OptionalProvider (obfuscated): a is the handler waiting for a provider, b the
// provider (d, the empty one, until one is provided).
package k3;

public final class q_2 {
    public static final j4.b_2 d = () -> null;

    public j4.a a;
    public volatile j4.b_2 b = d;

    public q_2(j4.a handler) {
        this.a = handler;
    }
}
