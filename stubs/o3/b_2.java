// Stand-in for Crashlytics' analytics event receiver.
package o3;

import android.os.Bundle;

public interface b_2 {
    void k(String name, Bundle params);
}
