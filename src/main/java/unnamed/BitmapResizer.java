package unnamed;

import android.graphics.Bitmap;

/** Resizes a picture to the screen before it is shown or sent. */
public class BitmapResizer {
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return BitmapScaler.scaleBitmap(bitmap, width, height);
    }
}
