package unnamed;

public class PasswordHasher {
}
