/*
 * Array adapter for a Spinner whose drop-down rows highlight the currently selected function. The
 * selected index comes from a Map stored as the spinner's tag under "selectedFunction", and the
 * owning CameraController supplies the two background colors.
 */
package app.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import lv.brivirio.mcpro24fps.demo.R;

public final class HighlightingSpinnerAdapter extends ArrayAdapter {
    public final CameraController owner;
    public final Spinner spinner;

    public HighlightingSpinnerAdapter(CameraController cameraActivity, Context context, ArrayList arrayList, Spinner spinner) {
        super(context, R.layout.spinner, R.id.spinner_text_view, arrayList);
        this.owner = cameraActivity;
        this.spinner = spinner;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        int i2;
        Spinner spinner = this.spinner;
        Map map = (Map) spinner.getTag();
        // A missing tag, a missing key or a non-Integer value throws here and falls back to -1.
        // That matches no row position, so every row gets the plain background.
        try {
            i2 = ((Integer) map.get("selectedFunction")).intValue();
        } catch (Exception unused) {
            i2 = -1;
        }
        View view2 = getView(i, view, viewGroup);
        TextView textView = (TextView) view2.findViewById(R.id.spinner_text_view);
        CameraController cameraActivity = this.owner;
        // Only the row at the selected position gets greyTrans. For example, with selectedFunction
        // 2, row 2 is highlighted and rows 0, 1 and 3 get darkerGreyFull.
        if (i == i2) {
            textView.setBackgroundColor(cameraActivity.resources.getColor(R.color.greyTrans, null));
        } else {
            textView.setBackgroundColor(cameraActivity.resources.getColor(R.color.darkerGreyFull, null));
        }
        return textView;
    }
}
