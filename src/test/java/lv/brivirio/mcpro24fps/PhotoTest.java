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
import android.view.Surface;

import java.io.File;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        File[] photos = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        return photos[0];
    }

    @Test
    public void aPhotoWithALocationHoldsItsPlaceAltitudeAndUtcTime() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(56.9496);
        place.setLongitude(-24.1052);
        place.setAltitude(-12.0);
        place.setTime(1_700_000_000_000L); // 22:13:20 UTC
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(place);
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
        // the screen at rotation 0 holds the frame a quarter turn from the sensor's upright (orientation 90)
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }

    @Test
    public void withoutTheLocationPermissionAPhotoHasNoGpsTags() throws Exception {
        CameraController controller = launch(true).get().controller;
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
}
