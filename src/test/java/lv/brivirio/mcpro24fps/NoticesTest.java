/*
 * Drives the camera screen until its first notice banner shows the video info line, then turns off
 * every video-info item in the settings and checks that the banner hides and empties. The flow
 * runs in order: launch, wait for a running preview, rebuild the info text, wait for the banner,
 * open the settings, untick the checked items, then wait for the banner to go. The idle helper
 * drains the main looper on each poll, because the banner changes through posted work.
 */
package lv.brivirio.mcpro24fps;

import static lv.brivirio.mcpro24fps.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraController;
import lv.brivirio.mcpro24fps.demo.R;

/** The notice banners. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Runs every task queued on Robolectric's main looper, so UI updates posted by the controller
     * land before a condition is read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The video info line shows in the first notice; with all its items off the same banner goes away.
    @Test
    public void theVideoInfoNoticeGoesWhenAllItsItemsAreOff() throws Exception {
        CameraController controller = launch(true).get().controller;
        // The info text is rebuilt only once the capture session and preview builder are set, and
        // after startup callbacks have drained.
        StartTest.await(() -> controller.captureSession != null && controller.previewBuilder != null);
        idle();
        controller.updateInfoText();
        // The looper is idled inside the condition, so each poll sees posted updates; the text
        // must be visible and contain an "x".
        StartTest.await(() -> { idle(); return controller.firstNoticeText.getVisibility() == View.VISIBLE
                && controller.firstNoticeText.getText().toString().contains("x"); });
        int[] items = {R.id.allinfo_resolution, R.id.allinfo_fps, R.id.allinfo_codec, R.id.allinfo_mbps, R.id.allinfo_bitdepth};
        StartTest.tap(controller.activity.findViewById(R.id.settings_button));
        // Only checked items are tapped, because a tap toggles: tapping an unchecked item would
        // turn it on and keep the banner up.
        for (int id : items) {
            android.widget.CompoundButton item = controller.activity.findViewById(id);
            if (item.isChecked()) {
                StartTest.tap(item);
            }
        }
        StartTest.await(() -> { idle(); return controller.firstNoticeText.getVisibility() == View.GONE; });
        // Hiding alone is not enough; the text must also be cleared to the empty string.
        assertEquals("", controller.firstNoticeText.getText().toString());
    }
}
