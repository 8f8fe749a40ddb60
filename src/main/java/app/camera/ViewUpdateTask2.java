/*
 * Applies one view update to the shared CameraController, chosen by the integer action set at
 * construction; run() switches on it once. Most cases change the visibility, selection, text or
 * layout of controller views directly. Cases 4, 21, 25 and 26 also hand player tasks to
 * runOnUiThread, and cases 9 and 11 post a PreviewVisibilityRunnable to the playback handler. The
 * boolean constructor sets action 29, which reaches the default branch and works out whether the
 * EV meter reading is marked correct.
 */
package app.camera;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;

import lv.brivirio.mcpro24fps.EVMeterView;
import lv.brivirio.mcpro24fps.demo.R;

public final class ViewUpdateTask2 implements Runnable {
    /**
     * Branch selector; 0 to 28 have their own cases, and every other value runs the EV meter
     * check.
     */
    public final int action;
    public final CameraController host;

    public ViewUpdateTask2(CameraController host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        int action =this.action;
        switch (action) {
            case 0:
                CameraController cameraController = this.host;
                // Closes the overlay panel when the button is selected or the panel is visible,
                // leaving both in the closed state.
                if ((cameraController.overlayButton.isSelected() )|| (cameraController.overlayPanel.getVisibility() == View.VISIBLE)) {
                    CameraController cameraController2 = this.host;
                    cameraController2.overlayPanel.setVisibility(View.GONE);
                    CameraController cameraController3 = this.host;
                    cameraController3.overlayButton.setSelected(false);
                }
                return;
            case 1:
                // Cases 1, 2 and 17 do the same thing: refresh the menu container with false.
                this.host.refreshMenu(this.host.menuContainer, false);
                return;
            case 2:
                this.host.refreshMenu(this.host.menuContainer, false);
                return;
            case 3:
                // yesNoOption 1 shows the yes string; any other value shows the no string.
                if (CameraController.yesNoOption .equals( 1 )) {
                    this.host.yesNoLabel.setText(R.string.m_ni_yes);
                } else {
                    this.host.yesNoLabel.setText(R.string.m_ni_no);
                }
                return;
            case 4:
                this.host.activity.runOnUiThread(new PlayerDelayTask(host,25));
                return;
            case 5:
                if (this.host.shouldHideIndicator()) {
                    this.host.indicatorView.setVisibility(View.GONE);
                } else {
                    this.host.indicatorView.setVisibility(View.VISIBLE);
                }
                return;
            case 6:
                    // The primary sync view shows, and the mode view hides, when sync is
                    // overridden or is enabled with mode 0. Otherwise the primary view hides, and
                    // the mode view shows only for enabled sync in mode 1, 2 or 3.
                    if (this.host.syncOverride || (this.host.syncEnabled && this.host.syncMode.equals( 0)) ) {
                        this.host.syncModeView.setVisibility(View.GONE);
                        this.host.syncPrimaryView.setVisibility(View.VISIBLE);
                    } else {
                        this.host.syncPrimaryView.setVisibility(View.GONE);
                        if (this.host.syncEnabled && (this.host.syncMode.equals( 1 ) || this.host.syncMode.equals( 2 ) || this.host.syncMode.equals( 3 ))) {
                            this.host.syncModeView.setVisibility(View.VISIBLE);
                        } else {
                            this.host.syncModeView.setVisibility(View.GONE);
                        }
                    }
                return;
            case 7:
                // Refreshes the overlays and returns the overlay icon to full opacity.
                this.host.refreshOverlays();
                this.host.overlayIcon.setAlpha(1.0f);
                return;
            case 8:
                    this.host.postDelayedAction(300,"changeHDMI",false);
                return;
            case 9:
                // Hides the playback overlay; if a playback handler with a main handler exists,
                // PreviewVisibilityRunnable 10 is posted to it, and otherwise only the overlay is
                // hidden.
                this.host.playbackOverlay.setVisibility(View.GONE);
                final PreviewPresentation playbackHandler2 = this.host.playbackHandler;
                if (playbackHandler2 != null && playbackHandler2.mainHandler != null) {
                        playbackHandler2.mainHandler.post(new PreviewVisibilityRunnable(playbackHandler2,10));
                    }
                return;
            case 10:
                this.host.hideSubmenu();
                this.host.refreshMenu(this.host.menuContainer, false);
                return;
            case 11:
                // Same pattern as case 9 for the playback button, posting
                // PreviewVisibilityRunnable 7.
                this.host.playbackButton.setVisibility(View.GONE);
                final PreviewPresentation playbackHandler = this.host.playbackHandler;
                if (playbackHandler != null && playbackHandler.mainHandler != null) {

                   playbackHandler.mainHandler.post(new PreviewVisibilityRunnable(playbackHandler,7));
                    }
                return;
            case 12:
                this.host.refreshSurface("showActiveSurface", false);
                return;
            case 13:
                // Cases 13 to 15 each select one of the three tabs and clear the other two; case
                // 16 clears all three.
                this.host.firstTab.setSelected(true);
                this.host.secondTab.setSelected(false);
                this.host.thirdTab.setSelected(false);
                return;
            case 14:
                this.host.secondTab.setSelected(true);


                this.host.thirdTab.setSelected(false);
                this.host.firstTab.setSelected(false);
                return;
            case 15:
                this.host.thirdTab.setSelected(true);
                this.host.secondTab.setSelected(false);
                this.host.firstTab.setSelected(false);
                return;
            case 16:
                this.host.firstTab.setSelected(false);
                this.host.secondTab.setSelected(false);
                this.host.thirdTab.setSelected(false);
                return;
            case 17:
                this.host.refreshMenu( this.host.menuContainer, false);
                return;
            case 18:
                try {
                    // Exceptions from applyState are reported with no extra pairs and printed
                    // instead of leaving run().
                    host.applyState(CameraController.savedState);
                } catch (Exception ex) {
                    host.reportError(ex, new Pair[0]);
                    ex.printStackTrace();
                }
                break;
            // Sets a -52 dp bottom margin on the bottom bar, converted by ViewUtils.dpToPx, then
            // passes the params back through setLayoutParams so the bar is laid out again with the
            // new margin.
            case 19:
                ((RelativeLayout.LayoutParams) host.bottomBar.getLayoutParams()).bottomMargin = ViewUtils.dpToPx(-52.0f);
                this.host.bottomBar.setLayoutParams(((RelativeLayout.LayoutParams) this.host.bottomBar.getLayoutParams()));
                return;
            // The three steppers and two slider rows switch together: dimmed to half opacity with
            // unclickable buttons and disabled sliders, or, for a state of zero or above, restored
            // to full opacity and enabled.
            case 20:
                   // a negative state disables the controls
                   if (CameraController.controlsState.intValue() < 0) {
                        this.host.firstStepper.setAlpha(0.5f);
                        this.host.firstStepperDecrease.setClickable(false);
                        this.host.firstStepperIncrease.setClickable(false);
                        this.host.secondStepper.setAlpha(0.5f);
                        this.host.secondStepperDecrease.setClickable(false);
                        this.host.secondStepperIncrease.setClickable(false);
                        this.host.thirdStepper.setAlpha(0.5f);
                        this.host.thirdStepperDecrease.setClickable(false);
                        this.host.thirdStepperIncrease.setClickable(false);
                        this.host.firstSliderRow.setAlpha(0.5f);
                        this.host.firstSlider.setEnabled(false);
                        this.host.secondSliderRow.setAlpha(0.5f);
                        this.host.secondSlider.setEnabled(false);
                    } else {
                        this.host.firstStepper.setAlpha(1.0f);
                        this.host.firstStepperDecrease.setClickable(true);
                        this.host.firstStepperIncrease.setClickable(true);
                        this.host.secondStepper.setAlpha(1.0f);
                        this.host.secondStepperDecrease.setClickable(true);
                        this.host.secondStepperIncrease.setClickable(true);
                        this.host.thirdStepper.setAlpha(1.0f);
                        this.host.thirdStepperDecrease.setClickable(true);
                        this.host.thirdStepperIncrease.setClickable(true);
                        this.host.firstSliderRow.setAlpha(1.0f);
                        this.host.firstSlider.setEnabled(true);
                        this.host.secondSliderRow.setAlpha(1.0f);
                        this.host.secondSlider.setEnabled(true);
                    }
                return;
            // Posts PlayerUiTask 16 to the UI thread, sets the side panel's left margin to 0 dp,
            // re-enables the swipe area for clicks and focus, then lets the host react to the
            // reset.
            case 21:
                this.host.activity.runOnUiThread(new PlayerUiTask(this.host,16));
                ((RelativeLayout.LayoutParams) this.host.sidePanel.getLayoutParams()).leftMargin = ViewUtils.dpToPx(0.0f);
                this.host.sidePanel.setLayoutParams(this.host.sidePanel.getLayoutParams());
                this.host.swipeArea.setEnabled(true);
                this.host.swipeArea.setClickable(true);
                this.host.swipeArea.setFocusable(true);
                this.host.onSidePanelReset();
                return;
            case 22:
                // Hides the EV meter and asks its parent to lay out again.
                this.host.evMeter.setVisibility(View.GONE);
                ViewUtils.requestRelayout((View) this.host.evMeter.getParent());
                return;
            case 23:
                // Hides the notice text and empties it.
                this.host.noticeText.setVisibility(View.GONE);
                this.host.noticeText.setText("");
                return;
            case 24:
                // The label shows only when HDR is available and the capture format isn't "raw".
                // hdrMode 1 with HDR10 support shows the HDR10 string, 2 with HLG support shows
                // the HLG string with "*" added below API 34, and 99 shows the linear string; any
                // other mode, or 1 or 2 without support, hides the label.
                if (CameraController.isHdrAvailable()) {
                    if (CameraController.hdrMode.equals( 1) && this.host.supportsHdr10()) {
                        this.host.hdrLabel.setText(this.host.stringFor(R.string.m_ni_hdr10));
                    } else if (CameraController.hdrMode.equals( 2) && this.host.supportsHlg()) {
                        this.host.hdrLabel.setText(this.host.stringFor(R.string.m_ni_hlg) + (Build.VERSION.SDK_INT < 34 ? "*" : ""));
                    } else if (!CameraController.hdrMode.equals( 99)) {
                        this.host.hdrLabel.setVisibility(View.GONE);
                        return;
                    } else {
                        this.host.hdrLabel.setText(this.host.stringFor(R.string.m_ni_linear));
                    }
                    if (!CameraController.captureFormat.equals("raw")) {
                        this.host.hdrLabel.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        this.host.hdrLabel.setVisibility(View.GONE);
                        return;
                    }
                }
                this.host.hdrLabel.setVisibility(View.GONE);
                return;
            case 25:
                this.host.activity.runOnUiThread(new PlayerTask(this.host,24));
                return;
            case 26:
                // Posts PlayerTask 7 to the UI thread, sets the badge's visibility from
                // shouldShowBadge, then asks the badge's parent to lay out again.
                this.host.activity.runOnUiThread(new PlayerTask(this.host,7));

                    if (this.host.shouldShowBadge()) {
                        this.host.badgeLabel.setVisibility(View.VISIBLE);
                    } else {
                        this.host.badgeLabel.setVisibility(View.GONE);
                    }
                    ViewUtils.requestRelayout((View) this.host.badgeLabel.getParent());

                return;
            case 27:
                // Stops the Bluetooth animation if there is one and puts the static Bluetooth icon
                // as the label's right-hand drawable; the left, top and bottom drawables are
                // cleared.
                AnimationDrawable bluetoothAnimation = this.host.bluetoothAnimation;
                if (bluetoothAnimation != null) {
                    bluetoothAnimation.stop();
                }
                this.host.bluetoothLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bluetooth_black_16dp, 0);
                return;
            case 28:
                this.host.containerLabel.setText(R.string.m_ni_container_zip);
                return;
            default:
                // The meter is marked correct by these rules: meterMode 0 needs autoMode 1 or 2
                // and a positive meterValue; meterMode 1 needs a positive meterValue, active
                // metering and a meterSource of 0, 1 or any positive value; any other meterMode
                // gives false. For example meterMode 1, meterValue 5, meterSource 3 and active
                // metering give true, while meterSource -1 gives false.
                EVMeterView eVMeterView = this.host.evMeter;
                boolean z = true;
                if (CameraController.meterMode.equals( 0 )) {
                    if ((!CameraController.autoMode.equals( 1 ) && !CameraController.autoMode.equals( 2 )) || CameraController.meterValue <= 0) {
                        z = false;
                    }
                } else if (!CameraController.meterMode.equals( 1 ) || CameraController.meterValue <= 0) {
                    z = false;
                } else if (CameraController.meterSource.equals( 0 ) || CameraController.meterSource.equals( 1 )) {
                    if (!this.host.isMeteringActive()) {
                        z = false;
                    }
                } else if (CameraController.meterSource.intValue() <= 0 || !this.host.isMeteringActive()) {
                    z = false;
                }
                eVMeterView.setCorrect(z);
        }
    }

    /**
     * Creates the task that updates the EV meter state.
     */
    public ViewUpdateTask2(CameraController host, boolean meterUpdate) {
        // Action 29 has no case of its own, so run() takes the default EV meter branch.
        this.action = 29;
        this.host = host;
    }
}
