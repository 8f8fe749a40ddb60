/*
 * Checks that DeviceSizeConfig.configureForDevice picks its size tables by maker and model,
 * reading the results back from its static configs.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceSizeConfigTest {

    @Test
    public void aVivoModelGetsTheVivoTableAndXiaomiDoesNot() {
        // A vivo maker with model "vivov21" is expected to fill camera "1"'s preview list with 21
        // sizes, 2592 x 1944 first, and to point activeSizes and previewConfig at that same
        // defaultConfig object.
        DeviceSizeConfig.configureForDevice("vivo", "vivov21", false, false, false, 0f);
        assertEquals(21, DeviceSizeConfig.defaultConfig.getPreviewSizes("1").size());
        assertEquals(new Size(2592, 1944), DeviceSizeConfig.defaultConfig.getPreviewSizes("1").get(0));
        assertSame(DeviceSizeConfig.defaultConfig, DeviceSizeConfig.activeSizes);
        assertSame(DeviceSizeConfig.defaultConfig, DeviceSizeConfig.previewConfig);

        // the xiaomi switch must not run the vivo table
        DeviceSizeConfig.configureForDevice("xiaomi", "vivov21", false, false, false, 0f);
        // The model stays the same and only the maker changes, so the vivo entries from the first
        // call must not survive this one.
        assertTrue(DeviceSizeConfig.defaultConfig.getPreviewSizes("1").isEmpty());
    }

    @Test
    public void theZteAxon40UltraKeepsItsEightKTables() {
        DeviceSizeConfig.configureForDevice("zte", "zteaxon40ultra", false, false, false, 0f);
        // For zte with model zteaxon40ultra, primaryConfig and altSettings must be the very
        // wideConfig object, whose first size for camera "0" is 7680 x 4320.
        assertSame(DeviceSizeConfig.wideConfig, DeviceSizeConfig.primaryConfig);
        assertSame(DeviceSizeConfig.wideConfig, DeviceSizeConfig.altSettings);
        assertEquals(new Size(7680, 4320), DeviceSizeConfig.primaryConfig.getPreviewSizes("0").get(0));
    }
}
