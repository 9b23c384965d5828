package unnamed;

/** Password hashing as PasswordHasher does it. */
public class EncryptionUtils {
    public static String hashPassword(String password, String salt) {
        return PasswordHasher.hashPassword(password, salt);
    }
}
