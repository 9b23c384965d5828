package unnamed;

public class ViewAnimationUtils {
}
