package unnamed;

/**
 * Formats values into the strings drawn as labels.
 */
public interface
ValueFormatter {

    /**
     * Called when drawing any label, used to change numbers into formatted strings.
     *
     * @param value value to be formatted
     * @param formatContext context of the value
     * @return formattedValue the formatted string
     */
    String getFormattedValue(float value, FormatContext formatContext);

}
