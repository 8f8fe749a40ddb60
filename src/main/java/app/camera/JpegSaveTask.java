/*
 * Writes one captured image to a JPEG file and then tags it with EXIF data. With useMediaStore it
 * picks a MediaStore collection or a persisted document tree that matches the selected storage
 * UUID, and creates the file there. Otherwise it asks the owner for an output URI and, unless
 * document URIs are in use, writes through a plain file path. It then opens a stream and writes
 * either the buffer bytes or a bitmap compressed from them. In finally it closes the streams and
 * sets orientation, size and optional GPS tags, reporting results through the owner's showMessage
 * and reportException.
 */
package app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriPermission;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.google.android.gms.internal.measurement.b4_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import docs.DocumentNode;
import exif.ExifReader;

public final class JpegSaveTask implements Runnable {
    public final int width;
    public final int height;
    /**
     * Bytes per row of the source buffer, which can exceed width times pixelStride when rows carry
     * padding.
     */
    public final int rowStride;
    /**
     * Bytes per pixel; the pixel path divides by it, so it must not be zero there.
     */
    public final int pixelStride;
    /**
     * When true, the buffer's bytes are written to the file unchanged; when false, they are read
     * as pixel rows and compressed to JPEG.
     */
    public final boolean rawMode;
    public final ByteBuffer buffer;
    public final CameraController owner;

    /**
     * Arguments arrive as rowStride, height, pixelStride, width, not in field order, so call sites
     * must keep this order.
     */
    public JpegSaveTask(CameraController owner, boolean rawMode, ByteBuffer buffer, int rowStride, int height, int pixelStride, int width) {
        this.width = width;
        this.owner = owner;
        this.height = height;
        this.rawMode = rawMode;
        this.buffer = buffer;
        this.rowStride = rowStride;
        this.pixelStride = pixelStride;
    }

    @Override
    public final void run() {
        Uri uri;
        String path;
        // Permissions checked before GPS tags are added.
        String[] permissions = CameraController.locationPermissions;
        int stride = this.rowStride;
        int bytesPerPixel = this.pixelStride;
        if (owner.useMediaStore) {
            Context context = owner.context;
            String storageUuid = CameraController.storage;
            String fileName = CameraController.buildFileName(owner.createFileBaseName(), "jpg");
            ContentResolver contentResolver = context.getContentResolver();
            List<UriPermission> uriPermissions = contentResolver.getPersistedUriPermissions();
            HashMap<String, ArrayList<StorageVolume>> volumes = owner.getStorageVolumes();
            ArrayList<StorageVolume> primaryExternalStorages = volumes.get("primary");
            Uri targetUri = null;
            boolean found = false;

            // Pick the MediaStore collection or the granted document tree of the selected storage volume.
            for (StorageVolume externalStorage : primaryExternalStorages) {
                String uuid = externalStorage.getUuid();
                // With no selected storage, the first primary volume is taken; otherwise its UUID
                // must equal the selection, ignoring case.
                if (storageUuid != null) {
                    if (uuid == null) {
                        uuid = "";
                    }
                    if (!uuid.equalsIgnoreCase(storageUuid)) {
                        continue;
                    }
                }
                // A match on the primary list always uses the external_primary images collection,
                // not a per-volume one.
                Uri externalContentUri = MediaStore.Images.Media.getContentUri("external_primary");
                found = true;
                targetUri = externalContentUri;
                break;
            }

            // procPath marks a document tree URI target instead of a MediaStore collection, which
            // changes how the file is created below.
            boolean procPath = false;
            if (!found) {
                for (StorageVolume externalStorage : volumes.get("secondary")) {
                    if (externalStorage.getUuid().equalsIgnoreCase(storageUuid)) {
                        // On API 30+ the volume names its own MediaStore volume. Before that, the
                        // external volume names are searched for one containing the UUID, and if
                        // none does, targetUri stays null and the save ends with the (0) message.
                        if (Build.VERSION.SDK_INT >= 30) {
                            targetUri = MediaStore.Images.Media.getContentUri(externalStorage.getMediaStoreVolumeName());
                        } else {
                            for (String volumeName : MediaStore.getExternalVolumeNames(context)) {
                                if (volumeName.toLowerCase().contains(storageUuid.toLowerCase())) {
                                    targetUri = MediaStore.Images.Media.getContentUri(volumeName);
                                    break;
                                }
                            }
                        }
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // Volumes in the thirty group are written through a persisted tree permission
                    // whose decoded path contains the volume UUID, ignoring case; the first such
                    // permission is used.
                    for (StorageVolume externalStorage : volumes.get("thirty")) {
                        if (externalStorage.getUuid().equalsIgnoreCase(storageUuid)) {
                            String uuid = externalStorage.getUuid();
                            for (UriPermission next : uriPermissions) {
                                String permissionPath = next.getUri().getPath();
                                try {
                                    // A failed decode keeps the undecoded path.
                                    permissionPath = URLDecoder.decode(permissionPath, "UTF-8");
                                } catch (UnsupportedEncodingException ignored) {
                                }

                                if (uuid != null && permissionPath.toLowerCase().contains(uuid.toLowerCase())) {
                                    targetUri = next.getUri();
                                    procPath = true;
                                    break;
                                }
                            }
                            // found is set on a UUID match even when no permission matched, so the
                            // primary fallback below is skipped and the loop goes on; targetUri
                            // stays null unless a later volume matches a permission.
                            found = true;
                            if (procPath) {
                                break;
                            }
                        }
                    }
                }

                // Nothing matched the selection, so the primary collection is used as the default.
                if (!found) {
                    targetUri = MediaStore.Images.Media.getContentUri("external_primary");
                }
            }

            if (targetUri != null) {
                CameraController.prepareMediaOutput();
                ContentValues values = new ContentValues();
                // These columns feed only the MediaStore insert, while the document path passes
                // name and MIME type to createDocument instead. The relative path is a fixed DCIM
                // folder plus getSubfolder().
                if (!procPath) {
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put("relative_path", "DCIM/mcpro24fps" + CameraController.getSubfolder());
                    values.put("mime_type", "image/jpeg");
                }

                Uri outputUri = null;
                if (procPath) {
                    // Turns the tree URI into the document URI of the tree root, the parent that
                    // createDocument needs.
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(targetUri, DocumentsContract.getTreeDocumentId(targetUri));
                    uri = null;
                    try {
                        if (!CameraController.useSubfolder) {
                            outputUri = DocumentsContract.createDocument(contentResolver, documentUri, "image/jpeg", fileName);
                        } else {
                            // With a subfolder, the root's children are scanned for a directory
                            // whose name equals getSubfolder() with slashes removed, ignoring
                            // case. The last such child wins, and if there is none, the directory
                            // is created first.
                            targetUri = DocumentsContract.buildDocumentUriUsingTree(documentUri, DocumentsContract.getTreeDocumentId(documentUri));

                            DocumentNode documentTree = new DocumentNode(context, targetUri, 3, false);
                            DocumentNode targetDir = null;
                            boolean dirFound = false;

                            for (DocumentNode documentFile : documentTree.listFiles()) {
                                // A child is taken only if b4_2.l, given its context, uri and the
                                // mime_type key, returns the directory MIME type.
                                if ("vnd.android.document/directory".equals(b4_2.l(documentFile.context, documentFile.uri, "mime_type"))) {
                                    if (documentFile.getName().equalsIgnoreCase(CameraController.getSubfolder().replace("/", ""))) {
                                        targetDir = documentFile;
                                        dirFound = true;
                                    }
                                }
                            }

                            if (!dirFound) {
                                String dirName = CameraController.getSubfolder().replace("/", "");
                                Context dirContext = documentTree.context;
                                Uri dirUri = documentTree.uri;
                                Uri createdDirUri = null;

                                try {
                                    // A failed directory creation is swallowed; targetDir then
                                    // stays null, the file creation below throws, and the outer
                                    // catch reports it.
                                    createdDirUri = DocumentsContract.createDocument(dirContext.getContentResolver(), dirUri, "vnd.android.document/directory", dirName);
                                } catch (Exception ignored) {
                                }

                                if (createdDirUri != null) {
                                    targetDir = new DocumentNode(dirContext, createdDirUri, 3, false);
                                }
                            }

                            Uri fileResult = DocumentsContract.createDocument(contentResolver, targetDir.uri, "image/jpeg", fileName);
                            if (fileResult != null) {
                                outputUri = fileResult;
                            }
                        }
                        uri = outputUri;
                        // Owner state: once set, the stream and EXIF steps treat uri as a content
                        // URI. It is set even when createDocument returned null, but not when an
                        // exception was thrown.
                        owner.useDocumentUri = true;
                    } catch (Exception e) {
                        owner.reportException(e);
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Only IllegalStateException and UnsupportedOperationException are caught
                        // here; outputUri then stays null and the null check below ends the save.
                        outputUri = contentResolver.insert(targetUri, values);
                    } catch (IllegalStateException | UnsupportedOperationException e) {
                        owner.reportException(e);
                        e.printStackTrace();
                    }

                    uri = outputUri;
                }
            } else {
                uri = null;
            }

            // The (0) and (1) suffixes tell which destination branch failed.
            if (uri == null) {
                owner.showMessage(0, "Creating JPG file exception (0)");
                return;
            }

            path = null;
        } else {
            // Without MediaStore, the owner builds the URI from the selected storage, the DCIM
            // directory and a fresh base name.
            uri = owner.createOutputUri(owner.context, CameraController.storage, Environment.DIRECTORY_DCIM, owner.createFileBaseName(), "jpg");
            if (uri == null) {
                owner.showMessage(0, "Creating JPG file exception (1)");
                return;
            } else if (!owner.useDocumentUri) {
                // A plain file URI is turned into its path and uri is cleared, so writing goes
                // through java.io and EXIF opens the file by path.
                path = uri.getPath();
                uri = null;
            } else {
                path = null;
            }
        }

        // outputStream holds a stream from Files or the ContentResolver; fileOutputStream is used
        // only below API 26, so at most one of them is opened.
        OutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;

        // The path is used when neither MediaStore nor document URIs are on, or when there is no
        // URI. A missing path ends the save here, before the try, so EXIF is not attempted.
        if ((!owner.useMediaStore && !owner.useDocumentUri) || uri == null) {
            if (path == null) {
                owner.showMessage(0, "Error while saving JPG");
                return;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    outputStream = Files.newOutputStream(new File(path).toPath());
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            } else {
                try {
                    fileOutputStream = new FileOutputStream(path);
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            }
        } else {
            ContentResolver outputResolver = owner.context.getContentResolver();
            try {
                outputStream = outputResolver.openOutputStream(uri);
            } catch (Exception e) {
                owner.reportException(e);
                e.printStackTrace();
            }
        }

        try {
            if (outputStream == null && fileOutputStream == null) {
                // Throwing sends a failed open into the catch below, so the error message is shown
                // and finally still runs.
                throw new java.io.IOException("Output stream could not be opened");
            }
            if (!this.rawMode) {
                // Row padding expressed in pixels, kept as extra bitmap columns.
                int paddingPixels = (stride - (bytesPerPixel * this.width)) / bytesPerPixel;
                // For example, rowStride 4096, pixelStride 4 and width 1000 give padding
                // (4096-4000)/4 = 24, so the bitmap is 1024 pixels wide with 4096 bytes per row,
                // matching this stride*height buffer. A source with more remaining bytes makes put
                // throw, and the catch reports it.
                ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(stride * this.height);
                pixelBuffer.rewind();
                pixelBuffer.put(this.buffer);
                pixelBuffer.rewind();

                // Padding columns stay in the bitmap, so they are encoded with the image.
                Bitmap bitmap = Bitmap.createBitmap(this.width + paddingPixels, this.height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(pixelBuffer);
                // The stream that was opened is used.
                if (outputStream == null) {
                    if (fileOutputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    }
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                // Frees the bitmap's pixel memory once it is encoded.
                bitmap.recycle();
            } else {
                // Reads from the buffer's current position to its limit, advancing the position.
                byte[] jpegBytes = new byte[this.buffer.remaining()];
                buffer.get(jpegBytes);
                if (outputStream != null) {
                    outputStream.write(jpegBytes);
                } else if (fileOutputStream != null) {
                    fileOutputStream.write(jpegBytes);
                }
            }
            owner.showMessage(0, "JPG was saved successfully");

        } catch (Exception e) {
            owner.showMessage(0, "Error while saving JPG");
            owner.reportException(e);
            e.printStackTrace();

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            }

            ExifReader exifReader = null;
            ParcelFileDescriptor exifDescriptor = null;
            // This runs in finally, so EXIF is attempted even after an encoding failure. The
            // descriptor is opened in "rw" mode, because the EXIF editor reads the file it rewrites.
            if ((owner.useMediaStore || owner.useDocumentUri) && uri != null) {
                ContentResolver exifResolver = owner.context.getContentResolver();
                try {
                    exifDescriptor = exifResolver.openFileDescriptor(uri, "rw");
                    exifReader = new ExifReader(exifDescriptor.getFileDescriptor());
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            } else if (path != null) {
                try {
                    exifReader = new ExifReader(path);
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            }
            if (exifReader != null) {
                try {
                    int degrees = owner.getOrientationDegrees();
                    // Maps rotation to EXIF orientation codes: 90 gives 6, 180 gives 3, 270 gives
                    // 8, and any other value gives 1.
                    exifReader.setAttribute("Orientation", String.valueOf(degrees != 90 ? degrees != 180 ? degrees != 270 ? 1 : 8 : 3 : 6));
                    // Width and height are this task's fields, not the bitmap size, so padding
                    // columns are not counted.
                    exifReader.setAttribute("ImageWidth", String.valueOf(this.width));
                    exifReader.setAttribute("ImageLength", String.valueOf(this.height));
                    // GPS tags need useGpsLocation above zero and hasPermissions to pass.
                    // updateLocation runs first, and the tags are skipped if lastLocation is still
                    // null.
                    if (CameraController.useGpsLocation.intValue() > 0 && owner.hasPermissions(permissions)) {
                        owner.updateLocation();
                        if (owner.lastLocation != null) {
                            exifReader.setAttribute("GPSLatitude", UiUtils.toExifCoordinate(owner.lastLocation.getLatitude()));
                            // A coordinate of exactly 0.0 gets S or W, since only positive values
                            // map to N or E.
                            exifReader.setAttribute("GPSLatitudeRef", owner.lastLocation.getLatitude() > 0.0 ? "N" : "S");
                            exifReader.setAttribute("GPSLongitude", UiUtils.toExifCoordinate(owner.lastLocation.getLongitude()));
                            exifReader.setAttribute("GPSLongitudeRef", owner.lastLocation.getLongitude() > 0.0 ? "E" : "W");
                            if (owner.lastLocation.hasAltitude()) {
                                // Altitude is rounded to whole units and written as the rational
                                // "n/1" of its size; Ref "1" marks it below sea level, "0" above.
                                exifReader.setAttribute("GPSAltitude", Math.round(Math.abs(owner.lastLocation.getAltitude())) + "/1");
                                // For example, altitude -12.6 is written as 13/1 with Ref 1.
                                exifReader.setAttribute("GPSAltitudeRef", owner.lastLocation.getAltitude() < 0.0 ? "1" : "0");
                            }
                            // A time of 0 is taken as no fix time, and the tag is left out.
                            if (owner.lastLocation.getTime() != 0) {
                                // The fix time is formatted as HH:mm:ss in UTC, the time zone of EXIF's GPS time.
                                SimpleDateFormat gpsTime = new SimpleDateFormat("HH:mm:ss");
                                gpsTime.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                                exifReader.setAttribute("GPSTimeStamp", gpsTime.format(owner.lastLocation.getTime()));
                            }
                        }
                    }
                    // Tags reach the file only here; an exception in any earlier setAttribute
                    // skips this save.
                    exifReader.saveAttributes();
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            }
            // The descriptor is closed only after saveAttributes, since the EXIF reader works on
            // it.
            if (exifDescriptor != null) {
                try {
                    exifDescriptor.close();
                } catch (Exception e) {
                    owner.reportException(e);
                    e.printStackTrace();
                }
            }
        }
    }

}
