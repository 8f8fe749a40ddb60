/*
 * Rebuilds the camera preview request with vendor-specific capture settings and restarts the
 * preview, or refreshes the media gallery list for one storage volume, depending on the mode it
 * was built with. A gallery refresh is split across instances. Mode 1 posts mode 2 to the UI
 * thread, which clears the list, shows the empty view and then posts mode 4 to update the mode
 * buttons; mode 1 also submits mode 3 to the shared executor, which scans storage. Every instance
 * reads and writes state on the shared CameraController, chiefly its preview builder, its
 * populating flag and its view fields. Scanning either passes a content URI to queryFiles, or
 * lists files itself, building one row per file and sending metadata and thumbnail work to
 * PresetViewTask on the UI thread and to ThumbnailLoader on the executor.
 */
package app.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Pair;
import android.util.Size;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import e7.CaptureKeys;
import exif.ExifReader;
import huawei.HuaweiKeys;
import lg.LgKeys;
import lv.brivirio.mcpro24fps.demo.R;
import samsung.SamsungKeys;
import e7.MetadataKeys;

/**
 * Each instance holds a fixed mode plus the volume and access flag, and passes them unchanged to
 * the PreviewTask and ModeClickListener instances it creates, so a whole refresh chain targets the
 * same storage.
 */
public final class PreviewTask implements Runnable {
    /**
     * Selects the branch of run: 0 rebuilds the preview, 1 starts a gallery refresh, 2 clears the
     * list, 3 scans storage, and any other value, in practice the 4 posted by mode 2, sets up the
     * mode buttons.
     */
    public final int mode;
    public final CameraController camera;
    /**
     * Storage volume to scan, matched by case-insensitive substring or equality against volume
     * names, uuids and paths. When null, the MediaStore path falls back to the external_primary
     * volume and the file path accepts the first primary volume.
     */
    public final String volumeUuid;
    /**
     * When set, the gallery is read through a persisted document-tree permission instead of a
     * MediaStore volume; it is also passed through to the mode-button listeners and
     * CpuTextureTask.
     */
    public final boolean treeAccess;

    public PreviewTask(int mode, CameraController camera, String volumeUuid, boolean treeAccess) {
        this.mode = mode;
        this.camera = camera;
        this.volumeUuid = volumeUuid;
        this.treeAccess = treeAccess;
    }

    /**
     * Runs on the executor as mode 3. It derives row and thumbnail sizes from the preview size,
     * then takes one of two routes: a content URI passed to queryFiles, or a direct directory
     * listing that builds one row view per file and schedules its metadata text and thumbnail.
     * Clearing camera.populating from elsewhere stops the listing loop at the next file.
     */
    private final void populateGallery() {
        // The media type codes compared against CameraController.mediaType here and in the
        // metadata step: 2 is the files list, 1 is images, and 0 is handled as video further down.
        Integer filesType = 2;
        String volumeUuid = this.volumeUuid;
        boolean treeAccess = this.treeAccess;

        Size previewSize = camera.previewSize;
        int previewWidth = previewSize.getWidth();
        int previewHeight = previewSize.getHeight();
        int minWidth = Math.min(previewWidth, previewHeight);

        // The thumbnail edge is 40% of the shorter preview side, and the row height passed on is
        // 2.76 times that. For example, a 1920x1080 preview gives 1080 * 0.40 = 432 px thumbnails
        // and round(432 * 2.76) = round(1192.32) = 1192 px rows.
        int thumbSize = Math.round(minWidth * 0.40f);
        int fileItemHeight = Math.round(thumbSize * 2.76f);
        // The same 6 dp spacing is used below as the row bottom margin and the thumbnail margins,
        // and it is passed to queryFiles.
        int padding = ViewUtils.dpToPx(6.0f);
        Integer imagesType = 1;
        // Set before any work, so a new refresh re-enables listing even if an earlier one was
        // cancelled by clearing this flag.
        camera.populating = true;
        Context context = camera.context;

        // The thumbnail cache is created once on first use and then shared by later refreshes
        // through the controller.
        if (camera.thumbnailCache == null) {
            camera.thumbnailCache = new androidx.emoji2.text.t_2(context);
        }
        // The content-resolver route is taken when MediaStore use is on, or when a tree permission
        // is wanted for a specific volume; everything else lists the file system directly.
        if (camera.useMediaStore || (volumeUuid != null && treeAccess)) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri folderUri = null;
            if (treeAccess) {
                List<UriPermission> permissions = contentResolver.getPersistedUriPermissions();
                for (UriPermission permission : permissions) {
                    // The first persisted permission that is readable and whose path contains the
                    // uuid, ignoring case, is used. The folder the app saves to in its tree
                    // (treeFolder) is listed. If none match, or that folder can't be made,
                    // folderUri stays null when passed on. volumeUuid must be non-null whenever
                    // treeAccess is set.
                    if (permission.getUri().getPath().toLowerCase().contains(volumeUuid.toLowerCase()) && permission.isReadPermission()) {
                        Uri folder = camera.treeFolder(contentResolver, permission.getUri());
                        folderUri = folder == null ? null : DocumentsContract.buildChildDocumentsUriUsingTree(folder, DocumentsContract.getDocumentId(folder));
                        break;
                    }
                }
            } else {
                String volumeName = null;
                // Picks the first external MediaStore volume whose name contains the uuid,
                // ignoring case; with no uuid or no match, volumeName stays null.
                if (volumeUuid != null) {
                    Iterator<String> iterator = MediaStore.getExternalVolumeNames(camera.context).iterator();
                    while (iterator.hasNext()) {
                        String name = iterator.next();
                        if (name.toLowerCase().contains(volumeUuid.toLowerCase())) {
                            volumeName = name;
                            break;
                        }
                    }
                }
                // The collection depends on the media type: 2 gives the Files collection, 1 gives
                // Images, and any other value gives Video, on the matched volume or else on
                // external_primary.
                if (volumeName != null) {
                    if (CameraController.mediaType.equals(filesType)) {
                        folderUri = MediaStore.Files.getContentUri(volumeName);
                    } else if (CameraController.mediaType.equals(imagesType)) {
                        folderUri = MediaStore.Images.Media.getContentUri(volumeName);
                    } else {
                        folderUri = MediaStore.Video.Media.getContentUri(volumeName);
                    }
                } else if (CameraController.mediaType.equals(filesType)) {
                    folderUri = MediaStore.Files.getContentUri("external_primary");
                } else if (CameraController.mediaType.equals(imagesType)) {
                    folderUri = MediaStore.Images.Media.getContentUri("external_primary");
                } else {
                    folderUri = MediaStore.Video.Media.getContentUri("external_primary");
                }
            }

            // From here queryFiles does the listing with the same row height, thumbnail size and
            // padding, and populateGallery has nothing more to do on this route.
            camera.queryFiles(context, contentResolver, folderUri, treeAccess, fileItemHeight, thumbSize, padding);
        } else {
            // The direct route looks in the public DCIM directory, or in folders on secondary
            // volumes that are reached through persisted permissions or the app's own external
            // directories.
            String scanPath = Environment.DIRECTORY_DCIM;
            List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
            // The volumes are grouped under the keys "primary", "secondary" and "thirty", and the
            // search below tries them in that order.
            HashMap<String, ArrayList<StorageVolume>> volumesByType = camera.getVolumesByType();
            ArrayList<StorageVolume> primaryVolumes = volumesByType.get("primary");

            // Acts as a flag: it becomes 1 once a volume matched but gave no usable folder, and
            // that stops every later search stage, so scanDir stays null and the inaccessible
            // status is shown.
            int folderCount = 0;
            String scanDir = null;
            // Find a writable folder on the selected volume, falling back to the DCIM folder
            search:
            {
                // A primary volume matches when volumeUuid is null or equals its uuid ignoring
                // case, with a null uuid compared as an empty string. The folder is always built
                // under the public DCIM directory, whichever primary volume matched, and it is
                // created before the write check.
                for (StorageVolume volume : primaryVolumes) {
                    String uuid = volume.getUuid();
                    if (volumeUuid == null || (uuid == null ? "" : uuid).equalsIgnoreCase(volumeUuid)) {
                        File volumeDir = Environment.getExternalStoragePublicDirectory(scanPath);
                        File directory = new File(volumeDir, "mcpro24fps" + CameraController.getFolderSuffix());
                        directory.mkdirs();
                        if (directory.canWrite()) {
                            scanDir = directory.getPath() + "/";
                            break search;
                        }
                        folderCount = 1;
                    }
                }
                // Secondary volumes are tried only when no primary volume matched. For a matching
                // volume, a persisted permission whose path names the uuid is tried first, then
                // the app-specific external directory on that volume.
                if (folderCount == 0) {
                    ArrayList<StorageVolume> secondaryVolumes = volumesByType.get("secondary");
                    for (StorageVolume volume : secondaryVolumes) {
                        if (volume.getUuid().equalsIgnoreCase(volumeUuid)) {
                            String uuid = volume.getUuid();
                            for (UriPermission permission : permissions) {
                                String path = permission.getUri().getPath();
                                try {
                                    // The permission path is URL-decoded only for the uuid match;
                                    // scanDir below takes the raw getPath value plus "/", and that
                                    // candidate is not checked for writability, unlike the others.
                                    path = URLDecoder.decode(path, "UTF-8");
                                } catch (UnsupportedEncodingException ignored) {
                                }
                                if (uuid != null && path.toLowerCase().contains(uuid.toLowerCase())) {
                                    scanDir = permission.getUri().getPath() + "/";
                                    break search;
                                }
                            }
                            // Uses the app's own external files directory whose absolute path
                            // contains the uuid, creating a Videos subfolder in it and accepting
                            // it only if writable.
                            for (File externalDir : context.getExternalFilesDirs(null)) {
                                if (externalDir.getAbsolutePath().toLowerCase().contains(volumeUuid.toLowerCase())) {
                                    File videosDir = new File(externalDir, "Videos");
                                    videosDir.mkdirs();
                                    if (videosDir.canWrite()) {
                                        scanDir = videosDir.getPath() + "/";
                                        break search;
                                    }
                                }
                            }
                            folderCount = 1;
                        }
                    }
                    if (folderCount == 0) {
                        // Reached only when no secondary volume matched either. Here the decoded
                        // permission path itself is used as the folder, and only if it is
                        // writable.
                        ArrayList<StorageVolume> thirtyVolumes = volumesByType.get("thirty");
                        for (StorageVolume volume : thirtyVolumes) {
                            if (volume.getUuid().equalsIgnoreCase(volumeUuid)) {
                                String uuid = volume.getUuid();
                                for (UriPermission uriPermission : permissions) {
                                    String path = uriPermission.getUri().getPath();
                                    try {
                                        path = URLDecoder.decode(path, "UTF-8");
                                    } catch (UnsupportedEncodingException ignored) {
                                    }
                                    if (uuid != null && path.toLowerCase().contains(uuid.toLowerCase())) {
                                        File file = new File(path);
                                        if (file.canWrite()) {
                                            scanDir = file.getPath() + "/";
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The DCIM fallback runs whenever no primary volume matched and no later stage
                    // broke out of the search, including the case where a secondary volume matched
                    // but gave no folder.
                    File fallbackDir = Environment.getExternalStoragePublicDirectory(scanPath);
                    File fallback = new File(fallbackDir, "mcpro24fps" + CameraController.getFolderSuffix());
                    fallback.mkdirs();
                    if (fallback.canWrite()) {
                        scanDir = fallback.getPath() + "/";
                    }
                }
            }

            // No usable folder leaves the list as it is and shows a status message naming the
            // folder.
            if (scanDir == null) {
                camera.showStatus(1, "mcpro24fps" + CameraController.getFolderSuffix() + " is inaccessible.");
                return;
            }
            File dir = new File(scanDir);
            if (dir.canRead()) {
                // Files are filtered by MediaFileFilter and sorted by SortComparator with order 1
                // before any row is built, so rows appear in that sorted order.
                File[] files = dir.listFiles(new MediaFileFilter());
                int order = 1;
                Arrays.sort(files, new SortComparator(order));
                ContentResolver contentResolver = context.getContentResolver();

                for (File file : files) {
                    // Checked once per file, so a refresh cancelled midway leaves the rows already
                    // scheduled and builds no more.
                    if (!camera.populating) {
                        return;
                    }
                    // textView and infoTextView start empty; they are handed to PresetViewTask
                    // together with durationText and resolutionText once the metadata has been
                    // read.
                    TextView textView = new TextView(camera.previewContainer.getContext());
                    textView.setPadding(18, 18, 18, 18);
                    textView.setTextSize(14.0f);
                    textView.setTextColor(-3355444);
                    // Each file becomes a horizontal row with a rounded, outlined background that
                    // holds the buttons, the thumbnail and the text column, added in that order
                    // below.
                    LinearLayout floatingItem = new LinearLayout(camera.previewContainer.getContext());
                    LinearLayout.LayoutParams fileItemLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                    fileItemLayoutParams.bottomMargin = padding;
                    floatingItem.setLayoutParams(fileItemLayoutParams);
                    floatingItem.setOrientation(0);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(ViewUtils.dpToPx(10.0f));
                    drawable.setColor(-13421773);
                    drawable.setStroke(1, -3355444);
                    floatingItem.setBackground(drawable);
                    // The thumbnail sits in a square container of thumbSize, inside a grey box
                    // with margins on the left, top and bottom; the ImageView is capped at
                    // thumbSize both ways and center-cropped.
                    RelativeLayout thumbContainer = new RelativeLayout(camera.previewContainer.getContext());
                    RelativeLayout.LayoutParams thumbContainerLayoutParams = new RelativeLayout.LayoutParams(thumbSize, thumbSize);
                    thumbContainer.setLayoutParams(thumbContainerLayoutParams);
                    RelativeLayout thumbBackground = new RelativeLayout(camera.previewContainer.getContext());
                    RelativeLayout.LayoutParams thumbBackgroundLayoutParams = new RelativeLayout.LayoutParams(thumbSize, -2);
                    thumbBackgroundLayoutParams.addRule(13, -1);
                    thumbBackgroundLayoutParams.leftMargin = padding;
                    thumbBackgroundLayoutParams.topMargin = padding;
                    thumbBackgroundLayoutParams.bottomMargin = padding;
                    thumbBackground.setLayoutParams(thumbBackgroundLayoutParams);
                    thumbBackground.setBackgroundColor(-7829368);
                    TextView infoTextView = new TextView(camera.previewContainer.getContext());
                    infoTextView.setPadding(18, 18, 18, 18);
                    infoTextView.setTextSize(14.0f);
                    infoTextView.setTextColor(-3355444);
                    ImageView thumbnailView = new ImageView(camera.previewContainer.getContext());
                    thumbnailView.setMinimumHeight(thumbSize);
                    thumbnailView.setMinimumWidth(thumbSize);
                    thumbnailView.setMaxHeight(thumbSize);
                    thumbnailView.setMaxWidth(thumbSize);
                    thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout textContainer = new LinearLayout(camera.previewContainer.getContext());
                    textContainer.setOrientation(1);
                    TextView dateTextView = new TextView(camera.previewContainer.getContext());
                    // The date shown is the file's last-modified time, formatted with seconds in
                    // the device's default time zone.
                    long lastModified = file.lastModified();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateString = dateFormat.format(Long.valueOf(lastModified));
                    dateTextView.setText(dateString);
                    dateTextView.setPadding(18, 18, 18, 18);
                    dateTextView.setTextSize(12.0f);
                    dateTextView.setTextColor(-3355444);
                    TextView filenameTextView = new TextView(camera.previewContainer.getContext());
                    String filename = file.getName();
                    filenameTextView.setText(filename);
                    filenameTextView.setPadding(18, 18, 18, 18);
                    filenameTextView.setTextSize(12.0f);
                    filenameTextView.setTextColor(-3355444);
                    // Each file gets a FileProvider URI under the package name plus ".provider".
                    // getUriForFile throws for a file outside the provider's configured paths, and
                    // nothing here catches that.
                    String authority = context.getApplicationContext().getPackageName() + ".provider";
                    Uri fileUri = FileProvider.getUriForFile(context, authority, file);
                    // The same FileActionListener class serves the row tap with code 0 and the
                    // share button with code 1, both bound to this file's URI.
                    FileActionListener clickListener = new FileActionListener(camera, fileUri, 0);
                    floatingItem.setOnClickListener(clickListener);
                    LinearLayout deleteAndShareContainer = new LinearLayout(camera.previewContainer.getContext());
                    LinearLayout.LayoutParams deleteAndShareLayoutParams = new LinearLayout.LayoutParams(-2, -2);
                    deleteAndShareContainer.setLayoutParams(deleteAndShareLayoutParams);
                    deleteAndShareContainer.setOrientation(1);
                    Button deleteButton = new Button(camera.previewContainer.getContext());
                    LinearLayout.LayoutParams deleteButtonLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(36.0f), ViewUtils.dpToPx(36.0f));
                    deleteButton.setLayoutParams(deleteButtonLayoutParams);
                    deleteButton.setBackgroundResource(R.drawable.check_button_multi);
                    deleteButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_delete_forever_black_16dp, 0, 0, 0);
                    deleteButton.setMinHeight(0);
                    deleteButton.setMinWidth(0);
                    deleteButton.setPadding(ViewUtils.dpToPx(10.0f), 0, 0, 0);
                    deleteButton.setClickable(true);
                    deleteButton.setFocusable(true);
                    deleteButton.setDuplicateParentStateEnabled(false);
                    // The delete listener receives the row view as well as the URI, alongside the
                    // controller and context.
                    DeleteClickListener deleteClickListener = new DeleteClickListener(camera, context, fileUri, floatingItem, 0);
                    deleteButton.setOnClickListener(deleteClickListener);
                    Button shareButton = new Button(camera.previewContainer.getContext());
                    LinearLayout.LayoutParams shareButtonLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(36.0f), ViewUtils.dpToPx(36.0f));
                    shareButton.setLayoutParams(shareButtonLayoutParams);
                    shareButton.setBackgroundResource(R.drawable.check_button_multi);
                    shareButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_share_black_16dp, 0, 0, 0);
                    shareButton.setMinHeight(0);
                    shareButton.setMinWidth(0);
                    shareButton.setPadding(ViewUtils.dpToPx(9.0f), 0, 0, 0);
                    shareButton.setClickable(true);
                    shareButton.setFocusable(true);
                    shareButton.setDuplicateParentStateEnabled(false);
                    FileActionListener shareClickListener = new FileActionListener(camera, fileUri, 1);
                    shareButton.setOnClickListener(shareClickListener);
                    // Share is added before delete, so it appears above it in the vertical button
                    // column.
                    deleteAndShareContainer.addView(shareButton);
                    deleteAndShareContainer.addView(deleteButton);
                    // Child order sets the layout: buttons on the left, then the thumbnail, then a
                    // text column of date, info, duration and filename.
                    floatingItem.addView(deleteAndShareContainer);
                    thumbBackground.addView(thumbnailView);
                    thumbContainer.addView(thumbBackground);
                    floatingItem.addView(thumbContainer);
                    textContainer.addView(dateTextView);
                    textContainer.addView(infoTextView);
                    textContainer.addView(textView);
                    textContainer.addView(filenameTextView);
                    floatingItem.addView(textContainer);
                    // Rechecked after the views are built, so a refresh cancelled during
                    // construction skips the metadata reads and scheduling for this file.
                    if (camera.populating) {
                        String filePath = file.getPath();
                        // The path-derived key is used both for the cache query below and by
                        // ThumbnailLoader.
                        String clean = ViewUtils.getPathKey(filePath);
                        Uri dngUri = null;
                        String width = null;
                        String height = null;
                        String rotation = null;
                        String duration = null;
                        String frameCount = null;
                        String bitrate = null;

                        // Only the files list (type 2) sets dngUri; images read EXIF and video
                        // reads container metadata. Any other type leaves every field null, so the
                        // row gets empty duration and resolution text.
                        if (CameraController.mediaType.equals(filesType)) {
                            if (file.length() > 0L) {
                                try {
                                    ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(fileUri, "r");
                                    if (openFileDescriptor != null) {
                                        File dngTempFile = new File(context.getCacheDir(), file.getName() + ".dng");
                                        // The cache query result decides the outcome: dngUri stays
                                        // null unless q returns false for this key and the file
                                        // still exists, and any exception here is swallowed with
                                        // dngUri left null.
                                        boolean fileExists = camera.thumbnailCache.q(clean);
                                        openFileDescriptor.close();
                                        dngTempFile.getAbsolutePath();
                                        if (!fileExists && file.exists()) {
                                            String dngAuthority = context.getApplicationContext().getPackageName() + ".provider";
                                            dngUri = FileProvider.getUriForFile(context, dngAuthority, file);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } else if (CameraController.mediaType.equals(imagesType)) {
                            // Width and height come from EXIF and are turned into strings, so a
                            // missing tag shows up only through whatever getInt returns.
                            try (InputStream stream = contentResolver.openInputStream(fileUri)) {
                                if (stream != null) {
                                    ExifReader reader = new ExifReader(stream);
                                    width = String.valueOf(reader.getInt(0, "ImageWidth"));
                                    height = String.valueOf(reader.getInt(0, "ImageLength"));
                                    int orientationInt = reader.getInt(1, "Orientation");
                                    // Only the four unmirrored EXIF orientations map to angles;
                                    // any other value leaves rotation null, which is treated as
                                    // unrotated when width and height are ordered and is also
                                    // passed to ThumbnailLoader.
                                    switch (orientationInt) {
                                        case 1:
                                            rotation = "0";
                                            break;
                                        case 3:
                                            rotation = "180";
                                            break;
                                        case 6:
                                            rotation = "90";
                                            break;
                                        case 8:
                                            rotation = "270";
                                            break;
                                        default:
                                            rotation = null;
                                    }
                                }
                            } catch (Exception e) {
                                // An unreadable image is reported but does not stop the refresh;
                                // the row is still scheduled with whatever fields were set before
                                // the failure.
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        } else if (CameraController.mediaType.equals(0)) {
                            // The retriever is released in the finally block even when a read
                            // fails, and the descriptor is closed by try-with-resources. Any
                            // failure is swallowed, which leaves the remaining fields null.
                            try (ParcelFileDescriptor videoFd = contentResolver.openFileDescriptor(fileUri, "r")) {
                                MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
                                try {
                                    metadataRetriever.setDataSource(videoFd.getFileDescriptor());
                                    duration = metadataRetriever.extractMetadata(9);
                                    width = metadataRetriever.extractMetadata(18);
                                    height = metadataRetriever.extractMetadata(19);
                                    rotation = metadataRetriever.extractMetadata(24);
                                    // The frame count is read only on SDK 28 and above, so on
                                    // older releases frameCount stays null and no frame rate is
                                    // appended.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        frameCount = metadataRetriever.extractMetadata(32);
                                    }
                                    bitrate = metadataRetriever.extractMetadata(20);
                                } finally {
                                    metadataRetriever.release();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // A missing duration counts as 0 ms, which yields empty duration text and
                        // no frame rate.
                        long milliseconds = 0L;
                        if (duration != null) {
                            milliseconds = Long.valueOf(duration).longValue();
                        }
                        String durationText;
                        // The duration is formatted as a Date through the controller's shared
                        // formatter, so its look depends on how that formatter was set up.
                        if (milliseconds > 0L) {
                            durationText = camera.dateFormat.format(new Date(milliseconds));
                        } else {
                            durationText = "";
                        }
                        String resolutionText;
                        // Resolution text needs both values present and non-zero. For example,
                        // width "1920", height "1080" and rotation "0" are swapped and then
                        // printed height first, giving "1920x1080"; with rotation "90" no swap
                        // happens and the text is "1080x1920".
                        if (width != null && height != null && !width.equals("0") && !height.equals("0")) {
                            // Width comes first unless the media is rotated by 90 or 270 degrees
                            if (rotation == null || !rotation.equalsIgnoreCase("90") && !rotation.equalsIgnoreCase("270")) {
                                String temp = height;
                                height = width;
                                width = temp;
                            }
                            resolutionText = height + "x" + width;
                        } else {
                            resolutionText = "";
                        }
                        float frameRate = 0.0f;
                        // The frame rate is frames divided by seconds, rounded to two decimals.
                        // For example, 7193 frames over 240000 ms is 29.970833, times 100 rounds
                        // to 2997, giving 29.97 and the suffix "@29.97".
                        if (frameCount != null && milliseconds > 0L) {
                            long frames = Long.valueOf(frameCount).longValue();
                            float durationSeconds = milliseconds / 1000.0f;
                            float rawFrameRate = frames / durationSeconds;
                            frameRate = Math.round(rawFrameRate * 100.0f) / 100.0f;
                        }
                        if (frameRate > 0.0f) {
                            resolutionText = new StringBuilder(resolutionText).append("@").append(String.valueOf(frameRate)).toString();
                        }
                        // The bitrate is appended after three spaces in the largest unit it
                        // strictly exceeds. Exactly 1000000 falls to the Kbps tier and prints
                        // "1000Kbps"; with empty resolution text the line starts with the spaces.
                        if (bitrate != null) {
                            long bitrateLong = Long.valueOf(bitrate);
                            double bitrateDouble = Double.valueOf(bitrate);
                            if (bitrateLong > 1000000000L) {
                                // Gbps keeps three decimals: 1500000000 / 1E06 = 1500, rounded and
                                // divided by 1000, gives "1.5Gbps".
                                double roundedDouble = Math.round(bitrateDouble / 1E06) / 1000.0;
                                resolutionText = new StringBuilder(resolutionText).append("   ").append(String.valueOf(roundedDouble)).append("Gbps").toString();
                            } else if (bitrateLong > 1000000L) {
                                // Mbps and Kbps use integer division, so 52000000 prints "52Mbps"
                                // and 1999999 prints "1Mbps".
                                resolutionText = resolutionText + "   " + bitrateLong / 1000000L + "Mbps";
                            } else if (bitrateLong > 1000L) {
                                resolutionText = resolutionText + "   " + bitrateLong / 1000L + "Kbps";
                            } else {
                                resolutionText = resolutionText + "   " + bitrateLong + "bit/s";
                            }
                        }

                        // The text update runs on the UI thread and is skipped when the activity
                        // is gone or finishing; the thumbnail load below is scheduled either way
                        // if the executor is still running.
                        Activity activity = camera.activity;
                        if (activity != null && !activity.isFinishing()) {
                            PresetViewTask presetViewTask = new PresetViewTask(camera, textView, durationText, infoTextView, resolutionText, floatingItem);
                            camera.activity.runOnUiThread(presetViewTask);
                        }
                        if (!CameraController.executor.isShutdown()) {
                            // The loader gets the cache key, dngUri (null except in the files
                            // list), the sizes and the rotation, and runs on the shared executor
                            // after this row's text task has been posted.
                            ThumbnailLoader thumbnailLoader = new ThumbnailLoader(camera, clean, dngUri, contentResolver, fileItemHeight, thumbSize, file, thumbnailView, rotation);
                            CameraController.executor.execute(thumbnailLoader);
                        }
                    }
                }
            } else {
                // The folder exists but cannot be read, so a status naming it is shown and no rows
                // are built.
                camera.showStatus(1, dir.getName() + " is inaccessible.");
            }
        }
    }

    /**
     * Dispatches on mode. Modes 1 and 2 only create further PreviewTask instances with the same
     * volume and access flag, and mode 0 ends by restarting or reopening the camera whether or not
     * the request could be configured.
     */
    @Override
    public final void run() {
        switch (this.mode) {
            // Builds a fresh preview request on the current device, applies common and
            // vendor-specific keys, and then restarts the preview.
            case 0: {
                CameraController camera = this.camera;
                camera.previewState = 0;
                ArrayList<Integer> awbModes = camera.modeChoices;
                CameraDevice cameraDevice = camera.cameraDevice;
                // Without an open device the whole configuration is skipped, but the restart steps
                // after the labelled block still run and end in reopenCamera.
                if (cameraDevice != null) {
                    camera.previewClosed = false;
                    configure:
                    {
                        try {
                            // On failure the labelled block is left at once, so none of the
                            // settings below are applied; previewBuilder keeps whatever it held
                            // before, and the restart steps still run.
                            camera.previewBuilder = cameraDevice.createCaptureRequest(3);
                        } catch (CameraAccessException | IllegalStateException e) {
                            camera.reportError(e, new Pair[0]);
                            e.printStackTrace();
                            break configure;
                        }
                        // The cached zoom ratio, crop region and focus distance are cleared to -1
                        // and an empty rectangle before applyMode, the AE/AF/AWB resets and
                        // updateZoom run against the new builder.
                        CameraController.lastZoomRatio = -1.0f;
                        CameraController.lastCropRegion = new Rect(0, 0, 0, 0);
                        camera.lastFocusDistance = -1.0f;
                        if (camera.faceDetectSupported) {
                            camera.previewBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, 0);
                        }
                        // The modeChoices list decides two keys: containing 1 sets the AWB mode,
                        // and containing 0 sets the color-correction mode.
                        if (awbModes.contains(1)) {
                            camera.previewBuilder.set(CaptureRequest.CONTROL_AWB_MODE, 1);
                        }
                        if (awbModes.contains(0)) {
                            camera.previewBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE, 1);
                        }
                        camera.previewBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, 0);
                        camera.previewBuilder.set(CaptureRequest.FLASH_MODE, 0);
                        // Order matters: capture mode first, then the AE and AF resets, the focus
                        // distance, the AWB reset and the zoom, all writing into the same new
                        // builder.
                        camera.applyMode(CameraController.captureMode);
                        camera.resetAe();
                        camera.resetAf();

                        float[] focusDistances = camera.focusDistances;
                        // A focus distance is applied only when there are at least two recorded
                        // distances and the minimum focus distance is non-zero.
                        if (focusDistances != null && focusDistances.length > 1
                                && CameraController.minFocusDistance.floatValue() != 0.0f) {
                            camera.applyFocusDistance();
                        }
                        camera.resetAwb();
                        camera.updateZoom();

                        // The vendor branches are tested in order and only the first match
                        // applies, so a model named in an earlier branch never reaches a later one
                        // even when flags such as legacyMode are set. This first branch also
                        // requires hardware level 0 or 1.
                        if ((CameraController.deviceModel.equalsIgnoreCase("sonyfromxzp")
                                || CameraController.deviceModel.equalsIgnoreCase("sonyfromxz2") || camera.legacyDevice)
                                && (camera.hwLevel.equals(1) || camera.hwLevel.equals(0))) {
                            // The edge key is set only when its name appears in the supported key
                            // list; a rejected set is reported and the other keys still go ahead.
                            CaptureRequest.Key edgeKey = CaptureKeys.edgeEnhancement;
                            if (camera.supportedKeys.contains(edgeKey.getName())) {
                                try {
                                    camera.previewBuilder.set(edgeKey, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                            // When an FPS range exists, high-speed mode is 1 for a maximum frame
                            // rate above 60 with a codec other than "raw", and 0 otherwise; 120
                            // fps gives 1, while exactly 60 gives 0.
                            if (camera.hasFpsRange) {
                                if (CameraController.maxFrameRate.intValue() > 60 && !CameraController.videoCodec.equals("raw")) {
                                    try {
                                        camera.previewBuilder.set(CaptureKeys.highSpeedMode, 1);
                                    } catch (Exception e) {
                                        camera.reportError(e, new Pair[0]);
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        camera.previewBuilder.set(CaptureKeys.highSpeedMode, 0);
                                    } catch (Exception e) {
                                        camera.reportError(e, new Pair[0]);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (camera.manualSensor && (camera.hwLevel.equals(1) || camera.hwLevel.equals(0))) {
                            // Each key here has its own try block, so a device rejecting one key
                            // still receives the rest; previewFilter and isoMode are set only when
                            // the key object is non-null.
                            try {
                                camera.previewBuilder.set(CaptureKeys.previewProcessing, 0);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                CaptureRequest.Key filterKey = CaptureKeys.previewFilter;
                                if (filterKey != null) {
                                    camera.previewBuilder.set(filterKey, 0);
                                }
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(CaptureKeys.noiseReduction, 0);
                                camera.previewBuilder.set(CaptureKeys.edgeEnhancement, 0);
                                camera.previewBuilder.set(CaptureKeys.colorEnhancement, 0);
                                camera.previewBuilder.set(CaptureKeys.videoStabilization, 0);
                                // Sensitivity goes to the lowest value of the ISO range and
                                // exposure time to the highest of the exposure range, so one
                                // missing range or key aborts the rest of this try block.
                                camera.previewBuilder.set(CaptureKeys.sensitivity, CameraController.isoRange.getLower());
                                camera.previewBuilder.set(CaptureKeys.exposureTime, camera.exposureTimeRange.getUpper());
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            if (!CameraController.videoCodec.equals("raw")) {
                                try {
                                    camera.previewBuilder.set(CaptureKeys.highSpeedMode, 1);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                            // Auto-lock mode 2 is set only when neither AE nor AWB is locked.
                            if (!CameraController.aeLock && !camera.awbLocked) {
                                try {
                                    camera.previewBuilder.set(CaptureKeys.autoLockMode, 2);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                            if (camera.supportsIsoKey) {
                                try {
                                    CaptureRequest.Key isoKey = CaptureKeys.isoMode;
                                    if (isoKey != null) {
                                        camera.previewBuilder.set(isoKey, 0);
                                    }
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                        } else if (CameraController.deviceModel.equalsIgnoreCase("samsunga14")) {
                            // On this model the shooting mode is changed only for camera id "0"
                            // with manual ISO on; other cameras keep the default.
                            if (camera.manualIso && CameraController.cameraId.equals("0")) {
                                try {
                                    camera.previewBuilder.set(SamsungKeys.shootingMode, 5);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                        } else if (CameraController.deviceModel.equalsIgnoreCase("samsunga53")
                                || CameraController.deviceModel.equalsIgnoreCase("samsunga55")) {
                            // Same rule as the model above but with shooting mode 35, again only
                            // for camera id "0" with manual ISO.
                            if (camera.manualIso && CameraController.cameraId.equals("0")) {
                                try {
                                    camera.previewBuilder.set(SamsungKeys.shootingMode, 35);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                        } else if (CameraController.deviceModel.equalsIgnoreCase("samsunga73")) {
                            CameraController.cameraId.equals("0");
                        } else if (CameraController.deviceModel.equalsIgnoreCase("samsungs9")) {
                            // For this model the shooting mode is set without checking manual ISO
                            // or camera id.
                            try {
                                camera.previewBuilder.set(SamsungKeys.shootingMode, 3);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        } else if (camera.legacyMode
                                || CameraController.deviceModel.equalsIgnoreCase("samsunga52g")
                                || CameraController.deviceModel.equalsIgnoreCase("samsunga52s")
                                || CameraController.deviceModel.equalsIgnoreCase("samsunga72g")
                                || CameraController.deviceModel.equalsIgnoreCase("samsunga73")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungfold2")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungfold3")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungfold4")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungflip3")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungflip4")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungflip5")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungfold5")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungflip6")
                                || CameraController.deviceModel.equalsIgnoreCase("samsungfold6")) {
                            // Scene optimizer and auto filter are set to 0 first, each in its own
                            // try block, and then at most one shooting-mode rule below applies.
                            try {
                                camera.previewBuilder.set(SamsungKeys.sceneOptimizer, 0);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(SamsungKeys.autoFilter, 0);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            // The shooting-mode rules take priority in this order: special device,
                            // low light, manual ISO, HDR, and finally the s10-only extension keys.
                            if (camera.specialDevice) {
                                if (!camera.manualIso) {
                                    try {
                                        camera.previewBuilder.set(SamsungKeys.shootingMode, 35);
                                    } catch (Exception e) {
                                        camera.reportError(e, new Pair[0]);
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    camera.previewBuilder.set(SamsungKeys.effectMode, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            } else if (camera.lowLight) {
                                try {
                                    camera.previewBuilder.set(SamsungKeys.shootingMode, 35);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            } else if (camera.manualIso) {
                                try {
                                    camera.previewBuilder.set(SamsungKeys.shootingMode, 5);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            } else if (camera.hdrEnabled) {
                                try {
                                    camera.previewBuilder.set(SamsungKeys.shootingMode, 35);
                                    camera.previewBuilder.set(SamsungKeys.hdrMode, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            } else if (CameraController.deviceModel.equalsIgnoreCase("samsungs10")) {
                                // Only on this model, and only when none of the earlier flags
                                // matched, are live focus, motion detection and the AE/AF
                                // extensions turned off, each failing on its own.
                                try {
                                    camera.previewBuilder.set(SamsungKeys.liveFocus, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                                try {
                                    camera.previewBuilder.set(SamsungKeys.motionDetection, Boolean.FALSE);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                                try {
                                    camera.previewBuilder.set(SamsungKeys.aeExtension, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                                try {
                                    camera.previewBuilder.set(SamsungKeys.afExtension, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                        } else if (camera.slowMotion || camera.videoMode) {
                            // In slow-motion or video mode, shooting mode 35 is set only when
                            // manual ISO is on; otherwise nothing is added here.
                            if (camera.manualIso) {
                                try {
                                    camera.previewBuilder.set(SamsungKeys.shootingMode, 35);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                        } else if (CameraController.deviceModel.equalsIgnoreCase("huaweimate20")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweimate20pro")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip20")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip20pro")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweimate30")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweimate30pro")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip30")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip30pro")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip40")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip40lite")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweip40pro")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweimate40")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweimate40pro")
                                || CameraController.deviceModel.equalsIgnoreCase("huaweimate40rs")) {
                            // On the listed models six vendor keys are set, each in its own try
                            // block, so unsupported keys are reported one by one and the rest
                            // still apply.
                            try {
                                camera.previewBuilder.set(HuaweiKeys.smartCapture, (byte) 1);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(HuaweiKeys.sceneDetection, (byte) 1);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(HuaweiKeys.beautyLevel, (byte) 2);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(HuaweiKeys.skinSmoothing, (byte) 2);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(HuaweiKeys.faceSlimming, (byte) 2);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            try {
                                camera.previewBuilder.set(HuaweiKeys.filterMode, 0);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                            // Video quality follows the largest supported size: a height of at
                            // least 2160 gives 1, so 3840x2160 gives 1 and 1920x1080 gives 0; it
                            // is set only when the manufacturer string is "huawei".
                            if (CameraController.manufacturer.equalsIgnoreCase("huawei")) {
                                if (CameraController.maxSize.getHeight() >= 2160) {
                                    try {
                                        camera.previewBuilder.set(HuaweiKeys.videoQuality, 1);
                                    } catch (Exception e) {
                                        camera.reportError(e, new Pair[0]);
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        camera.previewBuilder.set(HuaweiKeys.videoQuality, 0);
                                    } catch (Exception e) {
                                        camera.reportError(e, new Pair[0]);
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (CameraController.manufacturer.equalsIgnoreCase("xiaomi")) {
                            // The enhance key is set only when the controller reports it as
                            // supported; unlike most vendor keys this goes through isKeySupported
                            // rather than relying on the catch.
                            try {
                                CaptureRequest.Key enhanceKey = MetadataKeys.enhanceMode;
                                if (camera.isKeySupported(enhanceKey)) {
                                    camera.previewBuilder.set(enhanceKey, 1);
                                }
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        } else if (CameraController.manufacturer.equalsIgnoreCase("lge")
                                && !CameraController.deviceModel.equalsIgnoreCase("lgv30")
                                && !CameraController.deviceModel.equalsIgnoreCase("lgv60")) {
                            // Every other LG model except these two gets preview mode 1.
                            try {
                                camera.previewBuilder.set(LgKeys.previewMode, 1);
                            } catch (Exception e) {
                                camera.reportError(e, new Pair[0]);
                                e.printStackTrace();
                            }
                        }

                        // Runs after the vendor chain for any device with focus-lock support,
                        // unless special keys are skipped; each key is set only if isKeySupported
                        // accepts it.
                        if (camera.focusLockSupported && !CameraController.skipSpecialKeys) {
                            CaptureRequest.Key focusLockKey = SamsungKeys.focusLockMode;
                            if (camera.isKeySupported(focusLockKey)) {
                                try {
                                    camera.previewBuilder.set(focusLockKey, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                            CaptureRequest.Key trackingKey = SamsungKeys.trackingMode;
                            if (camera.isKeySupported(trackingKey)) {
                                try {
                                    camera.previewBuilder.set(trackingKey, 0);
                                } catch (Exception e) {
                                    camera.reportError(e, new Pair[0]);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // This message is used only when the preview is restarted, where it is handed to
                // CpuTextureTask.
                String message = com.google.android.gms.internal.play_billing.v3_2.f(this.volumeUuid, " > balanceRestartPreview");
                // The restarting flag is raised and the UI task is posted before prepareRestart,
                // and the flag is cleared again here only when the camera must be reopened.
                camera.restartingPreview = true;
                camera.activity.runOnUiThread(new CameraUiTask(camera, 19));
                // Zeroing the last frame time ensures no frame time from the previous preview
                // carries over into the restarted one.
                camera.lastFrameTime = 0L;
                // When a battery manager is present, one battery property is read and posted to
                // the UI through ValueUiTask with code 3.
                BatteryManager batteryManager = camera.batteryManager;
                if (batteryManager != null) {
                    int batteryLevel = batteryManager.getIntProperty(4);
                    camera.activity.runOnUiThread(new ValueUiTask(camera, batteryLevel, 3));
                }
                // prepareRestart runs before the device check, which reads the field's current
                // value, not the local captured at the start.
                camera.prepareRestart();
                if (camera.cameraDevice == null) {
                    camera.restartingPreview = false;
                    camera.reopenCamera();
                } else {
                    camera.restartPreview();
                    camera.activity.runOnUiThread(new CpuTextureTask(5, camera, message, this.treeAccess));
                }
                return;
            }
            // Starts a gallery refresh: the clearing task goes to the UI thread and the scan goes
            // to the executor, unless the executor has been shut down.
            case 1: {
                CameraController camera = this.camera;
                camera.activity.runOnUiThread(new PreviewTask(2, camera, this.volumeUuid, this.treeAccess));
                if (!CameraController.executor.isShutdown()) {
                    CameraController.executor.execute(new PreviewTask(3, camera, this.volumeUuid, this.treeAccess));
                }
                return;
            }
            // Clears every row, shows the empty view, and then posts the mode-button setup, but
            // only while the activity is alive.
            case 2: {
                CameraController camera = this.camera;
                camera.previewContainer.removeAllViews();
                camera.emptyView.setVisibility(0);
                Activity activity = camera.activity;
                if (activity != null && !activity.isFinishing()) {
                    camera.activity.runOnUiThread(new PreviewTask(4, camera, this.volumeUuid, this.treeAccess));
                }
                return;
            }
            // The storage scan, run on the executor by mode 1.
            case 3:
                populateGallery();
                return;
            // Reached by mode 4 and by any mode not listed above.
            default: {
                CameraController camera = this.camera;
                // Exactly one button is activated: 1 for images, 2 for files, and button 0 for any
                // other media type.
                if (CameraController.mediaType.equals(1)) {
                    camera.modeButton1.setActivated(true);
                    camera.modeButton0.setActivated(false);
                    camera.modeButton2.setActivated(false);
                } else if (CameraController.mediaType.equals(2)) {
                    camera.modeButton2.setActivated(true);
                    camera.modeButton0.setActivated(false);
                    camera.modeButton1.setActivated(false);
                } else {
                    camera.modeButton0.setActivated(true);
                    camera.modeButton1.setActivated(false);
                    camera.modeButton2.setActivated(false);
                }
                // Each button gets a fresh ModeClickListener with its own index and the same
                // volume and access flag, replacing any earlier listener.
                camera.modeButton0.setOnClickListener(new ModeClickListener(0, camera, this.volumeUuid, this.treeAccess));
                camera.modeButton1.setOnClickListener(new ModeClickListener(1, camera, this.volumeUuid, this.treeAccess));
                camera.modeButton2.setOnClickListener(new ModeClickListener(2, camera, this.volumeUuid, this.treeAccess));
                return;
            }
        }
    }
}
