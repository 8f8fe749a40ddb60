package app.camera;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short notice over the main screen.
 */
public final class NoticeToast {
    public final Context context;

    public NoticeToast(Context context) {
        this.context = context;
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
