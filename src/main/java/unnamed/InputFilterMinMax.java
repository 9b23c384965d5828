/*
 * filter rebuilds the text the field would hold after the edit. It returns null to accept the edit
 * when that text parses to a value within the bounds, and an empty string to drop the edit
 * otherwise.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/** Accepts an edit only while the whole field stays a number between min and max. */
public class InputFilterMinMax implements InputFilter {
    private final double min, max;

    public InputFilterMinMax(String min, String max) {
        // The bounds are parsed once, here; a bound that is not a number throws
        // NumberFormatException from the constructor.
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text before the edit, the inserted text, then the text after it. For example, typing
        // "5" after "4" gives "45", which is dropped for bounds "0" and "40".
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // An empty field or a lone "." is allowed, so the user can clear the field or start a
        // decimal, even when 0 lies outside the range.
        if (result.isEmpty() || result.equals(".")) return null;
        try {
            double value = Double.parseDouble(result);
            // Math.min and Math.max let the bounds come in either order: ("40", "0") accepts the
            // same values as ("0", "40").
            return value >= Math.min(min, max) && value <= Math.max(min, max) ? null : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
