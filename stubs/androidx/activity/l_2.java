// Stand-in for AndroidX's ComponentActivity (obfuscated name): an Activity. The served ComponentActivity needs the
// lifecycle and savedstate libraries, which are not on the class path.
package androidx.activity;

import android.app.Activity;

public class l_2 extends Activity {
}
