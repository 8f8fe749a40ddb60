/*
 * Routes animator lifecycle events to one of several targets, chosen by the integer type fixed at
 * construction. Type 0 reports the end of a WheelGestureListener animation and type 1 the end of a
 * WheelGestureListener2 animation. Type 2 forwards start, end and cancel to an AnimationCallbacks,
 * and other types clear two fields on an ActionBarOverlayLayout. The target must be an instance of
 * the class its type expects, or the cast in the handler throws ClassCastException.
 */
package app.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import animation.AnimationCallbacks;

public final class AnimatorCallback extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public AnimatorCallback(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    public AnimatorCallback(AnimationCallbacks callback, View animationView) {
        super();
        this.type = 2;
        this.target = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0: {
                WheelGestureListener t = (WheelGestureListener) target;
                if (t.listener != null) {
                    t.listener.onStop(t.wheel);
                }
                // State returns to 0 after onStop, so a later cancelAnimation on the listener
                // skips cancelling an animator that has already finished.
                t.state = 0;
                break;
            }
            case 1: {
                WheelGestureListener2 t = (WheelGestureListener2) target;
                if (t.listener != null) {
                    t.listener.onScrollFinished(t.wheel);
                }
                t.state = 0;
                break;
            }
            case 2: {
                ((AnimationCallbacks) target).onEnd();
                break;
            }
            // Any type other than 0, 1 or 2 lands here on end, so such a callback must hold an
            // ActionBarOverlayLayout. On cancel only type 3 clears the same two fields, and types
            // 0 and 1 fall to the base method, which does nothing.
            default: {
                ActionBarOverlayLayout t = (ActionBarOverlayLayout) target;
                t.G = null;
                t.t = false;
                break;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (type) {
            case 2:
                ((AnimationCallbacks) target).onStart();
                break;
            default:
                super.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (type) {
            case 2:
                ((AnimationCallbacks) target).onCancel();
                break;
            case 3:
                ActionBarOverlayLayout t = (ActionBarOverlayLayout) target;
                t.G = null;
                t.t = false;
                break;
            default:
                super.onAnimationCancel(animation);
        }
    }
}
