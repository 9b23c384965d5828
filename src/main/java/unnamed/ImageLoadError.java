package unnamed;

/** Why an image could not be loaded. */
public class ImageLoadError extends Exception {
    public ImageLoadError() {
    }

    public ImageLoadError(Throwable cause) {
        super(cause);
    }
}
