// Stand-in for the work library's processor: records what it was given to process or apply.
package work;

import java.util.ArrayList;

import app.camera.prefs.PrefsSource;
import math.Transform;

public final class Worker {
    public final ArrayList<Object> processed = new ArrayList<>();

    public void process(WorkSpec spec, Transform transform) {
        processed.add(spec);
    }

    public void apply(PrefsSource source, Transform transform) {
        processed.add(source);
    }
}
