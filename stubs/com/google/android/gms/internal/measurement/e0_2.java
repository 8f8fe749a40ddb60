// Stand-in for the EES library's per-app configuration: a(event) runs it on the event, c holds the result.
package com.google.android.gms.internal.measurement;

import java.util.Set;

import analytics.EventEditResult;

// This configuration drops the listed parameter names from events.
public final class e0_2 {
    public final Set<String> droppedParams;
    public final EventEditResult c = new EventEditResult();

    public e0_2(Set<String> droppedParams) {
        this.droppedParams = droppedParams;
    }

    // True when the configuration applied; c then holds the original and the edited event.
    public boolean a(b_2 event) throws r0_2 {
        if (event == null) {
            throw new r0_2("no event");
        }
        java.util.HashMap params = new java.util.HashMap(event.params);
        params.keySet().removeAll(droppedParams);
        c.l = event;
        c.m = new b_2(event.a, event.timestamp, params);
        c.n.clear();
        return true;
    }
}
