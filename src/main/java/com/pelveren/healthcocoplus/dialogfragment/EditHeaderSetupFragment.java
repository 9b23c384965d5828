/*
 * Loads the signed-in doctor's stored print settings, or starts new ones, and fills the checkbox,
 * the image and the two text fields from their header. Picking an image goes through the options
 * dialog to the camera or the gallery. onActivityResult then encodes the picture and uploads it,
 * and the URL that comes back is shown and ticks the custom box. The toolbar's right action saves
 * by copying the form into the same printSettings object before sending it. headerImageUrl is the
 * state the upload and the save share.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.HeaderSetup;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.PrintSettings;
import com.pelveren.healthcocoplus.bean.server.RightText;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.OptionsDialogListener;

/**
 * EDIT_HEADER_PRINT_SETTING: the print header, either the clinic's own letterhead image (uploaded
 * with UPDATE_PRINT_SETTING_FILE) or a left and a right text line. Saving sends the whole print
 * settings (ADD_PRINT_SETTINGS), stores the answer and returns RESULT_OK.
 */
public class EditHeaderSetupFragment extends PelveRenFragment implements View.OnClickListener, OptionsDialogListener {
    /**
     * Loaded or created in onActivityCreated. It stays null when no doctor is signed in, and
     * onClick then does nothing.
     */
    public PrintSettings printSettings;
    public CheckBox customHeaderCheck;
    public ImageView headerImageView;
    public EditText leftTextEdit, rightTextEdit;
    /**
     * URL of the image now on screen. Only showHeaderImage sets it, and saving reads it.
     */
    public String headerImageUrl;
    /**
     * URI the camera writes to, kept until onActivityResult reads it for request code 112.
     */
    public Uri capturedImageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_header_setup, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customHeaderCheck = rootView.findViewById(R.id.cb_custom_header);
        headerImageView = rootView.findViewById(R.id.iv_header_image);
        leftTextEdit = rootView.findViewById(R.id.edit_top_left_text);
        rightTextEdit = rootView.findViewById(R.id.edit_top_right_text);
        rootView.findViewById(R.id.bt_upload_header_image).setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // With no signed-in user, printSettings stays null and the fields are left empty.
        if (doctor == null || doctor.getUser() == null) return;
        user = doctor.getUser();
        printSettings = LocalDataServiceImpl.getInstance(app).getPrintSettings(user.getUniqueId(), user.getForeignLocationId());
        if (printSettings == null) {
            // A new object gets the user's id and their current location and hospital ids.
            printSettings = new PrintSettings();
            printSettings.doctorId = user.getUniqueId();
            printSettings.locationId = user.getForeignLocationId();
            printSettings.hospitalId = user.getForeignHospitalId();
        }
        // Makes sure headerSetup is not null, because onClick writes the form into it without
        // checking.
        if (printSettings.headerSetup == null) printSettings.headerSetup = new HeaderSetup();
        HeaderSetup header = printSettings.headerSetup;
        customHeaderCheck.setChecked(Boolean.TRUE.equals(header.customHeader));
        showHeaderImage(header.headerImageUrl);
        // Only the first entry of each text list is shown, and saving writes back at most one
        // entry per side.
        if (!CommonUtils.isNullOrEmptyList(header.topLeftText)) leftTextEdit.setText(header.topLeftText.get(0).text);
        if (!CommonUtils.isNullOrEmptyList(header.topRightText)) rightTextEdit.setText(header.topRightText.get(0).text);
    }

    public void showHeaderImage(String url) {
        headerImageUrl = url;
        // A null or blank URL hides the image view instead of showing an empty frame.
        headerImageView.setVisibility(CommonUtils.isNullOrBlank(url) ? View.GONE : View.VISIBLE);
        if (!CommonUtils.isNullOrBlank(url)) ImageLoader.displayImage(null, headerImageView, url);
    }

    @Override
    public void onClick(View v) {
        if (printSettings == null) return;
        if (v.getId() == R.id.bt_upload_header_image) {
            showOptionsDialog(DialogType.SELECT_IMAGE, this);
            return;
        }
        // A custom header needs an uploaded image; without one, saving stops here with a toast.
        if (customHeaderCheck.isChecked() && CommonUtils.isNullOrBlank(headerImageUrl)) {
            CommonUtils.showToast(activity, R.string.please_upload_header_image);
            return;
        }
        HeaderSetup header = printSettings.headerSetup;
        header.customHeader = customHeaderCheck.isChecked();
        // The image URL is saved even when the box is unchecked, so turning the custom header off
        // keeps the image.
        header.headerImageUrl = headerImageUrl;
        header.topLeftText = toTextLine(CommonUtils.getEditTextValue(leftTextEdit));
        header.topRightText = toTextLine(CommonUtils.getEditTextValue(rightTextEdit));
        activity.showLoading(false);
        // Sends the whole printSettings, not only the header. onResponse hides the loader.
        WebDataServiceImpl.getInstance(app).addPrintSettings(PrintSettings.class, printSettings, this, this);
    }

    /**
     * Wraps the text in a mutable one-item list, e.g. "Main clinic" becomes a list holding one
     * RightText with that text. Null, or text the blank check rejects, gives an empty list.
     */
    public final List<RightText> toTextLine(String text) {
        if (CommonUtils.isNullOrBlank(text)) return new ArrayList<>();
        RightText line = new RightText();
        line.text = text;
        // Copied into an ArrayList because Collections.singletonList returns a fixed-size list.
        return new ArrayList<>(Collections.singletonList(line));
    }

    @Override
    public void onOptionSelected(Object option) {
        // The returned URI is kept because the camera result may not carry one in its intent.
        if (option == OptionsType.CAMERA) capturedImageUri = activity.openCameraForFragment(this, "headerImage");
        else if (option == OptionsType.GALLERY) activity.pickImageForFragment(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        try {
            // Code 112 takes the URI stored when the camera was opened, and 111 takes the URI in
            // the returned intent. Any other code, or 111 with no data, gives null and stops.
            Uri uri = requestCode == 112 ? capturedImageUri : requestCode == 111 && data != null ? data.getData() : null;
            if (uri == null) return;
            Bitmap bitmap = ImageUtils.adjustBitmap(uri.getPath(), MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri));
            FileDetails file = new FileDetails();
            file.fileEncoded = ImageUtils.encodeBitmap(bitmap);
            // Always sent as a jpg named PrintHeader, whatever the picked file was.
            file.fileExtension = "jpg";
            file.fileName = "PrintHeader";
            activity.showLoading(false);
            WebDataServiceImpl.getInstance(app).addPrintSettingImageToServer(String.class, file, this, this);
        } catch (Exception e) {
            // A failed read or encode is only logged, and no upload request is made.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.hideLoading();
        // The upload answer is just the image URL. It replaces the shown image and ticks the box,
        // but nothing is saved until the save action.
        if (response.getWebServiceType() == WebServiceType.UPDATE_PRINT_SETTING_FILE && response.getData() instanceof String) {
            customHeaderCheck.setChecked(true);
            showHeaderImage((String) response.getData());
        } else if (response.getWebServiceType() == WebServiceType.ADD_PRINT_SETTINGS && response.getData() instanceof PrintSettings) {
            // Stores the server's returned copy, not the local object that was sent.
            LocalDataServiceImpl.getInstance(app).addPrintSettings((PrintSettings) response.getData());
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
