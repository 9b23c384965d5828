package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

/** Loads a url into a view, as ImageLoader does. */
public class ImageLoaderUtil {
    public static void displayImage(ProgressBar progressBar, ImageView imageView, String url) {
        ImageLoader.displayImage(progressBar, imageView, url);
    }
}
