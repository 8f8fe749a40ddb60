// Stand-in for AppCompat's AlertDialog (obfuscated): a Dialog whose controller p holds the buttons, shown in a row
// under the content.
package f;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

public class f_2 extends Dialog {
    public final e_2 p;

    public f_2(Context context) {
        super(context);
        this.p = new e_2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(p.m);
        buttons.addView(p.p);
        buttons.addView(p.j);
        addContentView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
