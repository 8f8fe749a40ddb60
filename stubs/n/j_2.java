// Stand-in for AndroidX collection's ArrayMap.
package n;

import java.util.HashMap;

public class j_2 extends HashMap<Object, Object> {
}
