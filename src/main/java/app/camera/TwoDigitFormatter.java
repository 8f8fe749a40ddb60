/*
 * Formats integers as at least two digits in the default locale, reusing one builder, one argument
 * array and one Formatter across calls.
 */
package app.camera;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class TwoDigitFormatter implements LabelProvider {
    public final StringBuilder builder = new StringBuilder();
    public final Object[] args = new Object[1];
    public char zeroDigit;
    public java.util.Formatter formatter;

    public TwoDigitFormatter() {
        Locale locale = Locale.getDefault();
        formatter = new java.util.Formatter(builder, locale);
        zeroDigit = new DecimalFormatSymbols(locale).getZeroDigit();
    }

    @Override
    public String getLabel(int val) {
        Locale locale = Locale.getDefault();
        // A different zero digit shows the default locale now uses other digits, so the formatter
        // is rebuilt over the same builder.
        if (zeroDigit != new DecimalFormatSymbols(locale).getZeroDigit()) {
            formatter = new java.util.Formatter(builder, locale);
            zeroDigit = new DecimalFormatSymbols(locale).getZeroDigit();
        }
        args[0] = val;
        // Clearing first keeps earlier labels out of the result: 7 gives 07, while 123 stays 123.
        builder.delete(0, builder.length());
        formatter.format("%02d", args);
        return formatter.toString();
    }
}
