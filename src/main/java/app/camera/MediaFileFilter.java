/*
 * Accepts only regular files of one kind, chosen by CameraController.galleryMode: a single named
 * zip archive in mode 2, JPEG stills in mode 1, and MP4 or MOV video in any other mode.
 */
package app.camera;

import java.io.File;
import java.io.FileFilter;

public final class MediaFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        String path = file.getPath();
        // The extension is taken from the last dot anywhere in the path and keeps the dot, so a
        // path such as /clips.v2/take has the extension ".v2/take" and is rejected.
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex >= 0) {
            String extension = path.substring(dotIndex);
            if (!extension.isEmpty()) {
                // The gallery mode decides which kind of file is listed
                if (CameraController.galleryMode.equals(2)) {
                    // The file's name is compared, case-insensitively, with this name.
                    if (file.isFile() && extension.equalsIgnoreCase(".zip") && file.getName().equalsIgnoreCase("mcpro24fps.zip")) {
                        return true;
                    }
                } else if (CameraController.galleryMode.equals(1)) {
                    if (file.isFile() && (extension.equalsIgnoreCase(".jpg") || extension.equalsIgnoreCase(".jpeg"))) {
                        return true;
                    }
                } else if (file.isFile() && (extension.equalsIgnoreCase(".mp4") || extension.equalsIgnoreCase(".mov"))) {
                    return true;
                }
            }
        }

        return false;
    }
}
