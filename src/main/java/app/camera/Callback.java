/*
 * Contract for a no-argument action whose invoke returns nothing.
 */
package app.camera;

public interface Callback {
    void invoke();
}
