// Stand-in for AppCompat's drop-down list view of a ListPopupWindow (obfuscated): whether its selection is drawn.
package app.telemetry;

public class ListPopup {
    public boolean listSelectionHidden;

    public void setListSelectionHidden(boolean hidden) {
        listSelectionHidden = hidden;
    }
}
