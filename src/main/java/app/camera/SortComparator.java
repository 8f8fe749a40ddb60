/*
 * Orders items for several lists, the selector choosing what the objects are and how they compare.
 * Strings with selector 4 or higher sort by the number after their last underscore. Otherwise the
 * switch handles files by name prefix, modification time or name, as well as raw byte arrays,
 * named entries and plain strings. Each path casts its inputs, so a list must hold the type its
 * selector expects.
 */
package app.camera;

import java.io.File;
import java.util.Comparator;

import app.files.FileNames;
import app.model.NamedEntry;
import app.model.NamedItem;

public final class SortComparator implements Comparator {
    public final int selector;

    public SortComparator(int selector) {
        this.selector = selector;
    }

    public final int compare(Object objLeft, Object objRight) {
        int res;
        // Preset store keys ("<family>_preset_<id>", selectors 4 to 8) go by their numeric id.
        if (objLeft instanceof String && selector >= 4) {
            // Example: "a_12" and "a_3" compare as 12 against 3, so a_3 sorts first, the reverse
            // of plain string order. A part after the last underscore that is not an integer makes
            // parseInt throw.
            return Integer.compare(Integer.parseInt(((String) objLeft).substring(((String) objLeft).lastIndexOf('_') + 1)), Integer.parseInt(((String) objRight).substring(((String) objRight).lastIndexOf('_') + 1)));
        }
        switch (selector) {
            default:
                // Compare only the shared leading part of the file names
                String fileName1 = ((File) objLeft).getName();
                int prefixLength = FileNames.prefixLength;
                String fileName2 = ((File) objRight).getName();
                // substring throws if either name is shorter than FileNames.prefixLength.
                res = fileName1.substring(0, prefixLength).compareTo(fileName2.substring(0, prefixLength));
                break;
            case 1:
                File file = (File) objLeft;
                File file2 = (File) objRight;
                Boolean bool = CameraController.featureFlag;
                // The arguments are swapped, so newer files come first; selector 3 orders the same
                // way.
                return Long.compare(file2.lastModified(), file.lastModified());
            case 2:
                byte[] bArr = (byte[]) objLeft;
                byte[] bArr2 = (byte[]) objRight;
                // Shorter arrays sort first, and equal lengths compare byte by byte as signed
                // values. Example: {1, 5} against {1, 2} returns 3, and a byte of -1 sorts before
                // 1.
                if (bArr.length == bArr2.length) {
                    for (int i = 0; i < bArr.length; i++) {
                        byte b = bArr[i];
                        byte b2 = bArr2[i];
                        if (b != b2) {
                            return b - b2;
                        }
                    }
                    return 0;
                }
                return bArr.length - bArr2.length;
            case 3:
                File file3 = (File) objLeft;
                return Long.compare(((File) objRight).lastModified(), file3.lastModified());
            case 4:
                NamedItem obj1 = (NamedItem) objLeft;
                NamedItem obj2 = (NamedItem) objRight;
                // Each item is cast on to NamedEntry to reach its name, so every element must be
                // one.
                res = ((NamedEntry) obj1).name.compareTo(((NamedEntry) obj2).name);
                break;
            case 5:
                File file5 = (File) objLeft;
                // The swapped operands give descending name order.
                res = ((File) objRight).getName().compareTo(file5.getName());
                break;
            case 0:
                res = ((String) objLeft).compareTo((String) objRight);
                break;
        }
        return res;
    }
}
