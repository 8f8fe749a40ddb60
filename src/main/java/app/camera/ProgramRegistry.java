package app.camera;

import java.util.ArrayList;

/**
 * Column-oriented table: row i is entry i of every list. The lists must be assigned before addRow,
 * and should grow only through addRow so the columns stay aligned.
 */
public final class ProgramRegistry {
    public ArrayList<Integer> ids;
    public ArrayList<Integer> secondColumn;
    public ArrayList<Integer> thirdColumn;
    public ArrayList<Integer> fourthColumn;
    public ArrayList<Integer> fifthColumn;
    public ArrayList<Integer> sixthColumn;
    public ArrayList<Integer> seventhColumn;
    public ArrayList<Integer[]> firstSlots;
    public ArrayList<Integer[]> secondSlots;
    public ArrayList<Integer> eighthColumn;
    public ArrayList<Integer> ninthColumn;
    public ArrayList<Integer> tenthColumn;
    public ArrayList<Integer> eleventhColumn;
    public ArrayList<Integer> twelfthColumn;
    public ArrayList<Integer> thirteenthColumn;

    public final void addRow(Integer id, Integer second, Integer third, Integer fourth, Integer fifth, Integer sixth,
            Integer seventh, Integer eighth, Integer ninth, Integer tenth, Integer eleventh, Integer twelfth,
            Integer thirteenth) {
        this.ids.add(id);
        this.secondColumn.add(second);
        this.thirdColumn.add(third);
        this.fourthColumn.add(fourth);
        this.fifthColumn.add(fifth);
        this.sixthColumn.add(sixth);
        this.seventhColumn.add(seventh);
        this.eighthColumn.add(eighth);
        this.ninthColumn.add(ninth);
        this.tenthColumn.add(tenth);
        this.eleventhColumn.add(eleventh);
        this.twelfthColumn.add(twelfth);
        this.thirteenthColumn.add(thirteenth);
        // Each row starts with two slot arrays that are all unset (-1)
        Integer[] firstRowSlots = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        this.firstSlots.add(firstRowSlots);
        Integer[] secondRowSlots = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        this.secondSlots.add(secondRowSlots);
    }

    public final int findIndex(int id) {
        // Returns the first row with this id, or -1 if there is none. With duplicate ids, later
        // rows are never found.
        return this.ids.indexOf(id);
    }
}
