/*
 * Shows one hide-or-activate list, chosen either by an ordinal extra or by a caller passing a
 * GET_*_HIDDEN_LIST type. applyNameHideType turns the type into three shared fields: the entity
 * class (table), the name of its label field (nameField) and the toggle call (deleteType). It then
 * builds a fresh adapter, draws the stored rows and, where one exists, starts the server fetch.
 * Server replies are stored and redrawn in onResponse. Hiding, activating and adding all read
 * table, nameField and deleteType, so these must be set through set() before the user can act. New
 * entries are built by reflection on table.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.*;
import com.pelveren.healthcocoplus.dialogfragment.AddDiseaseDialogFragment;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.SettingsItemType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ConsentListCallback;
import unnamed.DiseaseCallback;
import unnamed.ItemListAdapter;
import org.parceler.Parcels;
import unnamed.SettingCategoryViewHolder;

/**
 * A master or suggestion list whose entries the doctor hides or activates again: referred-by,
 * category, history, direction, frequency and drug (SETTINGS_*, from "nameEditDeleteType"), or a
 * clinical-note suggestion list picked by SettingClinicalNotesFragment's tabs (applyNameHideType
 * with the list's GET_*_HIDDEN_LIST type). Tapping an entry hides or activates it through its
 * DELETE_* call with discarded true or false. The stored list shows first; where the server has a
 * list call it is fetched, stored and shown again. Add names a new entry where the app has an add
 * call: a drug (AddNewDrugDialogFragment), a history disease (AddDiseaseDialogFragment), a
 * reference or a clinical-note suggestion (a name, then addUpdateReference or
 * addClinicalNoteSuggestionList); categories, directions and frequencies have none.
 */
public class SettingsNameHideActivateFragment extends PelveRenFragment implements ConsentListCallback, View.OnClickListener, DiseaseCallback {
    public ItemListAdapter adapter;
    public TextView noDataText;
    /**
     * Holds the requested list type even before the view exists, so onActivityCreated can apply a
     * type that a caller set earlier.
     */
    public LocalBackgroundTaskType nameHideType;
    /**
     * The entity class of the list: the local store is read by it, the onClick choice depends on
     * it, and new entries are created from it by reflection.
     */
    public Class<?> table;
    /**
     * The public field that holds an entry's label; the adapter shows it, the confirm dialog uses
     * it as its title, and a new entry's name is written into it.
     */
    public String nameField;
    /**
     * The call that toggles discarded; null means a tap does nothing.
     */
    public WebServiceType deleteType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_name_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noDataText = rootView.findViewById(R.id.tv_no_data);
        ((CommonOpenUpActivity) activity).setAddClickListener(this);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // user stays null without a stored doctor, and applyNameHideType then returns before
        // drawing anything.
        if (doctor != null) user = doctor.getUser();
        // The extra is an ordinal into SettingsItemType; the default -1 means it is absent, and
        // nameHideType then keeps any value a caller gave through applyNameHideType.
        int itemType = activity.getIntent().getIntExtra("nameEditDeleteType", -1);
        if (itemType >= 0) nameHideType = getNameHideType(SettingsItemType.values()[itemType]);
        if (nameHideType != null) applyNameHideType(user, nameHideType);
    }

    /**
     * Covers only the settings item types; any other type returns null, and onActivityCreated then
     * applies nothing unless a caller already set a type.
     */
    public static LocalBackgroundTaskType getNameHideType(SettingsItemType itemType) {
        switch (itemType) {
            case REFERENCE: return LocalBackgroundTaskType.GET_REFERENCE_HIDDEN_LIST;
            case CATEGORY: return LocalBackgroundTaskType.GET_CATEGORY_HIDDEN_LIST;
            case HISTORY: return LocalBackgroundTaskType.GET_DISEASE_HIDDEN_LIST;
            case DIRECTION: return LocalBackgroundTaskType.GET_DIRECTION_HIDDEN_LIST;
            case FREQUENCY: return LocalBackgroundTaskType.GET_FREQUENCY_HIDDEN_LIST;
            case DRUG: return LocalBackgroundTaskType.GET_DRUG_HIDDEN_LIST;
            default: return null;
        }
    }

    /** Shows the list of the given GET_*_HIDDEN_LIST type; before this fragment's view exists it is kept for onActivityCreated. */
    public void applyNameHideType(User user, LocalBackgroundTaskType type) {
        nameHideType = type;
        if (user != null) this.user = user;
        // A null noDataText means onActivityCreated has not run yet; the type and user are kept
        // above, and onActivityCreated calls this method again once the view exists.
        if (noDataText == null || type == null || this.user == null) return;
        // Stays null for lists that have no server list call, so those show only what is stored.
        WebServiceType fetchType = null;
        switch (type) {
            case GET_REFERENCE_HIDDEN_LIST: set(Reference.class, "reference", WebServiceType.DELETE_REFERENCE); fetchType = WebServiceType.GET_REFERENCE; break;
            case GET_CATEGORY_HIDDEN_LIST: set(Category.class, "name", WebServiceType.DELETE_CATEGORY); fetchType = WebServiceType.GET_CATEGORY; break;
            case GET_DISEASE_HIDDEN_LIST: set(Disease.class, "disease", WebServiceType.DELETE_DISEASE); fetchType = WebServiceType.GET_DISEASE_LIST; break;
            case GET_DIRECTION_HIDDEN_LIST: set(DrugDirection.class, "direction", WebServiceType.DELETE_DIRECTION); fetchType = WebServiceType.GET_DIRECTION; break;
            case GET_FREQUENCY_HIDDEN_LIST: set(DrugDosage.class, "dosage", WebServiceType.DELETE_DRUG_DOSAGE); fetchType = WebServiceType.GET_DRUG_DOSAGE; break;
            // Drugs have no fetch here; the list shows stored drugs plus those added through the
            // drug dialog.
            case GET_DRUG_HIDDEN_LIST: set(Drug.class, "drugName", WebServiceType.DELETE_DRUG); break;
            case GET_PRESENT_COMPLAINT_HIDDEN_LIST: set(PresentComplaintSuggestions.class, "presentComplaint", WebServiceType.DELETE_PRESENT_COMPLAINT); break;
            case GET_COMPLAINT_HIDDEN_LIST: set(ComplaintSuggestions.class, "complaint", WebServiceType.DELETE_COMPLAINT); fetchType = WebServiceType.GET_COMPLAINT_SUGGESTIONS; break;
            case GET_HISTORY_OF_PRESENT_COMPLAINT_HIDDEN_LIST: set(HistoryPresentComplaintSuggestions.class, "presentComplaintHistory", WebServiceType.DELETE_HISTORY_OF_PRESENT_COMPLAINT); break;
            case GET_MENSTRUAL_HISTORY_HIDDEN_LIST: set(MenstrualHistorySuggestions.class, "menstrualHistory", WebServiceType.DELETE_MENSTRUAL_HISTORY); break;
            case GET_GENERAL_EXAMINATION_HIDDEN_LIST: set(GeneralExaminationSuggestions.class, "generalExam", WebServiceType.DELETE_GENERAL_EXAMINATION); break;
            case GET_SYSTEMIC_EXAMINATION_HIDDEN_LIST: set(SystemicExaminationSuggestions.class, "systemExam", WebServiceType.DELETE_SYSTEMIC_EXAMINATION); break;
            case GET_OBSERVATION_HIDDEN_LIST: set(ObservationSuggestions.class, "observation", WebServiceType.DELETE_OBSERVATION); fetchType = WebServiceType.GET_OBSERVATION_SUGGESTIONS; break;
            case GET_INVESTIGATIONS_HIDDEN_LIST: set(InvestigationSuggestions.class, "investigation", WebServiceType.DELETE_INVESTIGATION); fetchType = WebServiceType.GET_INVESTIGATION_SUGGESTIONS; break;
            case GET_PROVISIONAL_DIAGNOSIS_HIDDEN_LIST: set(ProvisionalDiagnosisSuggestions.class, "provisionalDiagnosis", WebServiceType.DELETE_PROVISIONAL_DIAGNOSIS); break;
            case GET_DIAGNOSIS_HIDDEN_LIST: set(DiagnosisSuggestions.class, "diagnosis", WebServiceType.DELETE_DIAGNOSIS); fetchType = WebServiceType.GET_DIAGNOSIS_SUGGESTIONS; break;
            case GET_ECG_HIDDEN_LIST: set(EcgDetailSuggestions.class, "ecgDetails", WebServiceType.DELETE_ECG); break;
            case GET_ECHO_HIDDEN_LIST: set(EchoSuggestions.class, "echo", WebServiceType.DELETE_ECHO); break;
            case GET_XRAY_HIDDEN_LIST: set(XrayDetailSuggestions.class, "xRayDetails", WebServiceType.DELETE_XRAY); break;
            // Holter has no delete type, so its entries can be listed and added but not hidden or
            // activated.
            case GET_HOLTER_HIDDEN_LIST: set(HolterSuggestions.class, "holter", null); break;
            case GET_NOTES_HIDDEN_LIST: set(NotesSuggestions.class, "note", WebServiceType.DELETE_NOTES); break;
            case GET_INDICATION_OF_USG_HIDDEN_LIST: set(IndicationOfUsgSuggestions.class, "indicationOfUSG", WebServiceType.DELETE_INDICATION_OF_USG); break;
            case GET_PA_HIDDEN_LIST: set(PaSuggestions.class, "pa", WebServiceType.DELETE_PA); break;
            case GET_PS_HIDDEN_LIST: set(PsSuggestions.class, "ps", WebServiceType.DELETE_PS); break;
            case GET_PV_HIDDEN_LIST: set(PvSuggestions.class, "pv", WebServiceType.DELETE_PV); break;
            // An unmatched type leaves table null, so showList draws an empty list with the
            // no-data text and onClick offers no add.
            default: set(null, null, null); break;
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter is built on every call, so a second call from a parent tab replaces the
        // previous list instead of merging with it.
        adapter = new ItemListAdapter(activity, AdapterType.SETTING_CATEGORY, this, nameField);
        adapter.auxData = nameField;
        recyclerView.setAdapter(adapter);
        showList();
        if (fetchType != null) fetchList(fetchType);
    }

    /**
     * Setting the three fields together keeps table, label field and toggle call matched for one
     * list type.
     */
    public final void set(Class<?> table, String nameField, WebServiceType deleteType) {
        this.table = table;
        this.nameField = nameField;
        this.deleteType = deleteType;
    }

    /**
     * Maps the fetch type to the matching server call; the default branch carries the
     * clinical-note suggestion types (complaint, observation, investigation and diagnosis) and
     * passes table so the reply is typed.
     */
    public void fetchList(WebServiceType type) {
        WebDataServiceImpl web = WebDataServiceImpl.getInstance(app);
        switch (type) {
            case GET_REFERENCE:
                web.getReference(Reference.class, user.getUniqueId(), 0L, BooleanTypeValues.TRUE, this, this);
                break;
            case GET_CATEGORY:
                web.getCategory(Category.class, user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), BooleanTypeValues.TRUE, this, this);
                break;
            case GET_DISEASE_LIST:
                web.getDiseaseList(Disease.class, user.getUniqueId(), 0L, null, this, this);
                break;
            case GET_DIRECTION:
            case GET_DRUG_DOSAGE:
                // Directions and dosages share one call, which is told apart by the type and table
                // passed in.
                web.getDosageDirection(type, table, true, user.getUniqueId(), 0L, this, this);
                break;
            default:
                web.getClinicalNoteSuggestionsList(table, type, user.getUniqueId(), 0L, this, this);
                break;
        }
    }

    public void showList() {
        // A null table gives an empty list instead of a store query.
        List<?> rows = table == null ? new ArrayList<>() : LocalDataServiceImpl.getInstance(app).getNameHideActivateList(table, user.getUniqueId());
        adapter.setItems(new ArrayList<Object>(rows));
        adapter.notifyDataSetChanged();
        noDataText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.hideLoading();
        // Replies read from the store are ignored, because showList already draws the store
        // directly.
        if (response.isDataFromLocal()) return;
        // A non-empty list is stored as a whole. Otherwise a single object is stored only if its
        // class is exactly table, so a reply of another type is not mixed into this list. Either
        // way the list is redrawn from the store.
        if (response.getDataList() != null && !response.getDataList().isEmpty())
            LocalDataServiceImpl.getInstance(app).addNameHideActivateList(response.getDataList());
        else if (response.getData() != null && response.getData().getClass() == table)
            LocalDataServiceImpl.getInstance(app).addNameHideActivateList(Collections.singletonList(response.getData()));
        showList();
    }

    @Override
    public void onClick(View v) {
        // Drug adds use request code 104, and onActivityResult matches the result code 104.
        if (table == Drug.class) showAddDrugDialog(this, 104);
        else if (table == Disease.class) {
            AddDiseaseDialogFragment dialog = new AddDiseaseDialogFragment();
            dialog.callback = this;
            dialog.show(fragmentManager, AddDiseaseDialogFragment.class.getSimpleName());
        } else if (table != null && table != Category.class && table != DrugDirection.class && table != DrugDosage.class)
            showAddUpdateNameDialog(WebServiceType.LOCAL_STRING_SAVE, AddUpdateNameDialogType.LOCAL_STRING_SAVE, this, null, null, 158);
    }

    /**
     * A new disease is fetched again from the server rather than added to the store directly.
     */
    @Override
    public void onDiseaseAdded() {
        fetchList(WebServiceType.GET_DISEASE_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned drug is stored as it is and shown, with no server call here.
        if (resultCode == 104) {
            LocalDataServiceImpl.getInstance(app).addNameHideActivateList(Collections.singletonList(Parcels.unwrap(data.getParcelableExtra("drug"))));
            showList();
        } else if (resultCode == 158) try {
            Object item = table.newInstance();
            table.getField(nameField).set(item, Parcels.unwrap(data.getParcelableExtra("intentData")));
            table.getField("doctorId").set(item, user.getUniqueId());
            activity.showLoading(false);
            // The saved entry comes back through onResponse, where the single-object branch stores
            // it because its class equals table.
            if (table == Reference.class) WebDataServiceImpl.getInstance(app).addUpdateReference(WebServiceType.ADD_UPDATE_REFERENCE, table, item, this, this);
            else WebDataServiceImpl.getInstance(app).addClinicalNoteSuggestionList(table, WebServiceType.ADD_CLINICAL_NOTE_SUGGESTION, item, this, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asks, then hides an active entry or activates a hidden one. */
    @Override
    public void onItemClick(int position, final Object item) {
        // Lists without a delete type (holter, or an unmatched type) ignore taps.
        if (deleteType == null) return;
        // discarded is read reflectively, and anything but Boolean.TRUE counts as active. For
        // example, discarded null gives hide true, so the dialog asks confirm_hide and deleteData
        // is called with true; a hidden entry gives false and is activated.
        final boolean hide = !Boolean.TRUE.equals(SettingCategoryViewHolder.field(item, "discarded"));
        new AlertDialog.Builder(activity).setTitle(String.valueOf(SettingCategoryViewHolder.field(item, nameField)))
                .setMessage(hide ? R.string.confirm_hide : R.string.confirm_activate)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    activity.showLoading(false);
                    // The entry's uniqueId is read through the same field helper and cast to
                    // String for the call.
                    WebDataServiceImpl.getInstance(app).deleteData(deleteType, table, user.getUniqueId(), user.getForeignLocationId(),
                            user.getForeignHospitalId(), (String) SettingCategoryViewHolder.field(item, "uniqueId"), hide, this, this);
                }).setNegativeButton(R.string.no, null).show();
    }
}
