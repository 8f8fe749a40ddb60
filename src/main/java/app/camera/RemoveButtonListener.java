/*
 * Dialog button handler that removes one custom button. The view with viewId leaves the container,
 * its short, long and double press codes leave buttonMap, and its entry at index leaves
 * layoutJson. The activity is then refreshed.
 */
package app.camera;

import android.content.DialogInterface;
import android.util.Pair;
import android.widget.LinearLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveButtonListener implements DialogInterface.OnClickListener {
    public final int index;
    public final PresetClickListener2 dialog;
    public final int viewId;

    public RemoveButtonListener(PresetClickListener2 dialog, int viewId, int index) {
        this.dialog = dialog;
        this.viewId = viewId;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        CameraController owner = this.dialog.owner;
        LinearLayout container = owner.buttonContainer;
        // The view is removed before the JSON work, so it is gone even when that work fails.
        container.removeView(container.findViewById(this.viewId));
        HashMap map = owner.buttonMap;
        try {
            // A JSONException partway, such as from a missing code, keeps the codes already
            // removed gone but leaves the layoutJson entry in place; the refresh still runs.
            JSONObject jsonObject = owner.layoutJson.getJSONObject(index);
            map.remove(jsonObject.optJSONObject("shortButton").get("codeDown").toString());
            map.remove(jsonObject.optJSONObject("shortButton").get("codeUp").toString());
            map.remove(jsonObject.optJSONObject("longButton").get("codeDown").toString());
            map.remove(jsonObject.optJSONObject("longButton").get("codeUp").toString());
            map.remove(jsonObject.optJSONObject("doubleButton").get("codeDown").toString());
            map.remove(jsonObject.optJSONObject("doubleButton").get("codeUp").toString());
            // Removing by index shifts every later entry down by one.
            owner.layoutJson.remove(index);
        } catch (JSONException e) {
            owner.reportError(e, new Pair[0]);
            e.printStackTrace();
        }
        owner.activity.refresh();
    }
}
