// Stand-in for Firebase components' LazySet (obfuscated): providers wait in a until the value set b is built.
package k3;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class o_2 {
    public volatile Set<j4.b_2> a = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile Set<Object> b;
}
