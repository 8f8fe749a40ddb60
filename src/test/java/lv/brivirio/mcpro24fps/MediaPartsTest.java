/*
 * Drives the camera controller under Robolectric through two paths: listing, sharing and deleting
 * a recording in a memory-card folder reached through a documents provider, and tagging a
 * recording with the GPS place after the GPS provider is toggled. A test content provider answers
 * as the card's documents, and its static deleted field captures the delete request.
 * cardFolderChosen registers that provider, grants the tree and writes the storage preferences, so
 * it must run before the controller is launched. Encoder setup and reset come from a RecordingTest
 * instance, and the After method also clears the controller's static storage and GPS settings.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;

/** A card folder's entry shared with its own type; the GPS kept running for the place a recording is tagged with. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingTest.HostGles.class)
public class MediaPartsTest {

    /**
     * Used for its encoder setup and reset; the static recording helpers are called on
     * RecordingTest directly, and its HostGles shadow is installed through the Config annotation.
     */
    final RecordingTest recording = new RecordingTest();

    @Before
    public void encoders() {
        // Runs RecordingTest's encoder preparation before each test so the GPS test can record
        // frames.
        recording.encoders();
    }

    @After
    public void defaults() {
        // These are static fields of CameraController, so each is put back after every test rather
        // than carried into the next one.
        recording.reset();
        CameraController.storage = null;
        CameraController.storageFolder = null;
        // Returns the GPS setting to 0; the GPS test raises it only through the use_gps_location
        // preference before launch.
        CameraController.useGpsLocation = 0;
    }

    // A memory card's folder, holding the build's folder with one video, as its documents provider lists children.
    public static final class CardFolder extends android.content.ContentProvider {
        /**
         * The tree's document id; FOLDER appends the controller's subfolder to it, and the
         * folder's display name is FOLDER with TREE and one more character cut off its front.
         */
        static final String TREE = "1A2B-3C4D:DCIM";
        static final String FOLDER = TREE + CameraController.getSubfolder();
        /**
         * Set by call when a delete request arrives, so the test can compare it with the shared
         * document URI.
         */
        static Uri deleted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Columns come from the caller's projection; MatrixCursor's row builder ignores values
            // for columns the projection does not hold, so only requested columns are filled.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Listing the tree's children, or querying the folder document itself, returns the
            // folder as a single directory row; any other query is answered as a listing of the
            // folder, with the two files.
            if (uri.getPath().endsWith(TREE + "/children") || uri.getPath().endsWith(FOLDER)) {
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, FOLDER).add(Document.COLUMN_DISPLAY_NAME, FOLDER.substring(TREE.length() + 1))
                        .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR);
                return cursor;
            }
            // The video row carries a last-modified time and a size; the image row has only id,
            // name and type, so its other columns stay null.
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, FOLDER + "/VID_card.mp4").add(Document.COLUMN_DISPLAY_NAME, "VID_card.mp4")
                    .add(Document.COLUMN_LAST_MODIFIED, 1_700_000_000_000L).add(Document.COLUMN_SIZE, 2_000_000L)
                    .add(Document.COLUMN_MIME_TYPE, "video/mp4");
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, FOLDER + "/IMG_card.jpg").add(Document.COLUMN_DISPLAY_NAME, "IMG_card.jpg")
                    .add(Document.COLUMN_MIME_TYPE, "image/jpeg");
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        // DocumentsContract.deleteDocument reaches the provider as this call
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // Only the delete method is recorded, with the document URI read from the extras under
            // EXTRA_URI; null is returned for every method.
            if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
                deleted = extras.getParcelable(DocumentsContract.EXTRA_URI);
            }
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    // A user who chose the card's folder earlier: its volume is the storage, its tree is granted.
    static Uri cardFolderChosen() {
        // Registers CardFolder under the external-storage documents authority so DocumentsContract
        // URIs built for that authority resolve to it.
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = true;
        Robolectric.buildContentProvider(CardFolder.class).create(info);
        // The tree URI for TREE; taking persistable read and write permission on it puts it among
        // the resolver's persisted grants, as an earlier folder pick would.
        Uri tree = DocumentsContract.buildTreeDocumentUri(info.authority, CardFolder.TREE);
        Context app = RuntimeEnvironment.getApplication();
        app.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The default preferences file is the package name plus _preferences; storage holds the
        // volume id and storage_folder the tree URI string.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("storage", "1A2B-3C4D").putString("storage_folder", tree.toString()).commit();
        return tree;
    }

    @Test
    public void aCardFoldersEntryIsSharedWithItsOwnTypeAndDeletedAsItsDocument() throws Exception {
        // Runs before launch so the provider, the grant and the preferences exist when the
        // controller starts.
        Uri tree = cardFolderChosen();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.previewSize != null);
        controller.galleryButton.performClick();
        // The gallery opens on the card folder; the wait ends once exactly one row is present.
        await(() -> controller.previewContainer.getChildCount() == 1);
        // Row layout as the test uses it: child 0 holds the buttons, child 1 the thumbnail.
        ViewGroup row = (ViewGroup) controller.previewContainer.getChildAt(0);
        // no thumbnail from the card: the row shows the icon of the entry's type
        ImageView thumbnail = (ImageView) row.getChildAt(1);
        // The icon is applied later, so the test waits until the thumbnail's background is set.
        await(() -> thumbnail.getBackground() != null);
        ViewGroup buttons = (ViewGroup) row.getChildAt(0);
        // The first button shares, which starts a chooser wrapping an ACTION_SEND intent.
        buttons.getChildAt(0).performClick();
        Intent chooser = shadowOf(controller.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // video/mp4 matches the MIME type CardFolder reports for the video entry.
        assertEquals("video/mp4", send.getType());
        // The expected URI is the document URI built from the granted tree and the file's document
        // id.
        Uri entry = DocumentsContract.buildDocumentUriUsingTree(tree, CardFolder.FOLDER + "/VID_card.mp4");
        assertEquals(entry, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The second button deletes; the positive button of the confirmation dialog it opens
        // carries the delete out.
        buttons.getChildAt(1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the delete and the hiding of the row have happened
        // before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(entry, CardFolder.deleted);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void theGpsKeepsRunningWhenTurnedOffAndOnAndARecordingCarriesItsNewestPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit().putInt("use_gps_location", 1).commit();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Switching GPS off and then on again: the controller must still hold a GPS location
        // request afterwards.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        // Timestamped now; simulateLocation then delivers it to the listeners registered with the
        // shadow location manager.
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(56.9496);
        place.setLongitude(24.1052);
        place.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(place);
        // One frame is delivered and encoded so that stopping leaves a recording and schedules its
        // metadata job.
        RecordingTest.startRecording(controller);
        RecordingTest.deliverFrame(controller, 1_000_000_000L);
        RecordingTest.encodeFrame(controller, 33_333L);
        RecordingTest.stopRecording(controller);
        // The job's GPSLocation extra is the place as ISO 6709 text: latitude +56.9496, longitude
        // padded to three integer digits as +024.1052, closed by a slash.
        assertEquals("+56.9496+024.1052/", RecordingTest.scheduledJobExtras().getString("GPSLocation"));
    }
}
