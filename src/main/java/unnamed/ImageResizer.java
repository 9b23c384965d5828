package unnamed;

import android.graphics.Bitmap;

/** Resizes a picture for a preview. */
public class ImageResizer {
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return BitmapScaler.scaleBitmap(bitmap, width, height);
    }
}
