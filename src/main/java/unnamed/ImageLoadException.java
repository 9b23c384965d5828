/*
 * An ImageLoadError subclass, built either without arguments or around a cause.
 */
package unnamed;

public class ImageLoadException extends ImageLoadError {

    public ImageLoadException() {
    }

    public ImageLoadException(Throwable cause) {
        super(cause);
    }
}
