/*
 * Robolectric tests that start the camera controller through StartTest's helpers and drive its
 * views with taps, swipes and dialog item clicks. After each action they check the views, fields
 * and capture request the controller changes in response. Each test starts its own controller.
 * CameraController keeps much of its state in statics, so the After method puts back the ones
 * these tests change. The encoder shadow from RecordingControlsTest is installed for the whole
 * class.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CaptureRequest;
import android.media.MediaFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

import app.camera.CameraController;
import app.camera.UiUtils;
import lv.brivirio.mcpro24fps.demo.R;

/** The state tasks posted where their state changes, as a user changes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingControlsTest.HostEncoder.class)
public class StateTasksTest {

    @After
    public void resetStatics() {
        // Encoders added with addEncoder stay registered in ShadowMediaCodec until cleared, so one
        // test's codecs would otherwise be seen by the next.
        ShadowMediaCodec.clearCodecs();
        // These fields are static and live as long as the JVM, so a codec or ISO a test changed
        // would leak into later tests without this reset.
        CameraController.captureFormat = "";
        CameraController.videoCodec = "avc";
        CameraController.iso = 100;
        CameraController.exposureMode = 0;
        CameraController.lastBtDeviceAddress = null;
    }

    /**
     * Gives null when the id is not in the activity's current layout.
     */
    private static View view(CameraController controller, int id) {
        return controller.activity.findViewById(id);
    }

    private static int topMargin(View bar) {
        // Throws ClassCastException unless the bar sits directly in a RelativeLayout.
        return ((RelativeLayout.LayoutParams) bar.getLayoutParams()).topMargin;
    }

    private static int bottomMargin(View bar) {
        return ((RelativeLayout.LayoutParams) bar.getLayoutParams()).bottomMargin;
    }

    /**
     * A 300 px horizontal drag: down at x=100, up at x=400 on the same y.
     */
    private static void swipe(CameraController controller) {
        View preview = CameraController.previewView;
        FocusZoomTest.touch(preview, MotionEvent.ACTION_DOWN, 100f, 100f);
        FocusZoomTest.touch(preview, MotionEvent.ACTION_UP, 400f, 100f);
        // Idling runs whatever the swipe posted to the main looper, so the margins are final
        // before the caller reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aSwipeSlidesTheTitleAndBottomBarsInAndTheNextOut() throws Exception {
        CameraController controller = started();
        swipe(controller);
        assertTrue(controller.sidePanel.isShown());
        // The first swipe shows the side panel, puts the title bar 15 dp below the top and puts
        // the bottom bar flush with the bottom.
        assertEquals(UiUtils.dpToPx(15f), topMargin(controller.titleBar));
        assertEquals(0, bottomMargin(controller.bottomBar));
        // The same swipe again reverses it: negative margins push the title bar up and the bottom
        // bar down past the screen edges.
        swipe(controller);
        assertFalse(controller.sidePanel.isShown());
        assertEquals(UiUtils.dpToPx(-78f), topMargin(controller.titleBar));
        assertEquals(UiUtils.dpToPx(-61f), bottomMargin(controller.bottomBar));
    }

    @Test
    public void aTappedRemoteShowsTheConnectingIcon() throws Exception {
        CameraController controller = BluetoothRemoteTest.started();
        // the Bluetooth button is the main menu's
        tap(view(controller, R.id.menu_button));
        tap(view(controller, R.id.bluetooth_button));
        // The discovery result for ADDRESS adds a row to bt_device_container, and tapping its
        // first child picks that device.
        BluetoothRemoteTest.found(controller, BluetoothRemoteTest.ADDRESS);
        tap(((android.view.ViewGroup) view(controller, R.id.bt_device_container)).getChildAt(0));
        // Index 2 of getCompoundDrawables is the right-hand drawable, and it must be the very same
        // animation object the controller holds.
        assertTrue(controller.connectingAnimation != null
                && controller.bluetoothLabel.getCompoundDrawables()[2] == controller.connectingAnimation);
    }

    @Test
    public void theAfRegionShowsWhileRecording() throws Exception {
        // Each encoder copies its input buffer to its output unchanged, so recording can start and
        // stop in the test without a real codec.
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, copy));
        CameraController controller = started();
        assertFalse(controller.afRegionView.isShown());
        tap(controller.shutterButton);
        // Recording starts asynchronously, so the state is polled rather than asserted at once.
        await(() -> controller.recording && controller.afRegionView.isShown());
        tap(controller.shutterButton);
        // The region must stay hidden only once processing has ended too, not merely once the
        // recording flag drops.
        await(() -> !controller.recording && !controller.isProcessing && !controller.afRegionView.isShown());
    }

    @Test
    public void theRawOutputFormatHidesTheRawControlsAndVideoShowsThem() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.settings_button));
        tap(view(controller, R.id.output_format_button));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.GONE, controller.rawControlA.getVisibility());
        assertEquals(View.VISIBLE, controller.rawControlC.getVisibility());
        tap(view(controller, R.id.output_format_button));
        // Item 0 of the same dialog brings rawControlA back, so the choice works both ways.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(View.VISIBLE, controller.rawControlA.getVisibility());
    }

    @Test
    public void theIsoButtonShowsTheSteppedIso() throws Exception {
        CameraController controller = started();
        tap(controller.isoButton);
        tap(view(controller, R.id.iso_up));
        // The expected text is built from the static iso after the step, so it follows whatever
        // value the up step produced.
        assertEquals(controller.activity.getString(R.string.m_iso) + " " + CameraController.iso, controller.isoButton.getText().toString());
    }

    @Test
    public void theContainerLabelFollowsTheRawCodec() throws Exception {
        CameraController controller = started();
        assertEquals(controller.activity.getString(R.string.m_ni_container_mov), controller.containerLabel.getText().toString());
        tap(view(controller, R.id.settings_button));
        tap(view(controller, R.id.raw_codec_button));
        f.f_2 dialog = (f.f_2) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.raw_accept)).setChecked(true);
        tap(dialog.p.j);
        String system = controller.activity.getString(R.string.m_ni_container_system);
        // The label changes after the codec is applied and not within the tap, hence the polling.
        await(() -> system.equals(controller.containerLabel.getText().toString()));
    }

    @Test
    public void theAwbLockButtonsAndTheAwbButtonShareOneLock() throws Exception {
        CameraController controller = started();
        tap(controller.awbButton);
        assertTrue(controller.awbButton.isSelected());
        // the AWB lock pair is the WB panel's
        tap(controller.wbButton);
        tap(view(controller, R.id.awb_lock_off));
        // Turning the lock off in the WB panel clears both the controller's flag and the AWB
        // button's selection, and the preview request carries the unlock.
        assertFalse(controller.awbLocked || controller.awbButton.isSelected());
        assertEquals(Boolean.FALSE, controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_LOCK));
        tap(view(controller, R.id.awb_lock_on));
        // Turning it back on reselects the AWB button, so the button and the pair stay in step.
        assertTrue(controller.awbButton.isSelected());
        assertEquals(Boolean.TRUE, controller.previewBuilder.get(CaptureRequest.CONTROL_AWB_LOCK));
    }
}
