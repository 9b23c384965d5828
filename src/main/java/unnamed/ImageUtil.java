package unnamed;

public class ImageUtil {
}
