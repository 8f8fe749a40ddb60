/*
 * LayoutTransition listener whose kind selects what it does for the owning CameraController. Kind
 * 0 watches the overlay container for transition type 2: it clears the overlay content when that
 * transition starts and calls onOverlayShown when it ends. Any other kind acts only when a
 * transition of the indicators block ends; it then updates the indicator visibility and
 * unregisters itself.
 */
package app.camera;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import lv.brivirio.mcpro24fps.demo.R;

public final class TransitionWatcher implements LayoutTransition.TransitionListener {
    public final int kind;
    public final CameraController owner;

    public TransitionWatcher(CameraController cameraActivity, int i) {
        this.kind = i;
        this.owner = cameraActivity;
    }

    private final void handleTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
        switch (this.kind) {
            case 0:
                CameraController cameraActivity = this.owner;
                if (view == cameraActivity.overlayContainer && i == 2) {
                    cameraActivity.onOverlayShown();
                    return;
                }
                return;
            default:
                if (view.getId() == R.id.indicators_block) {
                    CameraController cameraActivity2 = this.owner;
                    ControlPanel controlPanel = cameraActivity2.controlPanel;
                    if (controlPanel != null) {
                        // Indicators show only when indicatorIndex is above -1 and indicatorMode
                        // is 1 or 2; for example, index 0 with mode 3 hides them. This step is
                        // skipped when controlPanel is null.
                        controlPanel.setIndicatorsVisible(Integer.valueOf(CameraController.indicatorIndex.intValue()).intValue() > -1 && (CameraController.indicatorMode.equals(1) || CameraController.indicatorMode.equals(2)));
                    }
                    // Removing itself from mainLayout's transition makes this a one-shot listener.
                    // The removal still happens when controlPanel was null, and the cast requires
                    // mainLayout to be a ViewGroup.
                    LayoutTransition layoutTransition2 = ((ViewGroup) cameraActivity2.mainLayout).getLayoutTransition();
                    if (layoutTransition2 != null) {
                        layoutTransition2.removeTransitionListener(this);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
        switch (this.kind) {
            case 0:
                CameraController cameraActivity = this.owner;
                if (view == cameraActivity.overlayContainer && i == 2) {
                    cameraActivity.overlayContent.removeAllViews();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
