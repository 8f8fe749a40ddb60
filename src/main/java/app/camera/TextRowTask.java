/*
 * Fills four labels with their texts and adds the given row container to the controller's preview
 * container, but only while the controller's populating flag is set; otherwise the run does
 * nothing. The texts and views are fixed at construction, so the row shows the values the task was
 * created with.
 */
package app.camera;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextRowTask implements Runnable {
    public final LinearLayout container;
    public final TextView labelFour;
    public final TextView labelOne;
    public final TextView labelThree;
    public final TextView labelTwo;
    public final CameraController owner;
    public final String textFour;
    public final String textOne;
    public final String textThree;
    public final String textTwo;

    public TextRowTask(CameraController cameraController, TextView textView, String str, TextView textView2, String str2, TextView textView3, String str3, TextView textView4, String str4, LinearLayout linearLayout) {
        this.owner = cameraController;
        this.labelOne = textView;
        this.textOne = str;
        this.labelTwo = textView2;
        this.textTwo = str2;
        this.labelThree = textView3;
        this.textThree = str3;
        this.labelFour = textView4;
        this.textFour = str4;
        this.container = linearLayout;
    }

    @Override
    public final void run() {
        CameraController cameraController = this.owner;
        // The flag is checked when the task runs, not when it is built, so a row queued before
        // populating was cleared is dropped. Adding a container that already has a parent throws
        // IllegalStateException.
        if (cameraController.populating) {
            this.labelOne.setText(this.textOne);
            this.labelTwo.setText(this.textTwo);
            this.labelThree.setText(this.textThree);
            this.labelFour.setText(this.textFour);
            cameraController.previewContainer.addView(this.container);
        }
    }
}
