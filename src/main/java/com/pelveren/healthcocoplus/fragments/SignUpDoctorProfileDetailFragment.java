/*
 * Collects a doctor's sign-up details (date of birth, experience, specialities and an optional
 * profile picture), sends them to the server, then opens the next sign-up screen. A local
 * background task loads the stored doctor and the cached specialities, and onResponse, on the
 * FRAGMENT_INITIALISATION type, requests the doctor profile. Taps go through onClick: speciality
 * rows open a list dialog that is answered in onItemAdded, date fields fill dob through a picker,
 * and the image button leads through permissions and an options dialog to onActivityResult. Next
 * validates and submits, and the UPDATE_DOCTOR_PROFILE response opens the second screen.
 */
package com.pelveren.healthcocoplus.fragments;

import android.Manifest;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.DoctorProfileToSend;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DoctorExperience;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorSignupHandheldRequest;
import com.pelveren.healthcocoplus.bean.server.FileDetails;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.CommonListDialogFragment;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.PelveRenFileType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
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
import unnamed.BitmapScaler;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.DateUtils;
import unnamed.DialogListener;
import unnamed.DiagramViewBinder;
import unnamed.DisplayConstants;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import unnamed.OptionsDialogListener;
import com.android.volley.Response;
import unnamed.ViewUtils;

public class SignUpDoctorProfileDetailFragment extends PelveRenFragment
        implements View.OnClickListener, Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener, LoadMoreListener, DiagramViewBinder,
        CommonListDialogListener, OptionsDialogListener, DialogListener, AdapterView.OnItemClickListener {
    /**
     * Filled in doInBackground only when a stored login has a non-blank unique id. The profile
     * request and submitDoctorProfile read its id, so they depend on that load having succeeded.
     */
    public User doctorUser;
    public Button nextButton;
    public ImageView profileImageView;
    public ImageButton editProfileImageButton;
    /**
     * Replaced by the server profile on GET_DOCTOR_PROFILE and UPDATE_DOCTOR_PROFILE responses.
     * showProfileData and onImageLoaded read it.
     */
    public DoctorProfile doctorProfile;
    public TextView dayView, monthView, yearView, addSpecialityButton;
    public LinearLayout specialitiesContainer, rightLayout, leftLayout;
    public AutoCompleteTextView experienceAutoComplete;
    /**
     * Null until an image is picked; it is then sent as-is with the profile, so a submit with no
     * picture sends null.
     */
    public FileDetails profileImageFile;
    /**
     * Handed to the second sign-up fragment under the key "intentData", both from the right header
     * button and after a successful update.
     */
    public DoctorSignupHandheldRequest signupRequest;
    /**
     * Formatted date string written only by the date picker. It stays null until a date is chosen,
     * and validateAndProceed rejects a blank value.
     */
    public String dob;
    /**
     * Set only when an item is chosen from the experience dropdown; typing into the field does not
     * change it.
     */
    public DoctorExperience selectedExperience;
    /**
     * Cached list shown in the speciality dialog; it is loaded from local storage at start or
     * filled by a server fetch.
     */
    public List<Specialities> specialitiesList;
    /**
     * The speciality text view of the row last tapped, so the choice from the dialog lands in that
     * row.
     */
    public TextView selectedSpecialityView;
    public PelveRenDialogFragment currentDialogFragment;
    /**
     * Camera output location returned when the camera option is chosen; onActivityResult reads the
     * picture back from it.
     */
    public Uri imageUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is the inherited field that bindViews later searches, so it must hold the
        // inflated layout before any view lookup.
        rootView = inflater.inflate(R.layout.fragment_sign_up_doctor_profile_details, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFragmentData();
    }

    /**
     * Views must be bound before listeners and the adapter are attached, because those steps
     * dereference the bound fields. The container is cleared and then given exactly one blank row,
     * so the form always starts with one speciality to fill.
     */
    public void loadFragmentData() {
        CommonUtils.hideSoftKeyboard(activity);
        bindViews();
        setClickListeners();
        setupExperienceAdapter();
        specialitiesContainer.removeAllViews();
        this.addSpecialityRow(null);
        // Loads the stored doctor and specialities off the main thread; doInBackground builds the
        // result for this task type.
        new LocalBackgroundTask(activity,
                LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA,
                this, this, this).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    /**
     * Backs the experience field with the list from CommonUtils. With an empty list no adapter is
     * set, and any exception, such as a failed cast, is printed and leaves the field without
     * suggestions.
     */
    public final void setupExperienceAdapter() {
        try {
            ArrayList<DoctorExperience> doctorExperienceList = (ArrayList<DoctorExperience>) CommonUtils
                    .getExperienceList();
            if (!CommonUtils.isNullOrEmptyList(doctorExperienceList)) {
                AutoCompleteAdapter experienceAdapter = new AutoCompleteAdapter(activity,
                        R.layout.spinner_drop_down_item_grey_background, (List) doctorExperienceList,
                        AutoCompleteTextViewType.EXPERIENCE_LIST);
                // Android applies a threshold of 1 when given 0 or less, so suggestions appear
                // after the first typed character.
                experienceAutoComplete.setThreshold(0);
                experienceAutoComplete.setAdapter(experienceAdapter);
                experienceAutoComplete.setDropDownAnchor(R.id.autotv_experience);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickListeners() {
        addSpecialityButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        leftLayout.setOnClickListener(this);
        editProfileImageButton.setOnClickListener(this);
        experienceAutoComplete.setOnItemClickListener(this);
        dayView.setOnClickListener(this);
        monthView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    public void bindViews() {
        nextButton = (Button) rootView.findViewById(R.id.bt_next);
        profileImageView = (ImageView) rootView.findViewById(R.id.iv_image);
        editProfileImageButton = (ImageButton) rootView.findViewById(R.id.bt_edit_profile_image);
        dayView = (TextView) rootView.findViewById(R.id.edit_day);
        monthView = (TextView) rootView.findViewById(R.id.edit_month);
        yearView = (TextView) rootView.findViewById(R.id.edit_year);
        addSpecialityButton = (TextView) rootView.findViewById(R.id.bt_add_speciality);
        specialitiesContainer = (LinearLayout) rootView.findViewById(R.id.container_specialities);
        leftLayout = (LinearLayout) rootView.findViewById(R.id.container_left_layout);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.container_right_layout);
        experienceAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.autotv_experience);
    }

    @Override
    public void onClick(View v) {
        // Speciality text and delete buttons inside each row also use this listener, set in
        // addSpecialityRow, so row taps arrive here as well.
        switch (v.getId()) {
            case R.id.container_left_layout:
                activity.onBackPressed();
                break;
            case R.id.container_right_layout:
                openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_2,
                        "intentData", signupRequest, 0);
                break;
            case R.id.edit_day:
            case R.id.edit_month:
            case R.id.edit_year:
                showDatePicker(v);
                break;
            // If the list is cached, the dialog opens at once. Otherwise fetchSpecialities runs,
            // and the GET_SPECIALITIES branch of onResponse opens the dialog when data arrives.
            case R.id.tv_speciality:
                if (v instanceof TextView) {
                    selectedSpecialityView = (TextView) v;
                }
                if (!CommonUtils.isNullOrEmptyList(specialitiesList)) {
                    showCommonListDialog(CommonListDialogType.SPECIALITY, specialitiesList);
                } else {
                    fetchSpecialities(true);
                }
                break;
            case R.id.bt_next:
                validateAndProceed();
                break;
            case R.id.bt_edit_profile_image:
                // The options dialog opens only if every one of these five is granted, as checked
                // in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 101);
                break;
            // The delete button's tag holds its whole row; it is read back in the confirmation
            // dialog.
            case R.id.bt_delete:
                showDeleteSpecialityConfirmation(v);
                break;
            // A new row is added only when every existing row has a value, so at most one blank
            // row exists at a time.
            case R.id.bt_add_speciality:
                if (areSpecialitiesValid()) {
                    this.addSpecialityRow(null);
                } else {
                    CommonUtils.showToast(activity, R.string.please_select_speciality);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Denied results are negative, so the sum is zero only when every permission was granted
        int grantedCount = 0;
        for (int grantResult : grantResults) {
            grantedCount += grantResult;
        }
        // For example, with five permissions and one denied, the sum is -1 and no dialog opens. An
        // empty result array, which Android returns when the request is interrupted, is excluded
        // by the length check.
        if (grantResults.length > 0 && grantedCount == 0) {
            showOptionsDialog(DialogType.SELECT_IMAGE, this);
        }
    }

    /**
     * Asks before removing the row whose layout is stored in the delete button's tag. Only Yes or
     * No can close the dialog.
     */
    public final void showDeleteSpecialityConfirmation(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.this_cannot_be_undone);
        builder.setMessage(getResources().getString(R.string.do_you_want_to_delete_this_item));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View layout = (View) view.getTag();
                        if (layout != null) {
                            specialitiesContainer.removeView(layout);
                        }
                        // Refills an emptied container with one blank row, so the form never ends
                        // up with no speciality rows.
                        if (specialitiesContainer.getChildCount() <= 0) {
                            addSpecialityRow(null);
                        }
                    }
                });
        builder.setNegativeButton(R.string.no,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Returns true only when every row's speciality text is non-blank, and also when there are no
     * rows at all. For example, rows "A" and "" give false. Each child is cast to LinearLayout, so
     * the container must hold only rows from addSpecialityRow.
     */
    public final boolean areSpecialitiesValid() {
        if (specialitiesContainer.getChildCount() > 0) {
            for (int i = 0; i < specialitiesContainer.getChildCount(); i++) {
                LinearLayout table = (LinearLayout) specialitiesContainer.getChildAt(i);
                TextView specialityView = (TextView) table
                        .findViewById(R.id.tv_speciality);
                String specialityValue = CommonUtils
                        .getTextViewText(specialityView);
                if (CommonUtils.isNullOrBlank(specialityValue)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Inflates a speciality row and links its delete button to it through the tag. A null or blank
     * name leaves the row empty. With a null parent, the root's layout attributes are dropped and
     * addView supplies default layout parameters.
     */
    public final void addSpecialityRow(String specialityName) {
        final LinearLayout table = (LinearLayout) activity.getLayoutInflater().
                inflate(R.layout.item_add_edit_doctor_speciality_new, null);
        TextView specialityView = (TextView) table.findViewById(R.id.tv_speciality);
        ImageView deleteImage = (ImageView) table.findViewById(R.id.bt_delete);
        deleteImage.setTag(table);
        if (!CommonUtils.isNullOrBlank(specialityName)) {
            specialityView.setText(specialityName);
        }
        specialityView.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        specialitiesContainer.addView(table);
        attachTouchToHideKeyboard(table);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Responses without a service type are ignored, but loading is still hidden at the end.
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                // doctorUser was set in doInBackground, and its ids select the profile to fetch; a
                // null doctorUser would fail here.
                case FRAGMENT_INITIALISATION:
                    showProfileData();
                    WebDataServiceImpl.getInstance(app).getDoctorProfile(
                            DoctorProfile.class, doctorUser.getUniqueId(),
                            doctorUser.getForeignLocationId(),
                            doctorUser.getForeignHospitalId(), this, this);
                    break;
                // The fetched profile is saved locally but is not redrawn on screen in this
                // branch.
                case GET_DOCTOR_PROFILE:
                    if (response.getData() != null
                            && response.getData() instanceof DoctorProfile) {
                        doctorProfile = (DoctorProfile) response.getData();
                        LocalDataServiceImpl.getInstance(app).addDoctorProfile(
                                doctorProfile);
                    }
                    break;
                case GET_SPECIALITIES:
                    // The list fetched on a speciality tap is stored, and its dialog opens.
                    if (!CommonUtils.isNullOrEmptyList(response.getDataList())) {
                        specialitiesList = (List<Specialities>) response.getDataList();
                        LocalDataServiceImpl.getInstance(app).addSpecialities(specialitiesList);
                        showCommonListDialog(CommonListDialogType.SPECIALITY, specialitiesList);
                    }
                    break;
                // Navigation to the second screen happens on any update response, whether or not
                // the data is a DoctorProfile.
                case UPDATE_DOCTOR_PROFILE:
                    if (response.getData() != null
                            && response.getData() instanceof DoctorProfile) {
                        doctorProfile = (DoctorProfile) response.getData();
                        LocalDataServiceImpl.getInstance(app).addDoctorProfile(
                                doctorProfile);
                    }
                    openFragmentWithNamedData(CommonOpenUpFragmentType.SIGN_UP_DOCTOR_PROFILE_2,
                            "intentData", signupRequest, 0);
                    break;
            }
        }
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errMsg) {
        String showErrorMsg = errMsg;
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            showErrorMsg = response.getErrMsg();
        }
        activity.hideLoading();
        CommonUtils.showToastMessage(activity, showErrorMsg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
        activity.hideLoading();
    }

    /**
     * Does nothing while doctorProfile is null. When a cover URL exists, the cover's local path is
     * built from the URL's file name and extension before the download starts, with this fragment
     * as the listener.
     */
    public final void showProfileData() {
        if (doctorProfile != null) {
            ImageLoader.loadProfileImage(activity, PatientProfileScreenType.IN_DOCTOR_PROFILE, doctorProfile, null,
                    profileImageView, null);
            if (!CommonUtils.isNullOrBlank(doctorProfile.getCoverImageUrl())) {
                doctorProfile.setCoverImagePath(ImageUtils.getFilePath(
                        activity, PelveRenFileType.DOCTOR_COVER_IMAGE,
                        CommonUtils.getFileNameFromUrl(doctorProfile.getCoverImageUrl()),
                        CommonUtils.getFileExtensionFromUrl(doctorProfile.getCoverImageUrl())));
                new AsyncImageLoader(activity, this, PelveRenFileType.DOCTOR_COVER_IMAGE, CommonUtils.getFileNameFromUrl(doctorProfile.getCoverImageUrl()),
                        null, null).execute(doctorProfile.getCoverImageUrl());
            }
        }
    }

    @Override
    public void onPositiveClick() {

    }

    @Override
    public void onImageLoadCancelled() {

    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    /**
     * Seeds the picker with the current dob, so reopening it shows the last chosen date, and
     * blocks future dates through the max date.
     */
    public final void showDatePicker(final View view) {
        final TextView storeView = (TextView) view;
        Calendar calendar = Calendar.getInstance();
        calendar = DateUtils.getCalendarWithDate(calendar, dob);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Falls through so all three fields are filled whichever one was tapped
                switch (view.getId()) {
                    case R.id.edit_day:
                    case R.id.edit_month:
                    case R.id.edit_year:
                        dayView.setText("" + dayOfMonth);
                        // DatePicker months are zero-based. Picking 5 March 1980 gives monthOfYear
                        // 2, so the month view shows "3" and dob is built from 5, 3 and 1980.
                        monthView.setText(String.valueOf(monthOfYear + 1));
                        yearView.setText(String.valueOf(year));
                    default:
                        // Runs for every tap on a date view, so dob always matches the three
                        // fields just filled.
                        dob = DateUtils.getFormattedDate(dayOfMonth, monthOfYear + 1, year);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    public final void showCommonListDialog(CommonListDialogType dialogType, List<?> dataList) {
        // The reference is kept so onItemAdded can dismiss it.
        currentDialogFragment = new CommonListDialogFragment(this, dialogType, dataList);
        currentDialogFragment.show(fragmentManager, CommonListDialogFragment.class.getSimpleName());
    }

    /**
     * Writes the chosen super speciality into the row last tapped. A blank super speciality leaves
     * the row unchanged, and the dialog is dismissed for every type.
     */
    @Override
    public void onItemAdded(CommonListDialogType dialogType,
                                         Object object) {
        switch (dialogType) {
            case SPECIALITY:
                if (object instanceof Specialities) {
                    Specialities specialities = (Specialities) object;
                    if (!CommonUtils.isNullOrBlank(specialities.getSuperSpeciality())) {
                        selectedSpecialityView.setText(specialities.getSuperSpeciality());
                    }
                }
                break;
        }

        if (currentDialogFragment != null) {
            currentDialogFragment.dismiss();
        }
    }

    @Override
    public void onOptionSelected(Object object) {
        // The cast assumes the options dialog passes an OptionsType; null is skipped.
        OptionsType selsctedOptionType = (OptionsType) object;
        if (selsctedOptionType != null) {
            AppLogger.log(className, getResources().getString(selsctedOptionType.getStringId()));
            switch (selsctedOptionType) {
                case CAMERA:
                    // The returned Uri is kept because the camera result is read from it under
                    // request code 112, not from the result intent.
                    imageUri = activity.openCameraForFragment(
                            this,
                            "clinicImage");
                    break;
                case GALLERY:
                    // The gallery result arrives in the intent data, which onActivityResult
                    // handles under request code 111.
                    activity.pickImageForFragment(this);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the display text from the chosen item. For example, experience 5 with period
        // value P shows "5 P " followed by the experience label. Only this path sets
        // selectedExperience.
        try {
            Object object = parent.getAdapter().getItem(position);
            if (object instanceof DoctorExperience) {
                selectedExperience = (DoctorExperience) object;
                experienceAutoComplete.setText(selectedExperience.getExperience() + " "
                        + selectedExperience.getPeriodValue() + " " + getResources().
                        getString(R.string.experience));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Any decode failure is printed, and the current
        // picture stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == 112
                        && imageUri != null) {
                    Bitmap originalBitmap = MediaStore.Images.Media
                            .getBitmap(activity.getContentResolver(),
                                    imageUri);
                    if (originalBitmap != null) {
                        handleSelectedImage(imageUri.getPath(), originalBitmap);
                    }
                } else if (requestCode == 111
                        && data.getData() != null) {
                    Bitmap originalBitmap = MediaStore.Images.Media
                            .getBitmap(activity.getContentResolver(),
                                    data.getData());
                    if (originalBitmap != null) {
                        handleSelectedImage(data.getData().getPath(), originalBitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotates the bitmap using the file path, then shows a copy scaled to the display constants.
     * The upload file is built from the rotated full-size bitmap, not the scaled one, and it is
     * created even if scaling returns null.
     */
    public final void handleSelectedImage(String imagePath, Bitmap originalBitmap) {
        Bitmap rotatedBitmap = ImageUtils.getRotatedBitmap(imagePath, originalBitmap);
        Bitmap bitmap = BitmapScaler.scaleBitmap(rotatedBitmap,
                DisplayConstants.IMAGE_WIDTH,
                DisplayConstants.IMAGE_HEIGHT);
        if (bitmap != null) {
            profileImageView.setVisibility(View.VISIBLE);
            profileImageView.setImageBitmap(bitmap);
        }
        profileImageFile = createProfileImageFile("DoctorProfileImage", rotatedBitmap);
    }

    /**
     * Builds the upload payload with the bitmap encoded by ImageUtils, a fixed "jpg" extension,
     * and the bitmap itself kept alongside.
     */
    public final FileDetails createProfileImageFile(String fileName, Bitmap bitmap) {
        FileDetails fileDetails = new FileDetails();
        fileDetails.setFileEncoded(ImageUtils.encodeBitmap(bitmap));
        fileDetails.setFileExtension("jpg");
        fileDetails.setFileName(fileName);
        fileDetails.setBitmap(bitmap);
        return fileDetails;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean responseBean = new VolleyResponseBean();
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean
                        .setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                LoginResponse doctorUserData = LocalDataServiceImpl.getInstance(
                        app).getDoctor();
                if (doctorUserData != null && doctorUserData.getUser() != null) {
                    if (!CommonUtils
                            .isNullOrBlank(doctorUserData.getUser().getUniqueId())) {
                        doctorUser = doctorUserData.getUser();
                        specialitiesList = LocalDataServiceImpl.getInstance(
                                app).getSpecialitiesListObject();
                    }
                }
                break;
            default:
                responseBean.setIsFromLocalAfterApiSuccess(response
                        .isFromLocalAfterApiSuccess());
                break;
        }
        return responseBean;
    }

    /**
     * Shows loading, which the response, error or offline handlers hide, and sends the latest
     * stored update time of the specialities table with the request.
     */
    public final void fetchSpecialities(boolean shouldShowProgess) {
        activity.showLoading(false);
        long updatedTime = LocalDataServiceImpl.getInstance(app)
                .getLatestUpdatedTime(LocalTabelType.SPECIALITIES);
        WebDataServiceImpl.getInstance(app).getSpecialities(
                Specialities.class, updatedTime, this, this);
    }

    /**
     * Checks experience, then specialities, then date, and reports only the first failure. The
     * date error highlights no view, because its list stays empty. Only when all three pass does
     * submitDoctorProfile run.
     */
    public final void validateAndProceed() {
        String errorMsg = null;
        ArrayList<View> errorViewList = new ArrayList<View>();
        if (CommonUtils.isNullOrBlank(CommonUtils.getEditTextValue(experienceAutoComplete))) {
            errorViewList.add(experienceAutoComplete);
            errorMsg = getResources().getString(R.string.please_enter_experience);
        } else if (!areSpecialitiesValid()) {
            errorViewList.add(specialitiesContainer);
            errorMsg = getResources().getString(R.string.please_select_speciality);
        } else if (CommonUtils.isNullOrBlank(dob)) {
            errorMsg = getResources().getString(R.string.please_select_date);
        }

        if (CommonUtils.isNullOrBlank(errorMsg)) {
            submitDoctorProfile();
        } else {
            ViewUtils.showErrorPopup(activity, rootView, errorViewList, errorMsg);
        }
    }

    /**
     * Sends the dob parsed from the picker string, the non-blank row names, the picked image (or
     * null) and the doctor's id. Experience is sent only if it was chosen from the dropdown.
     */
    public final void submitDoctorProfile() {
        activity.showLoading(false);
        DoctorProfileToSend profileToSend = new DoctorProfileToSend();
        profileToSend.setDob(DateUtils.parseDob(dob));
        profileToSend.setSpeciality(getSpecialityNames());
        if (selectedExperience != null) {
            profileToSend.setExperience(selectedExperience.getExperience());
        }
        profileToSend.setProfileImage(profileImageFile);
        profileToSend.setDoctorId(doctorUser.getUniqueId());
        WebDataServiceImpl.getInstance(app).updateDoctorProfile(
                DoctorProfile.class, profileToSend, this, this);
    }

    /**
     * Collects the row texts from top to bottom, skipping blanks. For example, rows "A", "" and
     * "B" give ["A", "B"].
     */
    public final List<String> getSpecialityNames() {
        List<String> specialityNameList = new ArrayList<String>();
        if (specialitiesContainer.getChildCount() > 0) {
            for (int i = 0; i < specialitiesContainer.getChildCount(); i++) {
                LinearLayout table = (LinearLayout) specialitiesContainer.getChildAt(i);
                TextView specialityView = (TextView) table.findViewById(R.id.tv_speciality);
                String specialityValue = CommonUtils.getTextViewText(specialityView);
                if (!CommonUtils.isNullOrBlank(specialityValue)) {
                    specialityNameList.add(specialityValue);
                }
            }
        }
        return specialityNameList;
    }

    @Override
    public void onImageLoaded(String imagePath) {
        // Only a loaded path matching the profile image path, ignoring case, updates the view. The
        // bitmap is decoded square at the view's layout width.
        if (!CommonUtils.isNullOrBlank(imagePath) && !CommonUtils.isNullOrBlank(doctorProfile.getProfileImagePath()) &&
                doctorProfile.getProfileImagePath().equalsIgnoreCase(imagePath)
                ) {
            int imageSize = profileImageView.getLayoutParams().width;
            AppLogger.log(className, "Image SIze " + imageSize);
            Bitmap bitmap = ImageUtils.decodeBitmap(imagePath, imageSize,
                    imageSize);
            if (bitmap != null) {
                profileImageView.setImageBitmap(bitmap);
                profileImageView.setVisibility(View.VISIBLE);
            }
        }
    }
}
