package lv.brivirio.mcpro24fps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SaveTemporaryDataViewTest {

    @Test
    public void aDeferredUpdateRecordsTheNewFillWidth() {
        SaveTemporaryDataView view = new SaveTemporaryDataView(RuntimeEnvironment.getApplication(), null);
        view.viewWidth = 400F;
        view.setPercent(0.25F);
        assertEquals(100F, view.lastPercent, 0F);
        // a second update inside 83 ms waits for the deferred task, which records the new width
        view.setPercent(0.5F);
        assertEquals(100F, view.lastPercent, 0F);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(200F, view.lastPercent, 0F);
    }
}
