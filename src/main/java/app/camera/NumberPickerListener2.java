package app.camera;

import lv.brivirio.mcpro24fps.MCNumberPicker;

/**
 * Receives both the old and the new value, so a listener can react to the direction of the change.
 */
public interface NumberPickerListener2 {
    /**
     * Notifies the listener upon changing the value.
     *
     * @param picker   The picker associated with the listener.
     * @param oldVal   The previous value.
     * @param newVal   The new value.
     */
    void onValueChange(MCNumberPicker picker, int oldVal, int newVal);
}
