// Stand-in for AppCompat's AlertController.AlertParams (obfuscated): what an alert dialog is built from.
package alert;

import android.content.DialogInterface;
import android.view.View;

public class AlertParams {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public View view;
    public int iconId;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnDismissListener onDismissListener;
}
