package unnamed;

/**
 * Splits a phone number into its country calling code and national number. A number with a
 * leading + (or 00) carries its country code before the ten-digit national number, e.g.
 * "+91 98765-43210" -> 91 / 9876543210; without one, the default region's code is taken (none
 * for an empty region) and leading zeros (trunk prefix) are dropped.
 */
public class PhoneNumberParser {
    private static final PhoneNumberParser INSTANCE = new PhoneNumberParser();
    private static final int NATIONAL_DIGITS = 10;

    public static PhoneNumberParser getInstance() {
        return INSTANCE;
    }

    /** defaultRegion: a calling code ("91") or "" for none. */
    public ParsedPhoneNumber parse(String number, String defaultRegion) {
        String text = String.valueOf(number).trim();
        boolean international = text.startsWith("+") || text.startsWith("00");
        String digits = text.replaceAll("[^0-9]", "");
        if (text.startsWith("00")) digits = digits.substring(2);
        if (digits.isEmpty()) throw new IllegalArgumentException("not a phone number: " + number);
        int countryCode = defaultRegion == null || !defaultRegion.matches("[0-9]{1,3}") ? 0 : Integer.parseInt(defaultRegion);
        if (international && digits.length() > NATIONAL_DIGITS) {
            countryCode = Integer.parseInt(digits.substring(0, digits.length() - NATIONAL_DIGITS));
            digits = digits.substring(digits.length() - NATIONAL_DIGITS);
        }
        digits = digits.replaceFirst("^0+(?=.)", "");
        if (digits.length() > 18) throw new IllegalArgumentException("too long: " + number);
        return new ParsedPhoneNumber(countryCode, Long.parseLong(digits));
    }
}
