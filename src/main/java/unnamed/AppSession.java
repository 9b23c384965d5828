package unnamed;

public interface AppSession {
}
