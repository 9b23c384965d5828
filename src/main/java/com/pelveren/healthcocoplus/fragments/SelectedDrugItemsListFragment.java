/*
 * Keeps the drugs picked for a prescription or template in a map keyed by each drug's unique id,
 * shows them in a RecyclerView and reports the count to a SelectedDrugItemsListener. Items come
 * from stored prescriptions or templates when the views are set up, from search or recently
 * prescribed picks through addDrugItemFromType, and from the drug detail screen through
 * onActivityResult; all of these go through addDrugItem2. A second map of DrugInteractionRequest
 * objects, keyed the same way, is kept beside the item map. Every change to the item map is
 * followed by updateList, which uses the views and adapter directly, so findViews and setupAdapter
 * must run first. A fragment created without a listener removes itself.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.DrugInteractionRequest;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.DrugItemRecentlyPrescribed;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.DrugsListSolrResponse;
import com.pelveren.healthcocoplus.bean.server.Duration;
import com.pelveren.healthcocoplus.bean.server.GenericName;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.RequestingFragmentType;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DrugItemHandler;
import unnamed.ItemListAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.parceler.Parcels;
import unnamed.SelectedDrugItemsListener;

/**
 * Implements DrugItemHandler; setupAdapter passes this fragment to the adapter, and the handler
 * callbacks at the end of the class open the removal dialog or the detail screen.
 */
public class SelectedDrugItemsListFragment extends PelveRenFragment implements DrugItemHandler {

    /**
     * Keyed by Drug unique id, so adding the same drug again replaces the earlier entry rather
     * than listing it twice.
     */
    public HashMap<String, DrugItem> drugItemsMap = new HashMap();
    /**
     * Filled by storeDrugInteractionRequest with the same drug unique id as key;
     * getDrugInteractionRequests hands out its values.
     */
    public HashMap<String, DrugInteractionRequest> drugInteractionRequestsMap = new HashMap();
    public RecyclerView recyclerView;
    public ItemListAdapter drugListAdapter;
    public TextView noDrugsTextView;
    /**
     * Only the one-argument constructor sets it; onActivityCreated reads null here as a sign of
     * system recreation.
     */
    public SelectedDrugItemsListener listener;

    /**
     * Used when the system recreates the fragment, and it leaves listener null.
     */
    public SelectedDrugItemsListFragment() {
    }


    public SelectedDrugItemsListFragment(SelectedDrugItemsListener listener) {
        this.listener = listener;
    }

    public void setupListeners() {
    }

    @Override
    public User getUser() {
        // Delegates to the listener without a null check, so it relies on the listener being set.
        return listener.getUser();
    }

    /**
     * Stores the interaction request first, then puts the item under its drug id and refreshes the
     * list. An item without a Drug is not listed, yet it still reaches the recently prescribed
     * store below, because that call sits outside the if.
     */
    public void addDrugItem2(DrugItem drugItem) {
        storeDrugInteractionRequest(drugItem);
        if (drugItem != null && drugItem.getDrug() != null) {
            String key = drugItem.getDrug().getUniqueId();
            if (drugItemsMap.containsKey(key)) {
                drugItemsMap.remove(key);
            }
            drugItemsMap.put(key, drugItem);
            updateList(drugItemsMap);
        }
        LocalDataServiceImpl.getInstance(app).addRecentlyPrescribedDrug(drugItem);
    }

    /**
     * The final updateList runs even for a null or empty list, which is how loadDrugItems(null)
     * shows the empty text and reports a count of zero.
     */
    public void addDrugItems(List<DrugItem> drugItems) {
        if (!CommonUtils.isEmptyList(drugItems)) {
            for (DrugItem drugItem : drugItems) {
                addDrugItem2(drugItem);
            }
        }
        updateList(drugItemsMap);
    }

    /**
     * Builds a DrugItem from a search result or a recently prescribed record. The fields start as
     * empty strings, so a case that sets only some of them leaves the rest empty; instruction is
     * set only in the recently prescribed case.
     */
    public void addDrugItemFromType(SelectDrugItemType selectDrugItemType, Object object) {
        String drugTypeId = "";
        String drugId = "";
        String drugName = "";
        String drugType = "";
        String directionsId = "";
        String durationValue = "";
        String durationUnitId = "";
        String dosage = "";
        String instruction = "";
        List<GenericName> genericNames = null;
        DrugItem drugItem = new DrugItem();
        switch (selectDrugItemType) {
            case ALL_DRUGS:
                DrugsListSolrResponse response = (DrugsListSolrResponse) object;
                // A drug prescribed before is rebuilt from its stored record, keeping that
                // record's directions, duration, dosage and instructions; the return stops the
                // search data from adding it a second time.
                DrugItemRecentlyPrescribed drugItemRecentlyPrescribed = LocalDataServiceImpl.getInstance(app).getRecentlyPrescribedDrug(response.getUniqueId());
                if (drugItemRecentlyPrescribed != null) {
                    addDrugItemFromType(SelectDrugItemType.RECENTLY_PRESCRIBED, drugItemRecentlyPrescribed);
                    return;
                }
                drugId = response.getUniqueId();
                drugName = response.getDrugName();
                drugType = response.getDrugType();
                drugTypeId = response.getDrugTypeId();
                // Only the first direction is kept; an empty list gives an empty id for
                // getDrugDirections.
                directionsId = CommonUtils.isEmptyList(response.getDirection()) ? "" : response.getDirection().get(0).getUniqueId();
                // Value and unit are taken together only when a unit exists, so otherwise both
                // stay empty strings.
                if (response.getDuration() != null && response.getDuration().getDurationUnit() != null) {
                    durationValue = response.getDuration().getValue();
                    durationUnitId = response.getDuration().getDurationUnit().getUniqueId();
                }
                dosage = response.getDosage();
                genericNames = response.getGenericNames();
                break;
            case RECENTLY_PRESCRIBED:
                DrugItemRecentlyPrescribed item = (DrugItemRecentlyPrescribed) object;
                drugId = item.getDrugId();
                drugName = item.getDrugName();
                drugType = item.getDrugType();
                drugTypeId = item.getDrugTypeId();
                directionsId = item.getDirectionsId();
                durationValue = item.getDurationText();
                durationUnitId = item.getDurationUnitId();
                dosage = item.getDosageText();
                instruction = item.getInstructions();
                genericNames = item.getGenericNames();
                break;
        }

        // The same DrugType object is set on both the Drug and the DrugItem.
        Drug drug = new Drug();
        drug.setDrugName(drugName);
        drug.setUniqueId(drugId);
        drug.setGenericNames(genericNames);
        DrugType type1 = new DrugType();
        type1.setUniqueId(drugTypeId);
        type1.setType(drugType);
        drug.setDrugType(type1);

        drugItem.setDrug(drug);
        drugItem.setDrugId(drugId);
        drugItem.setDosage(dosage);
        List<DrugDirection> direction = getDrugDirections(directionsId);
        drugItem.setDirection(direction);
        Duration duration = createDuration(durationValue, durationUnitId);
        drugItem.setDuration(duration);
        drugItem.setInstructions(instruction);
        drugItem.setGenericNames(drug.getGenericNames());
        drugItem.setDrugName(drugName);
        drugItem.setDrugType(type1);
        addDrugItem2(drugItem);
    }

    /**
     * In visit mode nothing is sent. Otherwise a local broadcast carries whether items remain;
     * failures are printed and not passed on.
     */
    public final void notifyPrescriptionRemoved(boolean prescriptionExists) {
        if (listener.isVisitMode())
            return;
        try {
            Intent intent = new Intent("com.pelveren.healthcocoplus.fragments.AddVisitsFragment.PRESCRIPTION_REMOVED");
            intent.putExtra("wasVisitWithPrescription", prescriptionExists);
            LocalBroadcastManager.getInstance(app.getApplicationContext())
                    .sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instanceof test also rejects null. The request is keyed by the drug's unique id, so a
     * later item for the same drug overwrites it.
     */
    public final void storeDrugInteractionRequest(DrugItem drugItem) {
        try {
            if (drugItem instanceof DrugItem && drugItem.getDrug() != null) {
                Drug drug = drugItem.getDrug();
                DrugInteractionRequest drugInteractionRequest = new DrugInteractionRequest();
                drugInteractionRequest.setDrugType(drug.getDrugType());
                drugInteractionRequest.setDirection(drugItem.getDirection());
                drugInteractionRequest.setDuration(drugItem.getDuration());
                drugInteractionRequest.setGenericNames(drug.getGenericNames());
                drugInteractionRequest.setDosage(drugItem.getDosage());
                drugInteractionRequest.setDrugName(drug.getDrugName());
                drugInteractionRequest.setDrugCode(drug.getDrugCode());
                drugInteractionRequest.setUniqueId(drug.getUniqueId());
                drugInteractionRequestsMap.put(drugInteractionRequest.getUniqueId(), drugInteractionRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This callback does not add anything; it opens the confirmation for removing the given item.
     */
    @Override
    public void addDrugItem(DrugItem drugItem) {
        confirmRemoveDrugItem(drugItem);
    }

    /**
     * Returns a new list with zero or one direction looked up locally, never null.
     */
    public final List<DrugDirection> getDrugDirections(String directionId) {
        List<DrugDirection> list = new ArrayList<>();
        DrugDirection drugDirection = LocalDataServiceImpl.getInstance(app).getDrugDirection(directionId);
        if (drugDirection != null) {
            list.add(drugDirection);
        }
        return list;
    }


    /**
     * New list over the same request objects, in HashMap order rather than the order they were
     * added.
     */
    public ArrayList<DrugInteractionRequest> getDrugInteractionRequests() {
        return new ArrayList<>(drugInteractionRequestsMap.values());
    }

    /**
     * New list over the same DrugItem objects, in HashMap order.
     */
    public ArrayList<DrugItem> getDrugItems() {
        return new ArrayList<>(drugItemsMap.values());
    }

    /**
     * The value is stored as the given text; the unit is looked up locally by its id.
     */
    public final Duration createDuration(String durationValue, String durationUnitId) {
        Duration duration = new Duration();
        duration.setValue(durationValue);
        duration.setDurationUnit(LocalDataServiceImpl.getInstance(app).getDurationUnit(durationUnitId));
        return duration;
    }


    public List<DrugItem> getDrugItemsForSave() {
        if (CommonUtils.isNotEmptyMap(drugItemsMap))
            return null;

        // The list holds the same objects that are in drugItemsMap, so the field copies and the
        // cleared Drug below change the stored items too.
        List<DrugItem> drugitemList = new ArrayList<DrugItem>(drugItemsMap.values());
        for(DrugItem drugItem:drugitemList){
            if (drugItem.getDrug() != null) {
                drugItem.setDrugId(drugItem.getDrug().getUniqueId());
                drugItem.setDrugName(drugItem.getDrug().getDrugName());
                drugItem.setDrugType(drugItem.getDrug().getDrugType());
                drugItem.setDrug(null);
            }
        }
        return drugitemList;
    }


    /**
     * The order matters: the views are found before the adapter is set, and both exist before
     * loadDrugItems calls updateList.
     */
    public void initViews() {
        findViews();
        setupListeners();
        setupAdapter();
        loadDrugItems();
    }

    public final void setupAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        drugListAdapter = new ItemListAdapter(activity, AdapterType.DRUG_LIST, this, this);
        recyclerView.setAdapter(drugListAdapter);
    }

    /**
     * The prescription id comes from the activity intent, then from the fragment arguments; the
     * template id comes only from the intent. A prescription id wins over a template id; for
     * example, with both set, only the prescription's items load.
     */
    public final void loadDrugItems() {
        Intent intent = activity.getIntent();
        String prescriptionId = intent.getStringExtra("prescriptionId");
        String templateId = intent.getStringExtra("templateId");
        if (CommonUtils.isEmptyString(prescriptionId)) {
            Bundle bundle = getArguments();
            if (bundle != null)
                prescriptionId = bundle.getString("prescriptionId");
        }
        if (!CommonUtils.isEmptyString(prescriptionId)) {
            List<DrugItem> drugItemList = LocalDataServiceImpl.getInstance(app).getDrugItemsList("foreign_prescription_id", prescriptionId);
            addDrugItems(drugItemList);
        } else if (!CommonUtils.isEmptyString(templateId)) {
            List<DrugItem> drugItemList = LocalDataServiceImpl.getInstance(app).getDrugItemsList("foreign_template_id", templateId);
            addDrugItems(drugItemList);
        } else {
            // With neither id, this still runs updateList to show the empty state.
            addDrugItems(null);
        }

    }

    public void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_drugs_list);
        noDrugsTextView = (TextView) rootView.findViewById(R.id.tv_no_drugs_added);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated by the system (a rotation, a process restore) it has no listener; its screen
        // adds a fresh list, so this one just goes.
        if (listener == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        // Runs only when a listener was passed in.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 153 is the request code openDrugDetails starts with; only result 104 with data is taken,
        // and the returned item replaces any entry for the same drug.
        if (requestCode == 153 && resultCode == 104 && data != null) {
            DrugItem drugItem = Parcels.unwrap(data.getParcelableExtra("drugDetails"));
            addDrugItem2(drugItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_selected_drug_items_list,
                container, false);
        // rootView is assigned before super runs, so the base class sees the inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    /**
     * The parameter has the same name as the field, and every caller passes the field.
     */
    public final void updateList(HashMap<String, DrugItem> drugItemsMap) {
        ArrayList<DrugItem> list = new ArrayList<>(drugItemsMap.values());
        // An empty map reports false and 0 and shows the empty text; otherwise, for example with 3
        // items, it reports true and 3 and shows the list.
        if (CommonUtils.isEmptyList(list)) {
            if (listener != null)
                listener.updateDrugCount(false, 0);
            recyclerView.setVisibility(View.GONE);
            noDrugsTextView.setVisibility(View.VISIBLE);
        } else {
            if (listener != null)
                listener.updateDrugCount(true, list.size());
            recyclerView.setVisibility(View.VISIBLE);
            noDrugsTextView.setVisibility(View.GONE);
        }
        drugListAdapter.setItems((ArrayList) list);
        drugListAdapter.notifyDataSetChanged();
        // Sent on every refresh, with true while any item remains.
        notifyPrescriptionRemoved(CommonUtils.isNotEmptyMap(drugItemsMap));
    }

    /**
     * Null-checked because it may be called before setupAdapter has run.
     */
    public void refreshAdapter() {
        if (drugListAdapter != null)
            drugListAdapter.notifyDataSetChanged();
    }

    /**
     * The item goes through Parceler and the enums go as ordinals, so the receiving screen must
     * read them with the same enum order. Its result comes back to onActivityResult.
     */
    public final void openDrugDetails(CommonOpenUpFragmentType commonOpenUpFragmentType, DrugItem drugItem) {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        intent.putExtra("drugDetails", Parcels.wrap(drugItem));
        intent.putExtra("uniqueId", drugItem.getDrugId());
        intent.putExtra("fragmentName", commonOpenUpFragmentType.ordinal());
        intent.putExtra("requestingFragmentType", RequestingFragmentType.ADD_NEW_TEMPLATE_PRESCRIPTION.ordinal());
        startActivityForResult(intent, 153);
    }

    /**
     * The dialog cannot be dismissed without a choice, and only Yes changes anything. Yes removes
     * the request by the item's drug id and the item by its Drug's unique id, then refreshes; any
     * exception is printed.
     */
    public final void confirmRemoveDrugItem(final DrugItem drugItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.confirm_remove_drug);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    drugInteractionRequestsMap.remove(drugItem.getDrugId());
                    drugItemsMap.remove(drugItem.getDrug().getUniqueId());
                    updateList(drugItemsMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The edited item returns through onActivityResult and replaces the entry for its drug.
     */
    @Override
    public void updateDrugItem(DrugItem drugItem) {
        // open up for update item
        openDrugDetails(CommonOpenUpFragmentType.ADD_DRUG_DETAIL, drugItem);
    }

}
