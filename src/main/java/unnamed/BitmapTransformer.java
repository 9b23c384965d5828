/*
 * Image displayer that hands the bitmap straight to the target and does nothing with the display
 * options.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapTransformer implements ImageDisplayer {

    @Override
    public void transform(Bitmap bitmap, ImageTarget imageAware, DisplayOptions options) {
        imageAware.setImageBitmap(bitmap);
    }

}
