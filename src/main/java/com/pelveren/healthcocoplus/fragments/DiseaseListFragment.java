/*
 * Lets the doctor tick diseases as the patient's medical or family history. onActivityCreated
 * reads the ticked ids and the history type from the intent, sets up a multiple-choice list, shows
 * the stored diseases and then fetches fresh ones. Each GET_DISEASE_LIST reply from the network is
 * stored, and showDiseases redraws the list, carrying the ticks across by disease id. The add
 * button opens AddDiseaseDialogFragment, whose callback onDiseaseAdded fetches again. Save sends
 * the ticked ids; any reply other than the disease list closes the screen with result 124.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.AddMedicalFamilyHistoryRequest;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Disease;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.dialogfragment.AddDiseaseDialogFragment;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppState;
import unnamed.CommonUtils;
import unnamed.DiseaseCallback;

/**
 * HISTORY_DISEASE_LIST: the doctor's diseases with the patient's past (or family) history ticked
 * ("diseaseIdsList"); save sends the ticked ones as that history and closes with result 124. Add
 * opens AddDiseaseDialogFragment for a disease not listed yet.
 */
public class DiseaseListFragment extends PelveRenFragment implements View.OnClickListener, DiseaseCallback {
    public ListView listView;
    public ArrayList<Disease> diseases = new ArrayList<>();
    /**
     * The ids to tick. They start from the intent and are rebuilt from the list's ticks each time
     * it is redrawn.
     */
    public ArrayList<String> checkedIds;
    public HistoryFilterType historyFilterType;
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_disease_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkedIds = (ArrayList<String>) activity.getIntent().getSerializableExtra("diseaseIdsList");
        if (checkedIds == null) checkedIds = new ArrayList<>();
        // The extra is an ordinal. When it is missing, 0 picks the first HistoryFilterType
        // constant.
        historyFilterType = HistoryFilterType.values()[activity.getIntent().getIntExtra("historyFilterType", 0)];
        // Only family history changes the title. Other types keep the activity's default.
        if (historyFilterType == HistoryFilterType.FAMILY_HISTORY) ((CommonOpenUpActivity) activity).setTitleRes(R.string.family_history);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null) user = doctor.getUser();
        listView = rootView.findViewById(R.id.lv_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        rootView.findViewById(R.id.bt_add).setOnClickListener(this);
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        // Stored diseases show at once; the server fetch follows.
        showDiseases();
        onDiseaseAdded();
    }

    /** Fetches the doctor's diseases; the reply is stored and shown. */
    @Override
    public void onDiseaseAdded() {
        // Without a user nothing is fetched, so the list stays as the store has it.
        if (user != null)
            WebDataServiceImpl.getInstance(app).getDiseaseList(Disease.class, user.getUniqueId(), 0L, null, this, this);
    }

    public final void showDiseases() {
        // Ticks belong to list positions, so they are saved as ids before the adapter is replaced
        // and applied again afterward. On the first call the list is empty, so the ids from the
        // intent are kept. For example, with "Asthma" ticked at position 2 and the new list
        // placing it at 3, position 3 is ticked. Once the list is filled, ids not in it are
        // dropped.
        if (!diseases.isEmpty()) checkedIds.clear();
        for (int i = 0; i < diseases.size(); i++)
            if (listView.isItemChecked(i)) checkedIds.add(diseases.get(i).uniqueId);
        diseases = new ArrayList<>();
        if (user != null)
            for (Object disease : LocalDataServiceImpl.getInstance(app).getDiseaseList(WebServiceType.GET_DISEASE_LIST, user.getUniqueId(), BooleanTypeValues.FALSE, null, 0L, null, null).getDataList())
                diseases.add((Disease) disease);
        ArrayList<String> names = new ArrayList<>();
        for (Disease disease : diseases) names.add(disease.getDisease());
        // Names are added in the same order as diseases, so position i means the same disease in
        // both.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < diseases.size(); i++) listView.setItemChecked(i, checkedIds.contains(diseases.get(i).uniqueId));
        rootView.findViewById(R.id.tv_no_data).setVisibility(diseases.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog is given this fragment as its callback, and the save logic is skipped.
        if (v.getId() == R.id.bt_add) {
            AddDiseaseDialogFragment dialog = new AddDiseaseDialogFragment();
            dialog.callback = this;
            dialog.show(fragmentManager, AddDiseaseDialogFragment.class.getSimpleName());
            return;
        }
        // Saving needs the doctor, location and hospital ids from user.
        if (user == null) return;
        ArrayList<String> ids = new ArrayList<>();
        // Only the ticks shown now are sent. Ids from the intent that are not in the list are not
        // sent.
        for (int i = 0; i < diseases.size(); i++) if (listView.isItemChecked(i)) ids.add(diseases.get(i).uniqueId);
        AddMedicalFamilyHistoryRequest request = new AddMedicalFamilyHistoryRequest();
        request.patientId = AppState.selectedPatientId;
        request.doctorId = user.getUniqueId();
        request.locationId = user.getForeignLocationId();
        request.hospitalId = user.getForeignHospitalId();
        // Only one of addFamily and addMedical is filled, depending on the history type.
        if (historyFilterType == HistoryFilterType.FAMILY_HISTORY) request.addFamily = ids;
        else request.addMedical = ids;
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addMedicalFamilyHistory(WebServiceType.ADD_MEDICAL_FAMILY_HISTORY, Object.class, request, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        if (response.getWebServiceType() == WebServiceType.GET_DISEASE_LIST) {
            // Replies that came from the local store are not stored again, but the list is still
            // redrawn.
            if (!response.isDataFromLocal() && response.getDataList() != null)
                LocalDataServiceImpl.getInstance(app).addDiseaseList(response.getDataList());
            showDiseases();
            return;
        }
        // Any other reply type is taken as the save's success.
        activity.dismissLoadingDialog();
        activity.setResult(124);
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        activity.dismissLoadingDialog();
        // The server's message is shown when there is one. Otherwise errorMessage is shown.
        CommonUtils.showToast(activity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        // This closes the loading dialog if a save was in progress.
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, R.string.user_offline);
    }
}
