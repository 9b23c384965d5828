/*
 * Shows one clinic image in a tappable view. The image is named by a "uniqueId" argument and
 * looked up in local storage. When the record exists, the fragment binds its views, makes the
 * image open an enlarged view on tap, and starts an AsyncImageLoader for the image URL. The loader
 * reports back through onImageLoaded, which decodes the file at a capped size and shows it.
 */
package com.pelveren.healthcocoplus.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ClinicImage;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import unnamed.AppLogger;
import unnamed.AsyncImageLoader;
import unnamed.CommonUtils;
import unnamed.DiagramViewBinder;
import unnamed.DisplayConstants;
import unnamed.ImageUtils;

public class ClinicImageFragment extends PelveRenFragment implements DiagramViewBinder, View.OnClickListener {

    public ImageView imageView;
    public ClinicImage clinicImage;
    public ProgressBar progressBar;

    /**
     * Requires an arguments bundle. If no record matches uniqueId, nothing is bound and no
     * listener or download is set up.
     */
    public void loadImage() {
        Bundle bundle = getArguments();
        String uniqueId = bundle.getString("uniqueId");
        clinicImage = LocalDataServiceImpl.getInstance(app).getClinicImage(uniqueId);
        if (clinicImage != null) {
            bindViews();
            setClickListener();
            downloadImage();
        }
    }

    public void setClickListener() {
        imageView.setOnClickListener(this);
    }

    public void bindViews() {
        imageView = rootView.findViewById(R.id.iv_clinic_image);
        progressBar = rootView.findViewById(R.id.progress_loading);
    }

    public final void downloadImage() {
        // An empty URL starts no loader, so the image stays as the layout defines it.
        if (!CommonUtils.isNullOrEmpty(clinicImage.getImageUrl())) {
            // The file name taken from the URL goes to the loader with the CLINIC_IMAGE type, and
            // the full URL is the task argument. No progress bar is passed here.
            String url = CommonUtils.getFileNameFromUrl(clinicImage.getImageUrl());
            new AsyncImageLoader(activity, this, PelveRenFileType.CLINIC_IMAGE, url, null, null).execute(clinicImage.getImageUrl());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clinic_image, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadImage();
    }

    @Override
    public void onClick(View v) {
        // The only view given this listener is the image, which opens the enlarged image from the
        // same URL.
        if (v.getId() == R.id.iv_clinic_image) {
            activity.showEnlargedImage(clinicImage.getImageUrl());

        }

    }

    @Override
    public void onImageLoadCancelled() {

    }

    @Override
    public void onImageLoaded(String filePath) {
        // An empty or null path is ignored.
        if (!CommonUtils.isNullOrEmpty(filePath)) {
            int maxSize = DisplayConstants.maxImageSize;
            AppLogger.debug(className, "Image SIze " + maxSize);
            // Passes DisplayConstants.maxImageSize as both the requested width and height.
            Bitmap myBitmap = ImageUtils.decodeSampledBitmapFromFile(filePath, maxSize, maxSize);
            // A failed decode leaves the view unchanged.
            if (myBitmap != null) {
                imageView.setImageBitmap(myBitmap);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
