/*
 * Holds the two parts of a split phone number and never changes them. The national number is a
 * long, so any leading zeros are not kept.
 */
package unnamed;

/** A phone number split by PhoneNumberParser. */
public class ParsedPhoneNumber {
    private final int countryCode;
    private final long nationalNumber;

    public ParsedPhoneNumber(int countryCode, long nationalNumber) {
        this.countryCode = countryCode;
        this.nationalNumber = nationalNumber;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public long getNationalNumber() {
        return nationalNumber;
    }
}
