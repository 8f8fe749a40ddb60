// Stand-in for FirebaseApp: the application context (a), the app name and app id, and whether it was deleted.
package f3;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class g {
    public Context a;
    public String name;
    public String applicationId;
    public boolean deleted;

    // checkNotDeleted.
    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    // getPersistenceKey: the name and the app id, each URL-safe Base64 without padding, joined by "+".
    public String d() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        return Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags) + "+"
                + Base64.encodeToString(applicationId.getBytes(StandardCharsets.UTF_8), flags);
    }
}
