/*
 * Shows one invoice item (a product, test or service) for editing: quantity, cost, discount, tax,
 * treatment status, material and tooth number. The edited item goes back to the calling activity.
 * The item arrives wrapped in the activity intent under "invoiceItem". A local background task
 * loads the selected patient and the logged-in doctor, and onResponse fills the form only when
 * both are present. Each edit of the four number fields, and each change of discount unit,
 * recomputes the total from the current field text. The tooth picker round-trips through request
 * code 203, and the save button writes the form back onto the same InvoiceItem and finishes with
 * result code 194.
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
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.TreatmentFields;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.QuantityEnum;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ClinicProfileProvider;
import unnamed.CommonUtils;
import unnamed.FieldTextWatcher;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.PopupSelectionListener;

public class AddInvoiceItemDetailFragment extends PelveRenFragment implements View.OnClickListener, PopupSelectionListener, ClinicProfileProvider, LoadMoreListener {
    public EditText quantityEdit;
    /**
     * Loaded off the main thread in doInBackground; it is only checked for null before the form is
     * populated.
     */
    public RegisteredPatientDetailsUpdated selectedPatient;
    public TextView toothNoText;
    public LinearLayout toothNoLayout;
    public LinearLayout materialLayout;
    public TextView materialText;
    public ImageButton deleteMaterialButton;
    public TextViewFontAwesome iconView;
    public TextView totalText;
    /**
     * Looked up by the doctor's unique id when a service item is shown; it decides whether the
     * tooth and material rows appear.
     */
    public DoctorProfile doctorProfile;
    public EditText taxEdit;
    /**
     * Its tag holds the chosen UnitType, which every cost calculation reads; its text only shows
     * the unit symbol.
     */
    public TextView discountTypeText;
    public EditText discountEdit;
    public EditText costEdit;
    public LinearLayout statusLayout;
    public TextView typeNameText;
    /**
     * The item being edited, unwrapped from the intent; the save and tooth-picker paths mutate
     * this same instance and hand it back.
     */
    public InvoiceItem invoiceItem;
    /**
     * Its tag carries the selected PatientTreatmentStatus, which is the value saved with the item.
     */
    public TextView statusText;
    public ImageButton deleteStatusButton;
    /**
     * Set only when the stored doctor has a non-blank unique id; while it stays null, onResponse
     * never populates the form.
     */
    public User doctorUser;

    /**
     * Views must be found before listeners and popup menus are attached, since both use the view
     * fields. Each popup reports its choice back through onItemSelected.
     */
    public void setupViews() {
        activity.setTranslucentStatusBar(true);
        findViews();
        setListeners();
        showPopupMenu(discountTypeText, PopupWindowType.DISCOUNT_TYPE, PopupWindowType.DISCOUNT_TYPE.getList(), this);
        showPopupMenu(statusText, PopupWindowType.STATUS_TYPE, PopupWindowType.STATUS_TYPE.getList(), this);
        showPopupMenu(materialText, PopupWindowType.MATERIAL_TYPE, PopupWindowType.MATERIAL_TYPE.getList(), this);
    }

    /**
     * Must run after onCreateView has inflated rootView, because every lookup goes through it.
     */
    public void findViews() {
        iconView = (TextViewFontAwesome) rootView.findViewById(R.id.textview_fontawesome_invoice_icon);
        typeNameText = (TextView) rootView.findViewById(R.id.tv_text_invoice_type_name);

        typeNameText = (TextView) rootView.findViewById(R.id.tv_text_invoice_type_name);
        quantityEdit = (EditText) rootView.findViewById(R.id.edit_quantity);
        costEdit = (EditText) rootView.findViewById(R.id.edit_cost);
        discountEdit = (EditText) rootView.findViewById(R.id.edit_discount);
        discountTypeText = (TextView) rootView.findViewById(R.id.tv_discount_type);
        taxEdit = (EditText) rootView.findViewById(R.id.edit_tax);
        totalText = (TextView) rootView.findViewById(R.id.tv_total_ruppes);
        toothNoLayout = (LinearLayout) rootView.findViewById(R.id.layout_treatment_tooth_no);
        toothNoText = (TextView) rootView.findViewById(R.id.tv_tooth_no);
        materialLayout = (LinearLayout) rootView.findViewById(R.id.layout_treatment_material);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.layout_treatment_status);
        materialText = (TextView) rootView.findViewById(R.id.tv_material);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        deleteStatusButton = (ImageButton) rootView.findViewById(R.id.bt_delete_status);
        deleteMaterialButton = (ImageButton) rootView.findViewById(R.id.bt_delete_material);

    }

    /**
     * The save button lives in the hosting activity, so activity must be a CommonOpenUpActivity or
     * this cast fails. The four number fields report their edits to onFieldTextChanged.
     */
    public void setListeners() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        toothNoText.setOnClickListener(this);
        deleteMaterialButton.setOnClickListener(this);
        deleteStatusButton.setOnClickListener(this);

        quantityEdit.addTextChangedListener(new FieldTextWatcher(quantityEdit, this));
        costEdit.addTextChangedListener(new FieldTextWatcher(costEdit, this));
        discountEdit.addTextChangedListener(new FieldTextWatcher(discountEdit, this));
        taxEdit.addTextChangedListener(new FieldTextWatcher(taxEdit, this));
    }

    /**
     * Handles both the activity's save button and this fragment's own buttons, since setListeners
     * registers this fragment for each.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save: // save and finish fragment
                saveAndFinish();
                break;

            case R.id.tv_tooth_no:
                // buildInvoiceItem first writes the current form onto invoiceItem, so the picker
                // receives the latest material and tooth values. The reply arrives in
                // onActivityResult under request code 203.
                openCommonOpenUp(CommonOpenUpFragmentType.ADD_TOOTH_DETAIL, "toothList", buildInvoiceItem().getTreatmentFields(), 203);
                break;

            // Only the text is cleared; buildInvoiceItem rebuilds the material treatment field
            // from this text, and an empty text yields no entry.
            case R.id.bt_delete_material:
                materialText.setText("");
                break;

            // Clearing the tag as well makes getTreatmentStatus return null, so a saved item then
            // carries no status.
            case R.id.bt_delete_status:
                statusText.setText("");
                statusText.setTag(null);
                break;

        }
    }

    @Override
    public void onItemSelected(PopupWindowType popupWindowType, Object selectedItem) {
        switch (popupWindowType) {
            case STATUS_TYPE:
                statusText.setTag(selectedItem);
                PatientTreatmentStatus status = getTreatmentStatus(statusText);
                statusText.setText(status.getTreamentStatus());
                break;

            case MATERIAL_TYPE:
                materialText.setText(selectedItem.toString());
                break;
            case DISCOUNT_TYPE:
                discountTypeText.setTag(selectedItem);
                UnitType unitType = getDiscountUnit(discountTypeText);
                discountTypeText.setText(unitType.getSymbolId());
                // A unit change switches the formula in calculateFinalCost, so the total is
                // refreshed here, just as text edits refresh it in onFieldTextChanged.
                double gstwitoutTax = calculateFinalCost();
                totalText.setText(String.valueOf(CommonUtils.formatDecimal(gstwitoutTax)));
                break;
        }
    }

    /**
     * Returns null when the tag is unset or holds another type.
     */
    public final PatientTreatmentStatus getTreatmentStatus(TextView textView) {
        Object object = textView.getTag();
        PatientTreatmentStatus status = null;
        if (object != null && object instanceof PatientTreatmentStatus) {
            status = (PatientTreatmentStatus) object;
        }
        return status;
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean volleyResponseBean) {
        VolleyResponseBean responseBean = null;
        switch (volleyResponseBean.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                responseBean = new VolleyResponseBean();
                responseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                selectedPatient = LocalDataServiceImpl.getInstance(app).getPatient(AppConstants.selectedPatientId);
                LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
                if (doctor != null && doctor.getUser() != null && !CommonUtils.isNullOrBlank(doctor.getUser().getUniqueId())) {
                    doctorUser = doctor.getUser();
                }
                break;
        }
        if (responseBean == null)
            responseBean = new VolleyResponseBean();
        responseBean.setIsFromLocalAfterApiSuccess(volleyResponseBean.isFromLocalAfterApiSuccess());
        return responseBean;
    }

    @Override
    public void onFieldTextChanged(View v, String text) {
        switch (v.getId()) {
            case R.id.edit_quantity:
            case R.id.edit_cost:
            case R.id.edit_discount:
            case R.id.edit_tax:
                double gstwitoutTax = calculateFinalCost();
                totalText.setText(String.valueOf(CommonUtils.formatDecimal(gstwitoutTax)));
                break;
        }
    }

    /**
     * A blank tax field means 0%; text that is not a number makes Double.parseDouble throw
     * NumberFormatException.
     */
    public double getTaxValue() {
        double gstTax = 0;
        if (!CommonUtils.isNullOrBlank(taxEdit.getText().toString())) {
            gstTax = Double.parseDouble(taxEdit.getText().toString());
        }
        return gstTax;
    }


    /**
     * The net line amount plus tax on that net amount, with tax taken as a percent. INR subtracts
     * the discount as a fixed sum: quantity 2, cost 100, discount 10 and tax 5 give 190 + 9.5 =
     * 199.5. PERCENT takes the discount as a share of quantity × cost: the same inputs give 200 −
     * 20 = 180, plus 9 tax, for 189. With no unit tag the result is 0.
     */
    public double calculateFinalCost() {
        UnitType unitType = getDiscountUnit(discountTypeText);
        double amount = 0;
        if (unitType != null) {
            switch (unitType) {
                case INR:
                    amount += getQuantityValue() * getCost() - getDiscountValue();
                    amount += (getQuantityValue() * getCost() - getDiscountValue()) * (getTaxValue() / 100);
                    break;
                case PERCENT:
                    amount += getQuantityValue() * getCost() - (getQuantityValue() * getCost()) * (getDiscountValue() / 100);
                    amount += (getQuantityValue() * getCost() - (getQuantityValue() * getCost()) * (getDiscountValue() / 100)) * (getTaxValue() / 100);
                    break;
            }
        }
        return amount;
    }

    /**
     * The discount in currency: the raw value for INR, or quantity × cost × discount/100 for
     * PERCENT, e.g. 2 × 100 × 10% = 20. It is 0 when no unit is set.
     */
    public double calculateDiscountAmount() {
        UnitType unitType = getDiscountUnit(discountTypeText);
        double amount = 0;
        if (unitType != null) {
            switch (unitType) {
                case INR:
                    amount = getDiscountValue();
                    break;
                case PERCENT:
                    amount = getQuantityValue() * getCost() * (getDiscountValue() / 100);
                    break;
            }
        }
        return amount;
    }

    /**
     * Only the tax part of calculateFinalCost, taken on the same net amount; with the example
     * there this gives 9.5 for INR and 9 for PERCENT.
     */
    public double calculateTaxAmount() {
        UnitType unitType = getDiscountUnit(discountTypeText);
        double amount = 0;
        if (unitType != null) {
            switch (unitType) {
                case INR:
                    amount = (getQuantityValue() * getCost() - getDiscountValue()) * (getTaxValue() / 100);
                    break;
                case PERCENT:
                    amount = (getQuantityValue() * getCost() - (getQuantityValue() * getCost()) * (getDiscountValue() / 100)) * (getTaxValue() / 100);
                    break;
            }
        }
        return amount;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView and returned; the superclass result is not used.
        rootView = layoutInflater.inflate(R.layout.fragment_add_invoice_item_detail, viewGroup, false);
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonUtils.hideKeyboard(activity);
        setupViews();
        // The loading dialog opened here is dismissed in onResponse or onErrorResponse once the
        // background task reports.
        activity.showLoadingDialog(false);

        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this,
                this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new VolleyResponseBean[]{});
        Intent activityIntent = activity.getIntent();
        // Restores the InvoiceItem passed by the caller; populateView and the save path both
        // dereference it.
        invoiceItem = Parcels.unwrap(activityIntent.getParcelableExtra("invoiceItem"));

        activityIntent.getDoubleExtra("grandTotal", -1);
    }

    /**
     * Products and tests hide the status row; services show it and consult the doctor's profile.
     * For services, the tooth row shows whenever the profile lists any parent speciality. The
     * material row also needs "Dentist" among those specialities and a "material" treatment field
     * on the item. An empty speciality list hides both rows, and a missing profile leaves them as
     * laid out.
     */
    public final void populateView() {
        if (invoiceItem.getType().equals(InvoiceItemType.PRODUCT)) {
            statusLayout.setVisibility(View.GONE);
            iconView.setText(R.string.fa_product);
        } else if (invoiceItem.getType().equals(InvoiceItemType.TEST)) {
            statusLayout.setVisibility(View.GONE);
            iconView.setText(R.string.fa_test);
        } else if (invoiceItem.getType().equals(InvoiceItemType.SERVICE)) {
            iconView.setText(R.string.fa_service);

            // doctorUser is non-null here because onResponse checks it before calling this method.
            doctorProfile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(doctorUser.getUniqueId());
            if (doctorProfile != null) {
                if (!CommonUtils.isNullOrEmptyList(doctorProfile.getParentSpecialities())) {
                    if (doctorProfile.getParentSpecialities().contains("Dentist")) {
                        if (!CommonUtils.isNullOrEmptyList(invoiceItem.getTreatmentFields())) {
                            for (TreatmentFields treatmentFields : invoiceItem.getTreatmentFields()) {
                                if ("material".equals(treatmentFields.getKey()))
                                    materialLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    toothNoLayout.setVisibility(View.VISIBLE);
                } else {
                    materialLayout.setVisibility(View.GONE);
                    toothNoLayout.setVisibility(View.GONE);
                }
            }
            statusLayout.setVisibility(View.VISIBLE);
        }

        typeNameText.setText(String.valueOf(invoiceItem.getName()));
        populateTreatmentFields(invoiceItem);
        // Without a stored unit the discount defaults to PERCENT, so after population the
        // calculations always find a unit tag.
        if (invoiceItem.getDiscount() != null && invoiceItem.getDiscount().getUnit() != null) {
            discountTypeText.setTag(invoiceItem.getDiscount().getUnit());
            discountTypeText.setText(invoiceItem.getDiscount().getUnit().getSymbolId());
        } else {
            discountTypeText.setTag(UnitType.PERCENT);
            discountTypeText.setText(UnitType.PERCENT.getSymbolId());
        }
        // Zero values are left blank rather than written as 0, for cost, discount, tax and total
        // alike.
        if (invoiceItem.getCost() > 0) {
            costEdit.setText(String.valueOf(CommonUtils.formatDecimal(invoiceItem.getCost())));
        }
        if (invoiceItem.getQuantity() != null) {
            quantityEdit.setText(String.valueOf(CommonUtils.formatDecimal(invoiceItem.getQuantity().getValue())));
        }
        if (invoiceItem.getDiscount() != null) {
            if (invoiceItem.getDiscount().getValue() > 0) {
                discountEdit.setText(String.valueOf(CommonUtils.formatDecimal(invoiceItem.getDiscount().getValue())));
            }
        }
        if (invoiceItem.getTax() != null) {
            if (invoiceItem.getTax().getValue() > 0) {
                taxEdit.setText(String.valueOf(CommonUtils.formatDecimal(invoiceItem.getTax().getValue())));
            }
        }
        if (invoiceItem.getFinalCost() > 0) {
            totalText.setText(String.valueOf(CommonUtils.formatDecimal(invoiceItem.getFinalCost())));
        }
    }

    @Override
    public void onResponse(VolleyResponseBean volleyResponseBean) {
        // The form is filled only when both the doctor and the selected patient were found.
        // Otherwise the fields stay empty, but the dialog is dismissed either way.
        switch (volleyResponseBean.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                if (doctorUser != null) {
                    if (selectedPatient != null) {
                        populateView();
                    }
                }
                break;
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onPostExecute(VolleyResponseBean volleyResponseBean) {
    }

    @Override
    public void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage) {
        // Falls back to the generic error string when the bean or its message is missing or blank.
        CommonUtils.showToast(activity, volleyResponseBean != null && !CommonUtils.isNullOrBlank(volleyResponseBean.getErrMsg()) ? volleyResponseBean.getErrMsg() : getResources().getString(R.string.error));
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastById(activity, R.string.user_offline);
    }

    /**
     * Always opens SelectToothDetailActivity, whatever the fragment type; the type travels as its
     * ordinal under "fragmentName". The payload is wrapped only when both key and object are
     * given. Request code 0 starts the activity without expecting a result.
     */
    public final void openCommonOpenUp(CommonOpenUpFragmentType fragmentType, String key, Object object, int requestCode) {
        Intent intent = new Intent(activity, SelectToothDetailActivity.class);
        intent.putExtra("fragmentName", fragmentType.ordinal());
        if (!CommonUtils.isNullOrBlank(key) && object != null)
            intent.putExtra(key, Parcels.wrap(object));
        if (requestCode == 0)
            startActivity(intent);
        else
            startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 203 is the tooth picker request and 204 its success code. The reply carries a map of
        // treatment fields under "toothList", whose values replace the item's list in the map's
        // iteration order.
        if (requestCode == 203 && resultCode == 204) {
            HashMap<String, TreatmentFields> hashMap = Parcels.unwrap(data.getParcelableExtra("toothList"));
            ArrayList<TreatmentFields> treatmentFieldsList = new ArrayList<>();
            for (TreatmentFields treatmentFields : hashMap.values()) {
                treatmentFieldsList.add(treatmentFields);
            }
            invoiceItem.setTreatmentFields(treatmentFieldsList);
            populateTreatmentFields(invoiceItem);
        }
    }

    /**
     * Leaves the views untouched when the item has no treatment fields. Otherwise the tooth text
     * is cleared first, and the last "toothNumber" entry wins, a blank one clearing it. A
     * non-blank "material" entry sets the material text, and other keys are ignored.
     */
    public final void populateTreatmentFields(InvoiceItem invoiceItem) {
        if (!CommonUtils.isNullOrEmptyList(invoiceItem.getTreatmentFields())) {
            toothNoText.setText("");
            for (TreatmentFields treatmentFields : invoiceItem.getTreatmentFields()) {
                if (treatmentFields.getKey().equals("toothNumber") && !CommonUtils.isNullOrBlank(treatmentFields.getValue()))
                    toothNoText.setText(treatmentFields.getValue());
                else if (treatmentFields.getKey().equals("toothNumber"))
                    toothNoText.setText("");

                if (treatmentFields.getKey().equals("material") && !CommonUtils.isNullOrBlank(treatmentFields.getValue())) {
                    if (treatmentFields.getKey().equals("material")) {
                        materialText.setText(treatmentFields.getValue());
                        continue;
                    }
                    materialText.setText("");
                }

            }
        }


    }

    /**
     * Writes all form values and the derived discount and tax amounts onto invoiceItem, then
     * returns it to the caller with result code 194 under "invoiceItemDetail". Treatment fields
     * are kept as invoiceItem currently holds them; they are not rebuilt from the material and
     * tooth texts here.
     */
    public final void saveAndFinish() {
        invoiceItem.setDiscount(buildDiscount());
        invoiceItem.setTax(buildTax());
        invoiceItem.setQuantity(buildQuantity());
        invoiceItem.setCost(getCost());
        invoiceItem.setFinalCost(calculateFinalCost());
        invoiceItem.setStatus(getTreatmentStatus(statusText));
        invoiceItem.setCalculatedDiscount(calculateDiscountAmount());
        invoiceItem.setCalculatedTax(calculateTaxAmount());

        activity.setResult(194, new Intent().putExtra("invoiceItemDetail", Parcels.wrap(invoiceItem)));
        getActivity().finish();
    }

    /**
     * Writes the form onto invoiceItem as saveAndFinish does, but without tax or calculated tax.
     * It also replaces the treatment fields with entries built from the material and tooth texts,
     * where blank texts produce no entry. Returns the same, mutated instance.
     */
    public final InvoiceItem buildInvoiceItem() {
        invoiceItem.setDiscount(buildDiscount());
        invoiceItem.setQuantity(buildQuantity());
        invoiceItem.setCost(getCost());
        invoiceItem.setFinalCost(calculateFinalCost());
        invoiceItem.setStatus(getTreatmentStatus(statusText));

        List<TreatmentFields> treatmentFieldsList = new ArrayList<>();
        if (!CommonUtils.isNullOrBlank(materialText.getText().toString())) {
            TreatmentFields treatmentFields = new TreatmentFields();
            treatmentFields.setKey("material");
            treatmentFields.setValue(materialText.getText().toString());
            treatmentFieldsList.add(treatmentFields);
        }

        if (!CommonUtils.isNullOrBlank(toothNoText.getText().toString())) {
            TreatmentFields treatmentFields = new TreatmentFields();
            treatmentFields.setKey("toothNumber");
            treatmentFields.setValue(toothNoText.getText().toString());
            treatmentFieldsList.add(treatmentFields);
        }

        invoiceItem.setTreatmentFields(treatmentFieldsList);
        invoiceItem.setCalculatedDiscount(calculateDiscountAmount());
        return invoiceItem;
    }

    public final Discount buildDiscount() {
        Discount discount = new Discount();
        discount.setValue(getDiscountValue());
        discount.setUnit(getDiscountUnit(discountTypeText));
        return discount;
    }

    /**
     * Tax is always a percentage, reusing the Discount type as a value-plus-unit pair.
     */
    public final Discount buildTax() {
        Discount tax = new Discount();
        tax.setValue(getTaxValue());
        tax.setUnit(UnitType.PERCENT);
        return tax;
    }

    /**
     * The quantity type is fixed to QTY, and the value comes from getQuantityValue.
     */
    public final Quantity buildQuantity() {
        Quantity quantity = new Quantity();
        quantity.setType(QuantityEnum.QTY);
        quantity.setValue(getQuantityValue());
        return quantity;
    }

    /**
     * A blank cost counts as 0; text that is not a number throws NumberFormatException.
     */
    public final double getCost() {
        double rateValue = 0;
        if (!CommonUtils.isNullOrBlank(costEdit.getText().toString())) {
            rateValue = Double.parseDouble(costEdit.getText().toString());
        }
        return rateValue;
    }

    /**
     * A blank discount counts as 0; the value is read in whichever unit discountTypeText's tag
     * holds.
     */
    public final double getDiscountValue() {
        double discountValue = 0;
        if (!CommonUtils.isNullOrBlank(discountEdit.getText().toString())) {
            discountValue = Double.parseDouble(discountEdit.getText().toString());
        }
        return discountValue;
    }

    //getting discount unit
    public final UnitType getDiscountUnit(TextView discountTypeText) {
        // Null when no unit tag has been set, for example before populateView runs; every
        // calculation then yields 0.
        Object object = discountTypeText.getTag();
        UnitType discountUnit = null;
        if (object != null && object instanceof UnitType) {
            discountUnit = (UnitType) object;
        }
        return discountUnit;
    }

    /**
     * Quantity is a whole number: blank gives 0, and text such as "1.5" makes Integer.parseInt
     * throw NumberFormatException.
     */
    public final int getQuantityValue() {
        int value = 0;
        if (!CommonUtils.isNullOrBlank(quantityEdit.getText().toString())) {
            value = Integer.parseInt(quantityEdit.getText().toString());
        }
        return value;
    }
}
