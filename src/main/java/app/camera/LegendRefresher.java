/*
 * Runnable that makes a LegendView redraw with invalidate for kind 0 and calls computeEdges on it
 * for any other kind.
 */
package app.camera;

import lv.brivirio.mcpro24fps.LegendView;

public final class LegendRefresher implements Runnable {
    public final int kind;
    public final LegendView view;

    public LegendRefresher(LegendView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                view.invalidate();
                return;
            default:
                view.computeEdges();
                return;
        }
    }
}
