/*
 * Runs the app once in Robolectric and reports what a user would see at launch. It installs the
 * host cameras with the permissions granted, then builds MainActivity from its launcher intent. It
 * lets the camera threads run for about two seconds, then prints the tree of visible views with
 * their ids and texts and the camera's state. Last, it draws the window into a bitmap and saves it
 * as a PNG. Drawing into the bitmap depends on the native graphics mode set on the class.
 */
package lv.brivirio.mcpro24fps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the host registers the cameras and grants the permissions,
 * then launches MainActivity through its launcher intent, prints the visible views and writes
 * target/start.png. Left out of the test run; `-Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The cameras and grants are put in place before the activity is built, so the setup below
        // finds them.
        CameraHost.install(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Textures are supplied only after setup, once the decor view and its layout exist.
        CameraHost.supplyTextures(activity.getWindow().getDecorView());
        // 40 rounds of 50 ms of real sleep, each followed by draining the main looper, give the
        // camera's real threads about two seconds and let the results they posted run.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        print(root, "");
        System.out.println("camera: " + (activity.controller.cameraDevice != null ? "open, id " + activity.controller.cameraDevice.getId() : "closed"));
        System.out.println("camera session: " + (activity.controller.captureSession != null ? "configured" : "not configured"));
        // Sized from the decor view as laid out by setup; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // the camera frames don't reach a TextureView here (Robolectric, without a GPU, paints it white): the
        // picture stands in as plain grey behind the controls
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_p).setVisibility(View.INVISIBLE);
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.cpu_preview_r).setVisibility(View.INVISIBLE);
        activity.findViewById(lv.brivirio.mcpro24fps.demo.R.id.main_layout).setBackgroundColor(0xFF707070);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, indented two more spaces per level: the simple class name,
     * #name for an app resource id, and the quoted text of a TextView. An invisible or gone view
     * hides its whole subtree.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name.
        // An id such as 0x01020002 shifts to 0x01 and prints without one, and so do views without
        // an id.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
