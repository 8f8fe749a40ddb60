// Stand-in for Play services' ApiException: an error carrying the call's Status.
package e2;

import com.google.android.gms.common.api.Status;

public class g extends Exception {
    public final Status a;

    public g(Status status) {
        super(String.valueOf(status));
        this.a = status;
    }
}
