package app.camera;

import android.view.View;

/**
 * The indicator strip of the control panel (R.id.indicators_block), shown or hidden as a whole.
 */
public final class ControlPanel {
    public final View indicators;

    public ControlPanel(View indicators) {
        this.indicators = indicators;
    }

    public void setIndicatorsVisible(boolean visible) {
        indicators.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
