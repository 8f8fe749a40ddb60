/*
 * SparseIntArray under another name, adding no members.
 */
package app.camera;

import android.util.SparseIntArray;

public final class IntValueMap extends SparseIntArray {
}
