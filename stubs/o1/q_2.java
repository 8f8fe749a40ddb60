// Stand-in for AppCompat's AlertDialog.Builder (obfuscated): h title, e message, g positive button, f negative button, j show; b holds the params (f.b_2).
package o1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import f.b_2;

/**
 * Collects the title, message and button texts in the params object b, then shows them with the
 * platform android.app.AlertDialog, whereas AppCompat's builder creates and shows an AppCompat
 * AlertDialog.
 */
public class q_2 {
    public final Context a;
    public final Object b = new b_2();

    public q_2(Context context) {
        this.a = context;
    }

    public q_2 h(int titleId) {
        ((b_2) b).title = a.getText(titleId);
        return this;
    }

    public q_2 e(int messageId) {
        ((b_2) b).message = a.getText(messageId);
        return this;
    }

    public q_2 g(int textId, DialogInterface.OnClickListener listener) {
        ((b_2) b).positiveText = a.getText(textId);
        ((b_2) b).positiveListener = listener;
        return this;
    }

    public q_2 f(int textId, DialogInterface.OnClickListener listener) {
        ((b_2) b).negativeText = a.getText(textId);
        ((b_2) b).negativeListener = listener;
        return this;
    }

    public AlertDialog j() {
        b_2 p = (b_2) b;
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setTitle(p.title);
        builder.setMessage(p.message);
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            builder.setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.c != 0) {
            builder.setIcon(p.c);
        }
        builder.setOnCancelListener(p.l);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
