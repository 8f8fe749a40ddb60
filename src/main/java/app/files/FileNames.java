package app.files;

/**
 * Names of the recorded files: "VID_yyyyMMdd_HHmmss" and the extension (UiUtils.fileTimestamp).
 */
public final class FileNames {
    // Length of the part of the name that holds the recording time, "VID_20250101_120000".
    public static int prefixLength = "VID_yyyyMMdd_HHmmss".length();
}
