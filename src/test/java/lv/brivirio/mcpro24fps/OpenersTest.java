/*
 * Robolectric tests that tap each panel, menu and action of the main screen from a fresh start,
 * and judge the result by what is shown or selected, by the controller's static settings and by
 * saved preferences. The static settings and the shadow codec registry outlive a test in the same
 * JVM, so an @After step puts them back. tapInMenu opens the main menu first when needed, so menu
 * entries can be tapped in any order. One test tears the activity down and starts again to check
 * that a saved focus type is read back.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.await;
import static lv.brivirio.mcpro24fps.StartTest.started;
import static lv.brivirio.mcpro24fps.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The openers: each panel and action of the main screen from the start, by what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class OpenersTest {

    // The controller's settings are static: put back what these tests change, for the next test in this JVM.
    @After
    public void resetStatics() {
        // Put back the focus type and both LUT recovery flags these tests change, so the next test
        // starts from the defaults.
        CameraController.focusType = 0;
        CameraController.lutBrightnessRecover = 0;
        CameraController.lutShadowsRecover = 0;
        // Removes the encoders the long-press test registers, so later tests see no codecs from
        // it.
        ShadowMediaCodec.clearCodecs();
    }

    /**
     * Looks the id up in the controller's activity, so any view of the current layout can be
     * tapped.
     */
    private static View view(CameraController controller, int id) {
        return controller.activity.findViewById(id);
    }

    // An entry of the main menu (help, the lock, the cameras, the focus types): the menu opens first when it is closed.
    private static void tapInMenu(CameraController controller, int id) {
        // The menu button is tapped only while the menu is not shown, so calling this twice in a
        // row does not tap it again.
        if (!controller.menuView.isShown()) {
            tap(view(controller, R.id.menu_button));
        }
        tap(view(controller, id));
    }

    @Test
    public void theSettingsButtonOpensTheSettingsAndTheirCloseButtonClosesThem() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.settings_button));
        assertTrue(controller.settingsPanel.isShown());
        tap(view(controller, R.id.settings_close));
        assertFalse(controller.settingsPanel.isShown());
        // Besides the panel's visibility, the controller's own settingsOpen flag must also be
        // cleared by the close button.
        assertFalse(controller.settingsOpen);
    }

    @Test
    public void theWbButtonOpensAndClosesTheWhiteBalancePanel() throws Exception {
        CameraController controller = started();
        // The same button both opens and closes the panel: the second tap reverses the first.
        tap(controller.wbButton);
        assertTrue(controller.wbPanel.isShown());
        tap(controller.wbButton);
        assertFalse(controller.wbPanel.isShown());
    }

    @Test
    public void theColourButtonOpensTheColourPanelWithItsTabsAndItsCloseButtonClosesIt() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.color_button));
        // Opening the colour panel must show its controls and the curve tab together; closing must
        // hide both.
        assertTrue(controller.colorProfileControls.isShown());
        assertTrue(controller.curveTab.isShown());
        tap(view(controller, R.id.color_close));
        assertFalse(controller.colorProfilePanel.isShown());
        assertFalse(controller.curveTab.isShown());
    }

    @Test
    public void theMenuButtonsOpenTheMainAndTheSecondaryMenu() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.menu_button));
        assertTrue(controller.menuView.isShown());
        // Opening the secondary menu also hides the main menu, as the next assertion checks.
        tap(view(controller, R.id.secondary_menu_button));
        assertTrue(controller.secondaryMenu.isShown());
        assertFalse(controller.menuView.isShown());
    }

    @Test
    public void theHelpButtonShowsTheHelp() throws Exception {
        CameraController controller = started();
        tapInMenu(controller, R.id.help_button);
        assertTrue(controller.helpView.isShown());
    }

    @Test
    public void theInfoButtonOpensAndClosesTheInfoPanel() throws Exception {
        CameraController controller = started();
        // The info button toggles: a first tap opens the panel and a second closes it.
        tap(view(controller, R.id.info_button));
        assertTrue(controller.infoPanel.isShown());
        tap(view(controller, R.id.info_button));
        assertFalse(controller.infoPanel.isShown());
    }

    @Test
    public void theSidePanelToggleShowsAndHidesTheSidePanel() throws Exception {
        CameraController controller = started();
        tap(controller.sidePanelToggle);
        assertTrue(controller.sidePanel.isShown());
        // The toggle is marked selected while the side panel shows.
        assertTrue(controller.sidePanelToggle.isSelected());
        tap(controller.sidePanelToggle);
        assertFalse(controller.sidePanel.isShown());
    }

    // Locked, the info panel's button tells the lock instead of opening it; unlocked, it opens.
    @Test
    public void aLockedClickShowsTheLockNoticeAndOpensNoPanel() throws Exception {
        CameraController controller = started();
        View lock = view(controller, R.id.lock_button);
        // The lock sits in the main menu; after the tap the lock button is selected.
        tapInMenu(controller, R.id.lock_button);
        assertTrue(lock.isSelected());
        tap(view(controller, R.id.settings_button));
        tap(view(controller, R.id.info_panel_button));
        // The locked click gives a toast with the m_locked text instead of opening the panel.
        assertEquals(controller.activity.getString(R.string.m_locked), ShadowToast.getTextOfLatestToast());
        assertFalse(controller.infoPanel.isShown());
        // The menu may have closed after the first tap, so tapInMenu reopens it before unlocking.
        tapInMenu(controller, R.id.lock_button);
        tap(view(controller, R.id.settings_button));
        tap(view(controller, R.id.info_panel_button));
        assertTrue(controller.infoPanel.isShown());
    }

    // Focus type 1 lets the touch-focus button open the control pad; the type is saved and read back at the next
    // start.
    @Test
    public void theFocusTypeOpensTheControlPadAndIsBackAtTheNextStart() throws Exception {
        // Launched directly, rather than through started(), so the ActivityController is at hand
        // to pause, stop and destroy the activity later.
        ActivityController<MainActivity> first = StartTest.launch(true);
        CameraController controller = first.get().controller;
        await(() -> controller.captureSession != null && controller.previewBuilder != null);
        tapInMenu(controller, R.id.af_type_button);
        // The af_type_button entry sets focus type 1, which lets the touch-focus button open its
        // pad.
        assertEquals(Integer.valueOf(1), CameraController.focusType);
        tap(controller.touchFocusButton);
        assertTrue(controller.touchPanel.isShown());
        tapInMenu(controller, R.id.af_type_2);
        assertEquals(Integer.valueOf(2), CameraController.focusType);
        tapInMenu(controller, R.id.af_type_3);
        // Tears down the first activity fully, so the next start reads the focus type only from
        // saved state.
        first.pause().stop().destroy();
        // a new process starts from the defaults
        CameraController.focusType = 0;
        StartTest.restarted();
        // Type 3 was the last one tapped; it comes back even though the static was reset to 0 just
        // before the restart.
        assertEquals(Integer.valueOf(3), CameraController.focusType);
    }

    // The LUT export's recovery switches (in the settings) turn the recovery on, saved, with its level wheel enabled.
    @Test
    public void theLutRecoverySwitchesTurnRecoveryOnAndSaveIt() throws Exception {
        CameraController controller = started();
        tap(view(controller, R.id.settings_button));
        // Each switch tap sets its static flag to 1 and saves it under its own preference key.
        tap(view(controller, R.id.lut_saving_brightness));
        tap(view(controller, R.id.lut_saving_shadows));
        assertEquals(1, CameraController.lutBrightnessRecover);
        assertEquals(1, CameraController.lutShadowsRecover);
        // getIntPref returns an Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("lut_preset_brightness_recover", 0));
        assertEquals(Integer.valueOf(1), controller.prefs.getIntPref("lut_preset_shadows_recover", 0));
        assertTrue(controller.brightnessRecoverView.isEnabled());
        // A second tap on the shadows switch sets it back to 0 and disables its level wheel.
        tap(view(controller, R.id.lut_saving_shadows));
        assertEquals(0, CameraController.lutShadowsRecover);
        assertFalse(controller.shadowsRecoverView.isEnabled());
    }

    // A long press on the record button starts a recording at once.
    @Test
    @Config(shadows = RecordingControlsTest.HostEncoder.class)
    public void aLongPressOnTheRecordButtonStartsARecording() throws Exception {
        // A pass-through codec body: it copies each input buffer to the output unchanged, so the
        // encoders run without real hardware.
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        // An AVC video encoder with 4096-byte input and output buffers; the AAC audio encoder
        // below gets 8192-byte buffers.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4096, 4096, copy));
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(8192, 8192, copy));
        CameraController controller = started();
        assertTrue(controller.shutterButton.isShown());
        controller.shutterButton.performLongClick();
        await(() -> controller.recording);
        // A plain tap on the shutter during recording stops it.
        tap(controller.shutterButton);
        // Waits until the recording has ended and its processing has finished, so nothing is still
        // running when the test returns.
        await(() -> !controller.recording && !controller.isProcessing);
    }

    @Test
    public void theNextAndThePreviousCameraButtonsSwitchTheCamera() throws Exception {
        CameraController controller = started();
        // From camera "0", camera_next opens camera "1", and camera_previous then goes back to
        // "0".
        tapInMenu(controller, R.id.camera_next);
        await(() -> controller.cameraDevice != null && "1".equals(controller.cameraDevice.getId()));
        tapInMenu(controller, R.id.camera_previous);
        await(() -> controller.cameraDevice != null && "0".equals(controller.cameraDevice.getId()));
    }
}
