// Stand-in for a Firebase settings holder (obfuscated): c stores a named flag.
package q3;

import java.util.HashMap;
import java.util.Map;

public final class n_2 {
    public final Map<String, Boolean> flags = new HashMap<>();

    public synchronized void c(String name, Boolean value) {
        flags.put(name, value);
    }
}
