// Stand-in for the measurement API's result callback (IBundleReceiver).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface n0_2 {
    void onResult(Bundle bundle);
}
