/*
 * Robolectric tests of events from outside the camera controls: thermal status changes, the
 * inactivity timer, alert touches, shortcuts, acceptance dialogs, store links, exit, purchase,
 * crash reports, the self-timer, preset naming and restarts of the camera. Timer behaviour is
 * tested by cancelling the controller's Timer and calling its TimerTask's run directly, then
 * idling the main looper so the work each tick posts runs; this keeps the number and time of ticks
 * under the test's control. Two helpers read framework internals by reflection: the main looper's
 * message list and a capture session's state callback. The After method puts back the codec, raw
 * acceptance and timer statics the tests change.
 */
package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.camera.CameraController;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.firebase.provider.FirebaseInitProvider;
import crashreport.CrashController;
import lv.brivirio.mcpro24fps.demo.R;

/** Heat alerts, the inactivity close, notices, shortcuts, consent and exit, the purchase, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {

    @After
    public void restoreStatics() {
        CameraController.videoCodec = "avc";
        CameraController.rawCodecAccepted = 0;
        CameraController.timerEnabled = false;
    }

    static CameraController started() throws Exception {
        // Waits for both the capture session and the service helper, so every test here can use
        // either right after start.
        CameraController controller = StartTest.launch(true).get().controller;
        StartTest.await(() -> controller.captureSession != null && controller.serviceHelper != null);
        return controller;
    }

    // The texts a dialog (the app's toast-like alerts) shows.
    static String shownText(Dialog dialog) {
        // A breadth-first walk of the decor view tree: remove(0) makes the list a queue. Text is
        // gathered from each TextView found, in order of depth; the equality checks rely on a
        // dialog holding one text.
        StringBuilder text = new StringBuilder();
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof TextView) {
                text.append(((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return text.toString();
    }

    @Test
    public void heatAlertsFollowTheThermalStatusAsItRisesAndFalls() throws Exception {
        CameraController controller = started();
        PowerManager power = controller.activity.getSystemService(PowerManager.class);
        // Idling lets the thermal listener's callback run on the main looper before the alert is
        // read.
        shadowOf(power).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(controller.activity.getString(R.string.m_ni_high_heat_alert), shownText(controller.alertToast));
        // Rising to critical swaps the high heat text for the overheat alert and sets
        // overheatAlerted.
        shadowOf(power).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_CRITICAL);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog overheat = controller.alertToast;
        assertEquals(controller.activity.getString(R.string.m_ni_overheat_alert), shownText(overheat));
        assertTrue(controller.overheatAlerted);
        // still critical: the alert is not shown again
        shadowOf(power).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_EMERGENCY);
        shadowOf(Looper.getMainLooper()).idle();
        // Same object: no new dialog was made for the emergency status.
        assertTrue(overheat == controller.alertToast);
        // cooled down: the alert closes and the next rise alerts again
        shadowOf(power).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_LIGHT);
        // Falling to light both closes the overheat dialog and clears the flag, so a later rise
        // alerts again.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(overheat.isShowing());
        assertFalse(controller.overheatAlerted);
    }

    @Test
    public void theInactivityTimerWarnsThenClosesTheScreenAndATouchPutsItOff() throws Exception {
        CameraController controller = started();
        MainActivity activity = controller.activity;
        assertNotNull(controller.primaryTimer);
        // its ticks are driven here, not by the timer's own thread
        controller.primaryTimer.cancel();
        controller.timeoutMs = 60000L;
        // With 35 s gone of a 60 s timeout, one tick shows the warning but does not finish the
        // activity.
        controller.lastActivityTime = System.currentTimeMillis() - 35000L;
        controller.primaryTimerTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.m_ni_screen_off_alert, 30), shownText(controller.infoToast));
        assertFalse(activity.isFinishing());
        // a touch anywhere: the time starts over, and a tick long after the old deadline leaves the screen open
        long now = SystemClock.uptimeMillis();
        // A down event sent to the activity itself sets lastActivityTime to about now.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(System.currentTimeMillis() - controller.lastActivityTime < 5000L);
        controller.primaryTimerTask.run();
        assertFalse(activity.isFinishing());
        // nothing touched for longer than the (extended) timeout: the activity finishes
        controller.lastActivityTime = System.currentTimeMillis() - controller.timeoutMs - 1000L;
        controller.primaryTimerTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDoubleTapOnAnAlertDismissesIt() throws Exception {
        CameraController controller = started();
        controller.showAlert(R.string.m_ni_high_heat_alert);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog alert = controller.alertToast;
        assertTrue(alert.isShowing());
        // The first child of the content view is the alert's own view, which gets the touches.
        View text = ((ViewGroup) alert.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs, each 50 ms long, with downs 150 ms apart.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 5f, 5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    // Camera 1's shortcut starts the app on camera 1.
    @Test
    public void cameraShortcutsAreMadeForEveryCameraAndOpenIt() throws Exception {
        CameraController controller = started();
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.activity.findViewById(R.id.camera_shortcuts));
        List<String> ids = new ArrayList<>();
        android.content.Intent camera1 = null;
        // Collects every dynamic shortcut's id and keeps camera_1's intent.
        for (ShortcutInfo shortcut : controller.activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            ids.add(shortcut.getId());
            camera1 = shortcut.getId().equals("camera_1") ? shortcut.getIntent() : camera1;
        }
        // Sorted so the check doesn't depend on the order getDynamicShortcuts returns.
        ids.sort(null);
        assertEquals(List.of("camera_0", "camera_1"), ids);
        // A second activity built from camera_1's intent; supplyTextures gives it preview textures
        // so its camera can open, and the wait checks it opened camera "1".
        MainActivity again = Robolectric.buildActivity(MainActivity.class, camera1).setup().get();
        CameraHost.supplyTextures(again.getWindow().getDecorView());
        StartTest.await(() -> again.controller.cameraDevice != null && again.controller.cameraDevice.getId().equals("1"));
    }

    @Test
    public void thePrivacyPolicyIsAcceptedOnlyWithItsBoxChecked() throws Exception {
        CameraController controller = started();
        View accept = controller.activity.findViewById(R.id.privacy_policy_accept);
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // Without the box checked, accepting only puts an error on the checkbox and saves nothing.
        StartTest.tap(accept);
        assertEquals(controller.activity.getString(R.string.m_privacy_policy_checkbox_error), controller.privacyPolicyCheckBox.getError().toString());
        assertFalse(controller.prefs.getBooleanPref("privacy_policy_accepted", false));
        StartTest.tap(controller.privacyPolicyCheckBox);
        StartTest.tap(accept);
        assertEquals(View.GONE, controller.privacyPolicyView.getVisibility());
        assertTrue(controller.prefs.getBooleanPref("privacy_policy_accepted", false));
    }

    @Test
    public void theRawCodecIsTakenOnlyOnceItsUseIsAccepted() throws Exception {
        CameraController controller = started();
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.activity.findViewById(R.id.raw_codec_button));
        f.f_2 dialog = (f.f_2) ShadowDialog.getLatestDialog();
        CheckBox box = dialog.findViewById(R.id.raw_accept);
        // Clicking without the box checked leaves the dialog open with an error on the box.
        dialog.p.j.performClick();
        assertEquals(controller.activity.getString(R.string.m_raw_acceptation_checkbox_error), box.getError().toString());
        assertTrue(dialog.isShowing());
        box.setChecked(true);
        dialog.p.j.performClick();
        assertFalse(dialog.isShowing());
        // Once accepted, the acceptance is saved as 1 and "raw" becomes the saved codec.
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("raw_codec_accepted", 0));
        assertEquals("raw", controller.prefs.getStringPref("codec", ""));
    }

    @Test
    public void eachStoreButtonOpensTheAppsPageInItsStore() throws Exception {
        CameraController controller = started();
        String id = controller.activity.getPackageName();
        // Parallel arrays: button i must open pages[i]. getNextStartedActivity takes the intent
        // off the list, so each pass sees only its own button's intent.
        int[] buttons = {R.id.store_button, R.id.store_button_huawei, R.id.store_button_amazon, R.id.store_button_rustore, R.id.store_button_samsung};
        String[] pages = {"market://details?id=" + id, "appmarket://details?id=" + id, "amzn://apps/android?p=" + id,
                "rustore://apps.rustore.ru/app/" + id, "samsungapps://ProductDetail/" + id};
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        for (int i = 0; i < buttons.length; i++) {
            StartTest.tap(controller.activity.findViewById(buttons[i]));
            assertEquals(pages[i], shadowOf(controller.activity).getNextStartedActivity().getDataString());
        }
    }

    @SuppressWarnings("removal")
    @Test
    public void exitFinishesTheTaskAndThenEndsTheProcess() throws Exception {
        CameraController controller = started();
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // the test's JVM must live on: System.exit is refused here, and the refusal shows it was called
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so everything else stays allowed; only exit is refused,
        // and the exception carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            controller.activity.findViewById(R.id.app_exit).performClick();
            // Reached only if the click returned without trying to exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so later tests run under the previous manager whatever happened.
            System.setSecurityManager(previous);
        }
        // The activity was asked to finish before the exit was attempted.
        assertTrue(controller.activity.isFinishing());
    }

    // Whether the main looper holds the task, to run later.
    static boolean pendingOnMain(Object task) throws Exception {
        // Reads the queue's private head field and each message's next link by reflection, so this
        // depends on those framework field names. The task is matched by identity against each
        // message's callback.
        Field head = MessageQueue.class.getDeclaredField("mMessages");
        Field next = Message.class.getDeclaredField("next");
        head.setAccessible(true);
        next.setAccessible(true);
        for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
            if (m.getCallback() == task) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPurchaseAttemptEndsUnpaidAndPostsThePendingTask() throws Exception {
        CameraController controller = started();
        // The task object is taken before the purchase so the test can look for it in the main
        // queue.
        Object pending = controller.serviceHelper.extra;
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.activity.findViewById(R.id.purchase_button));
        // the billing stand-in's connection answers "unavailable": the client is ended and the refresh is due in 100 ms
        assertTrue(pendingOnMain(pending));
        // 100 ms of looper time runs the task, which leaves the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(pendingOnMain(pending));
    }

    @Test
    public void anUncaughtExceptionIsReportedLoggedAsAnAppExceptionEventAndSentAtTheNextStart() throws Exception {
        started();
        // the system creates Firebase's init provider at process start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        CrashController crashes = FirebaseInitProvider.crashController;
        m1_2 analytics = FirebaseInitProvider.measurementClient;
        // The exception is not caught on the thread, so it reaches the uncaught exception handler;
        // join waits for it. The thread's name "crashing" then shows up in the report.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "crashing");
        thread.start();
        thread.join();
        assertEquals(1, crashes.pendingReports.size());
        String report = crashes.pendingReports.get(0).report;
        assertTrue(report.contains("crashing") && report.contains("IllegalStateException: boom"));
        // Exactly one report file is kept on disk for the next start.
        assertEquals(1, crashes.reportsDir.listFiles().length);
        StartTest.await(() -> !analytics.events.isEmpty());
        assertEquals("clx", analytics.events.get(0).origin);
        assertEquals("_ae", analytics.events.get(0).name);
        // The analytics event has origin "clx", name "_ae" and a fatal parameter of 1.
        assertEquals(1, analytics.events.get(0).params.getInt("fatal"));
        // the event is also a breadcrumb in Crashlytics' log
        crashreport.CrashCore core = FirebaseInitProvider.crashCore;
        StartTest.await(() -> !core.log.isEmpty());
        assertTrue(core.log.get(0).contains("$A$:{\"name\":\"_ae\""));
        // the next start sends the kept report: it reaches the report queue and its file is gone
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        w3.a queue = FirebaseInitProvider.crashController.reportSender.sender.l;
        // Polled until the report is queued and its file is deleted.
        StartTest.await(() -> queue.queued.size() == 1 && crashes.reportsDir.listFiles().length == 0);
        assertEquals(report, queue.queued.get(0).report);
    }

    @Test
    public void theSelfTimerCountsDownInTheStatusLineAndAPressCancelsIt() throws Exception {
        CameraController controller = started();
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.activity.findViewById(R.id.timer_toggle));
        controller.shutterButton.performClick();
        // With the timer on, the shutter starts a 3 s countdown instead of recording.
        assertEquals("0:03", controller.statusText.getText().toString());
        // its ticks are driven here, not by the counter's own thread
        controller.counterTimer.cancel();
        // One tick, run by hand, counts 0:03 down to 0:02.
        controller.counterTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:02", controller.statusText.getText().toString());
        // a second press cancels the countdown: the status line is cleared and nothing is recorded
        controller.shutterButton.performClick();
        assertEquals("", controller.statusText.getText().toString());
        // Cancelling drops both the counter task and the pending task, so nothing is left to fire.
        assertTrue(controller.counterTask == null && controller.pendingTask == null);
        assertFalse(controller.recording);
        // counted down to 0, the counter stops by itself
        controller.shutterButton.performClick();
        controller.counterTimer.cancel();
        // Kept in a local because counterTask is set to null once the count reaches zero.
        java.util.TimerTask tick = controller.counterTask;
        // Three ticks take the count from 3 to 0.
        for (int i = 0; i < 3; i++) {
            tick.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:00", controller.statusText.getText().toString());
        assertTrue(controller.counterTask == null);
    }

    @Test
    public void enterInAPresetNameHidesTheKeyboard() throws Exception {
        CameraController controller = started();
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        StartTest.tap(controller.activity.findViewById(R.id.main_preset_add));
        // Breadth-first search for the first EditText in the preset dialog. The loop has no other
        // exit, so a dialog without one ends in an exception from remove on the empty list.
        List<View> views = new ArrayList<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        EditText name = null;
        while (name == null) {
            View view = views.remove(0);
            if (view instanceof EditText) {
                name = (EditText) view;
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        InputMethodManager keyboard = controller.activity.getSystemService(InputMethodManager.class);
        // Typing a letter leaves the keyboard up; only Enter hides it.
        keyboard.showSoftInput(name, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void aResetFocalLengthIsAppliedAgainOnTheNextDeferredTick() throws Exception {
        CameraController controller = started();
        // its ticks are driven here, not by the timer's own thread
        controller.secondaryTimer.cancel();
        // another frame rate and size applied: the camera restarts, and the focal length is reset (and saved)
        controller.fpsSpinner.setSelection(java.util.Arrays.asList(controller.fpsSpinner.ids).indexOf("24"));
        controller.sizeSpinner.setSelection(java.util.Arrays.asList(controller.sizeSpinner.ids).indexOf("1280_720"));
        shadowOf(Looper.getMainLooper()).idle();
        controller.activity.findViewById(R.id.fps_size_apply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Applying marks a refresh as pending and names the focal-length reset as the active
        // setting.
        assertTrue(controller.pendingRefresh);
        assertEquals("resetFocalLengthToDefaults", controller.activeSetting);
        float reset = CameraController.focalLength;
        // changed meanwhile (the camera restarting with the new size): the tick applies the reset once more
        CameraController.focalLength = reset + 1.0f;
        // The tick clears the pending flag and posts the reset again; idling runs it and restores
        // the reset value.
        controller.secondaryTimerTask.run();
        assertFalse(controller.pendingRefresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reset, CameraController.focalLength, 0.0f);
        // nothing pending: a later tick leaves the value alone
        CameraController.focalLength = reset + 1.0f;
        // With nothing pending, the tick does nothing, so the changed value stays.
        controller.secondaryTimerTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reset + 1.0f, CameraController.focalLength, 0.0f);
        // focalLength is static, so the test puts it back itself.
        CameraController.focalLength = reset;
    }
    @Test
    public void restartsAskedWhileARestartRunsAreRunOnceWhenItEnds() throws Exception {
        CameraController controller = started();
        android.hardware.camera2.CameraCaptureSession before = controller.captureSession;
        // a restart under way, its new session not made yet: three more restarts are asked meanwhile
        controller.restartingPreview = true;
        controller.sessionConfigured = false;
        controller.restartPreview(0, "first", false);
        controller.restartPreview(0, "second", false);
        controller.restartPreview(0, "third", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Each ask is counted and none replaces the current session.
        assertEquals(3, controller.pendingPreviewRestarts);
        assertTrue(before == controller.captureSession);
        // the session reports active (the camera's callback): the restart is over, the three run as one
        Field callback = before.getClass().getDeclaredField("mStateCallback");
        callback.setAccessible(true);
        ((android.hardware.camera2.CameraCaptureSession.StateCallback) callback.get(before)).onActive(before);
        android.hardware.camera2.CameraCaptureSession[] made = new android.hardware.camera2.CameraCaptureSession[1];
        // The one-slot array lets the lambda keep the session it read. The wait ends only on a
        // new, configured session, and the count must then be back to 0.
        StartTest.await(() -> (made[0] = controller.captureSession) != null && made[0] != before && controller.sessionConfigured);
        assertEquals(0, controller.pendingPreviewRestarts);
        android.hardware.camera2.CameraCaptureSession after = made[0];
        // About 500 ms of both looper and wall time pass, and the session must not be replaced
        // again: the three asks ran as one restart.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(after == controller.captureSession);
    }
}
