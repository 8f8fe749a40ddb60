package app.camera;

/**
 * Follow-up steps posted after a control changed. 8: the extra panel was opened (runs on the
 * executor, then refreshes the panels on the UI thread). 18: FPS/size/mode applied, the info text
 * shows the new values. 19: clipping fix toggled, the controls show it. 20: clipping fix toggled,
 * the preview filter is rebuilt. 14 and 27 (UI thread): the audio source changed, the info line and the
 * level meters follow. 29 (UI thread): the focal-length button of the current focal length is selected.
 */
public final class CameraActionTask implements Runnable {
    public final int action;
    public final CameraController owner;

    public CameraActionTask(CameraController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 8:
                owner.activity.runOnUiThread(new CameraActionTask(owner, 9));
                return;
            case 9:
                owner.refreshPanels();
                return;
            case 18:
                owner.updateInfoText();
                return;
            case 19:
                owner.refreshControls();
                return;
            case 14:
                // The audio source changed: the info line names it.
                owner.updateInfoText();
                return;
            case 27:
                // The audio source changed: the level meter that fits it shows.
                new PlayerUiTask(owner, 28).run();
                return;
            case 29:
                // The focal-length buttons were built: the current one is selected.
                new PlayerUiTask(owner, 29).run();
                return;
            default:
                owner.refreshPreview();
        }
    }
}
