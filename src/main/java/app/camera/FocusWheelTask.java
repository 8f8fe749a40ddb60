package app.camera;

import lv.brivirio.mcpro24fps.MCFocusWheelView;

/**
 * Mode 0 redraws the wheel and mode 1 posts a mode-0 redraw to the wheel's handler. Mode 2 updates
 * the angles for focus slot 1, and any other mode does so for the other slot.
 */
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
                if (CameraActivity.focusSlot.equals(1)) {
                    float sa = 180.0F - CameraActivity.wheelSweep / 2.0F;
                    float ss = CameraActivity.wheelSweep;
                    // A bound of -1 means unset and falls back to 0 on the left and focusRange on
                    // the right.
                    long leftCorner = CameraActivity.focusMinB > -1 ? CameraActivity.focusMinB : 0;
                    long rightCorner = CameraActivity.focusMaxB > -1 ? CameraActivity.focusMaxB : CameraActivity.focusRange;
                    long part1 = CameraActivity.focusB - leftCorner < 0 ? 0 : CameraActivity.focusB - leftCorner;
                    // Clamps the position into the bounds. Below the left bound gives 0, and above
                    // the right bound gives the full span.
                    long part0 = CameraActivity.focusB > rightCorner ? rightCorner - leftCorner : part1;
                    long steps = rightCorner - leftCorner;
                    float leftOffset = 180.0F - CameraActivity.wheelSweep / 2.0F;
                    // With a sweep of 90, bounds 0..1000 and focusB 250, the start angle is 135
                    // and the offset is 22.5, so the wheel points at 157.5.
                    float currentOffset = CameraActivity.wheelSweep * ((float) part0 / steps);
                    this.wheel.setAngles(sa, ss, currentOffset + leftOffset);
                }
            }
            return;
            default: {
                int width = MCFocusWheelView.DEFAULT_WIDTH;
                if (!CameraActivity.focusSlot.equals(1)) {
                    float sa = 180.0F - CameraActivity.wheelSweep / 2.0F;
                    float ss = CameraActivity.wheelSweep;
                    long leftCorner = CameraActivity.focusMinA > -1 ? CameraActivity.focusMinA : 0;
                    long rightCorner = CameraActivity.focusMaxA > -1 ? CameraActivity.focusMaxA : CameraActivity.focusRange;
                    long part1 = CameraActivity.focusA - leftCorner >= 0 ? CameraActivity.focusA - leftCorner : 0;
                    long part0 = CameraActivity.focusA > rightCorner ? rightCorner - leftCorner : part1;
                    long steps = rightCorner - leftCorner;
                    wheel.setAngles(sa, ss, (CameraActivity.wheelSweep * ((float) part0 / steps)) + (180.0F - CameraActivity.wheelSweep / 2.0F));
                }
            }
        }
    }
}
