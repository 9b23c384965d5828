package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Formats chart values with a fixed number of decimal digits.
 */
public class FloatValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter {

    /** decimalformat for formatting */
    public DecimalFormat decimalFormat;

    /**
     * Constructor.
     *
     * @param digits the number of digits after the decimal point
     */
    public FloatValueFormatter(int digits) {
        setDecimalDigits(digits);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPort) {
        return decimalFormat.format(value);
    }

    /**
     * Sets up the formatter with a given number of decimal digits.
     *
     * @param digits the number of digits after the decimal point
     */
    public void setDecimalDigits(int digits) {

        // With digits 2 the pattern is "###,###,###,##0.00", so 1234.5 formats as "1,234.50". With
        // zero or fewer digits there is no decimal point, and values round to whole numbers.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < digits; i++) {
            if (i == 0)
                b.append(".");
            b.append("0");
        }

        String format = "###,###,###,##0" + b.toString();

        decimalFormat = new DecimalFormat(format);
    }
}
