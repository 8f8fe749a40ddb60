// Stand-in for AndroidX lifecycle's LifecycleRegistry: keeps the observers added to it, in order.
package registry;

import java.util.ArrayList;
import java.util.List;

public class ObservableRegistry implements reactive.ObservableSource {
    public final List<Object> observers = new ArrayList<>();

    public synchronized void addObserver(Object observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
