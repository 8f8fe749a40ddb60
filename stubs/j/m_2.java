// Stand-in for AndroidX core's SupportMenu.
package j;

import android.view.Menu;

public interface m_2 extends Menu {
}
