package lv.brivirio.mcpro24fps;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import app.camera.CameraController;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * The launcher activity. It sets the main layout and hands the controller its lifecycle, the
 * permission results and the key events.
 */
public class MainActivity extends androidx.activity.l_2 {
    public CameraController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        controller = new CameraController(this);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
        controller.startSystemEvents();
    }

    @Override
    protected void onPause() {
        controller.stopSystemEvents();
        controller.onPause();
        super.onPause();
    }

    // Turns and size changes keep this activity (the manifest's configChanges): once the window size has
    // settled, the screen is laid out again for it.
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        android.view.Choreographer.getInstance().postFrameCallback(new app.camera.ViewSizeFrameWatcher(controller, 0));
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return controller.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    // Dialogs, toggles and the main screen end here: the window goes back to full screen with the
    // system bars hidden.
    public void refreshUi() {
        controller.applyNavigationFlags();
    }

    public void onDialogClosed() {
        refreshUi();
    }

    public void refreshState() {
        refreshUi();
    }

    // Any touch or key counts as activity for the screen-off timer.
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        controller.lastActivityTime = System.currentTimeMillis();
    }

    // A touch on the preview counts as activity for the screen-off timer.
    public void onPreviewTouched() {
        controller.lastActivityTime = System.currentTimeMillis();
    }

    // Redraws the whole window after a panel changed its selection.
    public void invalidate() {
        getWindow().getDecorView().invalidate();
    }

    // A dialog that saved or changed something closed.
    public void onDialogFinished() {
        onDialogClosed();
    }

    // The remote-button rows changed (one was removed): every row's views get their row's new index (the JSON
    // entries after the removed one moved down one place), then the rows are saved and the panel shows them again.
    @SuppressWarnings("unchecked")
    public void refresh() {
        android.widget.LinearLayout rows = controller.buttonContainer;
        if (rows != null) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.view.View row = rows.getChildAt(i);
                if (row instanceof android.view.ViewGroup) {
                    android.view.ViewGroup group = (android.view.ViewGroup) row;
                    for (int j = 0; j < group.getChildCount(); j++) {
                        Object tag = group.getChildAt(j).getTag();
                        if (tag instanceof java.util.Map) {
                            ((java.util.Map<String, Integer>) tag).put("index", i);
                        }
                    }
                }
            }
            controller.buttonRow = rows.getChildCount();
        }
        controller.saveSettings();
        controller.refreshButtons();
        onDialogClosed();
    }

    // The settings were changed from outside the controls (a main preset applied or deleted): they are read
    // again and the info shows them.
    public void refreshSettings() {
        controller.initSettings();
        controller.refreshSettingsUi();
        refreshUi();
    }

    public void saveSettings() {
        controller.saveSettings();
    }

    // A picker's answer: the document tree asked for a storage volume (request 1037).
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1037) {
            controller.onTreePicked(resultCode, data);
        }
        // the .cube file picked for the LUT export (1038)
        if (requestCode == 1038) {
            controller.onLutPicked(resultCode, data);
        }
        // the settings file picked for export (1035) or import (1036)
        controller.onActivityResult(requestCode, resultCode, data);
    }
}
