package app.camera;

import lv.brivirio.mcpro24fps.MCNumberPicker;

/**
 * Колбэк-интерфейс для обработки смены значения MCNumberPicker.
 */
public interface NumberPickerListener {
    /**
     * Вызывается при изменении текущего значения MCNumberPicker.
     */
    void onValueChange(MCNumberPicker picker, int newValue);
}
