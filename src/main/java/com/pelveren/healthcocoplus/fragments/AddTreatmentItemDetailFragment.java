/*
 * Edits one treatment item's quantity, cost, discount, status, note, tooth numbers and material,
 * then hands it back to the calling activity. onActivityCreated wires the views, unwraps the item
 * from the activity's intent and starts a background load of the selected patient and the
 * logged-in doctor. doInBackground fills the patient and user fields, and onResponse calls
 * populateViews only when both are present; populateViews copies the item's values into the views.
 * Text watchers and the discount-type popup recompute the shown total through computeFinalCost.
 * Save runs buildTreatmentItem, which writes the views back into the same item object, and
 * finishes with result 202; tapping the tooth number opens a picker whose 203/204 result replaces
 * the item's treatment fields.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.SelectToothDetailActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Discount;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.bean.server.TreatmentItem;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.QuantityEnum;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LocalBackgroundTask;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.LoadMoreListener;
import org.parceler.Parcels;
import unnamed.AppConstants;
import unnamed.PopupSelectionListener;
import unnamed.FieldTextWatcher;

/**
 * Serves as its own click listener, popup-selection listener and background-task callback, so
 * every view event and load result comes back to this class.
 */
public class AddTreatmentItemDetailFragment extends PelveRenFragment implements View.OnClickListener,
        PopupSelectionListener, ClinicProfileProvider, LoadMoreListener {
    /**
     * Set only when the stored doctor has a non-empty unique id; while it stays null,
     * populateViews never runs.
     */
    private User user;
    /**
     * Unwrapped from the activity's intent. buildTreatmentItem mutates and returns this same
     * object instead of making a copy.
     */
    private TreatmentItem treatmentItem;
    private DoctorProfile doctorProfile;
    private RegisteredPatientDetailsUpdated patient;
    //basic
    private TextView treatmentNameText;
    //cost
    private EditText quantityField;
    private EditText costField;
    private EditText discountField;
    /**
     * Its tag holds the chosen UnitType, which drives every discount calculation; the text only
     * shows the unit's symbol.
     */
    private TextView discountTypeText;
    private TextView totalText;
    //tooth layout
    private LinearLayout toothLayout;
    private TextView toothNumberText;
    //material layout
    private LinearLayout layoutMaterial;
    /**
     * statusText's tag holds the chosen PatientTreatmentStatus, which buildTreatmentItem reads
     * back.
     */
    private TextView materialText, statusText;
    //notes layout
    private EditText noteField;

    private ImageButton deleteStatusButton, deleteMaterialButton;

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean responseBean) {
        VolleyResponseBean volleyResponseBean = null;
        switch (responseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                patient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                // Without this check the user stays null, and onResponse then skips populateViews.
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrEmpty(doctor.getUser().getUniqueId()))
                    this.user = doctor.getUser();
                break;
        }
        if (volleyResponseBean == null) {
            volleyResponseBean = new VolleyResponseBean();
        }
        // Copies the caller's from-local-after-API flag onto whichever bean is returned.
        volleyResponseBean.setIsFromLocalAfterApiSuccess(responseBean.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    @Override
    public void onItemSelected(PopupWindowType popUpType, Object item) {
        switch (popUpType) {
            case STATUS_TYPE:
                statusText.setTag(item);
                PatientTreatmentStatus patientTreamentStatus = getStatusFromTag(statusText);
                statusText.setText(patientTreamentStatus.getTreamentStatus());
                break;
            case MATERIAL_TYPE:
                materialText.setText(item.toString());
                break;
            case DISCOUNT_TYPE:
                discountTypeText.setTag(item);
                UnitType unitType = getUnitTypeFromTag(discountTypeText);
                discountTypeText.setText(unitType.getSymbolId());
                totalText.setText(String.valueOf(CommonUtils.formatNumber(computeFinalCost())));
                break;
        }
    }

    /**
     * Walks every treatment field. A toothNumber key sets the tooth text, or clears it when the
     * value is empty. A material value is shown only when the service lists "material" among its
     * required fields. An empty material value leaves the material text unchanged.
     */
    private void populateFields(TreatmentItem item) {
        // for each tretment items more than one treatment fields
        if (!CommonUtils.isNullOrEmptyList(item.getTreatmentFields()))
            for (TreatmentFields treatmentFields : item.getTreatmentFields()) {
                if (treatmentFields.getKey().equals("toothNumber") && !(CommonUtils.isNullOrEmpty(treatmentFields.getValue())))
                    toothNumberText.setText(treatmentFields.getValue());
                else if (treatmentFields.getKey().equals("toothNumber"))
                    toothNumberText.setText("");

                if (treatmentFields.getKey().equals("material")) {
                    if (!CommonUtils.isNullOrEmpty(treatmentFields.getValue())) {

                        if (item.getTreatmentService() != null && !CommonUtils.isNullOrEmptyList(item.getTreatmentService().getFieldsRequired())) {
                            for (String treatmentRequiredFields : item.getTreatmentService().getFieldsRequired()) {
                                if (treatmentRequiredFields.equals("material")) {
                                    if (treatmentFields.getKey().equals("material"))
                                        materialText.setText(treatmentFields.getValue());
                                    else
                                        materialText.setText("");
                                }
                            }
                        }
                    }
                }
            }
    }


    /**
     * Returns the discount as an amount, not a rate. With quantity 2, cost 500 and PERCENT 10, the
     * result is 2*500*(10/100) = 100. For INR the entered value is used as-is, whatever the
     * quantity. With no unit tag the result is 0.
     */
    public double calculateDiscount() {
        double discount = 0;
        UnitType unitType = getUnitTypeFromTag(discountTypeText);
        if (unitType != null)
            switch (unitType) {
                case INR:
                    discount = getDiscountValue();
                    break;
                case PERCENT:
                    discount = getQuantity() * getCost() * (getDiscountValue() / 100);
                    break;
            }
        return discount;
    }

    /**
     * Stores the raw entered value and its unit, not the computed amount.
     */
    private Discount buildDiscount() {
        Discount discount = new Discount();
        discount.setValue(getDiscountValue());
        discount.setUnit(getUnitTypeFromTag(discountTypeText));
        return discount;
    }

    /**
     * Subtotal is quantity times cost, minus the discount. With quantity 2 and cost 500, PERCENT
     * 10 gives 1000 - 100 = 900, and INR 50 gives 950. Nothing clamps the result, so a discount
     * larger than the subtotal yields a negative total. With no unit tag the method returns 0, not
     * the subtotal.
     */
    public double computeFinalCost() {
        UnitType unitType = getUnitTypeFromTag(discountTypeText);
        if (unitType != null)
            switch (unitType) {
                case INR:
                    return getQuantity() * getCost() - getDiscountValue();
                case PERCENT:
                    return (getQuantity() * getCost()) - (getQuantity() * getCost()) * (getDiscountValue() / 100);
            }
        return 0;
    }

    /**
     * An empty field counts as 0. Text that parseDouble cannot read, such as a lone ".", throws
     * NumberFormatException.
     */
    private double getCost() {
        return !CommonUtils.isNullOrEmpty(costField.getText().toString()) ? Double.parseDouble(costField.getText().toString()) : 0;
    }

    private double getDiscountValue() {
        return !CommonUtils.isNullOrEmpty(discountField.getText().toString()) ? Double.parseDouble(discountField.getText().toString()) : 0;
    }

    /**
     * Returns null both for a missing tag and for a tag of another type.
     */
    private UnitType getUnitTypeFromTag(TextView textView) {
        Object object = textView.getTag();
        return (object != null && object instanceof UnitType) ? (UnitType) object : null;
    }

    private PatientTreatmentStatus getStatusFromTag(TextView textView){
        Object object = textView.getTag();
        return (object != null && object instanceof PatientTreatmentStatus) ? (PatientTreatmentStatus) object : null;
    }

    /**
     * The quantity type is always QTY; only the value comes from the field.
     */
    private Quantity buildQuantity(){
        Quantity quantity = new Quantity();
        quantity.setType(QuantityEnum.QTY);
        quantity.setValue(getQuantity());
        return quantity;

    }

    /**
     * Parsed as an int, so decimal text such as "1.5" throws NumberFormatException; an empty field
     * counts as 0.
     */
    private int getQuantity(){
        return !CommonUtils.isNullOrEmpty(quantityField.getText().toString()) ? Integer.parseInt(quantityField.getText().toString()) : 0;
    }

    /**
     * Rebuilds cost, discount, quantity, status and fields from the current views. It runs both on
     * save and before opening the tooth picker.
     */
    private TreatmentItem buildTreatmentItem(){
        treatmentItem.setDiscount(buildDiscount());
        treatmentItem.setQuantity(buildQuantity());
        treatmentItem.setCost(getCost());
        treatmentItem.setFinalCost(computeFinalCost());

        // The note is overwritten only when the field is non-empty, so clearing the field keeps
        // any earlier note.
        if(!CommonUtils.isNullOrEmpty(noteField.getText().toString()))
            treatmentItem.setNote(String.valueOf(noteField.getText()));
        treatmentItem.setStatus(getStatusFromTag(statusText));
        // The field list is rebuilt from scratch, so material and toothNumber are the only keys
        // kept; any other keys the item had are dropped.
        List<TreatmentFields> treatmentFieldsList = new ArrayList<>();
        if(!CommonUtils.isNullOrEmpty(materialText.getText().toString())) {
            TreatmentFields treatmentFields = new TreatmentFields();
            treatmentFields.setKey("material");
            treatmentFields.setValue(materialText.getText().toString());
            treatmentFieldsList.add(treatmentFields);
        }

        if(!CommonUtils.isNullOrEmpty(toothNumberText.getText().toString())) {
            TreatmentFields treatmentFields = new TreatmentFields();
            treatmentFields.setKey("toothNumber");
            treatmentFields.setValue(toothNumberText.getText().toString());
            treatmentFieldsList.add(treatmentFields);
        }
            treatmentItem.setTreatmentFields(treatmentFieldsList);
        // The computed discount amount is stored next to the raw Discount from buildDiscount.
        treatmentItem.setCalculatedDiscount(calculateDiscount());
        return treatmentItem;

    }

    /**
     * findViews must run before the listeners and popups are attached, because those use the found
     * views.
     */
    public void setupViews() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setClickListeners();
        showPopupMenu(statusText, PopupWindowType.STATUS_TYPE, PopupWindowType.STATUS_TYPE.getList(), this);
        showPopupMenu(discountTypeText, PopupWindowType.DISCOUNT_TYPE, PopupWindowType.DISCOUNT_TYPE.getList(), this);
        showPopupMenu(materialText, PopupWindowType.MATERIAL_TYPE, PopupWindowType.MATERIAL_TYPE.getList(), this);
        // Each watcher gets this fragment as its listener; onFieldTextChanged recomputes the total
        // for these three field ids.
        quantityField.addTextChangedListener(new FieldTextWatcher(quantityField, this));
        costField.addTextChangedListener(new FieldTextWatcher(costField, this));
        discountField.addTextChangedListener(new FieldTextWatcher(discountField, this));
    }

    /**
     * Needs a non-null user and an item with a treatment service; onResponse checks the user and
     * the patient first.
     */
    private void populateViews() {
        treatmentNameText.setText(String.valueOf(treatmentItem.getTreatmentService().getName()));
        doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user.getUniqueId());
        if (doctorProfile != null) {
            // For a dentist, the tooth layout is shown, and the material layout is shown only when
            // "material" is a required field. A non-empty speciality list without "Dentist" leaves
            // both layouts at their layout defaults. A null or empty list hides both.
            if (!CommonUtils.isNullOrEmptyList(doctorProfile.getParentSpecialities())) {
                if (doctorProfile.getParentSpecialities().contains("Dentist")) {
                    if (!CommonUtils.isNullOrEmptyList(treatmentItem.getTreatmentService().getFieldsRequired())) {
                        for (String treatmentItemRequiredFields : treatmentItem.getTreatmentService().getFieldsRequired()) {
                            if (treatmentItemRequiredFields.equals("material")) {
                                layoutMaterial.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    toothLayout.setVisibility(View.VISIBLE);
                }
            } else {
                layoutMaterial.setVisibility(View.GONE);
                toothLayout.setVisibility(View.GONE);
            }
        }
        // An item without a discount unit defaults to PERCENT, so the calculations have a unit
        // from the start.
        if (treatmentItem.getDiscount() != null && treatmentItem.getDiscount().getUnit() != null) {
            discountTypeText.setTag(treatmentItem.getDiscount().getUnit());
            discountTypeText.setText(treatmentItem.getDiscount().getUnit().getSymbolId());
        } else {
            discountTypeText.setTag(UnitType.PERCENT);
            discountTypeText.setText(UnitType.PERCENT.getSymbolId());
        }
        // Zero cost, discount or final cost leaves the field blank rather than showing 0.
        if (treatmentItem.getCost() > 0)
            costField.setText(String.valueOf(CommonUtils.formatNumber(treatmentItem.getCost())));

        if (treatmentItem.getQuantity() != null)
            quantityField.setText(String.valueOf(CommonUtils.formatNumber(treatmentItem.getQuantity().getValue())));

        if (treatmentItem.getDiscount() != null && treatmentItem.getDiscount().getValue() > 0)
            discountField.setText(String.valueOf(CommonUtils.formatNumber(treatmentItem.getDiscount().getValue())));

        if (treatmentItem.getFinalCost() > 0)
            totalText.setText(String.valueOf(CommonUtils.formatNumber(treatmentItem.getFinalCost())));
        populateFields(treatmentItem);

        if (treatmentItem.getNote() != null)
            noteField.setText(treatmentItem.getNote());

            // A missing status defaults to NOT_STARTED in both the tag and the text.
            if (treatmentItem.getStatus() != null) {
                statusText.setTag(treatmentItem.getStatus());
                statusText.setText(treatmentItem.getStatus().getTreamentStatus());
            } else {
                statusText.setTag(PatientTreatmentStatus.NOT_STARTED);
                statusText.setText(PatientTreatmentStatus.NOT_STARTED.getTreamentStatus());
            }


    }

    /**
     * Casts the host to CommonOpenUpActivity to attach the save handler, so the fragment must run
     * inside that activity.
     */
    public void setClickListeners() {
        ((CommonOpenUpActivity)activity).setSaveClickListener(this);
        toothNumberText.setOnClickListener(this);
        deleteMaterialButton.setOnClickListener(this);
    }

    public void findViews() {
        treatmentNameText = (TextView) rootView.findViewById(R.id.tv_text_treatment_name);
        //cost
        quantityField = (EditText) rootView.findViewById(R.id.edit_quantity);
        costField = (EditText) rootView.findViewById(R.id.edit_cost);
        discountField = (EditText) rootView.findViewById(R.id.edit_discount);
        discountTypeText = (TextView) rootView.findViewById(R.id.tv_discount_type);
        totalText = (TextView) rootView.findViewById(R.id.tv_total_ruppes);
        //tooth number layout
        toothLayout = (LinearLayout) rootView.findViewById(R.id.layout_treatment_tooth_no);
        toothNumberText = (TextView) rootView.findViewById(R.id.tv_tooth_no);
        //material
        layoutMaterial = (LinearLayout) rootView.findViewById(R.id.layout_treatment_material);
        materialText = (TextView) rootView.findViewById(R.id.tv_material);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        //notes
        noteField = (EditText) rootView.findViewById(R.id.edit_note);

        //deleteViews
        deleteStatusButton = (ImageButton) rootView.findViewById(R.id.bt_delete_status);
        deleteMaterialButton = (ImageButton) rootView.findViewById(R.id.bt_delete_material);
    }
    /**
     * Passes the title type as its ordinal. The data extra is added only when the key is non-empty
     * and the data is non-null. A request code of 0 starts the activity without waiting for a
     * result.
     */
    private void launchToothDetail(CommonOpenUpFragmentType titleType, String key, Object data, int reqCode) {
        Intent intent = new Intent(activity, SelectToothDetailActivity.class);
        intent.putExtra("fragmentName", titleType.ordinal());
        if (!CommonUtils.isNullOrEmpty(key) && data != null) {
            intent.putExtra(key, Parcels.wrap(data));
        }

        if (reqCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, reqCode);
        }
    }


    private void saveAndFinish(){
        // The caller must read result 202 and the "treatmentItemDetail" extra to get the edited
        // item.
        activity.setResult(202, new Intent().putExtra("treatmentItemDetail", Parcels.wrap(buildTreatmentItem())));
        getActivity().finish();
    }

    /**
     * The views are set up before the background load. The item is unwrapped after the task
     * starts; populateViews, which needs it, runs only from onResponse.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideSoftKeyboard(activity);
        setupViews();
        activity.showLoadingDialog(false);
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        treatmentItem = ((TreatmentItem) Parcels.unwrap(activity.getIntent().getParcelableExtra("treatmentItemDetail")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // 203 is the request code used for the tooth picker in onClick; 204 is the picker's success
       // code. The returned map's values replace every treatment field, and populateFields then
       // redraws the tooth and material texts.
       if (requestCode == 203 && resultCode == 204) {
            HashMap<String, TreatmentFields> toothDataToLoad = Parcels.unwrap(data.getParcelableExtra("toothList"));
            ArrayList<TreatmentFields> listTreatmentFields = new ArrayList<TreatmentFields>();
            for (TreatmentFields treatmentFields : toothDataToLoad.values()) {
                listTreatmentFields.add(treatmentFields);
            }
            treatmentItem.setTreatmentFields(listTreatmentFields);
            populateFields(treatmentItem);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                saveAndFinish();
                break;
            case R.id.bt_delete_material:
                materialText.setText("");
                break;
            case R.id.tv_tooth_no:
                // buildTreatmentItem runs first so the picker receives the current material and
                // tooth entries; as a side effect it also writes the other edits into the item.
                launchToothDetail(CommonOpenUpFragmentType.ADD_TOOTH_DETAIL, "toothList", buildTreatmentItem().getTreatmentFields(), 203);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is assigned before super.onCreateView is called and is what the fragment
        // returns.
        rootView = inflater.inflate(R.layout.fragment_add_treatment_item_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String message) {
        // Uses the bean's error message when there is one, otherwise the generic error string, and
        // always dismisses the loading dialog.
        String errorMessage = (volleyResponseBean != null && !CommonUtils.isNullOrEmpty(volleyResponseBean.getErrMsg())) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error);
        CommonUtils.showToastMessage(activity, errorMessage);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {

    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(activity, R.string.user_offline);
    }

    @Override
    public void onFieldTextChanged(View view, String text) {
        switch (view.getId()) {
            case R.id.edit_quantity:
            case R.id.edit_cost:
            case R.id.edit_discount:
                totalText.setText(String.valueOf(CommonUtils.formatNumber(computeFinalCost())));
                break;
        }
    }

    @Override
    public void onResponse(VolleyResponseBean responseBean) {
        // The views are populated only when both the user and the patient loaded; the loading
        // dialog is dismissed either way.
        switch (responseBean.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                if (user != null && patient != null) {
                    populateViews();
                }
                break;
        }
        activity.dismissLoadingDialog();
    }

}
