package app.camera;

import android.view.View;
import app.camera.prefs.PrefsHolder;

/**
 * The mode picks what the file list shows: 0 videos, 1 photos, and any other mode the files (zip).
 */
public final class ModeClickListener implements View.OnClickListener {

    public final int mode;
    public final CameraController controller;
    public final String path;
    public final boolean first;

    public ModeClickListener(int mode, CameraController controller, String path, boolean first) {
        this.mode = mode;
        this.controller = controller;
        this.path = path;
        this.first = first;
    }

    @Override
    public void onClick(View arg0) {
        switch (mode) {
            case 0: {
                // switch controller.file_list to videos, but only if hasn't already been requested
                int previous_file_type = CameraController.fileType;
                CameraController.fileType = 0;
                // fileType is static and shared by every instance. Tapping the type already shown
                // neither reopens the list nor rewrites "filelist_filetype".
                if (previous_file_type != CameraController.fileType) {
                    controller.pendingRefresh = false;
                    controller.openFileList(path, first);

                    PrefsHolder holder = controller.prefs;
                    holder.putIntPref("filelist_filetype", CameraController.fileType);
                }
                return;
            }
            case 1:{
                // switch controller.file_list to photos, but only if hasn't already been requested
                int previous_file_type = CameraController.fileType;
                CameraController.fileType = 1;
                if (previous_file_type != CameraController.fileType) {
                    controller.pendingRefresh = false;
                    controller.openFileList(path, first);

                    PrefsHolder holder = controller.prefs;
                    holder.putIntPref("filelist_filetype", CameraController.fileType);
                }
               return;
            }
            default: {
                // 2, switch controller.file_list to the files (zip), but only if hasn't already been requested
                int previous_file_type = CameraController.fileType;
                CameraController.fileType = 2;
                if (previous_file_type != CameraController.fileType) {
                    controller.pendingRefresh = false;
                    controller.openFileList(path, first);

                    PrefsHolder holder = controller.prefs;
                    holder.putIntPref("filelist_filetype", CameraController.fileType);
                }
            }
        }
    }
}
