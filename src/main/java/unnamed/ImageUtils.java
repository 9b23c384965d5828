package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import com.pelveren.healthcocoplus.enums.PelveRenFileType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Picture files: where downloaded and captured files are kept (one folder per file type under
 * the app's files folder), decoding at a reduced size, rotation from the camera's EXIF data,
 * saving and Base64 encoding.
 */
public class ImageUtils {
    /** Folder the file-type folders live in; the temporary folder until initialize is called. */
    private static File baseDir = new File(System.getProperty("java.io.tmpdir"));

    public static void initialize(Context context) {
        File dir = context.getExternalFilesDir(null);
        baseDir = dir != null ? dir : context.getFilesDir();
    }

    /** Path of a file of the type, e.g. .../enlarged_image/photo.jpg; the folder is created. */
    public static String getFilePath(PelveRenFileType type, String fileName) {
        File dir = new File(baseDir, type.name().toLowerCase(Locale.US));
        dir.mkdirs();
        return new File(dir, CommonUtils.getFileName(fileName)).getPath();
    }

    public static String getFilePath(Context context, PelveRenFileType type, String fileName) {
        initialize(context);
        return getFilePath(type, fileName);
    }

    /** As above, with the extension added unless the name already ends with it. */
    public static String getFilePath(Context context, PelveRenFileType type, String fileName, String extension) {
        String name = CommonUtils.emptyIfNull(fileName);
        if (!CommonUtils.isEmpty(extension) && !name.endsWith("." + extension)) name += "." + extension;
        return getFilePath(context, type, name);
    }

    /** A new file for a camera picture (any type number gives a jpg), as a file uri. */
    public static Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(new File(getFilePath(PelveRenFileType.IMAGES, "IMG_" + System.currentTimeMillis() + ".jpg")));
    }

    public static boolean isDeviceSupportCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static String getPath(Context context, Uri uri) {
        return ContentUriResolver.getPath(context, uri);
    }

    public static Boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static void deleteImage(Uri uri) {
        if (uri != null && uri.getPath() != null) new File(uri.getPath()).delete();
    }

    /** Size in bytes of the open file (of the file at path when the stream cannot tell). */
    public static long getFileSize(String path, String fileName, FileInputStream in, String mimeType) {
        try {
            return in.getChannel().size();
        } catch (IOException | RuntimeException e) {
            return new File(path).length();
        }
    }

    /** The file decoded at the smallest power-of-two reduction still covering width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        if (path == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledBitmap(String path, int width, int height) { return decodeBitmap(path, width, height); }
    public static Bitmap decodeSampledBitmapFromFile(String path, int width, int height) { return decodeBitmap(path, width, height); }
    public static Bitmap decodeScaledBitmap(String path, int width, int height) { return decodeBitmap(path, width, height); }

    /** The picture a uri points to; IOException when it is not a picture. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("not a picture: " + uri);
            return bitmap;
        }
    }

    /** The bitmap turned upright as the EXIF orientation of the file at path says. */
    public static Bitmap getRotatedBitmap(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) return bitmap;
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap fixOrientation(String path, Bitmap bitmap) { return getRotatedBitmap(path, bitmap); }
    public static Bitmap adjustBitmap(String path, Bitmap bitmap) { return getRotatedBitmap(path, bitmap); }

    /** Writes the bitmap to path, as PNG for a .png name and as JPEG otherwise. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) return;
        boolean png = path.toLowerCase(Locale.US).endsWith(".png");
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppLogger.log("ImageUtils", "cannot save " + path + ": " + e);
        }
    }

    /** The bitmap as Base64 JPEG text, or null for no bitmap. */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
