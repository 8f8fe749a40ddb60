/*
 * Fills a group of text views with prepared strings and inserts a chip at the front of the
 * controller's infoContainer, discarding any exception.
 */
package app.camera;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextUpdateTask implements Runnable {
    public final TextView titleView;
    public final String titleText;
    public final TextView subtitleView;
    public final String subtitleText;
    public final TextView detailView;
    public final String detailText;
    public final String detailLabel;
    public final TextView valueView;
    public final String valueText;
    public final LinearLayout chip;
    public final CameraController owner;

    public TextUpdateTask(CameraController owner, TextView titleView, String titleText, TextView subtitleView, String subtitleText, String detailText, TextView detailView, String detailLabel, TextView valueView, String valueText, LinearLayout chip) {
        this.owner = owner;
        this.titleView = titleView;
        this.titleText = titleText;
        this.subtitleView = subtitleView;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.detailView = detailView;
        this.detailLabel = detailLabel;
        this.valueView = valueView;
        this.valueText = valueText;
        this.chip = chip;
    }

    @Override
    public final void run() {
        final CameraController cameraController = owner;
        // Kļūdas tiek klusi ignorētas
        try {
            titleView.setText(titleText);
            subtitleView.setText(subtitleText);
        } catch (Exception e) {
            return;
        }
        try {
            // detailText only decides whether the detail view is styled and filled; the text shown
            // is detailLabel, with 18-pixel padding and a size of 14 sp.
            if (detailText != null) {
                detailView.setPadding(18, 18, 18, 18);
                detailView.setTextSize(14);
                detailView.setTextColor(android.graphics.Color.LTGRAY);  // Gaiši pelēks teksts
                detailView.setText(detailLabel);
            }
            valueView.setText(valueText);

            // Index 0 puts the chip first. Adding a chip that already has a parent throws, and the
            // catch discards that error.
            cameraController.infoContainer.addView(chip, 0);
        } catch (Exception e) {
        }
    }
}
