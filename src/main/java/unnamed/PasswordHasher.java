package unnamed;

import org.mindrot.jbcrypt.BCrypt;

/**
 * Hashes a password before it is sent: BCrypt with the app's fixed salt, so a password hashes to the
 * same text on sign-up and on every later login.
 */
public class PasswordHasher {

    public static String hashPassword(String password, String salt) {
        return BCrypt.hashpw(password, salt);
    }

    public static String hash(String password, String salt) {
        return hashPassword(password, salt);
    }
}
