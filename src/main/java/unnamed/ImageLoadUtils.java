package unnamed;

public class ImageLoadUtils {
}
