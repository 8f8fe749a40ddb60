/*
 * Callback contract that maps an integer index to a label string.
 */
package app.camera;

public interface LabelProvider {
    String getLabel(int index);
}
