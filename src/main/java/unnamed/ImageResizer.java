package unnamed;

public class ImageResizer {
}
