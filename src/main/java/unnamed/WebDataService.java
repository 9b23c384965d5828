package unnamed;

/** The app's web side; the application hands it back refreshGCM once its pending calls are done. */
public interface WebDataService {
    void refreshGCM(boolean isLogin);
}
