// Stand-in for AppCompat's AlertController (obfuscated): the dialog's buttons, their messages and the button handler.
package f;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

public class e_2 {
    public final DialogInterface b;
    // Positive (j), negative (m) and neutral (p) buttons with the messages their clicks send (l, o, r).
    public final Button j;
    public Message l;
    public final Button m;
    public Message o;
    public final Button p;
    public Message r;
    // Message 1 dismisses the dialog in obj; a button message (what = -1/-2/-3) calls its listener.
    public final Handler G = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ((DialogInterface) msg.obj).dismiss();
            } else {
                ((DialogInterface.OnClickListener) msg.obj).onClick(b, msg.what);
            }
        }
    };

    public e_2(android.app.Dialog dialog) {
        this.b = dialog;
        this.j = new Button(dialog.getContext());
        this.m = new Button(dialog.getContext());
        this.p = new Button(dialog.getContext());
    }
}
