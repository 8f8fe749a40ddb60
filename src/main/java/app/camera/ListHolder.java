/*
 * Holds one raw ArrayList in a public mutable field, which stays null until something assigns it.
 */
package app.camera;

import java.util.ArrayList;

public final class ListHolder {
    public ArrayList items;
}
