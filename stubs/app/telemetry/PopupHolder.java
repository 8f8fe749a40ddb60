// Stand-in for AppCompat's ListPopupWindow (obfuscated): holds the drop-down list it shows.
package app.telemetry;

public class PopupHolder {
    public ListPopup popup;
}
