/*
 * Click listener whose action code, fixed at construction, selects one CameraController call: a
 * step, reset or toggle. Paired step actions pass true for the lower code and false for the higher
 * one, so one instance serves one control.
 */
package app.camera;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener{

    public final CameraController activity;
    /**
     * Selects the branch in onClick and never changes after construction.
     */
    public final int action;

    public ViewClickHandler(final CameraController activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Codes 0 to 28 have explicit cases. Any other code, including negatives, falls to default
        // and calls stepAperture(false), so a new action needs its own case before default.
        switch (action) {
            case 0:
                activity.togglePanel(false); break;
            case 1:
                activity.stepIso(true); break;
            case 2:
                activity.stepIso(false); break;
            case 3:
                activity.stepExposure(true); break;
            case 4:
                activity.stepExposure(false); break;
            case 5:
                activity.resetExposure(); break;
            case 6:
                activity.resetExposure(); break;
            case 7:
                activity.stepShutter(true); break;
            case 8:
                activity.stepShutter(false); break;
            case 9:
                activity.stepFocus(true); break;
            case 10:
                activity.stepFocus(false); break;
            case 11:
                activity.stepWhiteBalance(true); break;
            case 12:
                activity.stepWhiteBalance(false); break;
            case 13:
                activity.stepTint(true); break;
            case 14:
                activity.stepTint(false); break;
            case 15:
                activity.stepZoom(true); break;
            case 16:
                activity.stepZoom(false); break;
            case 17:
                activity.resetZoom(); break;
            case 18:
             // Only when uiMode equals 1 is UiUpdateTask mode 2 run on the UI thread; otherwise
             // this click does nothing.
             if (CameraController.uiMode.equals(1) && CameraController.uiMode.equals(1)) {activity.activity.runOnUiThread(new UiUpdateTask(activity, 2));} break;
            case 19:
                activity.resetZoom(); break;
            case 20:
                activity.stepFrameRate(true); break;
            case 21:
                activity.stepFrameRate(false); break;
            case 22:
                activity.resetFrameRate(); break;
            case 23:
                activity.toggleRecording(); break;
            case 24:
                // no action
                break;
            case 25:
                activity.stepAudioGain(true); break;
            case 26:
                activity.stepAudioGain(false); break;
            case 27:
                activity.toggleLock(); break;
            case 28:
                activity.stepAperture(true); break;
            default:
                activity.stepAperture(false); break;
        }
    }
}
