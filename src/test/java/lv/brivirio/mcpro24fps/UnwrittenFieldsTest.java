/*
 * Robolectric tests that the manual focus wheel's position is saved and read back when the
 * activity starts again, that the flash button keeps its selection when the white-balance lock
 * changes, and that the focus panel hides during a wheel drag. CameraController keeps these
 * settings in static fields shared by every test in the JVM, so each test ends by restoring them.
 * Wheel drags go through one helper that dispatches a single event and then drains the main
 * looper.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** Jobs that work once the values their code reads are the ones the tree keeps or sets. */
@RunWith(RobolectricTestRunner.class)
public class UnwrittenFieldsTest {

    @After
    public void resetStatics() {
        // Put back the statics these tests change so a later test does not start in manual focus
        // or with a leftover lens position.
        CameraController.flash = 0;
        CameraController.focusMode = "auto";
        CameraController.focusPosition = 0L;
    }

    private static void turnFocusWheel(CameraController controller, int action) {
        View wheel = controller.focusController;
        // The touch sits one pixel inside the right edge at mid-height; DOWN uses mid-height, and
        // every other action is one eighth of the wheel's height above it, so DOWN then MOVE makes
        // a short vertical drag.
        float x = wheel.getWidth() - 1, y = wheel.getHeight() / 2f;
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, action == MotionEvent.ACTION_DOWN ? y : y - wheel.getHeight() / 8f, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
        // Draining the looper after each event lets work the wheel posts run before the next event
        // or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theManualFocusWheelStandsWhereItWasLetGoAtTheNextStart() throws Exception {
        ActivityController<MainActivity> first = StartTest.launch(true);
        CameraController controller = first.get().controller;
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        StartTest.tap(controller.focusButton);
        StartTest.await(() -> controller.focusController.getWidth() > 0);
        turnFocusWheel(controller, MotionEvent.ACTION_DOWN);
        turnFocusWheel(controller, MotionEvent.ACTION_MOVE);
        turnFocusWheel(controller, MotionEvent.ACTION_UP);
        long position = CameraController.focusPosition;
        // A nonzero position shows the drag moved the lens off the reset value of 0, so the
        // restart check below is not met by default.
        assertTrue(position > 0);
        // Waiting for the stored value ensures the save has landed before the activity is
        // destroyed.
        StartTest.await(() -> ((android.content.SharedPreferences) controller.prefs.value).getLong("lenspro_long_0", 0) == position);
        first.pause().stop().destroy();
        // a new process starts from the defaults
        CameraController.focusPosition = 0L;
        // Setup runs create, start and resume with the first launch's intent, so the position must
        // come back from storage.
        Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        assertEquals(position, CameraController.focusPosition);
        assertEquals("manual", CameraController.focusMode);
    }

    @Test
    public void theFlashButtonStaysOnWhenTheWhiteBalanceLockChanges() throws Exception {
        CameraController controller = StartTest.started();
        View flash = controller.activity.findViewById(R.id.flash_button);
        StartTest.tap(flash);
        assertTrue(flash.isSelected());
        StartTest.tap(controller.awbButton);
        assertTrue(controller.awbLocked);
        assertTrue(flash.isSelected());
    }

    @Test
    public void theFocusPanelHidesWhileTheWheelTurnsAndShowsAgainWhenLetGo() throws Exception {
        CameraController controller = StartTest.started();
        StartTest.tap(controller.focusButton);
        StartTest.await(() -> controller.focusController.getWidth() > 0);
        // the manual-focus button opens the focus panel with its limits
        StartTest.tap(controller.manualFocusButton);
        assertEquals(View.VISIBLE, controller.focusPanel.getVisibility());
        turnFocusWheel(controller, MotionEvent.ACTION_DOWN);
        StartTest.await(() -> controller.focusPanel.getVisibility() == View.GONE && controller.limitsPanel.getVisibility() == View.GONE);
        turnFocusWheel(controller, MotionEvent.ACTION_UP);
        // let go in manual focus, the focus panel shows its limits again
        StartTest.await(() -> controller.focusPanel.getVisibility() == View.VISIBLE && controller.limitsPanel.getVisibility() == View.VISIBLE);
    }
}
