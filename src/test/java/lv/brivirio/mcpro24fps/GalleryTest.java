/*
 * Tests that open the in-app gallery of a launched CameraController over a temporary directory
 * that Robolectric treats as both shared storage and public storage. They check the listing order,
 * the type buttons, the open and share intents, delete confirmation, the empty view, and a memory
 * card chosen through a folder picker. The @Before step creates that directory once and empties it
 * before each test. The @After step resets the controller's static storage settings and file type.
 * saved() puts files in the app's DCIM folder with a chosen modification time so that ordering can
 * be controlled. Rows are reached by child indexes, and tests wait with await or by draining the
 * controller's executor before asserting.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import app.camera.CameraController;

/** The in-app gallery: the list, its type buttons, open, share and delete of an entry. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    // The host's shared storage, one for the whole run (the file provider keeps the roots it found first), emptied
    // before each test; its public folders (DCIM) are inside it, as on a device.
    static java.nio.file.Path storage;

    @Before
    public void sharedStorage() throws Exception {
        // The directory is made only on the first test, since the static keeps it for the whole
        // run.
        if (storage == null) {
            storage = java.nio.file.Files.createTempDirectory("shared-storage");
        }
        try (java.util.stream.Stream<java.nio.file.Path> paths = java.nio.file.Files.walk(storage)) {
            // Reverse order puts deeper paths before their parents, so files and subfolders are
            // deleted before the folders that hold them. The filter keeps the root itself.
            paths.sorted(java.util.Comparator.reverseOrder()).filter(p -> !p.equals(storage)).forEach(p -> p.toFile().delete());
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // Both lookups resolve to the same folder, so DCIM ends up inside the shared storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    @After
    public void defaults() {
        // the controller's settings are static: the next test starts from the defaults
        CameraController.storage = null;
        CameraController.storageFolder = null;
        // File type 0 is the list the gallery opens on; the tests show the video button active
        // then.
        CameraController.fileType = 0;
    }

    // A file of the app's folder (DCIM/mcpro24fps/<build>), last changed at the given time.
    static File saved(String name, long modified) throws Exception {
        // The folder is "mcpro24fps" plus the controller's build suffix, under public DCIM. mkdirs
        // does nothing if the folder already exists.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "mcpro24fps" + CameraController.getFolderSuffix());
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file gets the same eight bytes, whatever its extension; only the name and the
            // time differ between entries.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The time is set after the stream is closed, because writing would change it again.
        file.setLastModified(modified);
        return file;
    }

    // The shown gallery after the gallery button, with its rows.
    static CameraController openedWith(int rows) throws Exception {
        CameraController controller = launch(true).get().controller;
        // The test waits for previewSize before pressing the gallery button, so the controller has
        // finished starting.
        await(() -> controller.previewSize != null);
        controller.galleryButton.performClick();
        // Each listed entry is one child of previewContainer.
        await(() -> controller.previewContainer.getChildCount() == rows);
        return controller;
    }

    static String name(View row) {
        // For file rows, the third child holds the texts and the fourth text is the name. Card
        // document rows put the name third, which the card test reads directly.
        ViewGroup texts = (ViewGroup) ((ViewGroup) row).getChildAt(2);
        return ((TextView) texts.getChildAt(3)).getText().toString();
    }

    @Test
    public void theGalleryListsTheVideosNewestFirst() throws Exception {
        saved("VID_older.mp4", 1_600_000_000_000L);
        saved("VID_newer.mp4", 1_700_000_000_000L);
        // The photo's time falls between the two videos, but the video list leaves it out, so only
        // two rows appear.
        saved("IMG_other.jpg", 1_650_000_000_000L);
        CameraController controller = openedWith(2);
        assertEquals("VID_newer.mp4", name(controller.previewContainer.getChildAt(0)));
        assertEquals("VID_older.mp4", name(controller.previewContainer.getChildAt(1)));
        assertTrue(controller.modeButton0.isActivated());
    }

    @Test
    public void thePhotoButtonListsThePhotosAndSavesTheType() throws Exception {
        saved("VID_one.mp4", 1_600_000_000_000L);
        saved("IMG_one.jpg", 1_650_000_000_000L);
        CameraController controller = openedWith(1);
        controller.modeButton1.performClick();
        await(() -> controller.previewContainer.getChildCount() == 1 && "IMG_one.jpg".equals(name(controller.previewContainer.getChildAt(0))));
        // The chosen type is persisted as the int preference "filelist_filetype".
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("filelist_filetype", 0));
        assertTrue(controller.modeButton1.isActivated());
        assertFalse(controller.modeButton0.isActivated());
    }

    @Test
    public void theFilesButtonListsTheAppsZipAndItsThumbnailLeavesItInPlace() throws Exception {
        saved("VID_one.mp4", 1_600_000_000_000L);
        File zip = saved("mcpro24fps.zip", 1_650_000_000_000L);
        // Only the zip named after the app is listed; other.zip is not.
        saved("other.zip", 1_660_000_000_000L);
        CameraController controller = openedWith(1);
        controller.modeButton2.performClick();
        await(() -> controller.previewContainer.getChildCount() == 1 && "mcpro24fps.zip".equals(name(controller.previewContainer.getChildAt(0))));
        // the row's thumbnail is made, or its fallback icon set, by the executor's ThumbnailLoader
        android.widget.ImageView thumbnail = (android.widget.ImageView) ((ViewGroup) ((ViewGroup) ((ViewGroup) controller.previewContainer.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(0);
        await(() -> thumbnail.getBackground() != null || thumbnail.getDrawable() != null);
        // Listing the zip and making its thumbnail do not move or delete it.
        assertTrue(zip.exists());
    }

    @Test
    public void aTapOpensTheEntryAndItsShareButtonSharesIt() throws Exception {
        saved("VID_one.mp4", 1_600_000_000_000L);
        CameraController controller = openedWith(1);
        View row = controller.previewContainer.getChildAt(0);
        row.performClick();
        // Opening an entry starts a chooser that wraps an ACTION_VIEW intent with a content URI
        // from the app's file provider.
        Intent chooser = shadowOf(controller.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals("lv.brivirio.mcpro24fps.demo.provider", view.getData().getAuthority());
        assertTrue(view.getData().getPath().endsWith("/VID_one.mp4"));
        ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0).performClick();
        Intent send = shadowOf(controller.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(view.getData(), (Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // The rows are sized to the screen, and the list scrolls to the last.
    @Test
    public void theOldestOfThreePhotosOpensByATapOnItsRow() throws Exception {
        saved("IMG_1.jpg", 1_600_000_000_000L);
        saved("IMG_2.jpg", 1_650_000_000_000L);
        saved("IMG_3.jpg", 1_700_000_000_000L);
        CameraController controller = launch(true).get().controller;
        StartTest.tap(controller.galleryButton);
        // The test blocks until an empty task queued on the controller's executor has run, so the
        // first scan has had its turn before the photos button is tapped.
        CameraController.executor.submit(() -> { }).get();
        StartTest.tap(controller.modeButton1);
        await(() -> controller.previewContainer.getChildCount() == 3);
        // The list is newest first, so the third row is the oldest photo, IMG_1.
        StartTest.tap(controller.previewContainer.getChildAt(2));
        Intent view = shadowOf(controller.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(view.getData().getPath().endsWith("/IMG_1.jpg"));
    }

    @Test
    public void deleteAsksFirstAndOnlyItsConfirmRemovesTheFileAndTheRow() throws Exception {
        File older = saved("VID_older.mp4", 1_600_000_000_000L);
        File newer = saved("VID_newer.mp4", 1_700_000_000_000L);
        CameraController controller = openedWith(2);
        View row = controller.previewContainer.getChildAt(0);
        // Delete is the second button in the row's first group.
        View delete = ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(1);
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newer.exists() && older.exists());
        assertEquals(View.VISIBLE, row.getVisibility());
        delete.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void theEmptyViewGoesOnceTheListHoldsRows() throws Exception {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.previewSize != null);
        StartTest.tap(controller.galleryButton);
        // the empty list of videos is scanned (on the controller's executor)
        CameraController.executor.submit(() -> { }).get();
        assertEquals(View.VISIBLE, controller.emptyView.getVisibility());
        // The photo is saved after the empty scan and is found only when the photos button scans
        // again.
        saved("IMG_one.jpg", 1_600_000_000_000L);
        StartTest.tap(controller.modeButton1);
        await(() -> controller.previewContainer.getChildCount() == 1);
        assertEquals(View.GONE, controller.emptyView.getVisibility());
    }

    @Test
    public void onACardThePhotosButtonListsTheBuildsFolderThatPhotosAreSavedTo() throws Exception {
        // the card's folder holds only the build's folder (as JpegSaveTask makes it), with a video and a photo: the
        // gallery opens on the video, and its photos button lists the photo
        MediaPartsTest.cardFolderChosen();
        CameraController controller = launch(true).get().controller;
        await(() -> controller.previewSize != null);
        StartTest.tap(controller.galleryButton);
        await(() -> controller.previewContainer.getChildCount() == 1);
        StartTest.tap(controller.modeButton1);
        // a row of a listed document: buttons, thumbnail, then date, size and name
        await(() -> controller.previewContainer.getChildCount() == 1 && "IMG_card.jpg".equals(((TextView) ((ViewGroup)
                ((ViewGroup) controller.previewContainer.getChildAt(0)).getChildAt(2)).getChildAt(2)).getText().toString()));
    }

    @Test
    public void aCardIsChosenThroughItsFolderPickerAndItsGrantCanBeGivenBack() throws Exception {
        // the host's volumes: the built-in shared storage (no UUID, as on a device) and a memory card
        StorageManager volumes = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // The primary volume has no filesystem UUID and sits at the storage root; the card is a
        // removable volume inside it with its own UUID.
        shadowOf(volumes).addStorageVolume(new StorageVolumeBuilder("emulated", storage.toFile(), "Internal storage",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).setFsUuid(null).build());
        shadowOf(volumes).addStorageVolume(new StorageVolumeBuilder("public:8,1", new File(storage.toFile(), "card"), "SD card",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).setFsUuid("1A2B-3C4D").build());
        MainActivity activity = launch(true).get();
        CameraController controller = activity.controller;
        // One storage button is made per volume, and the built-in one starts selected.
        await(() -> controller.storageButtons.getChildCount() == 2);
        assertTrue(controller.storageButtons.getChildAt(0).isSelected());
        assertFalse(controller.storageButtons.getChildAt(1).isSelected());
        StartTest.tap(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.settings_button));
        StartTest.tap(controller.storageButtons.getChildAt(1));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1A2B-3C4D%3ADCIM");
        // The picker's result hands back a tree URI for the card's DCIM folder.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        await(() -> controller.storageButtons.getChildCount() == 2 && controller.storageButtons.getChildAt(1).isSelected());
        // The card is saved by its UUID, and the folder by the full tree URI, whose permission is
        // also persisted.
        assertEquals("1A2B-3C4D", controller.prefs.getStringPref("storage", null));
        assertEquals(tree.toString(), controller.prefs.getStringPref("storage_folder", null));
        ContentResolver resolver = activity.getContentResolver();
        assertEquals(tree, resolver.getPersistedUriPermissions().get(0).getUri());
        // the card's row now holds the button that gives its folder back
        StartTest.tap(((ViewGroup) controller.storageButtons.getChildAt(1)).getChildAt(1));
        assertTrue(resolver.getPersistedUriPermissions().isEmpty());
        assertNull(controller.prefs.getStringPref("storage_folder", null));
        await(() -> controller.storageButtons.getChildCount() == 2 && ((ViewGroup) controller.storageButtons.getChildAt(1)).getChildCount() == 1);
    }
}
