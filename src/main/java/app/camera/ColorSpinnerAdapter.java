/*
 * Builds the drop-down rows of a spinner over one of three CameraController lists, chosen by mode:
 * presets, modes or curves. Each row reuses the view from getView. It then paints the row's
 * background one colour when its item id equals the index of the currently selected entry in the
 * owner's matching list, and another colour otherwise. In preset mode it also puts a warning
 * drawable at the end of rows whose id matches the index of one of a fixed set of preset values,
 * unless the LUT checks turn icons off for every row.
 */
package app.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lv.brivirio.mcpro24fps.demo.R;

/**
 * Spinner adapter that highlights the selected preset, mode or curve and marks certain presets with a warning icon
 */
public final class ColorSpinnerAdapter extends ArrayAdapter {
    /**
     * Selects which list and which selected value getDropDownView compares against; 0 and 1 are
     * handled explicitly, and every other value falls through to the curve branch.
     */
    public final int mode;
    /**
     * Supplies the preset, mode and curve lists, the LUT-disabled check and the resources used to
     * resolve the highlight colours.
     */
    public final CameraController owner;

    /**
     * @param owner   Owner of non-static inner fields
     * @param context Context
     * @param params  Parameter collection to process
     * @param mode    0 - Presets, 1 - Modes, other - Curves
     */
    public ColorSpinnerAdapter(CameraController owner, Context context, ArrayList params, int mode) {
        // Every row inflates R.layout.spinner and binds its text into R.id.spinner_text_view, the
        // view that getDropDownView later finds, styles and returns.
        super(context, R.layout.spinner, R.id.spinner_text_view, params);
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The returned view is the TextView found inside the row built by getView, carrying the icon
     * and background set below.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView spinnerText;
        switch (mode) {
            case 0:
                spinnerText = getView(position, convertView, parent).findViewById(R.id.spinner_text_view);
                // ArrayAdapter's default getItemId returns the position itself, so the id can be
                // compared directly with list indexes from indexOf.
                long positionId = getItemId(position);
                // indexOf returns -1 when the current preset is not in presetList; row ids are
                // never negative, so in that case no row gets the highlight colour.
                int currentPosition = owner.presetList.indexOf(CameraController.currentPreset);
                // When the preview LUT type equals 0 while LUTs are enabled, or the owner reports
                // LUTs disabled, the warning icon is cleared for every row and the preset list is
                // not consulted.
                if ((CameraController.previewLutTypeSet.equals(0) && CameraController.lutEnabled) || owner.isLutDisabled()) {
                    spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (positionId == owner.presetList.indexOf((int) 23)
                        || positionId == owner.presetList.indexOf((int) 30)
                        || positionId == owner.presetList.indexOf((int) 35)
                        || positionId == owner.presetList.indexOf((int) 44)
                        || positionId == owner.presetList.indexOf((int) 50)
                        || positionId == owner.presetList.indexOf((int) 51)
                        || positionId == owner.presetList.indexOf((int) 52)
                        || positionId == owner.presetList.indexOf((int) 53)
                        || positionId == owner.presetList.indexOf((int) 54)
                        || positionId == owner.presetList.indexOf((int) 55)
                        || positionId == owner.presetList.indexOf((int) 56)
                        || positionId == owner.presetList.indexOf((int) 57)
                        || positionId == owner.presetList.indexOf((int) 58)
                        || positionId == owner.presetList.indexOf((int) 59)
                        || positionId == owner.presetList.indexOf((int) 60)
                        || positionId == owner.presetList.indexOf((int) 61)
                        || positionId == owner.presetList.indexOf((int) 62)
                        || positionId == owner.presetList.indexOf((int) 63)
                        || positionId == owner.presetList.indexOf((int) 64)
                        || positionId == owner.presetList.indexOf((int) 65)
                        || positionId == owner.presetList.indexOf((int) 66)
                        || positionId == owner.presetList.indexOf((int) 67)
                        || positionId == owner.presetList.indexOf((int) 68)
                        || positionId == owner.presetList.indexOf((int) 69)
                        || positionId == owner.presetList.indexOf((int) 70)
                        || positionId == owner.presetList.indexOf((int) 71)
                        || positionId == owner.presetList.indexOf((int) 72)
                        || positionId == owner.presetList.indexOf((int) 73)
                        || positionId == owner.presetList.indexOf((int) 74)
                        || positionId == owner.presetList.indexOf((int) 75)
                        || positionId == owner.presetList.indexOf((int) 76)
                        || positionId == owner.presetList.indexOf((int) 77)
                        || positionId == owner.presetList.indexOf((int) 78)
                        || positionId == owner.presetList.indexOf((int) 79)) {
                    // A listed value missing from presetList gives -1 from indexOf and so never
                    // matches a row. The icon goes in the end slot at its intrinsic size.
                    spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_black_24dp, 0);
                } else {
                    // Clearing explicitly matters because getView may return a recycled
                    // convertView that still carries the icon from another row.
                    spinnerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The highlight is decided independently of the icon, so a flagged preset can also
                // be the highlighted one.
                if (positionId == currentPosition) {
                    spinnerText.setBackgroundColor(owner.resources.getColor(R.color.greyTrans, null));
                } else {
                    spinnerText.setBackgroundColor(owner.resources.getColor(R.color.darkerGreyFull, null));
                }
                break;
            case 1:
                spinnerText = getView(position, convertView, parent).findViewById(R.id.spinner_text_view);
                // Mode rows are highlighted by comparing the row id with the index of
                // CameraController.selectedMode in modeList.
                if (getItemId(position) == owner.modeList.indexOf(CameraController.selectedMode)) {
                    spinnerText.setBackgroundColor(owner.resources.getColor(R.color.greyTrans, null));
                } else {
                    spinnerText.setBackgroundColor(owner.resources.getColor(R.color.darkerGreyFull, null));
                }
                break;
            default:
                spinnerText = getView(position, convertView, parent).findViewById(R.id.spinner_text_view);
                // Curve rows compare against currentPreset's index in curveList, the same static
                // value the preset branch looks up in presetList.
                if (getItemId(position) == owner.curveList.indexOf(CameraController.currentPreset)) {
                    spinnerText.setBackgroundColor(owner.resources.getColor(R.color.greyTrans, null));
                } else {
                    spinnerText.setBackgroundColor(owner.resources.getColor(R.color.darkerGreyFull, null));
                }
                break;
        }
        return spinnerText;
    }
}
