/*
 * Maps each click to a CameraController call chosen by the action number fixed at construction, so
 * one listener class serves many views. Most actions forward a fixed boolean to a setter. Action 4
 * is the only one with its own logic: a debounced shutter that either takes a photo or starts a
 * recording sequence, depending on CameraController.recordingMode. Several actions share the same
 * call and argument; for example, 8 and 9 both call toggleSettings. Any unlisted number falls to
 * the default, which shows the panel.
 */
package app.camera;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

public final class PlayerClickListener implements View.OnClickListener
{
    /**
     * Read on every click to pick the branch. Being final, one instance always performs the same
     * action, so views that need different actions get separate listeners.
     */
    public final int action;
    public final CameraController controller;

    public PlayerClickListener(CameraController controller, int action)
    {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view)
    {
        CameraController controller = this.controller;
        switch (this.action)
        {
            case 0:
                controller.setAutoMode(false);
                break;

            case 1:
                controller.setGridVisible(true);
                break;

            case 2:
                controller.setGridVisible(false);
                break;

            case 3:
                controller.setTimerEnabled(true);
                break;

            case 4:
                // Clicks are dropped while the controller has no activity or its activity is
                // finishing. With lastClickTime 10000, a click at 10400 is ignored and one at
                // 10500 passes.
                Activity activity = controller.activity;
                // Ignores clicks less than 500 ms apart
                if (activity != null && !activity.isFinishing() && System.currentTimeMillis() - controller.lastClickTime >= 500L)
                {
                    // Only accepted clicks refresh the timestamp, so a burst of rejected clicks
                    // does not keep extending the wait.
                    controller.lastClickTime = System.currentTimeMillis();
                    // In recording mode 1 the click takes a photo, but only once frameRecorder
                    // exists. Until then the click still resets the debounce timestamp above and
                    // does nothing else.
                    if (CameraController.recordingMode.equals(1))
                    {
                        FrameRecorder panel = controller.frameRecorder;
                        if (panel != null)
                        {
                            controller.takePhoto();
                        }
                    }
                    else
                    {
                        controller.updateList(new ArrayList<>(), true);
                        // The second argument is true only when autoStart is set and currentState
                        // differs from idleState. startPending is raised after this call and
                        // before syncPage runs.
                        controller.applyRecording(true, controller.autoStart.booleanValue() && !CameraController.currentState.equals(CameraController.idleState));
                        controller.startPending = true;
                        controller.syncPage(controller.currentIndex);
                    }
                }
                break;

            case 5:
                controller.setTimerEnabled(false);
                break;

            case 6:
                controller.setMicEnabled(true);
                break;

            case 7:
                controller.setMicEnabled(false);
                break;

            case 8:
                controller.toggleSettings();
                break;

            case 9:
                controller.toggleSettings();
                break;

            case 10:
                controller.setHdrEnabled(true);
                break;

            case 11:
                controller.setHdrEnabled(false);
                break;

            case 12:
                controller.setHdrEnabled(true);
                break;

            case 13:
                controller.setHdrEnabled(false);
                break;

            case 14:
                controller.resetSelection();
                break;

            case 15:
                controller.refreshPreview();
                break;

            case 16:
                controller.resetSelection();
                break;

            case 17:
                controller.setStabilizer(true);
                break;

            case 18:
                controller.setStabilizer(false);
                break;

            case 19:
                controller.setLogEnabled(true);
                break;

            case 20:
                controller.setLogEnabled(false);
                break;

            case 21:
                controller.setLogEnabled(true);
                break;

            case 22:
                controller.setLogEnabled(false);
                break;

            case 23:
                controller.hideOverlay();
                break;

            case 24:
                controller.hideOverlay();
                break;

            case 25:
                controller.setPanelVisible(true);
                break;

            case 26:
                controller.refreshPreview();
                break;

            case 27:
                controller.setAudioEnabled(true);
                break;

            case 28:
                controller.setPanelVisible(false);
                break;

            // Also reached by negative numbers and by anything above 28.
            default:
                controller.setPanelVisible(true);
                break;
        }
    }
}
