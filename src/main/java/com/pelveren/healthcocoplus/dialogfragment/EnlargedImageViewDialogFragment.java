/*
 * Shows one image from the "image_url" argument full screen, after asking for storage read and
 * write permissions. If all are granted, setupViews binds the views and starts AsyncImageLoader on
 * the thread-pool executor; otherwise the dialog closes. The loaded file is decoded into the image
 * view. When no bitmap results, the file is printed through the host activity if the "printPdf"
 * argument is true, or otherwise opened in another app, and the dialog closes. Missing arguments
 * or a failed load close the dialog without a message.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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

public class EnlargedImageViewDialogFragment extends PelveRenDialogFragment implements DiagramViewBinder {

    public ImageView imageView;
    public ProgressBar circularProgress;
    public ProgressBar horizontalProgress;
    public boolean printPdf = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ImageUtils is initialised with the context before any decode can run.
        ImageUtils.initialize(getContext());
        requestStoragePermissions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_enlarged_image, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        // A tap outside the image closes the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted results are 0 and denied ones -1, so a zero sum with at least one result means
        // every permission was granted.
        int permissionCount = 0;
        for (int grantResult : grantResults) {
            permissionCount += grantResult;
        }
        if (grantResults.length > 0 && permissionCount == PackageManager.PERMISSION_GRANTED) {
            setupViews();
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
            // Fills the screen and removes the window background.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setupViews() {
        bindViews();
        Bundle extras = getArguments();
        if (extras != null) {
            String path = extras.getString("image_url");
            // getBoolean returns false when the key is missing, so printing happens only when
            // asked for.
            printPdf = extras.getBoolean("printPdf");
            // An empty path starts nothing, and the dialog stays open.
            if (!CommonUtils.isEmpty(path)) {
                String filename = CommonUtils.getFileName(path);
                // THREAD_POOL_EXECUTOR lets the load run alongside other AsyncTasks instead of
                // queuing behind them on the default serial executor.
                new AsyncImageLoader(hostActivity, this, PelveRenFileType.ENLARGED_IMAGE, filename,
                        circularProgress, horizontalProgress).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, path);
            }
        } else {
            dismiss();
        }
    }

    public void bindViews() {
        horizontalProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading_horizontal);
        circularProgress = (ProgressBar) rootView.findViewById(R.id.progress_loading_circular);
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
    }

    /**
     * Closes without any message.
     */
    public void onLoadFailed(ImageLoadError imageLoadErrorCode) {
        dismiss();
    }

    public void checkAndRequestPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            ContextCompat.checkSelfPermission(getContext(), permission);
        }
        // Both permissions are requested under code 101, and the result arrives in
        // onRequestPermissionsResult.
        requestPermissions(permissions, requestCode);
    }

    public void requestStoragePermissions() {
        checkAndRequestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE }, 101);
    }

    @Override
    public void onImageLoaded(String path) {
        if (!CommonUtils.isEmpty(path)) {
            try {
                Bitmap bitmap = ImageUtils.decodeBitmap(path, DisplayConstants.MAX_WIDTH,
                        DisplayConstants.MAX_HEIGHT);
                if (bitmap != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(bitmap);
                } else {
                    // printPdf chooses between printing the file through the host and opening it
                    // in another app, and the dialog closes either way.
                    if (printPdf) {
                        hostActivity.printPdfFile(path);
                    } else {
                        CommonUtils.openFileExternally(hostActivity, path);
                    }
                    dismiss();
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty path or an exception during decoding.
        onLoadFailed(null);
    }

    @Override
    public void onImageLoadCancelled() {
    }
}
