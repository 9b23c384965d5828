/*
 * Lets the user set the dosage, direction, duration and instructions for one drug, and sends the
 * result back to the calling activity. The intent's drug id and requesting type start a local
 * background load of the doctor and their data-setting permission. When that load succeeds, the
 * form is pre-filled in one of two ways: from a recently prescribed record or drug search entry,
 * or from a DrugItem passed in the intent. Three more background tasks then load the dosage,
 * direction and duration unit lists. The loading dialog closes once all three have answered,
 * whether they succeed or fail. Choices made in the list dialogs are kept in the selected* fields,
 * and saveDrugDetail merges them into drugItem.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DataSettingPermission;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugDosage;
import com.pelveren.healthcocoplus.bean.server.DrugDurationUnit;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.DrugItemRecentlyPrescribed;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.DrugsListSolrResponse;
import com.pelveren.healthcocoplus.bean.server.Duration;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.RequestingFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BeanCopyUtils;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import com.android.volley.Response;
import unnamed.AppLog;

public class AddDrugDetailFragment extends PelveRenFragment implements View.OnClickListener,
        Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, LoadMoreListener, CommonListDialogListener {
    /**
     * Chosen from the intent's ordinal and read by applyRequestedDrug to decide where the
     * pre-filled values come from.
     */
    public RequestingFragmentType requestingFragmentType;
    /**
     * Filled by onResponse only when the response comes from local data; until then the frequency
     * dialog is given null.
     */
    public ArrayList<DrugDosage> dosages;
    public ArrayList<DrugDurationUnit> durationUnits;
    public ArrayList<DrugDirection> directions;
    public TextView drugNameView;
    public EditText instructionEdit;
    public EditText durationEdit;
    public TextView directionView;
    public TextView frequencyView;
    public TextView durationView;
    /**
     * May be set by the user, by buildDurationFromIds or showDrugItem from a pre-filled drug, or
     * by the "day" default; saveDrugDetail writes a duration only when this is non-null.
     */
    public DrugDurationUnit selectedDurationUnit;
    public DrugDosage selectedDosage;
    /**
     * Set by onItemAdded or, as a side effect, by getDirectionText when a pre-filled drug already
     * has a direction.
     */
    public DrugDirection selectedDirection;
    public DataSettingPermission dataSettingPermission;
    public User user;
    public String drugUniqueId;
    /**
     * The object returned on save; it is replaced wholesale when the intent carries a DrugItem,
     * otherwise filled in place by fillFromDrugObject.
     */
    public DrugItem drugItem = new DrugItem();
    /**
     * Each of these three flags turns true when its list request answers, success or error; the
     * loading dialog is dismissed only once all three are true, whatever order the parallel tasks
     * finish in.
     */
    public boolean dosageLoaded;
    public boolean durationUnitLoaded;
    public boolean directionLoaded;
    /**
     * Kept so onItemAdded can dismiss whichever list dialog produced the pick.
     */
    public CommonListDialogFragmentWithTitle listDialog;

    /**
     * Starts the initialisation task before binding views, but its result arrives later through
     * onResponse. Views must be bound by then, because showDrugItem writes to them.
     */
    public void loadInitialData() {
        activity.setTranslucentStatusBar(true);
        activity.showLoadingDialog(false);
        // The fragment is passed for each listener slot. THREAD_POOL_EXECUTOR lets this task and
        // later ones run in parallel instead of queuing on AsyncTask's serial executor.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
        bindViews();
        setClickListeners();
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                // Only a stored doctor with a non-blank unique id fills user and
                // dataSettingPermission; otherwise user stays null and onResponse skips loading
                // the drug and lists.
                LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
                    user = loginResponse.getUser();
                    dataSettingPermission = LocalDataServiceImpl.getInstance(app).getDataSettingPermission(user.getUniqueId());
                }
                break;
            case GET_DIRECTION_ACTIVATED_LIST:
            // Each ADD_* case first stores the incoming list locally and then falls through to the
            // same reread as its GET_* partner, so the caller receives the merged list.
            case ADD_DIRECTIONS:
                if (volleyResponseBean.getLocalBackgroundTaskType() == LocalBackgroundTaskType.ADD_DIRECTIONS) {
                    LocalDataServiceImpl.getInstance(app).addDirectionsList((ArrayList) volleyResponseBean.getDataList());
                }
                // The per-field setting from the prescription dynamic fields is passed along with
                // the doctor id to pick which entries the local store returns.
                responseBean = LocalDataServiceImpl.getInstance(app).getGlobalIncludedDosageDurationDirectionList(WebServiceType.GET_DIRECTION,
                        dataSettingPermission.getDataDynamicField().getPrescriptionDynamicField().getDirection(), user.getUniqueId(), false, 0L, null, null);
                break;
            case GET_FREQUENCY_ACTIVATED_LIST:
            case ADD_DRUG_DOSAGE:
                if (volleyResponseBean.getLocalBackgroundTaskType() == LocalBackgroundTaskType.ADD_DRUG_DOSAGE) {
                    LocalDataServiceImpl.getInstance(app).addDrugDosageList((ArrayList) volleyResponseBean.getDataList());
                }
                responseBean = LocalDataServiceImpl.getInstance(app).getGlobalIncludedDosageDurationDirectionList(WebServiceType.GET_DRUG_DOSAGE,
                        dataSettingPermission.getDataDynamicField().getPrescriptionDynamicField().getDosage(), user.getUniqueId(), false, 0L, null, null);
                break;
            case GET_DURATION_UNIT:
            case ADD_DURATION_UNIT:
                if (volleyResponseBean.getLocalBackgroundTaskType() == LocalBackgroundTaskType.ADD_DURATION_UNIT) {
                    LocalDataServiceImpl.getInstance(app).addDurationUnitList((ArrayList) volleyResponseBean.getDataList());
                }
                responseBean = LocalDataServiceImpl.getInstance(app).getGlobalIncludedDosageDurationDirectionList(WebServiceType.GET_DURATION_UNIT,
                        dataSettingPermission.getDataDynamicField().getPrescriptionDynamicField().getDuration(), user.getUniqueId(), false, 0L, null, null);
                break;
        }
        if (responseBean != null) {
            // Carries the caller's after-API-success marker onto the new bean. A task type not
            // handled above yields null, and onResponse ignores that beyond checking the loaded
            // flags.
            responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        }
        return responseBean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.setupActivity(activity);
        Intent intent = activity.getIntent();
        // The drug id and requesting-type ordinal come from the hosting activity's intent. Loading
        // starts only when the id is non-blank.
        drugUniqueId = intent.getStringExtra("uniqueId");
        int requestingFragmentTypeOrdinal = intent.getIntExtra("requestingFragmentType", -1);
        // The ordinal is used directly as an index into the enum's values, so the extra must hold
        // a valid position.
        requestingFragmentType = RequestingFragmentType.values()[requestingFragmentTypeOrdinal];
        if (!CommonUtils.isNullOrBlank(drugUniqueId) && requestingFragmentType != null) {
            loadInitialData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the parent class's onCreateView runs after
        // rootView is set.
        rootView = inflater.inflate(R.layout.fragment_add_drug_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each of the three pickers opens a titled list dialog over the currently loaded list. The
        // dialog is stored so onItemAdded can close it.
        switch (v.getId()) {
            case R.id.tv_direction:
                listDialog = showCommonListDialogWithTitle(this, CommonListDialogType.DIRECTION, directions);
                break;
            case R.id.tv_duration:
                listDialog = showCommonListDialogWithTitle(this, CommonListDialogType.DURATION, durationUnits);
                break;
            case R.id.tv_frequency:
                listDialog = showCommonListDialogWithTitle(this, CommonListDialogType.FREQUENCY, dosages);
                break;
            // The save button's listener is registered through the hosting activity in bindViews,
            // not in setClickListeners.
            case R.id.bt_save:
                saveDrugDetail();
                break;
        }
    }

    /**
     * The hosting activity is cast to CommonOpenUpActivity, so this fragment must be hosted there
     * for the save listener to be set.
     */
    public void bindViews() {
        drugNameView = (TextView) rootView.findViewById(R.id.tv_drug_name_unit);
        durationView = (TextView) rootView.findViewById(R.id.tv_duration);
        frequencyView = (TextView) rootView.findViewById(R.id.tv_frequency);
        directionView = (TextView) rootView.findViewById(R.id.tv_direction);
        durationEdit = (EditText) rootView.findViewById(R.id.edit_duration);
        instructionEdit = (EditText) rootView.findViewById(R.id.edit_instruction);
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
    }

    /**
     * Merges the current picks into drugItem and returns it with result code 104. Fields with no
     * pick keep whatever value the pre-fill put in drugItem.
     */
    public final void saveDrugDetail() {
        String errorMsg = null;
        if (!CommonUtils.isNullOrBlank(errorMsg)) {
            CommonUtils.showToast(activity, errorMsg);
            return;
        }
        if (selectedDirection != null) {
            ArrayList<DrugDirection> directions = new ArrayList<DrugDirection>();
            // A single-element list holding a copy, so clearing the discarded flag does not change
            // the element shared with the dialog's list.
            directions.add(copyDirection(selectedDirection));
            drugItem.setDirection(directions);
        }
        // With unit "Days" and text "5", the duration becomes value "5" with that unit. Blank text
        // makes buildDuration return null, which replaces any earlier duration.
        if (selectedDurationUnit != null)
            drugItem.setDuration(buildDuration(CommonUtils.getTextFromEditText(durationEdit), selectedDurationUnit));
        if (selectedDosage != null) {
            drugItem.setDosage(CommonUtils.getFormattedString(selectedDosage.getDosage()));
        }
        // Instructions are always overwritten from the edit box, even when it is empty.
        drugItem.setInstructions(CommonUtils.getTextFromEditText(instructionEdit));
        // drugItem is wrapped with Parceler under "drugDetails", the same key read back in
        // applyRequestedDrug for template prescriptions.
        activity.setResult(104, new Intent().putExtra("drugDetails", Parcels.wrap(drugItem)));
        getActivity().finish();
    }

    /**
     * Copies bean properties into a fresh DrugDirection and nulls its discarded flag. If the copy
     * throws, the original object is returned unchanged, discarded flag included.
     */
    public final DrugDirection copyDirection(DrugDirection selectedDirection) {
        DrugDirection direction;
        try {
            direction = new DrugDirection();
            BeanCopyUtils.copyProperties(direction, selectedDirection);
            direction.setDiscarded(null);
        } catch (Exception e) {
            e.printStackTrace();
            return selectedDirection;
        }
        return direction;
    }

    /**
     * Returns null when the text is blank, the unit is missing, or the unit has a blank name;
     * otherwise pairs the raw text with the unit without parsing it as a number.
     */
    public final Duration buildDuration(String duration, DrugDurationUnit durationUnit) {
        if (CommonUtils.isNullOrBlank(duration) || durationUnit == null || CommonUtils.isNullOrBlank(durationUnit.getUnit()))
            return null;
        Duration durationObject = new Duration();
        durationObject.setDurationUnit(durationUnit);
        durationObject.setValue(duration);
        return durationObject;
    }

    @Override
    public void onItemAdded(CommonListDialogType type, Object data) {
        switch (type) {
            case FREQUENCY:
                if (data instanceof DrugDosage) {
                    selectedDosage = (DrugDosage) data;
                    frequencyView.setText(selectedDosage.getDosage());
                }
                break;
            case DIRECTION:
                if (data instanceof DrugDirection) {
                    selectedDirection = (DrugDirection) data;
                    directionView.setText(selectedDirection.getDirection());
                }
                break;
            case DURATION:
                if (data instanceof DrugDurationUnit) {
                    selectedDurationUnit = (DrugDurationUnit) data;
                    durationView.setText(selectedDurationUnit.getUnit());
                }
                break;
        }
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response != null) {
            switch (response.getWebServiceType()) {
                case GET_DRUG_DOSAGE:
                    if (response.isDataFromLocal()) {
                        dosages = (ArrayList<DrugDosage>) (ArrayList) response.getDataList();
                        if (!CommonUtils.isNullOrEmptyList(dosages)) {
                            AppLog.debug(className, "Success onResponse receivedFrequencyDosageList Size " + dosages.size() + " isDataFromLocal " + response.isDataFromLocal());
                        }
                    }
                    dosageLoaded = true;
                    break;

                case GET_DURATION_UNIT:
                    if (response.isDataFromLocal()) {
                        durationUnits = (ArrayList<DrugDurationUnit>) (ArrayList) response.getDataList();
                        if (!CommonUtils.isNullOrEmptyList(durationUnits)) {
                            // The "day" default applies only when no unit was chosen yet, so a
                            // unit taken from a pre-filled drug or picked by the user is kept.
                            if (selectedDurationUnit == null) {
                                AppLog.debug(className, "Success onResponse receivedDurationUnitList Size " + durationUnits.size() + " isDataFromLocal " + response.isDataFromLocal());
                                selectDefaultDurationUnit(durationUnits);
                            }
                        }
                    }
                    durationUnitLoaded = true;
                    break;

                case GET_DIRECTION:
                    if (response.isDataFromLocal()) {
                        directions = (ArrayList<DrugDirection>) (ArrayList) response.getDataList();
                        if (!CommonUtils.isNullOrEmptyList(directions)) {
                            AppLog.debug(className, "Success onResponse receivedDirectionsList Size " + directions.size() + " isDataFromLocal " + response.isDataFromLocal());
                        }
                    }
                    directionLoaded = true;
                    break;
                // Pre-filling runs before the list tasks are started, so a duration unit found in
                // the drug is already selected when the duration list arrives.
                case FRAGMENT_INITIALISATION:
                    if (user != null && !CommonUtils.isNullOrBlank(drugUniqueId)) {
                        applyRequestedDrug();
                        loadActivatedLists();
                    }
                    break;
            }
        }
        // For the initialisation response, none of the flags are set yet, so the dialog stays up
        // until all three list responses arrive.
        if (dosageLoaded && durationUnitLoaded && directionLoaded) {
            activity.dismissLoadingDialog();
        }
    }

    /**
     * Only SELECT_DRUG and ADD_NEW_TEMPLATE_PRESCRIPTION pre-fill anything; other requesting types
     * leave the form empty.
     */
    public final void applyRequestedDrug() {
        switch (requestingFragmentType) {
            case SELECT_DRUG:
                DrugsListSolrResponse drugsListSolrResponse = LocalDataServiceImpl.getInstance(app).getDrugSolr(drugUniqueId);

                DrugItemRecentlyPrescribed recentlyPrescribedDrug = LocalDataServiceImpl.getInstance(app).getRecentlyPrescribedDrug(drugUniqueId);
                // A recently prescribed record wins over the drug search entry because it also
                // carries dosage, direction, duration and instructions.
                if (recentlyPrescribedDrug != null) {
                    fillFromDrugObject(recentlyPrescribedDrug);
                    break;
                }
                if (drugsListSolrResponse != null) {
                    fillFromDrugObject(drugsListSolrResponse);
                }
                break;
            case ADD_NEW_TEMPLATE_PRESCRIPTION:
                // The template path shows the DrugItem passed in the intent directly, and save
                // returns that same object after editing.
                Parcelable parcelable = activity.getIntent().getParcelableExtra("drugDetails");
                drugItem = Parcels.unwrap(parcelable);
                showDrugItem(drugItem);
                break;
        }
    }

    /**
     * Each call shows the loading dialog and starts its own parallel task; their order here does
     * not fix the order of the responses.
     */
    public final void loadActivatedLists() {
        runBackgroundTask(LocalBackgroundTaskType.GET_FREQUENCY_ACTIVATED_LIST);
        runBackgroundTask(LocalBackgroundTaskType.GET_DIRECTION_ACTIVATED_LIST);
        runBackgroundTask(LocalBackgroundTaskType.GET_DURATION_UNIT);
    }

    /**
     * Collects values from either supported source into local strings, then builds a Drug with its
     * DrugType and fills drugItem. A drug search entry supplies only drug and type identity, so
     * the other fields take the initial empty values.
     */
    public final void fillFromDrugObject(Object object) {
        String drugId = "";
        String drugName = "";
        String drugTypeName = "";
        String drugTypeId = "";

        String directionId = "";
        String durationName = "";
        String durationUnitId = "";
        String dosageName = "";
        String instruction = "";
        if (object instanceof DrugItemRecentlyPrescribed) {
            DrugItemRecentlyPrescribed drugItemRecentlyPrescribed = (DrugItemRecentlyPrescribed) object;
            drugId = drugItemRecentlyPrescribed.getDrugId();
            drugName = drugItemRecentlyPrescribed.getDrugName();
            drugTypeName = drugItemRecentlyPrescribed.getDrugType();
            drugTypeId = drugItemRecentlyPrescribed.getDrugTypeId();

            directionId = drugItemRecentlyPrescribed.getDirectionsId();
            durationName = drugItemRecentlyPrescribed.getDurationText();
            durationUnitId = drugItemRecentlyPrescribed.getDurationUnitId();
            dosageName = drugItemRecentlyPrescribed.getDosageText();
            instruction = drugItemRecentlyPrescribed.getInstructions();
        } else if (object instanceof DrugsListSolrResponse) {
            DrugsListSolrResponse drugsListSolrResponse = (DrugsListSolrResponse) object;
            drugId = drugsListSolrResponse.getUniqueId();
            drugName = drugsListSolrResponse.getDrugName();
            drugTypeName = drugsListSolrResponse.getDrugType();
            drugTypeId = drugsListSolrResponse.getDrugTypeId();
        }
        Drug drug = new Drug();
        drug.setDrugName(drugName);
        drug.setUniqueId(drugId);
        DrugType drugType = new DrugType();
        drugType.setUniqueId(drugTypeId);
        drugType.setType(drugTypeName);
        drug.setDrugType(drugType);
        drugItem.setDrug(drug);
        drugItem.setDrugId(drugId);
        drugItem.setDosage(dosageName);
        // Resolves the stored direction id against the local store, giving a list with at most one
        // element.
        drugItem.setDirection(loadDirectionList(directionId));
        drugItem.setDuration(buildDurationFromIds(durationName, durationUnitId));
        drugItem.setInstructions(instruction);
        showDrugItem(drugItem);
    }

    /**
     * Returns an empty list, not null, when the id does not resolve to a stored direction.
     */
    public final List<DrugDirection> loadDirectionList(String directionId) {
        List<DrugDirection> directions = new ArrayList<DrugDirection>();
        DrugDirection direction = LocalDataServiceImpl.getInstance(app).getDrugDirection(directionId);
        if (direction != null) {
            directions.add(direction);
        }
        return directions;
    }

    /**
     * Always returns a Duration, even when the unit id does not resolve. As a side effect it sets
     * selectedDurationUnit, possibly to null.
     */
    public final Duration buildDurationFromIds(String durationValue, String durationUnitId) {
        Duration duration = new Duration();
        duration.setValue(durationValue);
        duration.setDurationUnit(LocalDataServiceImpl.getInstance(app).getDurationUnit(durationUnitId));
        selectedDurationUnit = duration.getDurationUnit();
        return duration;
    }

    public final void showDrugItem(DrugItem drugItem) {
        // Clears the edit fields first, so an early return leaves the form blank; the drug name
        // view is not cleared.
        clearFields();
        if (drugItem == null || drugItem.getDrug() == null) {
            return;
        }
        String drugTypeName = "";
        Drug drug = drugItem.getDrug();
        String drugFormAndName = drug.getDrugName();
        DrugType drugType = drug.getDrugType();
        if (drugType != null) {
            drugTypeName = drugType.getType();
        }
        // The type goes in front of the name when present; for example, type "Tab" and name
        // "Paracetamol" show as "Tab Paracetamol".
        drugFormAndName = !CommonUtils.isNullOrBlank(drugTypeName) ? (drugTypeName + " " + drugFormAndName) : drugFormAndName;
        drugNameView.setText(drugFormAndName);

        // Duration text and unit are shown only when a unit is present, and that unit then becomes
        // the selected one.
        if (drugItem.getDuration() != null && drugItem.getDuration().getDurationUnit() != null) {
            selectedDurationUnit = drugItem.getDuration().getDurationUnit();
            String durationText = drugItem.getDuration().getValue();
            durationEdit.setText(CommonUtils.getNonNullString(durationText));
            String durationName = drugItem.getDuration().getDurationUnit().getUnit();
            durationView.setText(CommonUtils.getNonNullString(durationName));
        }
        frequencyView.setText(CommonUtils.getNonNullString(drugItem.getDosage()));
        directionView.setText(getDirectionText(drugItem));
        instructionEdit.setText(CommonUtils.getNonNullString(drugItem.getInstructions()));
    }

    /**
     * Shows only the first direction and, as a side effect, makes it selectedDirection so saving
     * keeps it unless the user picks another.
     */
    public final String getDirectionText(DrugItem drugItem) {
        String directionName = "";
        if (drugItem != null && drugItem.getDirection() != null && !CommonUtils.isNullOrEmptyList(drugItem.getDirection())) {
            DrugDirection direction = drugItem.getDirection().get(0);
            directionName = direction.getDirection();
            selectedDirection = direction;
        }
        return directionName;
    }

    // Preselects the first duration unit whose name contains "day"
    public final void selectDefaultDurationUnit(ArrayList<DrugDurationUnit> unitList) {
        for (DrugDurationUnit durationUnit : unitList) {
            // Upper-casing with Locale.ENGLISH keeps the match independent of the device locale's
            // case rules. For example, "Days" becomes "DAYS", which contains "DAY", while "Weeks"
            // is skipped.
            String unit = durationUnit.getUnit().toUpperCase(Locale.ENGLISH);
            if (unit.contains("day".toUpperCase(Locale.ENGLISH))) {
                // Going through onItemAdded updates the duration view and closes any open list
                // dialog, the same as a user pick.
                onItemAdded(CommonListDialogType.DURATION, durationUnit);
                break;
            }
        }
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }

    /**
     * Resets only the editable and picker fields; the selected* fields keep their values.
     */
    public final void clearFields() {
        durationEdit.setText("");
        instructionEdit.setText("");
        frequencyView.setText("");
        directionView.setText("");
        durationView.setText("");
    }

    /**
     * Only the three picker views are made clickable here.
     */
    public void setClickListeners() {
        directionView.setOnClickListener(this);
        frequencyView.setOnClickListener(this);
        durationView.setOnClickListener(this);
    }

    public final void runBackgroundTask(LocalBackgroundTaskType localBackgroundTaskType) {
        // Shows the loading dialog again for every task; it stays up until the loaded flags are
        // all true.
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, localBackgroundTaskType, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[0]);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errMsg) {
        String errorMessage = response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : getResources().getString(R.string.error);
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case GET_DRUG_DOSAGE:
                    dosageLoaded = true;
                    break;

                case GET_DURATION_UNIT:
                    durationUnitLoaded = true;
                    break;

                case GET_DIRECTION:
                    directionLoaded = true;
                    break;
            }
            if (dosageLoaded && durationUnitLoaded && directionLoaded) {
                activity.dismissLoadingDialog();
            }
        }
        // The toast is shown for every error, including when the response is null.
        CommonUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType type) {
        // Only a toast is shown here; the loaded flags are left unchanged.
        CommonUtils.showToastRes(activity, R.string.user_offline);
    }
}
