/*
 * Loads one clinic image for a view-pager page without any tap handling. loadImage reads
 * "uniqueId" from the arguments and looks up the ClinicImage locally. When found, it binds the
 * image and progress views and starts an AsyncImageLoader. The loader, which is given the progress
 * bar, calls back into onImageLoaded, which decodes the downloaded file at a capped size.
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

public class ClinicalNoteViewPagerImageItemFragment extends PelveRenFragment implements DiagramViewBinder {

    public ImageView imageView;
    public ClinicImage clinicImage;
    public ProgressBar progressBar;

    /**
     * Requires an arguments bundle. A missing record leaves the views unbound and starts no
     * download.
     */
    public void loadImage() {
        Bundle bundle = getArguments();
        String uniqueId = bundle.getString("uniqueId");
        clinicImage = LocalDataServiceImpl.getInstance(app).getClinicImage(uniqueId);
        if (clinicImage != null) {
            bindViews();
            setupListeners();
            downloadImage();
        }
    }

    /**
     * Empty hook; this page registers no listeners.
     */
    public void setupListeners() {

    }

    public void bindViews() {
        imageView = rootView.findViewById(R.id.iv_clinic_image);
        progressBar = rootView.findViewById(R.id.progress_loading);
    }

    public final void downloadImage() {
        // Here the URL is not checked for emptiness before deriving the file name. The progress
        // bar is passed to the loader alongside the CLINIC_IMAGE type.
        String url = CommonUtils.getFileNameFromUrl(clinicImage.getImageUrl());
        new AsyncImageLoader(activity, this, PelveRenFileType.CLINIC_IMAGE, url, progressBar, null).execute(clinicImage.getImageUrl());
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
    public void onImageLoadCancelled() {

    }

    @Override
    public void onImageLoaded(String filePath) {
        // Only a non-empty path is decoded, using maxImageSize for both dimensions. A null bitmap
        // leaves the view as it was.
        if (!CommonUtils.isNullOrEmpty(filePath)) {
            int maxSize = DisplayConstants.maxImageSize;
            AppLogger.debug(className, "Image SIze " + maxSize);
            Bitmap myBitmap = ImageUtils.decodeSampledBitmapFromFile(filePath, maxSize, maxSize);
            if (myBitmap != null) {
                imageView.setImageBitmap(myBitmap);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
