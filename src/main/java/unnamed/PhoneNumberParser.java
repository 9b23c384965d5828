package unnamed;

public class PhoneNumberParser {
}
