package app.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A spinner whose rows carry an id string (e.g. "30" or "1920_1080") and an int value; the
 * getters answer for the selected row.
 */
public final class ValueSpinner extends Spinner {
    public String[] ids = new String[0];
    public int[] values = new int[0];

    public ValueSpinner(Context context) {
        super(context);
    }

    public ValueSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getIDValue() {
        return ids[getSelectedItemPosition()];
    }

    public int getValue() {
        return values[getSelectedItemPosition()];
    }
}
