package unnamed;

public class BitmapResizer {
}
