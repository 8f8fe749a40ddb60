/*
 * Sets a view's selected state to a stored flag when run. The (View, boolean) constructor sets
 * mode 0, which skips a null view; the (boolean, Button) constructor sets mode 1, which casts the
 * view to Button and applies the same flag.
 */
package app.camera;

import android.view.View;
import android.widget.Button;

public final class SelectionTask implements Runnable {
    public final int mode;
    public final View view;
    public final boolean selected;
    public SelectionTask(View view, boolean selected) {
        this.mode = 0;
        this.view = view;
        this.selected = selected;
    }
    @Override
    public final void run() {
        final View view = this.view;
        final boolean selected = this.selected;
        switch (mode) {
            case 0:
                if (view != null) {
                    view.setSelected(selected);
                }
                return;
            default:
                final Button button = (Button)view;
                if (selected) {
                    button.setSelected(true);
                }
                else {
                    button.setSelected(false);
                }
        }
    }

    public SelectionTask(boolean selected, Button button) {
        this.mode = 1;
        this.selected = selected;
        this.view = button;
    }
}
