/*
 * Keeps per-program lookup data in parallel lists, where position n in every list describes the
 * same program. addRow appends one entry to each list, and indexOf maps a program id back to that
 * position so callers can read the matching entries.
 */
package app.camera;

import java.util.ArrayList;

public final class ProgramRegistry {
    /**
     * No list is created here; all of them must be assigned before addRow is called, or its first
     * add fails.
     */
    public ArrayList<Integer> programs;
    public ArrayList<Integer> mvpLocations;
    public ArrayList<Integer> texMatrixLocations;
    public ArrayList<Integer> positionLocations;
    public ArrayList<Integer> texCoordLocations;
    public ArrayList<Integer> logBlockIndices;
    public ArrayList<Integer> logBindings;
    public ArrayList<Integer[]> lutBlockIndices;
    public ArrayList<Integer[]> lutBindings;
    public ArrayList<Integer> floatBlockIndices;
    public ArrayList<Integer> floatBindings;
    public ArrayList<Integer> intBlockIndices;
    public ArrayList<Integer> intBindings;
    public ArrayList<Integer> nrBlockIndices;
    public ArrayList<Integer> nrBindings;

    public final void addRow(Integer id, Integer second, Integer third, Integer fourth, Integer fifth, Integer sixth,
            Integer seventh, Integer eighth, Integer ninth, Integer tenth, Integer eleventh, Integer twelfth,
            Integer thirteenth) {
        this.programs.add(id);
        this.mvpLocations.add(second);
        this.texMatrixLocations.add(third);
        this.positionLocations.add(fourth);
        this.texCoordLocations.add(fifth);
        this.logBlockIndices.add(sixth);
        this.logBindings.add(seventh);
        this.floatBlockIndices.add(eighth);
        this.floatBindings.add(ninth);
        this.intBlockIndices.add(tenth);
        this.intBindings.add(eleventh);
        this.nrBlockIndices.add(twelfth);
        this.nrBindings.add(thirteenth);
        // Each row starts with two slot arrays that are all unset (-1)
        Integer[] firstRowSlots = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        this.lutBlockIndices.add(firstRowSlots);
        // Each row gets its own pair of twelve-slot arrays, so writing one row's LUT slots leaves
        // other rows alone.
        Integer[] secondRowSlots = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        this.lutBindings.add(secondRowSlots);
    }

    public final int indexOf(int id) {
        // Autoboxes the id and compares with equals, returning the first matching row, or -1 if
        // the id was never added.
        return this.programs.indexOf(id);
    }
}
