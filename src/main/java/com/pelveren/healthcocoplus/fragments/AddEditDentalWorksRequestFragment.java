/*
 * Lets a doctor create or edit a dental lab work request. The lab and any existing request are
 * read from the launching intent, the form is filled in, and each chosen work is drawn as a
 * DentalWorkSampleView inside worksContainer. The shared state is dentalWorksSamplesMap, keyed by
 * rate-card association unique id; the work picker, tooth picker, image upload and image delete
 * paths all write into it. Each of them uses selectedSamplesKey to know which sample a delayed
 * result belongs to. The host's right action validates the form and sends a DentalLabRequest; on
 * success the reply is stored locally, refresh broadcasts go out and the activity finishes.
 * Several results find a sample's view by the key's index in the map, so the map's insertion order
 * must match the child order of worksContainer.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.request.DentalLabRequest;
import com.pelveren.healthcocoplus.bean.server.DentalLabResponse;
import com.pelveren.healthcocoplus.bean.server.DentalToothNumbers;
import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;
import com.pelveren.healthcocoplus.bean.server.RateCardDentalWorkAssociation;
import com.pelveren.healthcocoplus.bean.server.UIPermissionForLab;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.DentalToothNumberType;
import com.pelveren.healthcocoplus.enums.DentalWorksStatus;
import com.pelveren.healthcocoplus.enums.DialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.OptionsType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.CommonUtils;
import unnamed.OptionsDialogListener;
import unnamed.DentalWorkSampleView;
import unnamed.LoadMoreListener;
import com.android.volley.Response;
import unnamed.DateUtils;
import unnamed.MultipartUploadTask;
import unnamed.ViewUtils;
import org.parceler.Parcels;
import unnamed.DentalWorkCallback;
import unnamed.AppConstants;
import unnamed.ImageUtils;
import unnamed.AppLogger;
import unnamed.BeanCopyUtils;

public class AddEditDentalWorksRequestFragment extends PelveRenFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DentalWorkCallback,
        GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>,
        OptionsDialogListener, LoadMoreListener {

    public TextView labNameText, addWorksText;
    public EditText patientNameEdit, mobileNumberEdit, ageEdit;
    public RadioGroup genderRadioGroup;
    public LinearLayout worksContainer;
    /**
     * gender holds the tag of the checked radio button. selectedSamplesKey is the map key of the
     * sample that a pending tooth, image or delete result applies to. The two lab ids come from
     * whichever lab source populateLabDetails uses.
     */
    public String dentalLabId, gender, selectedSamplesKey, dentalLabHospitalId;
    public DentalLabResponse dentalLabResponse;
    /**
     * A LinkedHashMap keeps insertion order, so its values line up with the views that
     * displaySamples adds. Putting an existing key again replaces the value but keeps its
     * position, which keeps that index match intact.
     */
    public LinkedHashMap<String, DentalWorksSamples> dentalWorksSamplesMap = new LinkedHashMap<>();
    /**
     * A snapshot of the current samples, handed to the work picker so it can show what is already
     * chosen.
     */
    public ArrayList<DentalWorksSamples> selectedSamplesList = new ArrayList<>();
    /**
     * Replaced as a whole by the picker's reply; one new sample is built per entry.
     */
    public LinkedHashMap<String, RateCardDentalWorkAssociation> rateCardAssociationMap = new LinkedHashMap<>();
    public DentalWorkSampleView sampleView;
    /**
     * Each uploaded local image path is stored with itself as key and value.
     */
    public LinkedHashMap<String, String> imageUrlMap = new LinkedHashMap<>();
    /**
     * A scratch reference to the image list of the sample being changed, shared by removeImage and
     * the upload branch of onResponse.
     */
    public List<MultipartImages> dentalImages = new ArrayList<>();
    public UIPermissionForLab uiPermissionsForLab;
    /**
     * Keyed by DentalToothNumberType name, so one sample's list holds at most one JOINT and one
     * SEPARATE entry.
     */
    public LinkedHashMap<String, DentalToothNumbers> toothNumbersMap = new LinkedHashMap<>();
    /**
     * Set when the camera option is chosen and read when the camera result arrives in
     * onActivityResult.
     */
    public Uri cameraImageUri;

    /**
     * The logged-in doctor; a new request takes its location and hospital ids from this user.
     */
    public User doctorUser;
    public DoctorClinicProfile labProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView runs, so it is already set while the base
        // class runs.
        rootView = inflater.inflate(R.layout.fragment_add_edit_dental_works_request, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData needs activity and its intent, so it runs only after the activity has been
        // created.
        initData();
    }

    /**
     * The order matters: views are bound before the listeners are attached, and both happen before
     * populateLabDetails writes into the views.
     */
    public void initData() {
        Intent intent = activity.getIntent();
        // Either extra may be missing. populateLabDetails uses labProfile first and falls back to
        // the existing request.
        labProfile = Parcels.unwrap(intent.getParcelableExtra("selectedLabProfile"));
        dentalLabResponse = Parcels.unwrap(intent.getParcelableExtra("dentalWorksData"));
        // doctorUser stays null when there is no stored login or the login has no user.
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (loginResponse != null && loginResponse.getUser() != null)
            doctorUser = loginResponse.getUser();
        bindViews();
        setListeners();
        setupTrials();
        populateLabDetails();
    }

    public final void setupTrials() {
    }

    /**
     * With a lab profile that has a location name, only the lab name and ids are set and the form
     * stays empty. Otherwise an existing request fills the lab, gender, patient fields and
     * samples. In both cases updateWorksButton then draws whatever is in the map.
     */
    public final void populateLabDetails() {
        if (labProfile != null && labProfile.getLocationName() != null) {
            labNameText.setText(CommonUtils.nullSafe(labProfile.getLocationName()));
            dentalLabId = labProfile.getUniqueId();
            dentalLabHospitalId = labProfile.getHospitalId();
        } else if (dentalLabResponse != null) {
            if (dentalLabResponse.getDentalLab() != null) {
                if (dentalLabResponse.getDentalLab().getLocationName() != null)
                    labNameText.setText(CommonUtils.nullSafe(dentalLabResponse.getDentalLab().getLocationName()));
                dentalLabId = dentalLabResponse.getDentalLab().getUniqueId();
                dentalLabHospitalId = dentalLabResponse.getDentalLab().getHospitalId();
            }
            if (dentalLabResponse.getGender() != null) {
                // The stored gender is uppercased to match the radio tags; for example "male"
                // finds the button tagged "MALE". Checking it fires onCheckedChanged, because the
                // listener is already attached, so the gender field is set too. With no matching
                // tag the group stays unchecked.
                RadioButton radioButtonView = (RadioButton) genderRadioGroup.findViewWithTag(CommonUtils.nullSafe(dentalLabResponse.getGender().toUpperCase()));
                if (radioButtonView != null)
                    radioButtonView.setChecked(true);
            }
            patientNameEdit.setText(CommonUtils.nullSafe(dentalLabResponse.getPatientName()));
            mobileNumberEdit.setText(CommonUtils.nullSafe(dentalLabResponse.getMobileNumber()));
            ageEdit.setText(CommonUtils.toText(dentalLabResponse.getAge()));

            List<DentalWorksSamples> dentalWorksSamplesList = dentalLabResponse.getDentalWorksSamples();
            if (!CommonUtils.isEmptyList(dentalWorksSamplesList)) {
                for (DentalWorksSamples samples : dentalWorksSamplesList) {
                    // If two samples share an association id, the later one replaces the earlier
                    // one but stays at the first one's position.
                    dentalWorksSamplesMap.put(samples.getRateCardDentalWorkAssociation().getUniqueId(), samples);
                    if (!CommonUtils.isEmptyList(samples.getDentalToothNumbers())) {
                        for (DentalToothNumbers toothNumber : samples.getDentalToothNumbers())
                            toothNumbersMap.put(toothNumber.getType().name(), toothNumber);
                    }
                }

            }
        }
        updateWorksButton();
    }

    /**
     * The host activity's right action button is routed to onClick with id container_right_action.
     * The cast requires the host to be a CommonOpenUpActivity.
     */
    public void setListeners() {
        ((CommonOpenUpActivity) activity).setRightActionClickListener(this);
        genderRadioGroup.setOnCheckedChangeListener(this);
        addWorksText.setOnClickListener(this);

    }

    public void bindViews() {
        labNameText = (TextView) rootView.findViewById(R.id.tv_dental_lab_name);
        patientNameEdit = (EditText) rootView.findViewById(R.id.edit_name);
        mobileNumberEdit = (EditText) rootView.findViewById(R.id.edit_mobile_number);
        genderRadioGroup = (RadioGroup) rootView.findViewById(R.id.rg_gender_select);
        ageEdit = (EditText) rootView.findViewById(R.id.edit_age);
        addWorksText = (TextView) rootView.findViewById(R.id.tv_add_edit_works);
        worksContainer = (LinearLayout) rootView.findViewById(R.id.lv_dental_works_items);

    }

    /**
     * The label shows edit or add depending on whether any sample exists, and then the work views
     * are redrawn from the map's values.
     */
    public final void updateWorksButton() {
        if (!CommonUtils.isEmptyList(new ArrayList<>(dentalWorksSamplesMap.values())))
            addWorksText.setText(R.string.edit_works);
        else
            addWorksText.setText(R.string.add_works);
        displaySamples(new ArrayList<>(dentalWorksSamplesMap.values()));
    }

    /**
     * Every child view is removed and rebuilt, one view per sample in list order. sampleView is
     * left pointing at the last view added, and the container's tag is set to the whole list.
     */
    public final void displaySamples(ArrayList<DentalWorksSamples> dentalWorksSampleList) {
        worksContainer.removeAllViews();
        for (DentalWorksSamples dentalWorksSamples : dentalWorksSampleList) {
            sampleView = new DentalWorkSampleView(activity, this);
            sampleView.setData(dentalWorksSamples);
            sampleView.populateViews();
            worksContainer.setTag(dentalWorksSampleList);
            worksContainer.addView(sampleView);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = genderRadioGroup
                .findViewById(checkedId);
        // gender is the tag string of the newly checked button, and it is sent with the request as
        // it is.
        gender = String.valueOf(radioButton.getTag());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.container_right_action:
                // validate returns Boolean true on success or the error message string, so only a
                // true Boolean leads to submitRequest.
                Object object = validate(true);
                if (object instanceof Boolean && (boolean) object)
                    submitRequest();
                break;

            case R.id.tv_add_edit_works:
                // The lab id and the current samples go to the picker under request code 213. The
                // chosen works come back through onActivityResult's 214 branch, which rebuilds the
                // map.
                selectedSamplesList = new ArrayList<>(dentalWorksSamplesMap.values());
                openFragmentWithExtras(CommonOpenUpFragmentType.SELECT_DENTAL_RATE_CARD_WORKS,
                        213,
                        new String[]{"dentalLabId", "dentalWorksSamplesArrayList"},
                        dentalLabId, selectedSamplesList);
                break;

            default:
                break;
        }
    }

    /**
     * Starts from a copy of the existing request, if there is one. If the copy throws, the error
     * is printed and the request continues with whatever fields were set.
     */
    public final void submitRequest() {
        AppLogger.log(className, "LabResponse List Size " + dentalWorksSamplesMap.size());
        DentalLabRequest dentalLabRequest = new DentalLabRequest();

        try {
            BeanCopyUtils.copy(dentalLabRequest, dentalLabResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dentalLabResponse == null) {
            dentalLabRequest.setDentalLabLocationId(dentalLabId);
            dentalLabRequest.setDentalLabHospitalId(dentalLabHospitalId);
            // This branch runs when there is no existing request, which in populateLabDetails
            // means labProfile supplied the lab. labProfile and doctorUser are both dereferenced
            // here.
            dentalLabRequest.setDoctorId(labProfile.getDoctorId());
            dentalLabRequest.setLocationId(doctorUser.getForeignLocationId());
            dentalLabRequest.setHospitalId(doctorUser.getForeignHospitalId());
            dentalLabRequest.setStatus(DentalWorksStatus.REQUESTED);
        }
        // collectSamples first saves each view's current edits into the map, so the request
        // carries what is on screen rather than stale map values.
        dentalLabRequest.setDentalWorksSamples(collectSamples());
        dentalLabRequest.setPatientName(CommonUtils.getText(patientNameEdit));
        dentalLabRequest.setMobileNumber(CommonUtils.getText(mobileNumberEdit));
        dentalLabRequest.setAge(CommonUtils.getIntValue(ageEdit));
        dentalLabRequest.setGender(gender);
        // The count is the number of distinct works in the map. For example, a crown and a bridge
        // give 2, whatever teeth each covers.
        dentalLabRequest.setNumberOfSamplesRequested(dentalWorksSamplesMap.size());
        // The loading dialog is dismissed in onResponse or onErrorResponse.
        activity.showLoadingDialog(false);
        // This fragment acts as both the success and the error listener, so the reply arrives in
        // onResponse as ADD_EDIT_DENTAL_WORK_PICKUP.
        WebDataServiceImpl.getInstance(app).addEditDentalWorkPickup(DentalLabResponse.class, dentalLabRequest, this, this);
    }

    @Override
    public void onSelectDiagram(DentalWorksSamples samples) {
        CommonUtils.hideKeyboard(activity);
        if (AppConstants.isOnline) {
            // Remembers which sample the uploaded image belongs to, because the upload result
            // arrives later in onResponse. collectSamples saves in-view edits into the map before
            // the picker opens.
            this.selectedSamplesKey = samples.getRateCardDentalWorkAssociation().getUniqueId();
            collectSamples();
            activity.showCommonOptionsDialog(DialogType.SELECT_IMAGE, this);
        } else {
            // Offline, no picker opens; the null type only leads to the offline toast and a dialog
            // dismiss.
            onNetworkUnavailable(null);
        }
    }

    @Override
    public void onOptionSelected(Object tag) {
        // Option types other than GALLERY and CAMERA are ignored.
        OptionsType type = (OptionsType) tag;
        if (type != null) {
            switch (type) {
                case GALLERY:
                    activity.pickImageForFragment(this);
                    break;

                case CAMERA:
                    // The returned uri is kept, because the camera result may come back without
                    // data and the 112 branch reads the image from this uri.
                    cameraImageUri = activity.openCameraForFragment(this, "dentalWorksImage");
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                // 112: camera capture, 111: gallery pick
                if (requestCode == 112 && cameraImageUri != null) {
                    // The bitmap is decoded through the content resolver and its file path is
                    // resolved before the upload. Any exception is printed and no upload starts.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), cameraImageUri);
                    if (bitmap != null)
                        uploadImage(CommonUtils.getPath(activity, cameraImageUri), bitmap);

                } else if (requestCode == 111) {
                    if (data.getData() != null) {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                                activity.getContentResolver(), data.getData());
                        if (bitmap != null)
                            uploadImage(CommonUtils.getPath(activity, data.getData()), bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (resultCode == 204) {
            DentalToothNumbers dentalToothNumbers;
            // Only the map's values, the chosen tooth labels, are kept; its keys are dropped.
            HashMap<String, String> map = Parcels.unwrap(data.getParcelableExtra("dentalToothList"));
            // The sample comes from selectedSamplesKey, which onSelectToothNumber set when it
            // opened the picker.
            DentalWorksSamples dentalWorks = this.dentalWorksSamplesMap.get(selectedSamplesKey);
            // toothNumbersMap starts from this work's own entries, so another work's teeth don't carry over.
            toothNumbersMap.clear();
            if (!CommonUtils.isEmptyList(dentalWorks.getDentalToothNumbers()))
                for (DentalToothNumbers toothNumber : dentalWorks.getDentalToothNumbers())
                    toothNumbersMap.put(toothNumber.getType().name(), toothNumber);

            // 110: joint teeth, 120: separate teeth
            if (requestCode == 110) {
                // An empty selection removes that type instead of storing an empty list. For
                // example, if a sample had JOINT [11, 12] and SEPARATE [21], an empty 110 result
                // leaves only SEPARATE [21].
                if (!CommonUtils.isEmptyMap(map)) {
                    dentalToothNumbers = new DentalToothNumbers();
                    dentalToothNumbers.setType(DentalToothNumberType.JOINT);
                    dentalToothNumbers.setToothNumber(new ArrayList<>(map.values()));
                    toothNumbersMap.put(DentalToothNumberType.JOINT.name(), dentalToothNumbers);
                } else
                    toothNumbersMap.remove(DentalToothNumberType.JOINT.name());
            } else if (requestCode == 120) {
                if (!CommonUtils.isEmptyMap(map)) {
                    dentalToothNumbers = new DentalToothNumbers();
                    dentalToothNumbers.setType(DentalToothNumberType.SEPARATE);
                    dentalToothNumbers.setToothNumber(new ArrayList<>(map.values()));
                    toothNumbersMap.put(DentalToothNumberType.SEPARATE.name(), dentalToothNumbers);
                } else
                    toothNumbersMap.remove(DentalToothNumberType.SEPARATE.name());
            }
            // The sample's tooth numbers become the toothNumbersMap values: at most a JOINT and a
            // SEPARATE entry.
            dentalWorks.setDentalToothNumbers(new ArrayList<>(toothNumbersMap.values()));
            this.dentalWorksSamplesMap.put(dentalWorks.getRateCardDentalWorkAssociation().getUniqueId(), dentalWorks);
            // The work's own view, at the work's place in the map, as displaySamples added them.
            sampleView = (DentalWorkSampleView) worksContainer.getChildAt(new ArrayList<>(dentalWorksSamplesMap.keySet()).indexOf(selectedSamplesKey));
            // Only this sample's view is refreshed; the other views and their unsaved edits are
            // left as they are.
            sampleView.setData(dentalWorks);
            sampleView.populateViews();

        } else if (resultCode == 214) {
            // The picked works replace the earlier ones: a new sample per picked work, in
            // rateCardAssociationMap's order.
            rateCardAssociationMap = Parcels.unwrap(data.getParcelableExtra("rateCardDetailList"));
            dentalWorksSamplesMap.clear();
            for (RateCardDentalWorkAssociation rateCardDentalWorkAssociation : rateCardAssociationMap.values()) {
                DentalWorksSamples dentalWorksSamples = new DentalWorksSamples();
                dentalWorksSamples.setRateCardDentalWorkAssociation(rateCardDentalWorkAssociation);
                // An eta above 0 becomes the sample's eta date. An eta of 0 or less leaves it
                // unset.
                if (rateCardDentalWorkAssociation.getEta() > 0)
                    dentalWorksSamples.setEtaInDate(DateUtils.toDate(rateCardDentalWorkAssociation.getEta()));
                ArrayList<DentalWorksSamples> dentalWorksSamplesArrayList = new ArrayList<>();
                dentalWorksSamplesArrayList.add(dentalWorksSamples);
                this.dentalWorksSamplesMap.put(rateCardDentalWorkAssociation.getUniqueId(), dentalWorksSamples);
                // updateWorksButton runs inside the loop, so the container is rebuilt after each
                // work is added, and the last pass shows them all.
                patientNameEdit.clearFocus();
                mobileNumberEdit.clearFocus();
                updateWorksButton();

            }
        }
    }


    public final void removeImage(MultipartImages dentalImage) {
        try {
            // Relies on selectedSamplesKey, which onDeleteImage sets just before this call.
            // A missing sample or image list is caught and printed, and the map is left unchanged.
            DentalWorksSamples dentalWorksSamples = dentalWorksSamplesMap.get(selectedSamplesKey);
            // The image is removed from the sample's own list by equality, and the list is stored
            // back under the same key.
            dentalImages = dentalWorksSamples.getDentalImages();
            dentalImages.remove(dentalImage);
            dentalWorksSamples.setDentalImages(dentalImages);
            dentalWorksSamplesMap.put(dentalWorksSamples.getRateCardDentalWorkAssociation().getUniqueId(), dentalWorksSamples);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap is written back to its path first, and the upload then reads from that path. The
     * loading dialog shown here is dismissed when onResponse or onErrorResponse runs.
     */
    public final void uploadImage(String imagePath, Bitmap bitmap) {
        ImageUtils.saveBitmap(imagePath, bitmap);
        activity.showLoadingDialog(false);
        if (imageUrlMap == null)
            imageUrlMap = new LinkedHashMap<>();
        imageUrlMap.put(imagePath, imagePath);
        MultipartImages dentalImages = new MultipartImages();
        dentalImages.setImageUrl(imagePath);
        // The upload result is delivered to onResponse as ADD_DENTAL_IMAGE_MULTIPART, which
        // dismisses the loading dialog.
        new MultipartUploadTask(activity, MultipartImages.class, WebServiceType.ADD_DENTAL_IMAGE_MULTIPART, dentalImages, dentalImages.getImageUrl(), this, this).execute();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        switch (response.getLocalBackgroundTaskType()) {
            case ADD_UI_PERMISSIONS_FOR_LAB:
                if (response.getData() != null)
                    LocalDataServiceImpl.getInstance(app).addUIPermissionForLab((UIPermissionForLab) response.getData());
                break;
        }
        VolleyResponseBean responseBean = new VolleyResponseBean();
        responseBean.setWebServiceType(response.getWebServiceType());
        responseBean.setIsDataFromLocal(true);
        return responseBean;
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        AppLogger.log(className, "Success " + response.getWebServiceType());
        switch (response.getWebServiceType()) {
            case ADD_EDIT_DENTAL_WORK_PICKUP:
                if (response.getData() != null && response.getData() instanceof DentalLabResponse) {
                    DentalLabResponse dentalLabResponse = ((DentalLabResponse) response.getData());
                    LocalDataServiceImpl.getInstance(app).addDentalLabResponse(dentalLabResponse);
                }
                // Three refresh actions are broadcast so that the request lists elsewhere reload
                // from the server, and then the host activity is closed.
                CommonUtils.sendBroadcast(app, new ArrayList<String>() {
                    {
                        add("com.pelveren.android.fragments.NewDentalWorkRequestFragment.INTENT_REFRESH_NEW_REQUEST_LIST_FROM_SERVER");
                        add("com.pelveren.android.fragments.InProgressDentalWorksRequestFragment.INTENT_REFRESH_IN_PROGRESS_WORK_LIST_FROM_SERVER");
                        add("com.pelveren.android.fragments.FinishedDentalWorksRequestFragment.INTENT_REFRESH_FINISHED_WORK_LIST_FROM_SERVER");
                    }
                });
                ((CommonOpenUpActivity) activity).finish();
                break;

            case ADD_DENTAL_IMAGE_MULTIPART:
                if (response.getData() != null && response.getData() instanceof MultipartImages) {
                    MultipartImages dentalImage = (MultipartImages) response.getData();
                    // The uploaded image is attached to the sample chosen in onSelectDiagram;
                    // a null image list is started fresh.
                    DentalWorksSamples dentalWorksSamples = dentalWorksSamplesMap.get(selectedSamplesKey);
                    dentalImages = dentalWorksSamples.getDentalImages();
                    if (dentalImages == null)
                        dentalImages = new ArrayList<>();
                    dentalImages.add(dentalImage);
                    dentalWorksSamples.setDentalImages(dentalImages);
                    dentalWorksSamplesMap.put(dentalWorksSamples.getRateCardDentalWorkAssociation().getUniqueId(), dentalWorksSamples);
                    // The view is found at the key's index in the map, which matches its child
                    // index because displaySamples added views in map order.
                    sampleView = (DentalWorkSampleView) worksContainer.getChildAt(new ArrayList<>(dentalWorksSamplesMap.keySet()).indexOf(selectedSamplesKey));
                    sampleView.setDataToImage(dentalImages);
                }
                break;

            case GET_UI_PERMISSIONS_FOR_LAB:
                // Saving the permissions is handed to a background task on the thread pool, with
                // this fragment acting as its callbacks.
                if (response.getData() != null)
                    new LocalBackgroundTask(activity, LocalBackgroundTaskType.ADD_UI_PERMISSIONS_FOR_LAB, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, response);
                break;
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {

    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        String message = null;
        if (response != null && !CommonUtils.isEmptyString(response.getErrMsg()))
            message = response.getErrMsg();
        else
            message = errorMessage;
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, message);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastFromResource(activity, R.string.user_offline);
        activity.dismissLoadingDialog();
    }

    /**
     * Each DentalWorkSampleView's current sample is written into the map under its association id,
     * and a copy of the map's values is returned in map order. With no child views it returns null
     * and the map is untouched.
     */
    public final List<DentalWorksSamples> collectSamples() {
        if (worksContainer.getChildCount() > 0) {
            for (int i = 0; i < worksContainer.getChildCount(); i++) {
                View v = worksContainer.getChildAt(i);
                if (v == null || !(v instanceof DentalWorkSampleView))
                    continue;
                DentalWorksSamples samples = ((DentalWorkSampleView) worksContainer.getChildAt(i)).getDentalWorSample();
                dentalWorksSamplesMap.put(samples.getRateCardDentalWorkAssociation().getUniqueId(), samples);
            }
            return new ArrayList<DentalWorksSamples>(dentalWorksSamplesMap.values());
        }
        return null;
    }

    @Override
    public void onSelectToothNumber(DentalWorksSamples samples, boolean isForJoint) {
        List<String> toothSet;
        List<DentalToothNumbers> dentalToothNumbers = samples.getDentalToothNumbers();
        int extra;
        if (isForJoint) {
            extra = 110;
            toothSet = null;
            if (!CommonUtils.isEmptyList(dentalToothNumbers)) {
                for (DentalToothNumbers toothNumbers : dentalToothNumbers) {
                    switch (toothNumbers.getType()) {
                        case JOINT:
                            if (!CommonUtils.isEmptyList(toothNumbers.getToothNumber()) && !toothNumbers.getToothNumber().get(0).equals("ALL"))
                                toothSet = toothNumbers.getToothNumber();
                            break;

                        default:
                            break;
                    }
                }
            }
        } else {
            extra = 120;
            toothSet = null;
            if (!CommonUtils.isEmptyList(dentalToothNumbers)) {
                for (DentalToothNumbers toothNumbers : dentalToothNumbers) {
                    switch (toothNumbers.getType()) {
                        case SEPARATE:
                            if (!CommonUtils.isEmptyList(toothNumbers.getToothNumber()) && !toothNumbers.getToothNumber().get(0).equals("ALL"))
                                toothSet = toothNumbers.getToothNumber();
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        openToothDetailWithExtras(CommonOpenUpFragmentType.ADD_TOOTH_DETAIL, extra,
                new String[]{"dentalToothList", "fromDentalWork"},
                toothSet, true);
        // The key is set right after the picker opens; the picker's result arrives later, in
        // onActivityResult.
        this.selectedSamplesKey = samples.getRateCardDentalWorkAssociation().getUniqueId();
    }

    @Override
    public UIPermissionForLab getLabPermission() {
        uiPermissionsForLab = LocalDataServiceImpl.getInstance(app).getUIPermissionsForLab(dentalLabId);
        if (dentalLabResponse != null && uiPermissionsForLab == null && dentalLabResponse.getDentalLabLocationId() != null) {
            activity.showLoadingDialog(false);
            WebDataServiceImpl.getInstance(app).getUIPermissionsForLab(UIPermissionForLab.class,
                    dentalLabResponse.getDentalLabLocationId(), this, this);
        }
        return uiPermissionsForLab;
    }

    /**
     * The checks run in order and the first one that fails decides the message. Only the patient
     * name view is passed for error highlighting. A mobile number is checked only when it has
     * digits. For example, a name with an empty mobile field and no works gives the select dental
     * work message.
     */
    public Object validateInput(boolean isTypeShown) {
        String errorMessage;
        patientNameEdit.setActivated(false);
        ArrayList<View> errorViewList = new ArrayList<>();

        if (CommonUtils.isEmptyString(CommonUtils.getText(patientNameEdit))) {
            errorMessage = activity.getResources().getString(R.string.please_enter_patient_name);
            errorViewList.add(patientNameEdit);

        } else if (!CommonUtils.isEmptyString(CommonUtils.getNumericText(mobileNumberEdit)) && !CommonUtils.isValidMobileNumber(CommonUtils.getNumericText(mobileNumberEdit))) {
            errorMessage = activity.getResources().getString(R.string.please_enter_valid_mobile_no);

        } else if (CommonUtils.isEmptyMap(dentalWorksSamplesMap)) {
            errorMessage = activity.getResources().getString(R.string.please_select_dental_work);

        } else if (!hasToothNumbers()) {
            errorMessage = activity.getResources().getString(R.string.please_select_tooth_number);

        } else if (!hasShade()) {
            errorMessage = activity.getResources().getString(R.string.please_select_shade);

        } else if (hasQuantity()) {
            errorMessage = activity.getResources().getString(R.string.please_enter_quantity);

        } else if (hasTrialStage()) {
            errorMessage = activity.getResources().getString(R.string.please_select_date_for_trials);

        } else {
            errorMessage = null;
        }
        if (CommonUtils.isEmptyString(errorMessage)) {
            return true;
        } else {
            ViewUtils.showError(activity, errorViewList, errorMessage);
            return errorMessage;
        }
    }

    /**
     * Delegates to validateInput and passes the flag through.
     */
    public final Object validate(boolean isTypeShown) {
        return validateInput(isTypeShown);
    }

    /**
     * Every DentalWorkSampleView child is checked; the first one that fails returns false.
     * With no sample views this returns false, so validation stops at the tooth number message.
     */
    public final boolean hasToothNumbers() {
        if (worksContainer.getChildCount() > 0) {
            for (int i = 0; i < worksContainer.getChildCount(); i++) {
                View v = worksContainer.getChildAt(i);
                if (v == null || !(v instanceof DentalWorkSampleView))
                    continue;
                if (!((DentalWorkSampleView) worksContainer.getChildAt(i)).getToothNumberArrayListForValidation())
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Works like hasToothNumbers: every sample view must pass getValidateShade, and with no child
     * views the result is false.
     */
    public final boolean hasShade() {
        if (worksContainer.getChildCount() > 0) {
            for (int i = 0; i < worksContainer.getChildCount(); i++) {
                View v = worksContainer.getChildAt(i);
                if (v == null || !(v instanceof DentalWorkSampleView))
                    continue;
                if (!((DentalWorkSampleView) worksContainer.getChildAt(i)).getValidateShade())
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any sample view's getValidateQuantity reports true. With no views,
     * or when none reports true, it returns false.
     */
    public final boolean hasQuantity() {
        if (worksContainer.getChildCount() > 0) {
            for (int i = 0; i < worksContainer.getChildCount(); i++) {
                View v = worksContainer.getChildAt(i);
                if (v == null || !(v instanceof DentalWorkSampleView))
                    continue;
                if (((DentalWorkSampleView) worksContainer.getChildAt(i)).getValidateQuantity())
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the getValidateTrialStage result of the first DentalWorkSampleView child; later
     * views are not consulted. With no such child it returns false.
     */
    public final boolean hasTrialStage() {
        if (worksContainer.getChildCount() > 0) {
            for (int i = 0; i < worksContainer.getChildCount(); i++) {
                View v = worksContainer.getChildAt(i);
                if (v == null || !(v instanceof DentalWorkSampleView))
                    continue;
                return ((DentalWorkSampleView) worksContainer.getChildAt(i)).getValidateTrialStage();
            }
        }
        return false;
    }

    @Override
    public void onDeleteImage(MultipartImages dentalImageDeleted, String sampleUniqueId) {
        this.selectedSamplesKey = sampleUniqueId;
        removeImage(dentalImageDeleted);
    }

}
