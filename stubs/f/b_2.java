// Stand-in for AppCompat's AlertController.AlertParams (obfuscated): what the builder o1.q_2 collects; c is the icon, l the cancel listener.
package f;

import android.content.DialogInterface;

public class b_2 {
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public int c;
    public DialogInterface.OnCancelListener l;
}
