package unnamed;

public class BitmapScaler {
}
