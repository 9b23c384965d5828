/*
 * Formats chart float values with thousands grouping and a fixed number of decimal places, chosen
 * once in the constructor.
 */
package unnamed;

import java.text.DecimalFormat;

public class FloatFormatter implements ValueFormatter {
    public DecimalFormat format;
    public int decimalPlaces = 0;

    public FloatFormatter(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        StringBuffer decim = new StringBuffer();
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) decim.append(".");
            decim.append("0");
        }

        // For 2 places the pattern is ###,###,###,##0.00, so 1234.5 prints as 1,234.50 in a locale
        // that groups with commas; 0 places adds no decimal point.
        format = new DecimalFormat("###,###,###,##0" + decim.toString());
    }

    @Override
    public String getFormattedValue(float value, FormatContext context) {
        return format.format(value);
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }
}
