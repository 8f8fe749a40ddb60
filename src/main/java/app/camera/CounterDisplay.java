package app.camera;

import android.widget.TextView;

import java.util.Locale;

/**
 * Shows CameraController.counterValue (seconds) as m:ss in a label. refresh() may be called from the timer
 * thread; the text is set on the label's thread.
 */
public final class CounterDisplay {
    public final TextView label;

    public CounterDisplay(TextView label) {
        this.label = label;
    }

    public void refresh() {
        long seconds = CameraController.counterValue;
        String text = String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
        label.post(() -> label.setText(text));
    }
}
