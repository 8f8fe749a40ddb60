/*
 * Thin static helpers over the shortcut and input editor APIs. They build a ShortcutInfo.Builder
 * with either the fixed id ID999 or a given id, apply the same fixed text as short and long label,
 * publish a list of dynamic shortcuts and set the MIME types an editor accepts.
 */
package app.camera;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;

public abstract class ShortcutHelper {

    public static ShortcutInfo.Builder createBuilder(Context context) {
        return new ShortcutInfo.Builder(context, "ID999");
    }

    public static ShortcutInfo.Builder createBuilderWithId(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static ShortcutInfo.Builder withShortLabel(ShortcutInfo.Builder builder) {
        return builder.setShortLabel("videocam.example");
    }

    public static ShortcutInfo.Builder withLongLabel(ShortcutInfo.Builder builder) {
        return builder.setLongLabel("videocam.example");
    }

    public static void noOp() {
    }

    public static void applyDynamicShortcuts(ShortcutManager manager, ArrayList<ShortcutInfo> shortcuts) {
        // setDynamicShortcuts replaces the app's whole set of dynamic shortcuts with this list.
        manager.setDynamicShortcuts(shortcuts);
    }

    public static void applyContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
