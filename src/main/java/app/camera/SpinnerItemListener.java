/*
 * Writes the function chosen in a button-mapping Spinner into the controller's layoutJson and
 * keeps the choice in the spinner's tag map. The tag must hold Integer "index" (the layoutJson
 * entry) and "type" (1 short, 2 long, 3 double press). After each choice the buttons are remapped
 * via mapButtonCodes, "selectedFunction" is written back and settings are saved, while
 * onNothingSelected restores a stored choice above 0.
 */
package app.camera;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Map;

import org.json.JSONException;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    public final CameraController activity;

    public final Spinner spinner;

    public SpinnerItemListener(CameraController activity, Spinner spinner2) {
        this.activity = activity;
        this.spinner = spinner2;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        View view2 = this.spinner;
        Map map = (Map) view2.getTag();
        int intValue = ((Integer) map.get("index")).intValue();
        int intValue2 = ((Integer) map.get("type")).intValue();
        CameraController activity = this.activity;
        int i2 = 0;
        // each list position maps to a pair of function codes: i4 on press, i3 on release
        int i3 = i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i2 : 2 : 4 : 6 : 8 : 10 : 12;
        // Position p from 1 to 6 yields funcDown 2p - 1 and funcUp 2p, e.g. 3 gives 5 and 6;
        // position 0 or above 6 gives 0 for both.
        int i4 = i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i2 : 1 : 3 : 5 : 7 : 9 : 11;
        String str = "";
        if (intValue2 != 1) {
            if (intValue2 == 2) {
                str = "longButton";
            } else if (intValue2 == 3) {
                str = "doubleButton";
            }
        } else {
            str = "shortButton";
        }
        try {
            // Both keys go into the same nested object, so a failed first put leaves funcUp
            // unchanged; a JSONException is reported, and the listener still remaps and saves.
            activity.layoutJson.optJSONObject(intValue).optJSONObject(str).put("funcDown", i4);
            activity.layoutJson.optJSONObject(intValue).optJSONObject(str).put("funcUp", i3);
        } catch (JSONException e) {
            activity.reportError(e, new Pair[0]);
            e.printStackTrace();
        }
        // The keys of the entry act with the chosen function from now on.
        activity.mapButtonCodes();
        map.put("selectedFunction", Integer.valueOf(i));
        view2.setTag(map);
        activity.activity.saveSettings();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        Map map = (Map) this.spinner.getTag();
        int i = -1;
        try {
            i = ((Integer) map.get("selectedFunction")).intValue();
        } catch (Exception unused) {
            // no stored selection, keep -1
        }
        if (i > 0) {
            adapterView.setSelection(i);
        }
    }
}
