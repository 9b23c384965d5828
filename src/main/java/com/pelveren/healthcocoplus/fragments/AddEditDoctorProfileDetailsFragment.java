/*
 * Lets the logged-in doctor edit their profile (name, gender, date of birth, specialities,
 * experience, profile and cover images) and submits the changes to a web service. On activity
 * creation it binds views, wires listeners and the experience drop-down, then starts a background
 * task that reads the doctor, their stored profile and the speciality list from local storage; the
 * resulting FRAGMENT_INITIALISATION response fills the form and starts image loading. A picked
 * image is routed by the imageTarget field, which an edit button sets before the picker opens.
 * Saving checks the name, builds a DoctorProfileToSend from the form, and on success merges the
 * returned fields into the cached profile, stores it and finishes the host with result 111.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorExperience;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppLogger;
import unnamed.AsyncImageLoader;
import unnamed.AutoCompleteAdapter;
import unnamed.BitmapResizer;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DisplayConstants;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.LocalBackgroundTask;
import unnamed.LocalTaskListener;
import unnamed.OptionsDialogListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

/**
 * The fragment is its own listener for clicks, network responses and errors, the local background
 * task, image loading, the list and options dialogs and the experience drop-down, so each callback
 * tells its sources apart by view id or enum type.
 */
public class AddEditDoctorProfileDetailsFragment extends PelveRenFragment
        implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener,
        LocalTaskListener, ImageLoadListener, CommonListDialogListener, OptionsDialogListener,
        AdapterView.OnItemClickListener {

    public ImageView coverPhotoView, profileImageView;
    /**
     * Holds the speciality list dialog so onItemAdded can dismiss it after a pick; it stays null
     * until a speciality row is tapped while specialityList has entries.
     */
    public PelveRenDialogFragment dialogFragment;
    public ImageButton editProfileImageButton, editCoverImageButton;
    public TextView initialAlphabetView;
    public LinearLayout specialitiesContainer, addSpecialityButton;
    /**
     * Set when the camera is opened in onOptionSelected; onActivityResult reads the captured
     * bitmap from this URI for request code 112 instead of from the result intent.
     */
    public Uri cameraImageUri;
    /**
     * Set by the two edit-image buttons before the picker opens; onImageSelected ignores images
     * while it is null, and it is never cleared, so the last button pressed decides where later
     * results go.
     */
    public ImageTarget imageTarget;
    /**
     * The text view of the speciality row last tapped; onItemAdded writes the chosen speciality
     * into it.
     */
    public TextView selectedSpecialityView;
    public User user;
    public EditText nameEdit;
    public RadioGroup genderGroup;
    public TextView dobView, titleView;
    /**
     * Stay null unless a new image is picked in this session, and are passed to the update request
     * as they are.
     */
    public FileDetails profileImageDetails, coverImageDetails;
    public List<Specialities> specialityList;
    public AutoCompleteTextView experienceField;
    /**
     * Comes either from the stored profile or from a drop-down pick; only its numeric experience
     * value is sent on save.
     */
    public DoctorExperience selectedExperience;
    /**
     * Loaded in doInBackground; it stays null when no logged-in user with a non-blank unique id is
     * found, and then the form stays empty and sendProfileUpdate sends nothing.
     */
    public DoctorProfile doctorProfile;

    /**
     * Chooses which ImageView and which FileDetails field a newly picked image is written to.
     */
    public enum ImageTarget {
        PROFILE_IMAGE, COVER_IMAGE
    }

    /**
     * Views must be bound before listeners and the adapter are attached to them; the background
     * task then runs doInBackground on the thread pool, and the loading dialog shown here is
     * dismissed at the end of onResponse.
     */
    public void loadFragmentData() {
        activity.setTranslucentStatusBar(true);
        activity.showLoadingDialog(false);
        bindViews();
        setListeners();
        setupExperienceAdapter();
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this).executeOnExecutor(AsyncTask
                .THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
    }

    /**
     * The cast means the host must be a CommonOpenUpActivity; listeners for speciality rows are
     * attached in addSpecialityView because those rows are created later.
     */
    public void setListeners() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        editProfileImageButton.setOnClickListener(this);
        editCoverImageButton.setOnClickListener(this);
        addSpecialityButton.setOnClickListener(this);
        experienceField.setOnItemClickListener(this);
        dobView.setOnClickListener(this);
    }

    /**
     * Requires rootView from onCreateView; every later method reads the fields filled here.
     */
    public void bindViews() {
        coverPhotoView = (ImageView) rootView.findViewById(R.id.iv_doctor_cover_photo);
        profileImageView = (ImageView) rootView.findViewById(R.id.iv_image);
        editProfileImageButton = (ImageButton) rootView.findViewById(R.id.bt_edit_profile_image);
        editCoverImageButton = (ImageButton) rootView.findViewById(R.id.bt_edit_cover_image);
        initialAlphabetView = (TextView) rootView.findViewById(R.id.tv_initial_aplhabet);
        nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
        specialitiesContainer = (LinearLayout) rootView.findViewById(R.id.container_specialities);
        addSpecialityButton = (LinearLayout) rootView.findViewById(R.id.bt_add_speciality);
        experienceField = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_experience);
        // Cover photo spans the screen width and a fifth of its height
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(DisplayConstants.screenWidth, (int) (DisplayConstants.screenHeight * .20));
        coverPhotoView.setLayoutParams(coverParams);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_select);
        dobView = (TextView) rootView.findViewById(R.id.tv_dob);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
    }

    /**
     * The profile image is handed to ImageLoader as a whole, while the cover image is loaded here;
     * a blank cover URL falls back to a default background drawable and no loader is started.
     */
    public final void loadProfileImages() {
        if (doctorProfile != null) {
            ImageLoader.displayProfileImage(activity, PatientProfileScreenType.IN_DOCTOR_PROFILE,
                    doctorProfile, null, profileImageView, initialAlphabetView);
            if (!CommonUtils.isNullOrBlank(doctorProfile.getCoverImageUrl())) {
                // The local path is stored on the profile before the loader starts so that
                // onImageLoaded can recognise the cover by comparing paths.
                doctorProfile.setCoverImagePath(ImageUtils.getFilePath(activity, PelveRenFileType.DOCTOR_COVER_IMAGE, CommonUtils.getFileNameFromUrl(doctorProfile.getCoverImageUrl()),
                        CommonUtils.getFileExtensionFromUrl(doctorProfile.getCoverImageUrl())));
                new AsyncImageLoader(activity, this, PelveRenFileType.DOCTOR_COVER_IMAGE, CommonUtils.getFileNameFromUrl(doctorProfile.getCoverImageUrl()),
                        null, null).execute(new String[]{doctorProfile.getCoverImageUrl()});
            } else {
                coverPhotoView.setBackgroundResource(R.drawable.bg_doctor_img);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView, which bindViews and sendProfileUpdate search
        // for their views.
        rootView = inflater.inflate(R.layout.fragment_add_edit_doctor_profile_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The keyboard is hidden first, then the views are bound and the background load begins.
        CommonUtils.hideKeyboard(activity);
        loadFragmentData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed picks are ignored, so the current preview and any earlier
        // FileDetails are kept.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // Request code 112 reads from the URI stored in onOptionSelected; code 111 reads
                // from the URI in the returned intent.
                if (requestCode == 112 && cameraImageUri != null) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cameraImageUri);
                    if (bitmap != null) {
                        onImageSelected(cameraImageUri.getPath(), bitmap);
                    }
                } else if (requestCode == 111 && intent.getData() != null) {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), intent.getData());
                    if (bitmap != null) {
                        onImageSelected(intent.getData().getPath(), bitmap);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOptionSelected(Object enumType) {
        // The cast comes before the null check, so a value of another type throws here rather than
        // being skipped.
        if ((OptionsType) enumType != null) {
            OptionsType type = (OptionsType) enumType;
            AppLogger.log(className, getResources().getString(type.getStringId()));
            switch (type) {
                case CAMERA:
                    // The returned URI is stored because the later result is read from it, not
                    // from the intent.
                    cameraImageUri = activity.openCameraForFragment(this, "clinicImage");
                    break;
                case GALLERY:
                    activity.pickImageForFragment(this);
                    break;
            }
        }
    }

    /**
     * Orientation is fixed first; the preview gets a copy resized to the screen bounds, while the
     * FileDetails keeps the full oriented bitmap for upload. If resizing returns null, the preview
     * is left unchanged but the details are still replaced.
     */
    public final void onImageSelected(String filePath, Bitmap bitmap) {
        if (imageTarget != null) {
            bitmap = ImageUtils.fixOrientation(filePath, bitmap);
            switch (imageTarget) {
                case PROFILE_IMAGE:
                    Bitmap resizedBitmap = BitmapResizer.resize(bitmap, DisplayConstants.screenWidth, DisplayConstants.screenHeight);
                    if (resizedBitmap != null) {
                        profileImageView.setVisibility(View.VISIBLE);
                        profileImageView.setImageBitmap(resizedBitmap);
                    }
                    profileImageDetails = createFileDetails("DoctorProfileImage", bitmap);
                    break;
                case COVER_IMAGE:
                    resizedBitmap = BitmapResizer.resize(bitmap, DisplayConstants.screenWidth, DisplayConstants.screenHeight);
                    if (resizedBitmap != null) {
                        coverPhotoView.setImageBitmap(resizedBitmap);
                        coverPhotoView.setVisibility(View.VISIBLE);
                    }
                    coverImageDetails = createFileDetails("DoctorCoverImage", bitmap);
                    break;
            }
        }
    }

    /**
     * The extension is always "jpg" and the name is fixed per target, whatever the format of the
     * source image; the bitmap is kept alongside its encoded form.
     */
    public final FileDetails createFileDetails(String fileName, Bitmap bitmap) {
        FileDetails fileDetails = new FileDetails();
        fileDetails.setFileEncoded(ImageUtils.encodeBitmap(bitmap));
        fileDetails.setFileExtension("jpg");
        fileDetails.setFileName(fileName);
        fileDetails.setBitmap(bitmap);
        return fileDetails;
    }

    @Override
    public void onClick(final View view) {
        // Speciality rows all share the ids tv_speciality and bt_delete, so for those cases the
        // clicked view itself identifies the row.
        switch (view.getId()) {
            case R.id.bt_edit_cover_image:
                imageTarget = ImageTarget.COVER_IMAGE;
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
                break;
            case R.id.bt_edit_profile_image:
                imageTarget = ImageTarget.PROFILE_IMAGE;
                showOptionsDialog(DialogType.SELECT_IMAGE, this);
                break;
            case R.id.bt_delete:
                // The delete button carries its row in its tag, set in addSpecialityView.
                showDeleteConfirmation(view);
                break;
            case R.id.bt_add_speciality:
                // A new row is added only when every existing row has text, so this button never
                // adds a second blank row.
                if (areSpecialitiesFilled()) {
                    addSpecialityView(null);
                } else {
                    CommonUtils.showToast(activity, R.string.please_select_speciality);
                }
                break;
            case R.id.tv_speciality:
                if (view instanceof TextView) {
                    // Remembering the tapped view lets the dialog result land in that row.
                    selectedSpecialityView = (TextView) view;
                }
                if (!CommonUtils.isNullOrEmptyList(specialityList)) {
                    dialogFragment = showCommonListDialogWithTitle(AddEditDoctorProfileDetailsFragment.this, CommonListDialogType.SPECIALITY, specialityList);
                } else {
                    CommonUtils.showToast(activity, R.string.no_specialisations_found);
                }
                break;
            case R.id.bt_save:
                validateAndSave();
                break;
            case R.id.tv_dob:
                showDatePicker();
                break;
        }
    }

    /**
     * Only the name is required; a blank or whitespace-only name marks nameEdit with the error
     * message and nothing is sent.
     */
    public final void validateAndSave() {
        boolean success = true;
        String errorMessage = null, firstName = null;
        ArrayList<View> viewsList = new ArrayList<>();
        // Any compound drawable left on the name field by an earlier check is removed before
        // checking again.
        clearNameError();
        firstName = CommonUtils.getEditTextValue(nameEdit);
        if (CommonUtils.isNullOrBlank(firstName)) {
            success = false;
            errorMessage = getResources().getString(R.string.please_enter_name);
            viewsList.add(nameEdit);
        }
        if (success) {
            sendProfileUpdate(firstName);
        } else {
            ViewUtils.showErrorOnViews(activity, rootView, viewsList, errorMessage);
        }
    }

    public final void clearNameError() {
        nameEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public final void showDatePicker() {
        // The picker opens on the date currently shown in dobView, as parsed by DateUtils.
        Calendar calendar = DateUtils.getCalendarFromDate(Calendar.getInstance(), CommonUtils.getTextViewValue(dobView));
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are zero-based, so picking March gives selectedmonth 2, which
                // is passed as 3.
                dobView.setText(DateUtils.getFormattedDate(selectedday, selectedmonth + 1, selectedyear));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The maximum is set to the current time, so no future birth date can be picked.
        mDatePicker.getDatePicker().setMaxDate(new Date().getTime());
        mDatePicker.show();
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                // The form is filled before images load because loadProfileImages reads the same
                // doctorProfile that doInBackground set.
                case FRAGMENT_INITIALISATION:
                    showDoctorProfile();
                    loadProfileImages();
                    break;
                case UPDATE_DOCTOR_PROFILE:
                    if (response.getData() != null && response.getData() instanceof DoctorProfile) {
                        DoctorProfile doctorProfile = (DoctorProfile) response.getData();
                        // this.doctorProfile is non-null here because sendProfileUpdate returns
                        // before sending when it is null; only the listed fields are copied, so
                        // values such as the doctor id and title keep their cached values.
                        this.doctorProfile.setImageUrl(doctorProfile.getImageUrl());
                        this.doctorProfile.setThumbnailUrl(doctorProfile.getThumbnailUrl());
                        this.doctorProfile.setCoverImageUrl(doctorProfile.getCoverImageUrl());
                        this.doctorProfile.setCoverThumbnailImageUrl(doctorProfile.getCoverThumbnailImageUrl());
                        this.doctorProfile.setFirstName(doctorProfile.getFirstName());
                        this.doctorProfile.setGender(doctorProfile.getGender());
                        this.doctorProfile.setDob(doctorProfile.getDob());
                        this.doctorProfile.setSpecialities(doctorProfile.getSpecialities());
                        this.doctorProfile.setParentSpecialities(doctorProfile.getParentSpecialities());
                        this.doctorProfile.setExperience(doctorProfile.getExperience());
                        // The merged profile is saved locally before the host is finished; the
                        // result and finish below happen even when the response carries no
                        // profile.
                        LocalDataServiceImpl.getInstance(app).addDoctorProfile(this.doctorProfile);
                    }
                    ((CommonOpenUpActivity) activity).setResult(111);
                    ((CommonOpenUpActivity) activity).finish();
                    break;
            }
        }
        // Reached for every response, including null ones, so the loading dialog never stays open
        // after a reply.
        activity.dismissLoadingDialog();

    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String serverKey) {
        // The server's error text wins; the serverKey is used only when the response has no
        // non-blank message, and the message stays null when both are absent.
        String errorMessage = null;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            errorMessage = response.getErrMsg();
        } else if (serverKey != null) {
            errorMessage = serverKey;
        }
        activity.dismissLoadingDialog();
        CommonUtils.showToastMessage(activity, errorMessage);
    }

    public final void setupExperienceAdapter() {
        try {
            // Any exception, including one from this cast, is printed and the field is left
            // without an adapter.
            ArrayList<DoctorExperience> experienceList = (ArrayList<DoctorExperience>) CommonUtils.getExperienceList();
            if (!CommonUtils.isNullOrEmptyList(experienceList)) {
                AutoCompleteAdapter adapter = new AutoCompleteAdapter(activity, R.layout.spinner_drop_down_item_grey_background, (ArrayList) experienceList, AutoCompleteTextViewType.EXPERIENCE_LIST);
                experienceField.setThreshold(0);
                experienceField.setAdapter(adapter);
                experienceField.setDropDownAnchor(R.id.autotv_experience);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Only DoctorExperience items are accepted; the field then shows the value, its period
            // and the experience label, and the item is kept for saving.
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof DoctorExperience) {
                selectedExperience = (DoctorExperience) item;
                experienceField.setText(selectedExperience.getExperience() + " " + selectedExperience.getPeriodValue() + " " + getResources().getString(R.string.experience));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // The loading dialog is dismissed so the screen is not left blocked when no request could
        // be made.
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    /**
     * The reported path is compared, ignoring case, with the profile image path first and then the
     * cover path; cover loads are only started while doctorProfile is non-null.
     */
    @Override
    public void onImageLoaded(String imagePath) {
        if (!CommonUtils.isNullOrBlank(imagePath)) {
            if (!CommonUtils.isNullOrBlank(doctorProfile.getProfileImagePath()) && doctorProfile.getProfileImagePath().equalsIgnoreCase(imagePath)) {
                // The profile bitmap is decoded as a square sized to the view's layout width.
                int size = profileImageView.getLayoutParams().width;
                AppLogger.log(className, "Image SIze " + size);
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(imagePath, size, size);
                if (bitmap != null) {
                    profileImageView.setImageBitmap(bitmap);
                    profileImageView.setVisibility(View.VISIBLE);
                }
            } else if (!CommonUtils.isNullOrBlank(doctorProfile.getCoverImagePath()) && doctorProfile.getCoverImagePath().equalsIgnoreCase(imagePath)) {
                int width = DisplayConstants.screenWidth;
                // The cover is decoded at screen width by a quarter of screen height, so a
                // 1080x1920 screen asks for 1080x480, while the view itself is laid out at a fifth
                // of the height (384).
                int height = (int) (DisplayConstants.screenHeight * .25);
                AppLogger.log(className, "Image SIze " + width);
                Bitmap bitmap = ImageUtils.decodeSampledBitmap(imagePath, width, height);
                if (bitmap != null) {
                    coverPhotoView.setImageBitmap(bitmap);
                    coverPhotoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onImageLoadCancelled() {
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean volleyResponseBean = new VolleyResponseBean();
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                // A fresh bean is built for this case; the bean from above is used only by the
                // default branch, which copies just the local-after-API flag.
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                // The stored profile is looked up only when a logged-in user with a non-blank
                // unique id exists; otherwise doctorProfile keeps its previous value.
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                    this.doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
                }
                specialityList = LocalDataServiceImpl.getInstance(app).getSpecialitiesListObject();
                break;
            default:
                volleyResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
                break;
        }
        return volleyResponseBean;
    }

    @Override
    public void onPostExecute(VolleyResponseBean responseBean) {
    }

    public final void showDoctorProfile() {
        if (doctorProfile != null) {
            nameEdit.setText(doctorProfile.getFirstName());
            titleView.setText(doctorProfile.getTitle(false));
            dobView.setText(CommonUtils.getFormattedDob(doctorProfile.getDob()));
            if (doctorProfile.getGender() != null) {
                // The gender string is upper-cased and mapped to a tag, and the radio button
                // carrying that tag is checked; an unknown tag leaves the group unchanged.
                RadioButton defaultButton = ((RadioButton) genderGroup.findViewWithTag(CommonUtils.getGenderTag(doctorProfile.getGender().toUpperCase())));
                if (defaultButton != null) {
                    defaultButton.setChecked(true);
                }
            }
            // Rows are cleared first so repeated calls do not duplicate them, and an empty list
            // still leaves one blank row to fill in.
            specialitiesContainer.removeAllViews();
            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getSpecialities())) {
                for (String speciality : doctorProfile.getSpecialities()) {
                    addSpecialityView(speciality);
                }
            } else {
                addSpecialityView(null);
            }
            if (doctorProfile.getExperience() != null) {
                selectedExperience = doctorProfile.getExperience();
                String experience = selectedExperience.getFormattedExperience();
                try {
                    // A plural "s" is added only when the numeric value is above 1, so a value of
                    // 1 stays singular; a failure in this comparison is printed and the text is
                    // kept without the suffix.
                    if (selectedExperience.getExperience() > 1) {
                        experience = experience + "s";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                experience = experience + " " + getResources().getString(R.string.experience);
                experienceField.setText(experience);
            }
        }
    }

    /**
     * Each row's delete button stores the row itself in its tag so showDeleteConfirmation can
     * remove it; a null or blank speciality leaves the row's text empty, and both controls report
     * to this fragment's onClick.
     */
    public final void addSpecialityView(String speciality) {
        LinearLayout specialityView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.item_add_edit_doctor_speciality, null);
        TextView specialityTextView = ((TextView) specialityView.findViewById(R.id.tv_speciality));
        ImageButton deleteButton = ((ImageButton) specialityView.findViewById(R.id.bt_delete));
        deleteButton.setTag(specialityView);
        if (!CommonUtils.isNullOrBlank(speciality)) {
            specialityTextView.setText(speciality);
        }
        specialityTextView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        specialitiesContainer.addView(specialityView);
        attachTouchToHideKeyboard(specialityView);
    }

    @Override
    public void onItemAdded(CommonListDialogType commonListDialogType, Object object) {
        switch (commonListDialogType) {
            case SPECIALITY:
                if (object instanceof Specialities) {
                    Specialities speciality = (Specialities) object;
                    // The duplicate check covers every row, including the target row. With rows
                    // "Cardiology" and a blank row, picking "cardiology" matches ignoring case and
                    // only shows a toast.
                    if (isSpecialityNotAdded(speciality)) {
                        if (!CommonUtils.isNullOrBlank(speciality.getSuperSpeciality())) {
                            selectedSpecialityView.setText(speciality.getSuperSpeciality());
                        }
                    } else {
                        CommonUtils.showToast(activity, R.string.speciality_already_added);
                    }
                }
                break;
        }
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    /**
     * Returns false as soon as any row's text equals the speciality's super speciality, ignoring
     * case; a blank super speciality never matches, so it counts as not added.
     */
    public final boolean isSpecialityNotAdded(Specialities speciality) {
        if (specialitiesContainer.getChildCount() > 0) {
            for (int i = 0; i < specialitiesContainer.getChildCount(); i++) {
                String textSpeciality = CommonUtils.getTextViewValue(((TextView) (((LinearLayout) specialitiesContainer.getChildAt(i))
                        .findViewById(R.id.tv_speciality))));
                if (!CommonUtils.isNullOrBlank(speciality.getSuperSpeciality()) && speciality.getSuperSpeciality().equalsIgnoreCase(textSpeciality)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true for an empty container, and false as soon as any row's text is blank.
     */
    public final boolean areSpecialitiesFilled() {
        if (specialitiesContainer.getChildCount() > 0) {
            for (int i = 0; i < specialitiesContainer.getChildCount(); i++) {
                String textSpeciality = CommonUtils.getTextViewValue(((TextView) (((LinearLayout) specialitiesContainer.getChildAt(i))
                        .findViewById(R.id.tv_speciality))));
                if (CommonUtils.isNullOrBlank(textSpeciality)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; "no" does nothing.
     */
    public final void showDeleteConfirmation(final View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(R.string.this_cannot_be_undone);
        alertDialog.setMessage(getResources().getString(R.string.do_you_want_to_delete_this_item));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                View parentView = (View) view.getTag();
                if (parentView != null) {
                    specialitiesContainer.removeView(parentView);
                }
                // When the last row is removed, a blank one is added so the container always keeps
                // at least one row.
                if (specialitiesContainer.getChildCount() <= 0) {
                    addSpecialityView(null);
                }
            }
        });

        alertDialog.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Row order is kept and blank rows are skipped; duplicates are not filtered here, because
     * onItemAdded keeps them out.
     */
    public final List<String> getSpecialityNames() {
        List<String> specialities = new ArrayList<>();
        if (specialitiesContainer.getChildCount() > 0) {
            for (int i = 0; i < specialitiesContainer.getChildCount(); i++) {
                String textSpeciality = CommonUtils.getTextViewValue(((TextView) (((LinearLayout) specialitiesContainer.getChildAt(i))
                        .findViewById(R.id.tv_speciality))));
                if (!CommonUtils.isNullOrBlank(textSpeciality)) {
                    specialities.add(textSpeciality);
                }
            }
        }
        return specialities;
    }

    public final void sendProfileUpdate(String firstName) {
        // Returns before the loading dialog is shown, so no dialog is left open when no profile
        // was loaded.
        if (doctorProfile == null) {
            return;
        }
        activity.showLoadingDialog(false);
        DoctorProfileToSend doctorProfileToSend = new DoctorProfileToSend();
        doctorProfileToSend.setFirstName(firstName);
        doctorProfileToSend.setTitle(doctorProfile.getTitle(true));
        // When no radio button is checked, no view is found and gender is left unset.
        View viewGender = rootView.findViewById(genderGroup.getCheckedRadioButtonId());
        if (viewGender != null) {
            doctorProfileToSend.setGender(String.valueOf(viewGender.getTag()));
        }
        // The date of birth is parsed back from the text shown in dobView, so it follows the
        // format used by showDatePicker and showDoctorProfile.
        doctorProfileToSend.setDob(DateUtils.parseDob(String.valueOf(dobView.getText())));
        doctorProfileToSend.setSpeciality(getSpecialityNames());
        if (selectedExperience != null) {
            doctorProfileToSend.setExperience(selectedExperience.getExperience());
        }
        doctorProfileToSend.setDoctorId(doctorProfile.getDoctorId());
        // Both images are null unless picked in this session.
        doctorProfileToSend.setCoverImage(coverImageDetails);
        doctorProfileToSend.setProfileImage(profileImageDetails);

        // This fragment is passed as both listeners, so the outcome returns through onResponse or
        // onErrorResponse, and either one dismisses the loading dialog.
        WebDataServiceImpl.getInstance(app).updateDoctorProfile(DoctorProfile.class, doctorProfileToSend,
                this, this);
    }
}
