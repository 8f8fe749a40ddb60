package app.camera;

import android.animation.ValueAnimator;

import lv.brivirio.mcpro24fps.WheelView;
import lv.brivirio.mcpro24fps.WheelViewHorizontal;

/**
 * Updates a wheel position, or a fade alpha, on each animation frame.
 */
public final class WheelAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int token;
    public final Object host;

    /**
     * A new WheelAnimationListener
     * @param token 0 for a {@link WheelGestureListener}, 1 for a {@link WheelGestureListener2},
     *              any other value for a {@link recycler.PreviewItem} fade
     * @param host the instance to be operated on.
     */
    public WheelAnimationListener(int token, Object host) {
        this.token = token;
        this.host = host;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        switch(this.token){
            case 0: {

                // This cast needs an Integer-valued animator; any other value type throws
                // ClassCastException.
                int value = (int) animation.getAnimatedValue();
                WheelGestureListener gesture = (WheelGestureListener) host;
                WheelViewHorizontal wheel = gesture.wheel;
                // Values past the wheel's maximum end the animation instead of moving, so the
                // wheel stays at its last in-range position.
                if (value > wheel.getMax()) {
                    gesture.cancelAnimation();
                }
                else {
                    wheel.moveTo((int) animation.getAnimatedValue());
                }
                break;
            }
            case 1: {
                int value = (int) animation.getAnimatedValue();
                WheelGestureListener2 gesture = (WheelGestureListener2) host;
                WheelView wheel = gesture.wheel;
                if (value > wheel.getMax()) {
                    gesture.stopAnimation();
                } else {
                    wheel.moveTo((int) animation.getAnimatedValue());
                }
                break;
            }

            default:

              // The fade animator must yield floats from 0 to 1. The cast truncates, so 0.5 gives
              // alpha 127.
              int alpha = (int) ((float) animation.getAnimatedValue() * 255);
                recycler.PreviewItem item = (recycler.PreviewItem) host;
                item.primaryDrawable.setAlpha(alpha);
                item.secondaryDrawable.setAlpha(alpha);
                // Invalidating the owner redraws it with the new alpha on both drawables.
                item.ownerView.invalidate();
        }
    }
}
