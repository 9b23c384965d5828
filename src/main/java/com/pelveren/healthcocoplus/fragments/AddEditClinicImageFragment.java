/*
 * Loads the clinic location named by the activity's uniqueId extra and shows its logo and one row
 * per photo. The logo and add buttons both open the image-source dialog, and pickingLogo records
 * which one was tapped. The camera or gallery result comes back through onActivityResult, is
 * turned into a bitmap and is sent by upload to the logo or photo endpoint. Every Location answer,
 * from an upload or a delete, is stored locally and redrawn through showLocation.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.ClinicImageToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.ClinicImage;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.Location;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.OptionsDialogListener;

/**
 * ADD_EDIT_CLINIC_IMAGE: the clinic's logo and photos. A photo or logo picked from the camera or
 * gallery is uploaded at once (ADD_CLINIC_IMAGE, ADD_CLINIC_LOGO); a photo is removed by its
 * counter (DELETE_CLINIC_IMAGE). Each answer is the updated clinic, which is stored and shown.
 */
public class AddEditClinicImageFragment extends PelveRenFragment implements View.OnClickListener, OptionsDialogListener {
    /**
     * Set only by showLocation from a non-null value; while it is null every click is ignored,
     * because uploads and deletes need its ids.
     */
    public Location location;
    public ImageView logoView;
    public LinearLayout imagesContainer;
    /**
     * True when the logo button opened the source dialog and false for the add-photo button;
     * upload reads it to choose the file name and the endpoint.
     */
    public boolean pickingLogo;
    /**
     * Kept from openCameraForFragment because the camera result for request code 112 is read from
     * this Uri rather than from the returned Intent.
     */
    public Uri capturedImageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_edit_clinic_image, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logoView = rootView.findViewById(R.id.iv_clinic_logo);
        imagesContainer = rootView.findViewById(R.id.container_images);
        rootView.findViewById(R.id.bt_change_logo).setOnClickListener(this);
        rootView.findViewById(R.id.bt_add_image).setOnClickListener(this);
        showLocation(LocalDataServiceImpl.getInstance(app).getLocation(activity.getIntent().getStringExtra("uniqueId")));
    }

    public void showLocation(Location location) {
        if (location == null) return;
        this.location = location;
        // The logo view is updated only when a URL is present, so a location without a logo keeps
        // whatever the view already shows.
        if (!CommonUtils.isNullOrBlank(location.getLogoUrl())) ImageLoader.displayImage(null, logoView, location.getLogoUrl());
        // All rows are removed before rebuilding, so redrawing after each server answer never
        // doubles the photo list.
        imagesContainer.removeAllViews();
        if (location.getImages() != null) for (ClinicImage image : location.getImages()) {
            View row = activity.getLayoutInflater().inflate(R.layout.item_clinic_image, imagesContainer, false);
            ImageLoader.displayImage(null, (ImageView) row.findViewById(R.id.iv_clinic_image), image.getImageUrl());
            row.findViewById(R.id.bt_delete).setTag(image);
            row.findViewById(R.id.bt_delete).setOnClickListener(this);
            imagesContainer.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (location == null) return;
        switch (v.getId()) {
            case R.id.bt_change_logo:
            case R.id.bt_add_image:
                pickingLogo = v.getId() == R.id.bt_change_logo;
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
                break;
            case R.id.bt_delete:
                final ClinicImage image = (ClinicImage) v.getTag();
                new AlertDialog.Builder(activity).setTitle(R.string.confirm).setMessage(R.string.do_you_want_to_delete_this_item)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            activity.showLoading(false);
                            // The server is told which photo to remove by its counter and the
                            // location's unique id; the answer is handled in onResponse like an
                            // upload.
                            WebDataServiceImpl.getInstance(app).deleteCLinicImage(Location.class, image.counter, location.getUniqueId(), this, this);
                        }).setNegativeButton(R.string.no, null).show();
                break;
        }
    }

    @Override
    public void onOptionSelected(Object option) {
        if (option == OptionsType.CAMERA) capturedImageUri = activity.openCameraForFragment(this, "clinicImage");
        else if (option == OptionsType.GALLERY) activity.pickImageForFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        try {
            // Request code 112 takes the camera Uri saved earlier and 111 takes the gallery Uri
            // from the result data; any other code, or a gallery result without data, gives null
            // and nothing is uploaded.
            Uri uri = requestCode == 112 ? capturedImageUri : requestCode == 111 && data != null ? data.getData() : null;
            // The bitmap is read from the content resolver and passed to ImageUtils.adjustBitmap
            // with the Uri's path; a failure here is only printed.
            if (uri != null) upload(ImageUtils.adjustBitmap(uri.getPath(), MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void upload(Bitmap bitmap) {
        if (bitmap == null) return;
        FileDetails file = new FileDetails();
        file.fileEncoded = ImageUtils.encodeBitmap(bitmap);
        file.fileExtension = "jpg";
        // The file name follows pickingLogo, for example ClinicLogo for the logo button; the
        // extension is always jpg.
        file.fileName = pickingLogo ? "ClinicLogo" : "ClinicImage";
        ClinicImageToSend request = new ClinicImageToSend();
        request.locationId = location.getUniqueId();
        request.hospitalId = location.getHospitalId();
        request.image = file;
        activity.showLoading(false);
        if (pickingLogo) WebDataServiceImpl.getInstance(app).addClinicLogo(Location.class, request, this, this);
        else WebDataServiceImpl.getInstance(app).addClinicImages(Location.class, request, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getData() instanceof Location) {
            Location updated = (Location) response.getData();
            // The updated location is saved locally before it is shown, and RESULT_OK tells the
            // opener that the clinic changed.
            LocalDataServiceImpl.getInstance(app).addLocation(updated);
            showLocation(updated);
            activity.setResult(Activity.RESULT_OK);
        }
        // Loading is hidden for every answer, including one whose data is not a Location.
        activity.hideLoading();
    }
}
