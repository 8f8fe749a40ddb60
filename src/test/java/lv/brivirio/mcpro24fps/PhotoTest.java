package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.Surface;

import java.io.File;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.camera.CameraController;

/** Photos: the record button in photo mode, the frame the GL pipeline draws, a JPEG with EXIF and GPS tags. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    static final TimeZone ZONE = TimeZone.getDefault();

    @Before
    public void photoModeWithGpsTags() {
        // a user who turned photo mode and the GPS tags on earlier, in a time zone two hours off UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Riga"));
        CameraController.recordingMode = 1;
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt("use_gps_location", 1).commit();
    }

    @After
    public void back() {
        TimeZone.setDefault(ZONE);
        CameraController.recordingMode = 0;
        CameraController.storage = null;
    }

    // The record button, then the frame the pipeline draws into the snapshot output.
    static void shoot(CameraController controller) {
        controller.shutterButton.performClick();
        Surface output = controller.snapshotReader.getSurface();
        Canvas canvas = output.lockCanvas(null);
        canvas.drawColor(Color.RED);
        output.unlockCanvasAndPost(canvas);
    }

    // A photo; the saved JPEG.
    static File takePhoto(CameraController controller) throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "mcpro24fps" + CameraController.getFolderSuffix());
        shoot(controller);
        await(() -> "JPG was saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // the save task writes the EXIF tags after its toast, on the controller's executor
        CameraController.executor.submit(() -> { }).get();
        File[] photos = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        return photos[0];
    }

    // The host's GPS, on, with a fix at a known place.
    static void knownPlace() {
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(56.9496);
        place.setLongitude(-24.1052);
        place.setAltitude(-12.0);
        place.setTime(1_700_000_000_000L); // 22:13:20 UTC
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(place);
    }

    @Test
    public void aPhotoWithALocationHoldsItsPlaceAltitudeAndUtcTime() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        knownPlace();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        ExifInterface exif = new ExifInterface(takePhoto(controller).getPath());
        float[] latLong = new float[2];
        assertTrue(exif.getLatLong(latLong));
        assertEquals(56.9496, latLong[0], 1e-4);
        assertEquals(-24.1052, latLong[1], 1e-4);
        assertEquals(-12.0, exif.getAltitude(0), 1e-6);
        assertEquals("22:13:20", exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
        assertEquals(controller.snapshotReader.getWidth(), exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
        // the screen held landscape (display rotation 90) holds the frame as the sensor (orientation 90) gives it
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void withoutTheLocationPermissionAPhotoHasNoGpsTags() throws Exception {
        knownPlace();
        CameraController controller = launch(true).get().controller;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CameraController.locationPermissions);
        await(() -> controller.captureSession != null);
        ExifInterface exif = new ExifInterface(takePhoto(controller).getPath());
        assertTrue(exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0) > 0);
        assertNull(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
    }

    @Test
    public void aPhotoWhoseFolderCantBeMadeEndsInTheErrorToast() throws Exception {
        // a file stands where the app's folder in DCIM should be
        new java.io.FileOutputStream(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "mcpro24fps")).close();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        shoot(controller);
        await(() -> "Creating JPG file exception (1)".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLocationGrantThroughItsButtonTurnsTheGpsTagsOn() throws Exception {
        // GPS tags off, location not yet permitted (the host granted it at the start)
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt("use_gps_location", 0).commit();
        knownPlace();
        MainActivity activity = launch(true).get();
        CameraController controller = activity.controller;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CameraController.locationPermissions);
        await(() -> controller.captureSession != null);
        StartTest.tap(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_button));
        StartTest.tap(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.permissions_request));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("use_gps_location", 0));
        ExifInterface exif = new ExifInterface(takePhoto(controller).getPath());
        float[] latLong = new float[2];
        assertTrue(exif.getLatLong(latLong));
        assertEquals(56.9496, latLong[0], 1e-4);
    }

    // A memory card's documents provider: each document a file under root, its id the tree's id plus the path below.
    public static final class CardDocuments extends android.provider.DocumentsProvider {
        static File root;
        static final String TREE = "1A2B-3C4D:DCIM";

        static File file(String id) {
            return new File(root, id.substring(TREE.length()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor queryRoots(String[] projection) {
            return new android.database.MatrixCursor(projection);
        }

        @Override
        public android.database.Cursor queryDocument(String id, String[] projection) {
            String[] columns = projection != null ? projection : new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                    DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            android.database.MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(DocumentsContract.Document.COLUMN_DOCUMENT_ID, id);
            row.add(DocumentsContract.Document.COLUMN_DISPLAY_NAME, file(id).getName());
            row.add(DocumentsContract.Document.COLUMN_MIME_TYPE, file(id).isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "image/jpeg");
            return cursor;
        }

        @Override
        public android.database.Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID});
            for (String name : file(parentId).list()) {
                cursor.addRow(new Object[]{parentId + "/" + name});
            }
            return cursor;
        }

        @Override
        public boolean isChildDocument(String parentId, String id) {
            return id.startsWith(parentId);
        }

        @Override
        public String createDocument(String parentId, String mimeType, String name) throws java.io.FileNotFoundException {
            try {
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType) ? !file(parentId + "/" + name).mkdir() : !file(parentId + "/" + name).createNewFile()) {
                    throw new java.io.FileNotFoundException(name + " exists");
                }
            } catch (java.io.IOException e) {
                throw new java.io.FileNotFoundException(e.getMessage());
            }
            return parentId + "/" + name;
        }

        @Override
        public android.os.ParcelFileDescriptor openDocument(String id, String mode, android.os.CancellationSignal signal) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(file(id), android.os.ParcelFileDescriptor.parseMode(mode));
        }
    }

    // The memory card's folder granted earlier: its documents provider, the grant, the card as the saved storage.
    static void cardFolderChosen() throws Exception {
        CardDocuments.root = java.nio.file.Files.createTempDirectory("card-dcim").toFile();
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(CardDocuments.class).create(info);
        android.net.Uri tree = DocumentsContract.buildTreeDocumentUri(info.authority, CardDocuments.TREE);
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(tree,
                android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("storage", "1A2B-3C4D").putString("storage_folder", tree.toString()).commit();
    }

    @Test
    public void withACardsFolderChosenAsStorageAPhotoLandsAsAJpegDocumentInIt() throws Exception {
        // a user who chose a folder of the memory card earlier: its volume is the storage, its tree is granted
        cardFolderChosen();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        shoot(controller);
        await(() -> "JPG was saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // the save task writes the EXIF tags after its toast, on the controller's executor
        CameraController.executor.submit(() -> { }).get();
        // in the build's folder there, as on a card reached only through its folder
        File[] photos = new File(CardDocuments.root, CameraController.getSubfolder()).listFiles((dir, name) -> name.startsWith("IMG") && name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        // a readable JPEG of the frame's size (its width read from the image itself: Robolectric's Os.dup gives no
        // descriptor, so the EXIF edit through the document's descriptor fails here and is only reported)
        ExifInterface exif = new ExifInterface(photos[0].getPath());
        assertEquals(controller.snapshotReader.getWidth(), exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
    }

    @Test
    public void onACardReachedOnlyThroughItsFolderThePhotoGoesIntoTheBuildsSubfolderThere() throws Exception {
        // the card is a volume the host lists (from API 30 reached only through the granted folder)
        cardFolderChosen();
        android.os.storage.StorageManager volumes = (android.os.storage.StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(volumes).addStorageVolume(new org.robolectric.shadows.StorageVolumeBuilder("public:8,1", CardDocuments.root, "SD card",
                android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).setFsUuid("1A2B-3C4D").build());
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        shoot(controller);
        await(() -> "JPG was saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        CameraController.executor.submit(() -> { }).get();
        // the demo build's folder ("demo") is made in the card's folder and holds the photo
        File folder = new File(CardDocuments.root, CameraController.getSubfolder().replace("/", ""));
        File[] photos = folder.listFiles((dir, name) -> name.startsWith("IMG") && name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        assertEquals(controller.snapshotReader.getWidth(), new ExifInterface(photos[0].getPath()).getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
    }
}
