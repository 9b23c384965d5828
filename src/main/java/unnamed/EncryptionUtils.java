package unnamed;

public class EncryptionUtils {
}
