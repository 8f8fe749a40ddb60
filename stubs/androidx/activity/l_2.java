// Stand-in for AndroidX's ComponentActivity (obfuscated name): an Activity. The served ComponentActivity needs the
// lifecycle and savedstate libraries, which are not on the class path.
package androidx.activity;

import android.app.Activity;

public class l_2 extends Activity {
    // ComponentActivity's FullyDrawnReporter; its action (androidx.activity.c) reports this activity fully drawn.
    public final n_2 fullyDrawnReporter = new n_2(new c(this)::invoke);
}
