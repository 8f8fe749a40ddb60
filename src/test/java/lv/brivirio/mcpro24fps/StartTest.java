/*
 * Gives the other camera tests their shared launch helpers and tests the app's start: the
 * permission request, opening and configuring the saved camera, pause and resume, switching to the
 * front camera, and a turn of the screen. A launch resets the controller's static camera id and
 * executors, installs the host cameras with or without the permissions, builds MainActivity from
 * its launcher intent and hands its window to CameraHost for textures. Camera work runs on real
 * threads while the main looper's clock only moves when told, so every wait alternates real sleeps
 * with advancing that clock. The remaining helpers stand in for a user's taps, wheel gestures and
 * text fields.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.camera.CameraController;

/** The start: MainActivity from its launcher intent, with the host's back and front cameras. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static ActivityController<MainActivity> launch(boolean granted) {
        // The controller's settings and executors are static; a new process starts from their defaults
        // and runs none of an earlier test's queued work.
        CameraController.cameraId = "0";
        // shutdownNow interrupts running work and drops queued tasks, so nothing from an earlier
        // test runs on the new pools. Each pool is a single thread except the background one,
        // which is cached.
        CameraController.executor.shutdownNow();
        CameraController.executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        CameraController.backgroundExecutor.shutdownNow();
        CameraController.backgroundExecutor = java.util.concurrent.Executors.newCachedThreadPool();
        CameraController.analysisExecutor.shutdownNow();
        CameraController.analysisExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        CameraController.taskExecutor.shutdownNow();
        CameraController.taskExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        CameraController.meterExecutor.shutdownNow();
        CameraController.meterExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        // With granted false the permissions are not held, and the activity has to ask for them,
        // as the permission tests below need.
        CameraHost.install(granted);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Textures are supplied after setup, once the window's views exist.
        CameraHost.supplyTextures(launched.get().getWindow().getDecorView());
        return launched;
    }

    /** Launched with the permissions granted, once the camera's session and its request are made. */
    static CameraController started() throws InterruptedException {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        // A last idle runs what the camera's callbacks posted after the wait's final clock step.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A new start of the app in the same host (a new process: the test resets the statics it changed first). */
    static CameraController restarted() throws InterruptedException {
        // Unlike launch, this resets no statics and installs no host, so the cameras and saved
        // prefs of the earlier start carry over to this one.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        CameraHost.supplyTextures(activity.getWindow().getDecorView());
        CameraController controller = activity.controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // the camera's threads run in real time; the main looper's clock follows them
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Fails the test on a timeout instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * A user's tap: only on a view the screen shows, inside the screen (a view in a scrolling panel is scrolled into
     * sight first, as a user would), then the main looper runs what it posted.
     */
    static void tap(android.view.View view) {
        // With immediate true the parents, a scrolling panel among them, are asked to scroll the
        // whole view into sight without animation before the check.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // getGlobalVisibleRect is false when no part of the view lies inside the window, so a view
        // off screen fails even when isShown is true.
        assertTrue("not shown: " + view, view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect()));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(android.view.View view, int action, float x, long downTime, long time) {
        // A single-pointer event at (x, 10) with meta state 0; the shared downTime ties the events
        // of one gesture together.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(downTime, time, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, because obtain takes the event from a shared pool.
        event.recycle();
    }

    /** A slow drag of a horizontal wheel, then the finger lifts. */
    static void dragWheel(android.view.View wheel) {
        // Down at x 50, then 15 px right after 100 ms, 15 more at 400 ms, and up at x 80 at 500
        // ms. The 500 ms clock step then runs any delayed work the gesture posted.
        long t = android.os.SystemClock.uptimeMillis();
        touch(wheel, android.view.MotionEvent.ACTION_DOWN, 50, t, t);
        touch(wheel, android.view.MotionEvent.ACTION_MOVE, 65, t, t + 100);
        touch(wheel, android.view.MotionEvent.ACTION_MOVE, 80, t, t + 400);
        touch(wheel, android.view.MotionEvent.ACTION_UP, 80, t, t + 500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Two quick taps on a wheel. */
    static void doubleTapWheel(android.view.View wheel) {
        // Two down-up pairs at x 80, each 50 ms long, the second starting 150 ms after the first
        // with its own downTime, so the wheel sees two separate taps close together.
        long t = android.os.SystemClock.uptimeMillis();
        touch(wheel, android.view.MotionEvent.ACTION_DOWN, 80, t, t);
        touch(wheel, android.view.MotionEvent.ACTION_UP, 80, t, t + 50);
        touch(wheel, android.view.MotionEvent.ACTION_DOWN, 80, t + 150, t + 150);
        touch(wheel, android.view.MotionEvent.ACTION_UP, 80, t + 150, t + 200);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The first EditText in a view tree (the text field of a name dialog). */
    static android.widget.EditText editText(android.view.View view) {
        // Searches depth first in child order and returns null when the tree has no EditText.
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf view, so the
        // cast is reached only for a ViewGroup.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void launchOpensTheSavedCameraAndConfiguresItsSession() throws Exception {
        MainActivity activity = launch(true).get();
        CameraController controller = activity.controller;
        assertNotNull(activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_layout));
        await(() -> controller.cameraDevice != null && controller.captureSession != null);
        // "0" is the id launch puts into the static camera setting.
        assertEquals("0", controller.cameraDevice.getId());
        // the id is saved as the camera setting, and the characteristics are read into the controller
        assertEquals("0", controller.prefs.getStringPref("camera", ""));
        assertNotNull(controller.cameraCharacteristics);
    }

    @Test
    public void aFirstStartAsksForCameraAndMicrophoneAndADenialEndsInTheQuitDialog() throws Exception {
        MainActivity activity = launch(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // Every requested permission is answered as denied, with the array sized to the request.
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // One denial is saved as a count of 1.
        assertEquals(Integer.valueOf(1), activity.controller.prefs.getIntPref("nongranted_video_request_count", 0));
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the quit dialog finishes the activity once the looper runs the click's work.
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGrantOpensTheCamera() throws Exception {
        MainActivity activity = launch(false).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the shadow application before the result is delivered, so a
        // later permission check sees it held. The all-zero array equals PERMISSION_GRANTED for
        // each entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        await(() -> activity.controller.cameraDevice != null);
    }

    @Test
    public void pauseClosesTheCameraAndResumeOpensItAgain() throws Exception {
        ActivityController<MainActivity> launched = launch(true);
        CameraController controller = launched.get().controller;
        await(() -> controller.captureSession != null);
        launched.pause();
        // Pause alone has to release the device; resume then has to reopen it and rebuild the
        // session.
        await(() -> controller.cameraDevice == null);
        launched.resume();
        await(() -> controller.cameraDevice != null && controller.captureSession != null);
    }

    @Test
    public void switchingOpensTheFrontCamera() throws Exception {
        CameraController controller = launch(true).get().controller;
        await(() -> controller.captureSession != null);
        // The camera buttons are tagged with camera ids. This click skips tap's shown-on-screen
        // check and its idle, and the wait below drives the looper instead.
        controller.cameraButtons.findViewWithTag("1").performClick();
        await(() -> controller.cameraDevice != null && "1".equals(controller.cameraDevice.getId()));
        assertEquals("1", controller.prefs.getStringPref("camera", ""));
        // the front camera's one calibration replaces the back camera's two
        await(() -> controller.forwardMatrix2 == null);
    }

    @Test
    public void aQuarterTurnOfTheScreenMovesTheTapPointWithIt() throws Exception {
        MainActivity activity = launch(true).get();
        CameraController controller = activity.controller;
        await(() -> controller.captureSession != null);
        android.view.View preview = activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_p);
        turn(controller, preview, android.view.Surface.ROTATION_90);
        // The tap point is set while the display reports a quarter turn, so the turn back to
        // ROTATION_0 is the change that has to move it.
        CameraController.touchX = 200;
        CameraController.touchY = 100;
        turn(controller, preview, android.view.Surface.ROTATION_0);
        // a quarter turn: (200, 100) in the 800 wide preview becomes (800 - 100, 200)
        assertEquals(Integer.valueOf(700), CameraController.touchX);
        assertEquals(Integer.valueOf(200), CameraController.touchY);
    }

    static void turn(CameraController controller, android.view.View preview, int rotation) {
        shadowOf(controller.display).setRotation(rotation);
        // Changing only the display rotation leaves the preview's bounds as they were. A layout
        // one pixel taller gives it new bounds so its layout callbacks run, and idle runs what
        // they post.
        preview.layout(0, 0, preview.getWidth(), preview.getHeight() + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
