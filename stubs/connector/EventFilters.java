// Stand-in for the Analytics connector's event filter lists: origins and events a client may not log, and params a
// client may not set. The connector's configuration fills them; none is configured here.
package connector;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventFilters {
    public static final Set<String> blockedOrigins = new CopyOnWriteArraySet<>();
    public static final Set<String> blockedEvents = new CopyOnWriteArraySet<>();
    public static final Names reservedParams = new Names();

    private EventFilters() {
    }

    public static final class Names {
        public final List<String> names = new CopyOnWriteArrayList<>();

        public int getCount() {
            return names.size();
        }

        public Object get(int index) {
            return names.get(index);
        }
    }
}
