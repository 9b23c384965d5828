package unnamed;

/** Told by AsyncImageLoader how a file download ended. */
public interface ImageLoadListener {

    /** The file is at path (null when it could not be fetched). */
    void onImageLoaded(String path);

    /** The download was cancelled. */
    default void onImageLoadCancelled() {
    }
}
