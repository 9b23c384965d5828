package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;

import java.util.Locale;

/**
 * Shows images from urls through Universal Image Loader (memory and disk cached), and profile
 * pictures that fall back to the person's initial when there is no picture.
 */
public class ImageLoader {

    private static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The isInited check makes init run only on the first call. Later calls reuse the
        // singleton's configuration.
        if (!loader.isInited()) {
            // These defaults apply to the progress-bar path; the placeholder path builds its own
            // options for each call.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).defaultDisplayImageOptions(options).build());
        }
        return loader;
    }

    /** Loads the url into the view; the progress bar (may be null) shows while it loads. */
    public static void displayImage(ProgressBar progressBar, ImageView imageView, String url) {
        show(progressBar, imageView, url, null);
    }

    /** Loads the url; when a picture arrives the stand-in view (may be null) is hidden. */
    private static void show(final ProgressBar progressBar, ImageView imageView, String url, final View standIn) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        // The context comes from the view, so callers of show and displayImage need not pass one.
        loader(imageView.getContext()).displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                // bitmap is non-null only on success, because the failure and cancel paths call
                // this with null.
                if (standIn != null && bitmap != null) standIn.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                onLoadingComplete(uri, view, null);
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                onLoadingComplete(uri, view, null);
            }
        });
    }

    public static void loadImage(ProgressBar progressBar, ImageView imageView, String url) {
        displayImage(progressBar, imageView, url);
    }

    /**
     * Loads the url into the view with a placeholder drawable (shown while loading, for an empty
     * url and on failure); the callback (may be null) gets the loaded bitmap.
     */
    public static void displayImage(int placeholderRes, ImageView imageView, String url, final BitmapCallback callback) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(placeholderRes).showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes).build();
        // Only onLoadingComplete is overridden, so the callback runs on success and is not called
        // on failure or cancel.
        loader(imageView.getContext()).displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                if (callback != null) callback.onBitmap(bitmap);
            }
        });
    }

    public static void loadImage(int placeholderRes, ImageView imageView, String url, BitmapCallback callback) {
        displayImage(placeholderRes, imageView, url, callback);
    }

    /**
     * A patient's or doctor's picture; without one (or until it has loaded) the initial of the
     * name shows in initialView instead.
     */
    public static void setPatientImage(Context context, PatientProfileScreenType type, Object person,
                                       ProgressBar progressBar, ImageView imageView, TextView initialView) {
        // Both stay null for any other type of person, which leaves the initial blank and hides
        // the picture.
        String url = null, name = null;
        if (person instanceof RegisteredPatientDetailsUpdated) {
            url = ((RegisteredPatientDetailsUpdated) person).getImageUrl();
            name = ((RegisteredPatientDetailsUpdated) person).getLocalPatientName();
        } else if (person instanceof RegisteredPatientDetailsNew) {
            url = ((RegisteredPatientDetailsNew) person).getImageUrl();
            name = ((RegisteredPatientDetailsNew) person).getLocalPatientName();
        } else if (person instanceof DoctorProfile) {
            url = ((DoctorProfile) person).getImageUrl();
            name = ((DoctorProfile) person).getFirstName();
        } else if (person instanceof ClinicDoctorProfile) {
            url = ((ClinicDoctorProfile) person).getImageUrl();
            name = ((ClinicDoctorProfile) person).getFirstName();
        }
        if (initialView != null) {
            String initial = CommonUtils.trimText(name);
            // The first character, upper-cased: a name "ravi" shows "R", and an empty name shows
            // nothing.
            initialView.setText(initial.isEmpty() ? "" : initial.substring(0, 1).toUpperCase(Locale.getDefault()));
            initialView.setVisibility(View.VISIBLE);
        }
        // The previous picture is cleared first, so a reused view does not show someone else's
        // picture while this one loads.
        imageView.setImageDrawable(null);
        // With no url, the picture and the loader are hidden and only the initial remains.
        if (CommonUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        show(progressBar, imageView, url, initialView);
    }

    /**
     * Four aliases, each passing the same arguments straight to setPatientImage.
     */
    public static void displayPatientImage(Context c, PatientProfileScreenType t, Object p, ProgressBar b, ImageView i, TextView v) { setPatientImage(c, t, p, b, i, v); }
    public static void displayProfileImage(Context c, PatientProfileScreenType t, Object p, ProgressBar b, ImageView i, TextView v) { setPatientImage(c, t, p, b, i, v); }
    public static void loadPatientImage(Context c, PatientProfileScreenType t, Object p, ProgressBar b, ImageView i, TextView v) { setPatientImage(c, t, p, b, i, v); }
    public static void loadProfileImage(Context c, PatientProfileScreenType t, Object p, ProgressBar b, ImageView i, TextView v) { setPatientImage(c, t, p, b, i, v); }

    /** A round avatar of the given size and colour (#RRGGBB) showing the initial, in place of a picture. */
    public static void showInitialAvatar(int size, String colorCode, char initial, TextView initialView, ImageView avatarView, ProgressBar progressBar) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setSize(size, size);
        // Color.parseColor throws a RuntimeException for a malformed code and for null; either
        // case falls back to a grey circle.
        try {
            circle.setColor(Color.parseColor(colorCode));
        } catch (RuntimeException e) {
            circle.setColor(Color.GRAY);
        }
        initialView.setBackground(circle);
        // Character.toUpperCase turns 'a' into "A"; a character with no upper case stays as it is.
        initialView.setText(String.valueOf(Character.toUpperCase(initial)));
        initialView.setVisibility(View.VISIBLE);
        // The picture and the loader are hidden, so only the coloured circle with its letter
        // shows.
        if (avatarView != null) avatarView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
