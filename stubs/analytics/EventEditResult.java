// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import java.util.ArrayList;

// The result of EES on one event: the event as it came (l), as edited (m), and events it created (n).
public final class EventEditResult {
    public Object l;
    public Object m;
    public ArrayList n = new ArrayList();
}
