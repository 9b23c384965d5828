/*
 * Keeps the chosen treatment items in an insertion-ordered map keyed by each item's custom unique
 * id, shows them in a vertical RecyclerView, and derives cost, discount and request lists from
 * that map. Items arrive in three ways: from addTreatmentService, which wraps a catalogue or
 * recently prescribed service as a quantity-one item; from loadInitialData, which reads a
 * Treatment from the fragment arguments or the activity intent; and from onActivityResult after an
 * edit. All three go through addTreatmentItem, which redraws the list and records the service as
 * recently prescribed. Items leave only through the confirmation dialog, and each change sends a
 * MODIFIED_VALUE broadcast.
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
import com.pelveren.healthcocoplus.bean.request.TreatmentItemRequest;
import com.pelveren.healthcocoplus.bean.request.TreatmentServiceRequest;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.RecentlyPrescribedTreatmentService;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.TreatmentItem;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.QuantityEnum;
import com.pelveren.healthcocoplus.enums.SelectTreatmentItemType;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.TreatmentItemCallback;
import org.parceler.Parcels;
import unnamed.ItemListAdapter;

public class SelectedTreatmentsListFragment extends PelveRenFragment implements TreatmentItemCallback {

    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    /**
     * Holds the item last sent to the edit screen by onEditItem, and is then overwritten by the
     * item that screen returns.
     */
    public TreatmentItem treatmentItem;
    /**
     * Holds the current selection, which is what the list displays and what every total and
     * request is built from. Keys are custom unique ids, so adding an item whose id is already
     * present replaces that entry and keeps its original position rather than adding a duplicate.
     */
    public LinkedHashMap<String, TreatmentItem> treatmentItemMap = new LinkedHashMap<>();
    /**
     * Holds the Treatment read in loadInitialData, or null when neither source supplied one.
     */
    public Treatment treatment;
    public TextView noTreatmentText;

    public void setupListeners() {

    }

    /**
     * Copies the fields of either source type into a fresh TreatmentService, wraps it in a
     * TreatmentItem with quantity 1, and adds it. With any other type the switch leaves every
     * field at the defaults declared above, so an item with empty strings and zero cost is still
     * added. The service's unique id becomes the item's key, so picking the same service twice
     * replaces the earlier entry and resets its quantity to 1.
     */
    public void addTreatmentService(SelectTreatmentItemType type, Object object) {
        String uniqueId = "";
        String customUniqueId = "";
        String createdBy = "";
        String hospitalId = "";
        String name = "";
        String speciality = "";
        String treatmentCode = "";
        String category = "";
        double cost = 0.0;
        String treatmentItemId = "";
        String doctorId = "";
        String locationId = "";
        Integer rankingCount = 0;
        Boolean discarded = false;
        switch (type) {
            case ALL_DRUGS:
                TreatmentService temp = (TreatmentService) object;
                uniqueId = temp.getUniqueId();
                customUniqueId = temp.getCustomUniqueId();
                createdBy = temp.getCreatedBy();
                hospitalId = temp.getHospitalId();
                name = temp.getName();
                speciality = temp.getSpeciality();
                treatmentCode = temp.getTreatmentCode();
                category = temp.getCategory();
                cost = temp.getCost();
                treatmentItemId = temp.getTreatmentItemId();
                doctorId = temp.getDoctorId();
                locationId = temp.getLocationId();
                rankingCount = temp.getRankingCount();
                discarded = temp.getDiscarded();
                break;

            case RECENTLY_PRESCRIBED:
                RecentlyPrescribedTreatmentService temp1 = (RecentlyPrescribedTreatmentService) object;
                uniqueId = temp1.getUniqueId();
                customUniqueId = temp1.getCustomUniqueId();
                createdBy = temp1.getCreatedBy();
                hospitalId = temp1.getHospitalId();
                name = temp1.getName();
                speciality = temp1.getSpeciality();
                treatmentCode = temp1.getTreatmentCode();
                category = temp1.getCategory();
                cost = temp1.getCost();
                treatmentItemId = temp1.getTreatmentItemId();
                doctorId = temp1.getDoctorId();
                locationId = temp1.getLocationId();
                rankingCount = temp1.getRankingCount();
                discarded = temp1.getDiscarded();
                break;
            default:
                break;
        }
        TreatmentItem treatmentItem = new TreatmentItem();
        // setting item
        TreatmentService treatmentService = new TreatmentService();
        treatmentService.setUniqueId(uniqueId);
        treatmentService.setCustomUniqueId(customUniqueId);
        treatmentService.setTreatmentItemId(treatmentItemId);
        treatmentService.setCategory(category);
        treatmentService.setCost(cost);
        treatmentService.setCreatedBy(createdBy);
        treatmentService.setDiscarded(discarded);
        treatmentService.setDoctorId(doctorId);
        treatmentService.setLocationId(locationId);
        treatmentService.setHospitalId(hospitalId);
        treatmentService.setFieldsRequired(null);
        treatmentService.setName(name);
        treatmentService.setSpeciality(speciality);
        treatmentService.setTreatmentCode(treatmentCode);
        treatmentService.setRankingCount(rankingCount);

        treatmentItem.setTreatmentService(treatmentService);
        // Both cost and final cost start as the service cost. For example, a 500 service gives
        // cost 500, final cost 500 and quantity 1, with no discount applied.
        treatmentItem.setCost(treatmentService.getCost());
        Quantity quantity = new Quantity();
        quantity.setType(QuantityEnum.QTY);
        quantity.setValue(1);
        treatmentItem.setQuantity(quantity);

        treatmentItem.setFinalCost(treatmentService.getCost());
        treatmentItem.setCustomUniqueId(treatmentService.getUniqueId());
        treatmentItem.setTreatmentServiceId(treatmentService.getUniqueId());
        addTreatmentItem(treatmentItem);
        CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
    }

    public void setupViews() {
        // The order matters. The views must exist before the adapter is attached to them, and the
        // adapter must exist before loadInitialData, because adding items calls refreshAdapter,
        // which uses the adapter, recyclerView and noTreatmentText.
        findViews();
        setupListeners();
        setupRecyclerView();
        loadInitialData();


    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new ItemListAdapter(activity, AdapterType.TREATMENT_LIST, this, this);
        recyclerView.setAdapter(adapter);
    }

    public final void loadInitialData() {
        Intent intent = activity.getIntent();
        // The activity extra is read first, and a non-null argument bundle then replaces it, even
        // when that bundle has no treatment under this key.
        treatment = Parcels.unwrap(intent.getParcelableExtra("treatment_data"));

        // arguments take precedence over the activity's intent extra
        Bundle bundle = getArguments();
        if (bundle != null) {
            treatment = Parcels.unwrap(bundle.getParcelable("selectedTreatmentItemObject"));
        }

        if (treatment != null) {
            // Each item is added and broadcast on its own, so a treatment with three items sends
            // three broadcasts.
            for (TreatmentItem treatmentItem : treatment.getTreatments()) {
                addTreatmentItem(treatmentItem);
                CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
            }
        }
    }

    public void findViews() {
        recyclerView = rootView.findViewById(R.id.rv_treatment_list);
        noTreatmentText = rootView.findViewById(R.id.tv_no_treatment_list_added);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201: edit treatment item request, 202: edited item returned
        if (requestCode == 201 && resultCode == 202) {
            // The returned item goes through addTreatmentItem. If it keeps its custom unique id it
            // replaces the entry that was edited; otherwise it is added as a new entry. The
            // broadcast is sent even when no item came back.
            treatmentItem = Parcels.unwrap(data.getParcelableExtra("treatmentItemDetail"));
            if (treatmentItem != null) {
                addTreatmentItem(treatmentItem);
            }
            CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the superclass call, so it already holds the inflated layout when
        // that call runs.
        rootView = inflater.inflate(R.layout.fragment_selected_treatment_items_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Stores the item under its custom unique id, redraws the list from the whole map, and records
     * the item's service as recently prescribed in local data.
     */
    public void addTreatmentItem(TreatmentItem item) {
        if (item != null) {
            String key = item.getCustomUniqueId();
            treatmentItemMap.put(key, item);
            refreshAdapter(treatmentItemMap);
        }
        LocalDataServiceImpl.getInstance(app).addRecentlyPrescribedTreatmentItem(item.getTreatmentService());
    }

    /**
     * Rebuilds the adapter's list from the map values in insertion order. An empty map hides the
     * RecyclerView and shows the empty-list text instead.
     */
    public final void refreshAdapter(HashMap<String, TreatmentItem> treatmentItemHashMap) {
        List<TreatmentItem> itemsList = new ArrayList<>(treatmentItemHashMap.values());
        if (CommonUtils.isListNullOrEmpty(itemsList)) {
            recyclerView.setVisibility(View.GONE);
            noTreatmentText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noTreatmentText.setVisibility(View.GONE);
        }
        adapter.setItems((ArrayList) itemsList);
        adapter.notifyDataSetChanged();
    }




    @Override
    public void onRemoveItem(TreatmentItem item) {
        confirmRemoveItem(item);
    }

    @Override
    public void onEditItem(TreatmentItem treatmentItem) {
        this.treatmentItem = treatmentItem;
        openFragmentWithJsonData(CommonOpenUpFragmentType.ADD_TREATMENT_ITEM_DETAIL, "treatmentItemDetail", treatmentItem, 201);

    }

    public final void confirmRemoveItem(TreatmentItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(R.string.confirm_remove_invoice_item);
        // Because the dialog cannot be cancelled, the user must answer yes or no. Only yes changes
        // anything: it removes the entry by its custom unique id, redraws the list and broadcasts.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    treatmentItemMap.remove(item.getCustomUniqueId());
                    refreshAdapter(treatmentItemMap);
                    CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * The index refers to the list from getTreatmentItemList, which follows map insertion order
     * and matches what the display shows while the map is unchanged. An INR discount is a fixed
     * amount. A PERCENT discount applies to quantity times cost: quantity 2, cost 500 and 10
     * percent give 2 × 500 × 0.10 = 100. A missing discount or unit gives 0.
     */
    public final double getItemDiscount(int index) {
        double discount = 0;

        if (getTreatmentItemList().get(index).getDiscount() != null) {
            UnitType unit = getTreatmentItemList().get(index).getDiscount().getUnit();
            if (unit != null) {
                switch (unit) {
                    case INR:
                        discount = getTreatmentItemList().get(index).getDiscount().getValue();
                        break;
                    case PERCENT:
                        double var = getTreatmentItemList().get(index).getQuantity().getValue() * getTreatmentItemList().get(index).getCost() * (getTreatmentItemList().get(index).getDiscount().getValue() / 100.0);
                        discount = var;
                        break;
                }
            }
        }
        return discount;
    }

    /**
     * Adds up the final cost of each item and skips any item whose final cost is zero or negative.
     * For example, final costs of 400, 0 and 250 total 650.
     */
    public double getTotalFinalCost() {
        double totalCost = 0.0;
        List<TreatmentItem> treatmentItems = getTreatmentItemList();
        if (treatmentItems != null) {
            for (int index = 0; index < getTreatmentItemList().size(); index++) {
                if (getTreatmentItemList().get(index).getFinalCost() > 0) {
                    totalCost += getTreatmentItemList().get(index).getFinalCost();
                }
            }
        }
        return totalCost;
    }

    /**
     * Returns a new list on every call and null rather than an empty list when nothing is
     * selected, which is why the totals check for null first.
     */
    public List<TreatmentItem> getTreatmentItemList() {
        if (!CommonUtils.isMapNullOrEmpty(treatmentItemMap)) {
            return new ArrayList<>(treatmentItemMap.values());
        }
        return null;
    }

    /**
     * Adds up getItemDiscount for each item whose cost is above zero, so a zero-cost item adds
     * nothing even if it has a fixed INR discount.
     */
    public double getTotalDiscount() {
        double totalDiscount = 0.0;
        List<TreatmentItem> treatmentItems = getTreatmentItemList();
        if (treatmentItems != null) {
            for (int index = 0; index < getTreatmentItemList().size(); index++) {
                if (getTreatmentItemList().get(index).getCost() > 0) {
                    totalDiscount += getItemDiscount(index);
                }
            }
        }
        return totalDiscount;
    }

    /**
     * Adds cost times quantity for each item whose cost is above zero. A missing quantity or one
     * of zero or less counts as 1. For example, cost 300 with quantity 0 adds 300, and cost 200
     * with quantity 3 adds 600.
     */
    public double getTotalCost() {
        double totalCost = 0.0;
        List<TreatmentItem> treatmentItems = getTreatmentItemList();
        if (treatmentItems != null) {
            for (int index = 0; index < getTreatmentItemList().size(); index++) {
                if (getTreatmentItemList().get(index).getCost() > 0) {
                    if (getTreatmentItemList().get(index).getQuantity() != null && getTreatmentItemList().get(index).getQuantity().getValue() > 0) {
                        totalCost += getTreatmentItemList().get(index).getCost() * getTreatmentItemList().get(index).getQuantity().getValue();
                    } else {
                        totalCost += getTreatmentItemList().get(index).getCost() * 1;
                    }
                }
            }
        }
        return totalCost;
    }

    /**
     * Builds one request per selected item, in display order, by copying the item's fields and
     * converting its single service and its service list. Returns null when nothing is selected.
     */
    public List<TreatmentItemRequest> getTreatmentItemRequests() {
        if (!CommonUtils.isMapNullOrEmpty(treatmentItemMap)) {
            List<TreatmentItemRequest> list = new ArrayList<>();
            List<TreatmentItem> items = new ArrayList<>(treatmentItemMap.values());
            for (TreatmentItem item : items) {
                TreatmentItemRequest treatmentItemRequest = new TreatmentItemRequest();
                treatmentItemRequest.setTreatmentServiceId(item.getTreatmentServiceId());
                treatmentItemRequest.setTreatmentServices(toTreatmentServiceRequests(item.getTreatmentServices()));
                treatmentItemRequest.setTreatmentService(toTreatmentServiceRequest(item.getTreatmentService()));
                treatmentItemRequest.setDiscount(item.getDiscount());
                treatmentItemRequest.setQuantity(item.getQuantity());
                treatmentItemRequest.setStatus(item.getStatus());
                treatmentItemRequest.setCost(item.getCost());
                treatmentItemRequest.setNote(item.getNote());
                treatmentItemRequest.setFinalCost(item.getFinalCost());
                treatmentItemRequest.setTreatmentFields(item.getTreatmentFields());
                list.add(treatmentItemRequest);
            }
            return list;
        }
        return null;
    }

    /**
     * Copies the service's fields into a new request one by one. The argument is used without a
     * null check.
     */
    public final TreatmentServiceRequest toTreatmentServiceRequest(TreatmentService treatmentService) {
        TreatmentServiceRequest treatmentServiceRequest = new TreatmentServiceRequest();
        treatmentServiceRequest.setUniqueId(treatmentService.getUniqueId());
        treatmentServiceRequest.setDoctorId(treatmentService.getDoctorId());
        treatmentServiceRequest.setHospitalId(treatmentService.getHospitalId());
        treatmentServiceRequest.setLocationId(treatmentService.getLocationId());
        treatmentServiceRequest.setTreatmentCode(treatmentService.getTreatmentCode());
        treatmentServiceRequest.setFieldsRequired(treatmentService.getFieldsRequired());
        treatmentServiceRequest.setCategory(treatmentService.getCategory());
        treatmentServiceRequest.setCreatedBy(treatmentService.getCreatedBy());
        treatmentServiceRequest.setCost(treatmentService.getCost());
        treatmentServiceRequest.setName(treatmentService.getName());
        treatmentServiceRequest.setRankingCount(treatmentService.getRankingCount());
        treatmentServiceRequest.setDiscarded(treatmentService.getDiscarded());
        treatmentServiceRequest.setSpeciality(treatmentService.getSpeciality());
        return treatmentServiceRequest;
    }

    /**
     * Converts each service in order, and returns null for a null or empty list rather than an
     * empty one.
     */
    public final List<TreatmentServiceRequest> toTreatmentServiceRequests(List<TreatmentService> treatmentServices) {
        if (!CommonUtils.isListNullOrEmpty(treatmentServices)) {
            List<TreatmentServiceRequest> list = new ArrayList<>();
            for (TreatmentService treatmentService : treatmentServices) {
                list.add(toTreatmentServiceRequest(treatmentService));
            }
            return list;
        }
        return null;
    }


}
