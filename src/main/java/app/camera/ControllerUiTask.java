/*
 * Applies one camera-screen UI change chosen by action, reading view fields of the controller and
 * static state of CameraController. Most actions move a bar by changing a layout margin, show or
 * hide panels, or set a label or button state from static settings such as the LUT type, codec,
 * container format, view mode and frame rate. Cases 2 and 16 hand further work to PlayerTask,
 * ActivityTask or PlayerUiTask. Cases 5 and 28 empty the preview container and then queue a
 * follow-up on the shared executor, but only while that executor is not shut down.
 */
package app.camera;

import android.os.Build;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lv.brivirio.mcpro24fps.demo.R;

public final class ControllerUiTask implements Runnable
{
    /**
     * Selects the branch in run; any code without its own case falls to default, which re-shows
     * the current page.
     */
    public final int action;
    public final CameraController controller;

    public ControllerUiTask(CameraController controller, int action)
    {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        // Local copy of the field, so every branch reads the same controller.
        CameraController controller = this.controller;
        switch (this.action)
        {
            // Title bar top margin: 15 dp here brings it to its shown position, while case 17 sets
            // -78 dp and pulls it above that position.
            case 0:
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) controller.titleBar.getLayoutParams();
                titleParams.topMargin = UiUtils.dpToPx(15f);
                controller.titleBar.setLayoutParams(titleParams);
                break;

            case 1:
                // Modes 1-3 mark the LUT buttons selected, 4-6 activated; 2/5 use the left icon, 3/6 the right one
                int iconRes = R.drawable.lut_icon;
                float leftPaddingDp = 9.4F;
                boolean selected = true;
                boolean activated;
                // The LUT buttons show a mode only when a LUT is selected and at least one LUT
                // exists; otherwise both flags are false and the default icon with 9.4 dp left
                // padding is used. Example: previewLutType 5 gives activated true, selected false,
                // the left icon and 10 dp padding.
                if (CameraController.lutSelection > 0 && controller.getLutCount() > 0)
                {
                    switch (CameraController.previewLutType)
                    {
                        case 1:
                            activated = false;
                            break;
                        case 2:
                            activated = false;
                            leftPaddingDp = 10.0F;
                            iconRes = R.drawable.lut_icon_left;
                            break;
                        case 3:
                            activated = false;
                            leftPaddingDp = 13.0F;
                            iconRes = R.drawable.lut_icon_right;
                            break;
                        case 4:
                            activated = true;
                            selected = false;
                            break;
                        case 5:
                            activated = true;
                            selected = false;
                            leftPaddingDp = 10.0F;
                            iconRes = R.drawable.lut_icon_left;
                            break;
                        case 6:
                            activated = true;
                            selected = false;
                            leftPaddingDp = 13.0F;
                            iconRes = R.drawable.lut_icon_right;
                            break;
                        // A type outside 1 to 6 sets neither flag and keeps the default icon.
                        default:
                            activated = false;
                            selected = false;
                            break;
                    }
                }
                else
                {
                    activated = false;
                    selected = false;
                }
                // Both LUT buttons get the same icon, flags and padding so they always look alike;
                // top and bottom padding is 2 dp and right padding 0.
                controller.lutButton.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                controller.lutButton.setSelected(selected);
                controller.lutButton.setActivated(activated);
                controller.lutButton.setPadding(UiUtils.dpToPx(leftPaddingDp), UiUtils.dpToPx(2.0F), 0, UiUtils.dpToPx(2.0F));
                controller.lutButtonAlt.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
                controller.lutButtonAlt.setSelected(selected);
                controller.lutButtonAlt.setActivated(activated);
                controller.lutButtonAlt.setPadding(UiUtils.dpToPx(leftPaddingDp), UiUtils.dpToPx(2.0F), 0, UiUtils.dpToPx(2.0F));
                break;

            // Flips isToggled: turning it off runs PlayerTask 10 and turning it on runs
            // ActivityTask 8, both through runOnUiThread. After either, PlayerTask 22 is posted if
            // a handler exists.
            case 2:
                if (controller.isToggled)
                {
                    controller.isToggled = Boolean.FALSE;
                    controller.activity.runOnUiThread(new PlayerTask(controller, 10));
                }
                else
                {
                    controller.isToggled = Boolean.TRUE;
                    controller.activity.runOnUiThread(new ActivityTask(controller, 8));
                }
                Handler handler = controller.handler;
                if (handler != null)
                {
                    try
                    {
                        handler.post(new PlayerTask(controller, 22));
                    }
                    catch (Exception ex)
                    {
                        // A failure to post is reported through showError with no extra pairs, and
                        // the stack trace is printed.
                        controller.showError(ex, new Pair[0]);
                        ex.printStackTrace();
                    }
                }
                break;

            // Shows both side panels and refreshes the right panel's parent; case 12 is the hiding
            // counterpart.
            case 3:
                controller.leftPanel.setVisibility(View.VISIBLE);
                controller.rightPanel.setVisibility(View.VISIBLE);
                UiUtils.refreshView((View) controller.rightPanel.getParent());
                break;

            case 4:
                controller.overlayView.setVisibility(View.VISIBLE);
                break;

            // The container is emptied first, so it is cleared even when the executor is shut down
            // and PlayerDelayTask 26 is skipped.
            case 5:
                controller.previewContainer.removeAllViews();
                if (!CameraController.executor.isShutdown())
                {
                    CameraController.executor.execute(new PlayerDelayTask(controller, 26));
                }
                break;

            // Only view mode 1 marks the toggle button selected; every other mode clears it.
            case 6:
                if (CameraController.viewMode == 1)
                {
                    controller.toggleButton.setSelected(true);
                }
                else
                {
                    controller.toggleButton.setSelected(false);
                }
                break;

            case 7:
                controller.hideControls();
                controller.showPage(controller.currentIndex, false);
                break;

            // Bottom bar margin 0 dp is its shown position; case 13 sets -61 dp and pushes it down
            // out of that position.
            case 8:
                RelativeLayout.LayoutParams bottomParams2 = (RelativeLayout.LayoutParams) controller.bottomBar.getLayoutParams();
                bottomParams2.bottomMargin = UiUtils.dpToPx(0f);
                controller.bottomBar.setLayoutParams(bottomParams2);
                break;

            case 9:
                // The container label depends on the format only for avc, hevc or dolby; any other
                // codec always shows the system label. Example: "hevc" with "mp4" shows mp4, and
                // "avc" with a format other than "mp4" or "system" shows mov.
                boolean flag = CameraController.videoCodec.equals("avc") || CameraController.videoCodec.equals("hevc") || CameraController.videoCodec.equals("dolby");
                if (flag)
                {
                    if (CameraController.containerFormat.equals("mp4"))
                    {
                        controller.containerLabel.setText(R.string.m_ni_container_mp4);
                    }
                    else if (!CameraController.containerFormat.equals("system"))
                    {
                        controller.containerLabel.setText(R.string.m_ni_container_mov);
                    }
                    else
                    {
                        controller.containerLabel.setText(R.string.m_ni_container_system);
                    }
                }
                else
                {
                    controller.containerLabel.setText(R.string.m_ni_container_system);
                }
                break;

            case 10:
                // A -146 dp right margin shifts the side view to the right of its normal position.
                RelativeLayout.LayoutParams sideParams = (RelativeLayout.LayoutParams) controller.sideView.getLayoutParams();
                sideParams.rightMargin = UiUtils.dpToPx(-146f);
                controller.sideView.setLayoutParams(sideParams);
                break;

            case 11:
                // Hides the hint and refreshes its parent so the layout closes the gap.
                controller.hintView.setVisibility(View.GONE);
                UiUtils.refreshView((View) controller.hintView.getParent());
                break;

            case 12:
                controller.leftPanel.setVisibility(View.GONE);
                controller.rightPanel.setVisibility(View.GONE);
                UiUtils.refreshView((View) controller.rightPanel.getParent());
                break;

            case 13:
                RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) controller.bottomBar.getLayoutParams();
                bottomParams.bottomMargin = UiUtils.dpToPx(-61f);
                controller.bottomBar.setLayoutParams(bottomParams);
                break;

            case 14:
                // The preview container is visible only when previewMode equals 1 and the preview
                // is neither suppressed nor blocked.
                if (CameraController.previewMode.equals(1) && !controller.previewSuppressed && !controller.previewBlocked)
                {
                    controller.previewContainer.setVisibility(View.VISIBLE);
                    // Even then it is hidden for a supported device on camera "0" or focus mode
                    // "2" when (API 30 or later, above 30 fps and a preview wider than 1920) or
                    // above 60 fps. Example: 60 fps on API 29 keeps it visible, 120 fps hides it.
                    if (controller.isSupported && (CameraController.cameraId.equals("0") || controller.focusMode.equals("2")) && (Build.VERSION.SDK_INT >= 30 && CameraController.frameRate.intValue() > 30 && CameraController.previewView.getWidth() > 1920 || CameraController.frameRate.intValue() > 60))
                    {
                        controller.previewContainer.setVisibility(View.GONE);
                    }
                }
                else
                {
                    controller.previewContainer.setVisibility(View.GONE);
                }
                break;

            // Like case 7, controls change first (reset here, hidden in case 7) and the current
            // page is then shown again with false.
            case 15:
                controller.resetControls();
                controller.showPage(controller.currentIndex, false);
                break;

            case 16:
                // Forwards to PlayerUiTask 3 through runOnUiThread.
                controller.activity.runOnUiThread(new PlayerUiTask(controller, 3));
                break;

            case 17:
                RelativeLayout.LayoutParams titleParams3 = (RelativeLayout.LayoutParams) controller.titleBar.getLayoutParams();
                titleParams3.topMargin = UiUtils.dpToPx(-78f);
                controller.titleBar.setLayoutParams(titleParams3);
                break;

            case 18:
                // Hides the notice and marks the first tab and the tab indicator as selected.
                controller.noticeView.setVisibility(View.GONE);
                controller.firstTab.setSelected(true);
                controller.tabIndicator.setSelected(true);
                break;

            case 19:
                // Cases 19 and 20 keep panelOn and panelOff opposite, one visible and one gone.
                controller.panelOn.setVisibility(View.VISIBLE);
                controller.panelOff.setVisibility(View.GONE);
                break;

            case 20:
                controller.panelOn.setVisibility(View.GONE);
                controller.panelOff.setVisibility(View.VISIBLE);
                break;

            case 21:
                // Shows the alternate panel and marks its tab and the tab indicator selected.
                controller.panelAlt.setVisibility(View.VISIBLE);
                controller.tabAlt.setSelected(true);
                controller.tabIndicator.setSelected(true);
                break;

            case 22:
                // The two groups sit in different parents, so each cast must match its parent's
                // LayoutParams type or a ClassCastException follows; the margins are -132 dp and
                // -130 dp, and the tip is hidden as well.
                LinearLayout.LayoutParams topGroupParams = (LinearLayout.LayoutParams) controller.topGroup.getLayoutParams();
                topGroupParams.topMargin = UiUtils.dpToPx(-132f);
                controller.topGroup.setLayoutParams(topGroupParams);
                RelativeLayout.LayoutParams altGroupParams = (RelativeLayout.LayoutParams) controller.topGroupAlt.getLayoutParams();
                altGroupParams.topMargin = UiUtils.dpToPx(-130f);
                controller.topGroupAlt.setLayoutParams(altGroupParams);
                controller.tipView.setVisibility(View.GONE);
                break;

            case 23:
                // Alpha 1 makes the fade view fully opaque.
                controller.fadeView.setAlpha(1f);
                break;

            case 24:
                // The on or off label follows the static settingEnabled flag.
                if (CameraController.settingEnabled)
                {
                    controller.settingStateLabel.setText(R.string.m_on);
                }
                else
                {
                    controller.settingStateLabel.setText(R.string.m_off);
                }
                break;

            case 25:
                // Panels are refreshed before the overlay covering them is hidden.
                controller.refreshPanels();
                controller.panelOverlay.setVisibility(View.GONE);
                break;

            case 26:
                RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) controller.menuView.getLayoutParams();
                menuParams.rightMargin = UiUtils.dpToPx(0f);
                controller.menuView.setLayoutParams(menuParams);
                break;

            case 27:
                // Hides the text view and empties its text as well.
                controller.textView.setVisibility(View.GONE);
                controller.textView.setText("");
                break;

            case 28:
                // Same order as case 5, but the follow-up is PlayerTask 13.
                controller.previewContainer.removeAllViews();
                if (!CameraController.executor.isShutdown())
                {
                    CameraController.executor.execute(new PlayerTask(controller, 13));
                }
                break;

            default:
                // Codes without their own case, for example 29, only re-show the current page.
                controller.showPage(controller.currentIndex, false);
                break;
        }
    }
}
