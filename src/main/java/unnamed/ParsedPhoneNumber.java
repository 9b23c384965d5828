package unnamed;

public class ParsedPhoneNumber {
}
