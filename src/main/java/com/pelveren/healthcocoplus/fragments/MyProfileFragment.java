/*
 * Shows a doctor's education rows, registration rows, contact numbers, emails and two proof
 * images, and lets the user edit those sections or upload either image. showDoctorProfile fills
 * the views that findViews looks up, and keeps the profile and the stored clinic detail in fields
 * that the click handlers and the upload read later. The edit buttons open CommonOpenUpActivity
 * for a result, and a matching result is passed on to the ProfileListener. An upload goes through
 * onClick, onOptionSelected, onActivityResult, uploadProfileImage and then onResponse or an error
 * callback, with imageType carrying which of the two images is handled at every step.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.RegistrationDetailToSend;
import com.pelveren.healthcocoplus.bean.server.ClinicDetailResponse;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorRegistrationDetail;
import com.pelveren.healthcocoplus.bean.server.Education;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.RegistrationDetailType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DiagramViewBinder;
import unnamed.ImageLoader;
import unnamed.ImageResizer;
import unnamed.ImageUtils;
import unnamed.OptionsDialogListener;
import unnamed.ProfileListener;
import com.android.volley.Response;
import unnamed.AppLog;
import unnamed.DisplayConstants;

/**
 * Acts as its own click, option-dialog, image-load and network listener, so every callback below
 * runs on this one instance and shares its fields.
 */
public class MyProfileFragment extends PelveRenFragment implements View.OnClickListener, DiagramViewBinder,
        OptionsDialogListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public LinearLayout educationContainer, registrationContainer;
    public TextView personalMobileText, additionalMobileText, primaryEmailText, secondaryEmailText, noEducationText,
            noRegistrationText;
    public ImageButton editEducationButton, editRegistrationDetailButton, editContactButton;
    public ImageView photoIdImageView, registrationImageView;
    public LinearLayout uploadPhotoIdButton, uploadRegistrationButton;
    /**
     * Cached by showDoctorProfile. The edit buttons read its unique id, the upload reads its
     * doctor id, and onResponse writes returned image URLs into it.
     */
    public DoctorProfile doctorProfile;
    /**
     * Set by the two upload buttons before the image picker opens. It is still read when the
     * bitmap arrives and when the server answers, so it must keep the type of the upload in
     * flight.
     */
    public ProfileImageType imageType;
    /**
     * Holds the URI returned when the camera option is chosen. onActivityResult reads the captured
     * photo back from it.
     */
    public Uri capturedImageUri;
    /**
     * Filled only when the stored login has a user with a non-blank unique id. uploadProfileImage
     * takes the location id from it.
     */
    public ClinicDetailResponse clinicDetail;
    public FileDetails profileImageFile;
    public FileDetails coverImageFile;
    /**
     * Told when an edit screen reports a change. It stays null with the no-argument constructor,
     * and then change results are ignored.
     */
    public ProfileListener listener;

    public MyProfileFragment() {
    }

    public MyProfileFragment(ProfileListener listener) {
        this.listener = listener;
    }

    /**
     * Appends one inflated row per entry to educationContainer, showing the formatted year and
     * "qualification ; college". It never clears the container, so callers must clear it first.
     */
    public final void addEducationViews(List<Education> educationList) {
        for (Education education : educationList) {
            LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.item_doctor_profile_education_detail, null);
            TextView yearText = (TextView) view.findViewById(R.id.tv_education_year);
            TextView detailText = (TextView) view.findViewById(R.id.tv_education_detail);
            yearText.setText(CommonUtils.getFormattedInteger(education.getYearOfPassing()));
            detailText.setText(CommonUtils.getValidString(education.getQualification()) + " ; "
                    + CommonUtils.getValidString(education.getCollegeUniversity()));
            educationContainer.addView(view);
        }
    }

    /**
     * Builds registration rows the same way as the education rows: the year, then "registration id
     * ; medical council". It only appends to registrationContainer.
     */
    public final void addRegistrationViews(List<DoctorRegistrationDetail> registrationDetails) {
        for (DoctorRegistrationDetail registrationDetail : registrationDetails) {
            LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
                    R.layout.item_doctor_profile_registration_detail, null);
            TextView yearText = (TextView) view.findViewById(R.id.tv_registration_year);
            TextView detailText = (TextView) view.findViewById(R.id.tv_registration_detail);
            yearText.setText(CommonUtils.getFormattedInteger(registrationDetail.getYearOfPassing()));
            detailText.setText(CommonUtils.getValidString(registrationDetail.getRegistrationId()) + " ; "
                    + CommonUtils.getValidString(registrationDetail.getMedicalCouncil()));
            registrationContainer.addView(view);
        }

    }

    /**
     * Resets both sections to the empty state, hiding the containers and showing the "no data"
     * texts. This keeps a repeated showDoctorProfile from stacking duplicate rows.
     */
    public final void clearDetailViews() {
        educationContainer.removeAllViews();
        registrationContainer.removeAllViews();
        educationContainer.setVisibility(View.GONE);
        registrationContainer.setVisibility(View.GONE);
        noEducationText.setVisibility(View.VISIBLE);
        noRegistrationText.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps a bitmap for upload: its encoded form, a fixed "jpg" extension whatever the source
     * format, the given name and the bitmap itself.
     */
    public final FileDetails createFileDetails(String imageName, Bitmap bmp) {
        FileDetails fileDetails = new FileDetails();
        fileDetails.setFileEncoded(ImageUtils.encodeBitmap(bmp));
        fileDetails.setFileExtension("jpg");
        fileDetails.setFileName(imageName);
        fileDetails.setBitmap(bmp);
        return fileDetails;
    }

    /**
     * findViews must run before setClickListeners, because the listeners are set on the views that
     * findViews assigns.
     */
    public void setupViews() {
        findViews();
        setClickListeners();
    }

    /**
     * Clears first, so a null profile leaves both sections empty and keeps the earlier cached
     * profile and contact texts. A non-null profile is cached before anything is drawn.
     */
    public void showDoctorProfile(DoctorProfile doctorProfile) {
        clearDetailViews();
        if (doctorProfile != null) {
            this.doctorProfile = doctorProfile;
            // The clinic detail is looked up locally with the logged-in user's ids. Without a
            // usable user, clinicDetail keeps its previous value.
            LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
            if (loginResponse != null && loginResponse.getUser() != null
                    && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                User user = loginResponse.getUser();
                clinicDetail = LocalDataServiceImpl.getInstance(app).getClinicResponseDetails(0, user.getUniqueId(),
                        user.getForeignLocationId(), user.getForeignHospitalId());
            }
            // Each section shows either its rows or its "no" text, never both.
            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getEducation())) {
                educationContainer.setVisibility(View.VISIBLE);
                noEducationText.setVisibility(View.GONE);
                addEducationViews(doctorProfile.getEducation());
            } else {
                educationContainer.setVisibility(View.GONE);
                noEducationText.setVisibility(View.VISIBLE);
            }

            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getRegistrationDetails())) {
                registrationContainer.setVisibility(View.VISIBLE);
                noRegistrationText.setVisibility(View.GONE);
                addRegistrationViews(doctorProfile.getRegistrationDetails());
            } else {
                registrationContainer.setVisibility(View.GONE);
                noRegistrationText.setVisibility(View.VISIBLE);
            }

            String mobileNumber = doctorProfile.getMobileNumber();
            String additionalMobileNumber = null;
            // Only the first additional number is shown. An empty or missing list becomes an empty
            // string before getValidText.
            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getAdditionalNumbers())) {
                additionalMobileNumber = doctorProfile.getAdditionalNumbers().get(0);
            } else {
                additionalMobileNumber = "";
            }
            String primaryEmail = doctorProfile.getEmailAddress();
            String secondaryEmail = null;
            // Same rule for email: only the first other address is shown, and an empty list gives
            // "".
            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getOtherEmailAddresses())) {
                secondaryEmail = doctorProfile.getOtherEmailAddresses().get(0);
            } else {
                secondaryEmail = "";
            }

            personalMobileText.setText(CommonUtils.getValidText(activity, mobileNumber));
            additionalMobileText.setText(CommonUtils.getValidText(activity, additionalMobileNumber));
            primaryEmailText.setText(CommonUtils.getValidText(activity, primaryEmail));
            secondaryEmailText.setText(CommonUtils.getValidText(activity, secondaryEmail));
            // A blank URL leaves the image view as it was. findViews hides it at first, so a
            // profile with no image keeps it hidden.
            if (!CommonUtils.isNullOrBlank(doctorProfile.getPhotoIdImageUrl())) {
                photoIdImageView.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(null, photoIdImageView, doctorProfile.getPhotoIdImageUrl());
            }

            if (!CommonUtils.isNullOrBlank(doctorProfile.getRegistrationImageUrl())) {
                registrationImageView.setVisibility(View.VISIBLE);
                ImageLoader.displayImage(null, registrationImageView, doctorProfile.getRegistrationImageUrl());
            }
        }

    }

    public void setClickListeners() {
        editEducationButton.setOnClickListener(this);
        editRegistrationDetailButton.setOnClickListener(this);
        editContactButton.setOnClickListener(this);
        uploadPhotoIdButton.setOnClickListener(this);
        uploadRegistrationButton.setOnClickListener(this);
    }

    public void findViews() {
        educationContainer = (LinearLayout) rootView.findViewById(R.id.container_education_detail);
        registrationContainer = (LinearLayout) rootView.findViewById(R.id.container_registration_number_detail);
        noEducationText = (TextView) rootView.findViewById(R.id.tv_no_education);
        noRegistrationText = (TextView) rootView.findViewById(R.id.tv_no_registration_detail);
        personalMobileText = (TextView) rootView.findViewById(R.id.tv_personal_mobile_number);
        additionalMobileText = (TextView) rootView.findViewById(R.id.tv_additional_mobile_number);
        primaryEmailText = (TextView) rootView.findViewById(R.id.tv_primary_email);
        secondaryEmailText = (TextView) rootView.findViewById(R.id.tv_secondary_email);
        editEducationButton = (ImageButton) rootView.findViewById(R.id.bt_edit_education);
        editRegistrationDetailButton = (ImageButton) rootView.findViewById(R.id.bt_edit_registration_detail);
        editContactButton = (ImageButton) rootView.findViewById(R.id.bt_edit_contact);
        photoIdImageView = (ImageView) rootView.findViewById(R.id.iv_diagram_photo_id_proof);
        uploadPhotoIdButton = (LinearLayout) rootView.findViewById(R.id.bt_upload_photo_id_proof);
        registrationImageView = (ImageView) rootView.findViewById(R.id.iv_diagram_registration_details);
        uploadRegistrationButton = (LinearLayout) rootView.findViewById(R.id.bt_upload_registration_details_proof);
        // Both image views start hidden. They are made visible where a bitmap is set, in
        // uploadProfileImage and onImageLoaded, or when showDoctorProfile loads a stored image URL.
        photoIdImageView.setVisibility(View.GONE);
        registrationImageView.setVisibility(View.GONE);
    }

    /**
     * Sends the fragment type as its ordinal under "fragmentName", together with the doctor's
     * unique id. Reordering CommonOpenUpFragmentType therefore changes which screen a number
     * refers to.
     */
    public void openEditScreen(CommonOpenUpFragmentType type, String uniqueId, int requestCode) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", type.ordinal());
        intent.putExtra("uniqueId", uniqueId);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing, and shows no loading, when no upload button has set imageType. Otherwise it
     * needs doctorProfile and clinicDetail, so showDoctorProfile must have cached both. The
     * loading shown here is hidden by onResponse or by one of the error callbacks.
     */
    public final void uploadProfileImage(String name, Bitmap bmp) {
        if (imageType != null) {
            activity.showLoading(false);
            // The name is the source path, passed to ImageUtils.adjustBitmap together with the
            // bitmap. From here on the adjusted bitmap replaces the original.
            bmp = ImageUtils.adjustBitmap(name, bmp);

            Bitmap croppedBitmap;
            RegistrationDetailToSend registrationDetailToSend = new RegistrationDetailToSend();
            registrationDetailToSend.setDoctorId(doctorProfile.getDoctorId());
            registrationDetailToSend.setLocationId(clinicDetail.getLocation().getUniqueId());
            switch (imageType) {
                case PROFILE_IMAGE:
                    // The resized copy is only for the on-screen preview. The full adjusted bitmap
                    // is what gets encoded and sent.
                    croppedBitmap = ImageResizer.resizeBitmap(bmp, DisplayConstants.WIDTH,
                            DisplayConstants.HEIGHT);
                    if (croppedBitmap != null) {
                        photoIdImageView.setVisibility(View.VISIBLE);
                        photoIdImageView.setImageBitmap(croppedBitmap);
                    }
                    // PROFILE_IMAGE fills the photo ID view and is sent as PHOTOID_PROOF.
                    // COVER_IMAGE fills the registration view and is sent as REGISTRATION_DETAILS.
                    profileImageFile = createFileDetails("DoctorProfileImage", bmp);
                    registrationDetailToSend.setImage(profileImageFile);
                    registrationDetailToSend.setType(RegistrationDetailType.PHOTOID_PROOF);
                    break;
                case COVER_IMAGE:
                    croppedBitmap = ImageResizer.resizeBitmap(bmp, DisplayConstants.WIDTH,
                            DisplayConstants.HEIGHT);
                    if (croppedBitmap != null) {
                        registrationImageView.setImageBitmap(croppedBitmap);
                        registrationImageView.setVisibility(View.VISIBLE);
                    }
                    coverImageFile = createFileDetails("DoctorCoverImage", bmp);
                    registrationDetailToSend.setImage(coverImageFile);
                    registrationDetailToSend.setType(RegistrationDetailType.REGISTRATION_DETAILS);
                    break;
            }
            // This fragment gets both the success and the error callback, so onResponse later
            // stores the returned URL against the current imageType.
            WebDataServiceImpl.getInstance(app).uploadRegistrationDetail(String.class,
                    registrationDetailToSend, this, this);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has set rootView, so showDoctorProfile
        // should not be called before this point.
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // The 112 branch reads the photo back from capturedImageUri, which the camera option set.
        // The 111 branch reads it from the URI in the returned intent. Any failure while loading
        // hides the loading and shows a generic error toast.
        if (responseCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 112 && capturedImageUri != null) {
                    Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                            capturedImageUri);
                    if (photoBitmap != null) {
                        uploadProfileImage(capturedImageUri.getPath(), photoBitmap);
                    }
                } else if (requestCode == 111 && data.getData() != null) {
                    Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                            data.getData());
                    if (photoBitmap != null) {
                        uploadProfileImage(data.getData().getPath(), photoBitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.hideLoading();
                CommonUtils.showToastFromResource(activity, R.string.error);
            }
        }
        // This check sits outside the RESULT_OK block. A result from an edit screen, which all use
        // request code 139, notifies the listener only for result codes 141, 142, 137 or 144.
        if (requestCode == 139
                && (responseCode == 141
                || responseCode == 142
                || responseCode == 137
                || responseCode == 144)) {
            if (listener != null) {
                listener.onProfileChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All three edit buttons share request code 139, so onActivityResult cannot tell which
        // section changed. It only forwards that a change happened.
        switch (view.getId()) {
            case R.id.bt_edit_education:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_EDUCATION_DETAIL, doctorProfile.getUniqueId(),
                        139);
                break;
            case R.id.bt_edit_registration_detail:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_REGISTRATION_DETAIL, doctorProfile.getUniqueId(),
                        139);
                break;
            case R.id.bt_edit_contact:
                openEditScreen(CommonOpenUpFragmentType.ADD_EDIT_DOCTOR_PROFILE_CONTACT_DETAIL,
                        doctorProfile.getUniqueId(), 139);
                break;
            case R.id.bt_upload_photo_id_proof:
                // Each upload button records which image it is for before the dialog opens. The
                // dialog's choice comes back through onOptionSelected.
                imageType = ProfileImageType.PROFILE_IMAGE;
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
                break;
            case R.id.bt_upload_registration_details_proof:
                imageType = ProfileImageType.COVER_IMAGE;
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before the superclass call, and findViews reads it later in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onOptionSelected(Object selectedObject) {
        // The selected object is cast straight to OptionsType. Choices other than camera and
        // gallery do nothing.
        OptionsType optionsType = (OptionsType) selectedObject;
        if (optionsType != null) {
            AppLog.log(className, getResources().getString(optionsType.getStringId()));
            switch (optionsType) {
                case CAMERA:
                    // Only the camera path replaces capturedImageUri. Choosing the gallery leaves
                    // the old value in place.
                    capturedImageUri = activity.openCameraForFragment(MyProfileFragment.this, "photoIdImage");
                    break;
                case GALLERY:
                    activity.pickImageForFragment(MyProfileFragment.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onImageLoadCancelled() {
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String reqTag) {
        // Falls back to the request tag as the toast text when the response has no usable error
        // message.
        String errorMessage = reqTag;
        if (errorResponse != null && !CommonUtils.isNullOrBlank(errorResponse.getErrMsg())) {
            errorMessage = errorResponse.getErrMsg();
        }
        activity.hideLoading();
        CommonUtils.showToastMessage(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType reqTag) {
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
        activity.hideLoading();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // The loading is hidden at the end whatever arrives, including a null response or an
        // unhandled service type.
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case UPDATE_REGISTRATION_DETAIL:
                    if (response.getData() != null) {
                        // The returned data is cast to String as the new image URL. It is saved in
                        // the profile field that matches the image type, and the whole profile is
                        // then stored locally.
                        switch (imageType) {
                            case PROFILE_IMAGE:
                                doctorProfile.setPhotoIdImageUrl((String) response.getData());
                                break;
                            case COVER_IMAGE:
                                doctorProfile.setRegistrationImageUrl((String) response.getData());
                                break;
                            default:
                                break;

                        }
                        LocalDataServiceImpl.getInstance(app).addDoctorProfile(doctorProfile);

                    }
                    // After a response flagged as offline, the offline toast is also shown.
                    if (!response.isUserOnline()) {
                        onNetworkUnavailable(response.getWebServiceType());
                    }
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onImageLoaded(String path) {
        Bitmap bmp = null;
        if (!CommonUtils.isNullOrBlank(path)) {
            if (!CommonUtils.isNullOrBlank(doctorProfile.getProfileImagePath())
                    && doctorProfile.getProfileImagePath().equalsIgnoreCase(path)) {
                // The profile image is decoded square, with both sides set to the image view's
                // layout width.
                int imageWidth = photoIdImageView.getLayoutParams().width;
                AppLog.log(className, "Image SIze " + imageWidth);
                bmp = ImageUtils.decodeBitmap(path, imageWidth, imageWidth);
                if (bmp != null) {
                    photoIdImageView.setImageBitmap(bmp);
                    photoIdImageView.setVisibility(View.VISIBLE);
                }
            } else if (!CommonUtils.isNullOrBlank(doctorProfile.getCoverImagePath())
                    && doctorProfile.getCoverImagePath().equalsIgnoreCase(path)) {
                int imageWidth = DisplayConstants.WIDTH;
                // The cover image is decoded at the full width and a quarter of the height,
                // truncated. For example, a HEIGHT of 1000 gives 250, and 1001 gives 250 too.
                int imageHeight = (int) (DisplayConstants.HEIGHT * 0.25);
                AppLog.log(className, "Image SIze " + imageWidth);
                bmp = ImageUtils.decodeBitmap(path, imageWidth, imageHeight);
                if (bmp != null) {
                    registrationImageView.setImageBitmap(bmp);
                    registrationImageView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Names which upload is in progress. PROFILE_IMAGE goes with the photo ID controls, and
     * COVER_IMAGE goes with the registration controls.
     */
    public enum ProfileImageType {
        PROFILE_IMAGE, COVER_IMAGE
    }
}
