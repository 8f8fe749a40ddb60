/*
 * Updates an MCFocusWheelView by mode: 0 redraws it, 1 posts a mode 0 redraw to the wheel's
 * handler, 2 places the indicator for zoom and any other mode places it for focus. The placement
 * reads static CameraController fields: an arc of wheelSweep degrees centred on 180, a range
 * bounded by optional limits, and the current position mapped linearly into the arc. Mode 2 acts
 * only when focusSlot equals 1 and the focus branch only when it does not.
 */
package app.camera;

import lv.brivirio.mcpro24fps.MCFocusWheelView;

public final class FocusWheelTask implements Runnable {
    public final int mode;
    public final MCFocusWheelView wheel;

    public FocusWheelTask(MCFocusWheelView wheel, int mode) {
        this.mode = mode;
        this.wheel = wheel;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.wheel.invalidate();
                return;
            case 1: {
                int width = MCFocusWheelView.DEFAULT_WIDTH;
                this.wheel.handler.post(new FocusWheelTask(this.wheel, 0));
                return;
            }
            case 2: {
                int width = MCFocusWheelView.DEFAULT_WIDTH;
                if (CameraController.focusSlot.equals(1)) {
                    // The arc starts at 180 minus half the sweep, so it is symmetric around 180
                    // degrees. A limit of -1 means unset and falls back to 0 or positionRange.
                    // Example: sweep 120, no limits, range 1000 and zoomPosition 250 give a start
                    // of 120, an offset of 120 * 250 / 1000 = 30 and an indicator at 150.
                    float sa = 180.0F - CameraController.wheelSweep / 2.0F;
                    float ss = CameraController.wheelSweep;
                    long leftCorner = CameraController.minZoomLimit > -1 ? CameraController.minZoomLimit : 0;
                    long rightCorner = CameraController.maxZoomLimit > -1 ? CameraController.maxZoomLimit : CameraController.positionRange;
                    // Positions below the lower limit clamp to offset 0, and positions above the
                    // upper limit clamp to the full range, so the indicator stays inside the arc.
                    long part1 = CameraController.zoomPosition - leftCorner < 0 ? 0 : CameraController.zoomPosition - leftCorner;
                    long part0 = CameraController.zoomPosition > rightCorner ? rightCorner - leftCorner : part1;
                    long steps = rightCorner - leftCorner;
                    float leftOffset = 180.0F - CameraController.wheelSweep / 2.0F;
                    float currentOffset = CameraController.wheelSweep * ((float) part0 / steps);
                    this.wheel.setAngles(sa, ss, currentOffset + leftOffset);
                }
            }
            return;
            default: {
                int width = MCFocusWheelView.DEFAULT_WIDTH;
                if (!CameraController.focusSlot.equals(1)) {
                    float sa = 180.0F - CameraController.wheelSweep / 2.0F;
                    float ss = CameraController.wheelSweep;
                    long leftCorner = CameraController.minFocusLimit > -1 ? CameraController.minFocusLimit : 0;
                    long rightCorner = CameraController.maxFocusLimit > -1 ? CameraController.maxFocusLimit : CameraController.positionRange;
                    long part1 = CameraController.focusPosition - leftCorner >= 0 ? CameraController.focusPosition - leftCorner : 0;
                    long part0 = CameraController.focusPosition > rightCorner ? rightCorner - leftCorner : part1;
                    long steps = rightCorner - leftCorner;
                    wheel.setAngles(sa, ss, (CameraController.wheelSweep * ((float) part0 / steps)) + (180.0F - CameraController.wheelSweep / 2.0F));
                }
            }
        }
    }
}
