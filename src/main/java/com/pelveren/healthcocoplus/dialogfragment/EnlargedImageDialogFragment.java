/*
 * Shows one image full screen, after first asking for storage read and write permissions. Views
 * are bound and the image loaded only once the permission result arrives with every permission
 * granted; otherwise the dialog closes. A path marked raw is decoded directly. Any other path goes
 * to AsyncImageLoader with this fragment as the binder whose onImageLoaded shows the result. A
 * decode that yields no bitmap opens the file in another app instead, and a failed load closes the
 * dialog with an error message.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;

import unnamed.AsyncImageLoader;
import unnamed.CommonUtils;
import unnamed.DiagramViewBinder;
import unnamed.DisplayConstants;
import unnamed.ImageLoadError;
import unnamed.ImageUtils;
import androidx.core.content.ContextCompat;

public class EnlargedImageDialogFragment extends PelveRenDialogFragment implements DiagramViewBinder {

    public ImageView imageView;
    public ProgressBar circularProgress;
    public ProgressBar horizontalProgress;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is loaded here, because loading waits for onRequestPermissionsResult.
        requestStoragePermissions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_enlarged_image, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sums the results: granted is 0 and denied is -1, so the sum is 0 only when all were
        // granted. Example: both granted gives 0 and the image loads, while one denied gives -1
        // and the dialog closes. The length check stops an empty result, such as an interrupted
        // request, from summing to 0 and passing.
        int permissionCount = 0;
        for (int grantResult : grantResults) {
            permissionCount += grantResult;
        }
        if (grantResults.length > 0 && permissionCount == PackageManager.PERMISSION_GRANTED) {
            loadImage();
        } else {
            getDialog().dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Stretches the window to the full screen and clears its background. This is done in
            // onStart, once the dialog exists.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void loadImage() {
        bindViews();

        Bundle extras = getArguments();
        // Reads the "imageUrl" argument. "isRawImagePath" defaults to false, so a path goes
        // through AsyncImageLoader unless it is marked raw.
        String path = extras.getString("imageUrl");
        boolean isRawImagePath = extras.getBoolean("isRawImagePath", false);
        if (!isRawImagePath) {
            // An empty path starts no load and the dialog stays open.
            if (!CommonUtils.isEmpty(path)) {
                String filename = CommonUtils.getFileName(path);
                new AsyncImageLoader(hostActivity, this, PelveRenFileType.ENLARGED_IMAGE, filename,
                        circularProgress, horizontalProgress).execute(path);
            }
        } else {
            showImage(path);
        }
    }

    public void bindViews() {
        horizontalProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading_horizontal);
        circularProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading_circular);
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
    }

    /**
     * Closes first, then reports the error through the host activity.
     */
    public void onLoadFailed(ImageLoadError imageLoadErrorCode) {
        dismiss();
        CommonUtils.showErrorMessage(hostActivity,
                getResources().getString(R.string.unable_to_load_file));
    }

    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }
        // All listed permissions are requested under code 101, and the answer comes back to
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    public void requestStoragePermissions() {
        checkAndRequestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, 101);
    }

    @Override
    public void onImageLoaded(String path) {
        // Decodes within DisplayConstants' maximum width and height. When decoding yields no
        // bitmap, the file is opened externally and the dialog closes. An empty path or an
        // exception during decoding both end in onLoadFailed.
        if (!CommonUtils.isEmpty(path)) {
            try {
                Bitmap bitmap = ImageUtils.decodeBitmap(path, DisplayConstants.MAX_WIDTH,
                        DisplayConstants.MAX_HEIGHT);
                if (bitmap != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                } else {
                    CommonUtils.openFileExternally(hostActivity, path);
                    dismiss();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onLoadFailed(null);
    }

    /**
     * Uses the same decode as onImageLoaded for a raw path, but an exception here is only printed
     * and the dialog stays open.
     */
    public final void showImage(String path) {
        try {
            Bitmap bitmap = ImageUtils.decodeBitmap(path, DisplayConstants.MAX_WIDTH,
                    DisplayConstants.MAX_HEIGHT);
            if (bitmap != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            } else {
                CommonUtils.openFileExternally(hostActivity, path);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageLoadCancelled() {
    }
}
