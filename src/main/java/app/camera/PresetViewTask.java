/*
 * Builds preset rows for a CameraController in one of two modes set by the chosen constructor,
 * reusing the same fields with different types per mode. Mode 0 reads a named SharedPreferences
 * file, inflates and binds a preset view, and hands it to a TaskRunner on the UI thread. Mode 1
 * fills two labels and adds a prepared row to the preview container.
 */
package app.camera;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lv.brivirio.mcpro24fps.demo.R;

public final class PresetViewTask implements Runnable {

    public final int mode;

    public final CameraController activity;

    /**
     * labelA, labelB and container hold Strings and a LayoutInflater in mode 0 but TextViews and a
     * LinearLayout in mode 1, and run casts them by mode.
     */
    public final Object labelA;

    /**
     * In mode 1 this holds the text shown in labelA, not a preferences file name.
     */
    public final String prefsName;

    public final Object labelB;

    public final String summaryText;

    public final Object container;

    // fills the two labels and adds the row to the details container
    public PresetViewTask(CameraController activity, TextView labelA, String prefsName, TextView labelB, String summaryText, LinearLayout view) {
        this.mode = 1;
        this.activity = activity;
        this.labelA = labelA;
        this.prefsName = prefsName;
        this.labelB = labelB;
        this.summaryText = summaryText;
        this.container = view;
    }

    // inflates and binds a preset view from its shared preferences
    public PresetViewTask(CameraController activity, String prefsName, LayoutInflater inflater, String categoryName, String title, String author) {
        this.mode = 0;
        this.activity = activity;
        this.prefsName = prefsName;
        this.container = inflater;
        this.summaryText = categoryName;
        this.labelA = title;
        this.labelB = author;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LayoutInflater inflater = (LayoutInflater) this.container;
                String title = (String) this.labelA;
                String author = (String) this.labelB;
                CameraController activity = this.activity;

                // Context mode 0 is MODE_PRIVATE.
                SharedPreferences prefs = activity.activity.getSharedPreferences(this.prefsName, 0);
                if (prefs != null) {
                    // attachToRoot is false, so inflation does not add the view to
                    // presetContainer, which only supplies layout parameters; the category name
                    // becomes the view's tag.
                    View view = inflater.inflate(R.layout.preset_layout, activity.presetContainer, false);
                    view.setTag(this.summaryText);
                    activity.bindPreset(prefs, view, this.summaryText, title, author);
                    // Inflation and binding happen on whatever thread runs this task; only the
                    // TaskRunner step runs on the UI thread.
                    activity.activity.runOnUiThread(new TaskRunner(activity, 3, view));
                    return;
                }
                return;
            default:
                TextView labelA = (TextView) this.labelA;
                TextView labelB = (TextView) this.labelB;
                LinearLayout view2 = (LinearLayout) this.container;
                CameraController activity2 = this.activity;
                // If the gallery scan was stopped by the time this runs, the row is dropped; a
                // listed row hides the empty view.
                if (activity2.populating) {
                    labelA.setText(this.prefsName);
                    labelB.setText(this.summaryText);
                    activity2.previewContainer.addView(view2);
                    activity2.emptyView.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }
}
