// Stand-in for AppCompat's AlertDialog.Builder (obfuscated): collects the params and builds an android.app.AlertDialog.
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import alert.AlertParams;

public class AlertBuilder {
    public final Context context;
    public final Object params = new AlertParams();

    public AlertBuilder(Context context) {
        this.context = context;
    }

    public AlertBuilder setTitle(int titleId) {
        ((AlertParams) params).title = context.getText(titleId);
        return this;
    }

    public AlertBuilder setMessage(int messageId) {
        ((AlertParams) params).message = context.getText(messageId);
        return this;
    }

    public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        AlertParams p = (AlertParams) params;
        p.positiveText = context.getText(textId);
        p.positiveListener = listener;
        return this;
    }

    public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        AlertParams p = (AlertParams) params;
        p.negativeText = context.getText(textId);
        p.negativeListener = listener;
        return this;
    }

    public AlertBuilder setView(View view) {
        ((AlertParams) params).view = view;
        return this;
    }

    /**
     * Unlike AppCompat's Builder, whose create gives an AppCompat AlertDialog, this stub copies
     * the collected params into a framework android.app.AlertDialog.Builder and returns a
     * framework android.app.AlertDialog.
     */
    public AlertDialog create() {
        AlertParams p = (AlertParams) params;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(p.title);
        builder.setMessage(p.message);
        if (p.positiveText != null) {
            builder.setPositiveButton(p.positiveText, p.positiveListener);
        }
        if (p.negativeText != null) {
            builder.setNegativeButton(p.negativeText, p.negativeListener);
        }
        if (p.view != null) {
            builder.setView(p.view);
        }
        if (p.iconId != 0) {
            builder.setIcon(p.iconId);
        }
        builder.setOnCancelListener(p.onCancelListener);
        builder.setOnDismissListener(p.onDismissListener);
        return builder.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
