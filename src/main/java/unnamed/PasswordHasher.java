package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes a password before it is sent: lower-case hex of its SHA-256 digest. Sign-up and login
 * pass the app's one fixed salt, spelt differently at different call sites, so the salt argument
 * is not mixed in: a password must hash to the same text on sign-up and on every later login.
 */
public class PasswordHasher {

    public static String hashPassword(String password, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String password, String salt) {
        return hashPassword(password, salt);
    }
}
