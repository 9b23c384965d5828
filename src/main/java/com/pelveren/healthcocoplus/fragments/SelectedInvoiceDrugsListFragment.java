/*
 * Holds the line items of an invoice being edited in a map keyed by item id, fills it from an
 * Invoice and a Treatment found in the host activity's intent, and shows it in a RecyclerView,
 * switching to an empty-state text when nothing is left. Every add or remove goes through the map,
 * then refreshList hands a fresh copy of its values to the adapter and a MODIFIED_VALUE broadcast
 * is sent. The adapter gets this fragment as its InvoiceItemListener, so taps open the detail
 * screen for a result and removals ask for confirmation first. The totals and
 * getInvoiceItemRequests read the map on demand. The User constructor has to be used, since
 * onActivityCreated reads "user_data" from the arguments before initialise runs.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.request.InvoiceItemRequest;
import com.pelveren.healthcocoplus.bean.server.Discount;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.InvoiceItem;
import com.pelveren.healthcocoplus.bean.server.Quantity;
import com.pelveren.healthcocoplus.bean.server.Treatment;
import com.pelveren.healthcocoplus.bean.server.TreatmentItem;
import com.pelveren.healthcocoplus.bean.server.TreatmentService;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.InvoiceItemType;
import com.pelveren.healthcocoplus.enums.QuantityEnum;
import com.pelveren.healthcocoplus.enums.UnitType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.InvoiceItemListener;
import unnamed.ItemListAdapter;
import org.parceler.Parcels;
import unnamed.SpacingItemDecoration;

public class SelectedInvoiceDrugsListFragment extends PelveRenFragment implements InvoiceItemListener {

    /**
     * Insertion order fixes row order. Putting an item whose id is already a key replaces that
     * entry but keeps its position, so items sharing an id collapse into one row.
     */
    public LinkedHashMap<String, InvoiceItem> invoiceItemsMap = new LinkedHashMap<String, InvoiceItem>();
    public RecyclerView recyclerView;
    public ItemListAdapter adapter;

    /**
     * Set to the item opened for detail, then overwritten by the item the detail screen returns.
     */
    public InvoiceItem selectedInvoiceItem;
    public TextView noDrugsView;
    public Treatment treatment;

    public User currentUser;


    /**
     * Order matters: findViews must come before setupRecyclerView, which uses recyclerView. The
     * adapter must exist before loadItemsFromIntent, because each add calls refreshList, which
     * touches the adapter and noDrugsView.
     */
    public void initialise() {
        findViews();
        setupHook();
        setupRecyclerView();
        loadItemsFromIntent();
    }

    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item)));
        adapter = new ItemListAdapter(activity, AdapterType.INVOICE_ITEM_LIST, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Invoice items are loaded before treatment services. Both are keyed by item id, so a service
     * whose unique id matches an invoice item's id replaces that entry in its original position.
     */
    public final void loadItemsFromIntent() {
        Intent intent = activity.getIntent();

        Parcelable parcelable = intent.getParcelableExtra("invoiceId");
        Invoice invoice = Parcels.unwrap(parcelable);
        if (invoice != null) {

            List<InvoiceItem> invoiceItems = invoice.getInvoiceItems();
            if (!CommonUtils.isNullOrEmptyList(invoiceItems)) {
                for (InvoiceItem invoiceItem : invoiceItems) {
                    addInvoiceItem(invoiceItem);
                    // The broadcast sits inside the loop, so one is sent for each invoice item
                    // added.
                    CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
                }
            }

        }


        Parcelable treatmentParcel = intent.getParcelableExtra("treatment_data");
        treatment = Parcels.unwrap(treatmentParcel);

        if (treatment != null) {

            List<TreatmentItem> treatments = treatment.getTreatments();

            // Treatment items without a TreatmentService are skipped and produce no row.
            for (TreatmentItem treatmentItem : treatments) {
                TreatmentService treatmentService = treatmentItem.getTreatmentService();

                if (treatmentService != null) {
                    addServiceItem(treatmentService, treatmentItem);
                }
            }
        }
    }

    public void findViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_drugs_list);
        noDrugsView = (TextView) rootView.findViewById(R.id.tv_no_drugs_added);
    }

    /**
     * Leaves the arguments unset. The User constructor below is the one that supplies "user_data".
     */
    public SelectedInvoiceDrugsListFragment() {
    }

    /**
     * Empty hook, run by initialise after the views are found and before the list is set up.
     */
    public void setupHook() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initialise because addServiceItem, reached through loadItemsFromIntent,
        // takes the doctor id and name from currentUser.
        currentUser = Parcels.unwrap(getArguments().getParcelable("user_data"));
        initialise();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container attaches the view. findViews later
        // searches this rootView.
        rootView = inflater.inflate(R.layout.fragment_selected_drug_items_list_invoice, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void openInvoiceItemDetail(InvoiceItem invoiceItem) {
        selectedInvoiceItem = invoiceItem;
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The screen is chosen by the enum's ordinal, so reordering CommonOpenUpFragmentType
        // changes which screen this opens.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.ADD_INVOICE_ITEM_DETAIL.ordinal());

        intent.putExtra("invoiceItem", Parcels.wrap(selectedInvoiceItem));
        // Sums the final cost of every item in the map, the one being edited included.
        intent.putExtra("grandTotal", getGrandTotal());
        // 193 is the request code for the item detail screen, which answers with result code 194
        startActivityForResult(intent, 193);
    }

    @Override
    public void onRemoveItem(InvoiceItem invoiceItem) {
        showRemoveConfirmDialog(invoiceItem);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored.
        if (requestCode == 193 && resultCode == 194) {

            Parcelable parcelable = data.getParcelableExtra("invoiceItemDetail");
            selectedInvoiceItem = Parcels.unwrap(parcelable);
            if (selectedInvoiceItem != null) {
                // The returned item is put by its item id. If the id is unchanged it replaces the
                // edited entry in place; a different id adds a new row and leaves the old one.
                addInvoiceItem(selectedInvoiceItem);
            }

            // Sent even when the detail screen returned no item.
            CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");

        }

    }

    public final void refreshList(HashMap<String, InvoiceItem> invoiceItemsMap) {
        // Copies the values in map insertion order, so the rows follow the order in which ids were
        // first added.
        ArrayList<InvoiceItem> items = new ArrayList<>(invoiceItemsMap.values());
        if (!CommonUtils.isNullOrEmptyList(items)) {
            recyclerView.setVisibility(View.VISIBLE);
            noDrugsView.setVisibility(View.GONE);

        } else {
            recyclerView.setVisibility(View.GONE);
            noDrugsView.setVisibility(View.VISIBLE);
        }

        adapter.setItems((ArrayList) items);
        // Rebinds every row rather than only the changed one.
        adapter.notifyDataSetChanged();

    }

    /**
     * currentUser, read back in onActivityCreated from the arguments the User constructor sets,
     * supplies the doctor id and name.
     */
    public final void addServiceItem(TreatmentService treatmentService, TreatmentItem treatmentItem) {
        InvoiceItem invoiceItem = new InvoiceItem();
        invoiceItem.setName(treatmentService.getName());
        invoiceItem.setDoctorId(currentUser.getUniqueId());
        invoiceItem.setDoctorName(currentUser.getFirstName());

        invoiceItem.setType(InvoiceItemType.SERVICE);
        invoiceItem.setTreatmentFields(treatmentItem.getTreatmentFields());
        Discount discount = new Discount();


        // The Discount is attached only when the treatment item has one. A value of zero or less
        // is not copied, leaving the new Discount's default, and the unit is copied only when it
        // is set.
        if (treatmentItem.getDiscount() != null) {
            if (treatmentItem.getDiscount().getValue() > 0) {
                discount.setValue(treatmentItem.getDiscount().getValue());
            }
            if (treatmentItem.getDiscount().getUnit() != null) {
                discount.setUnit(treatmentItem.getDiscount().getUnit());
            }

            invoiceItem.setDiscount(discount);
        }
        Quantity quantity = new Quantity();
        quantity.setType(QuantityEnum.QTY);
        // Quantity falls back to 1 when it is missing or not positive, e.g. 0 becomes 1 and 3
        // stays 3.
        if (treatmentItem.getQuantity() != null && treatmentItem.getQuantity().getValue() > 0) {
            quantity.setValue(treatmentItem.getQuantity().getValue());
        } else {
            quantity.setValue(1);
        }

        invoiceItem.setQuantity(quantity);
        // Cost and final cost are copied as they are, not recomputed from quantity, discount or
        // tax.
        invoiceItem.setCost(treatmentItem.getCost());
        invoiceItem.setFinalCost(treatmentItem.getFinalCost());

        // The service's unique id becomes the map key, so two treatment items for the same service
        // end up as one row, and the later one is kept.
        invoiceItem.setItemId(treatmentService.getUniqueId());


        addInvoiceItem(invoiceItem);
        CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");


    }

    public void addInvoiceItem(InvoiceItem invoiceItem) {
        // Null is ignored. Each accepted item triggers a full list refresh.
        if (invoiceItem != null) {
            String itemId = invoiceItem.getItemId();
            invoiceItemsMap.put(itemId, invoiceItem);
            refreshList(invoiceItemsMap);
        }
    }

    public final void showRemoveConfirmDialog(final InvoiceItem invoiceItem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.confirm);
        alert.setMessage(R.string.confirm_remove_invoice_item);
        // Not cancelable, so the dialog stays until Yes or No is pressed.
        alert.setCancelable(false);
        alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                try {
                    // Removes by item id, so whichever entry now holds that id goes, even if it
                    // was replaced after the row was bound.
                    invoiceItemsMap.remove(invoiceItem.getItemId());
                    refreshList(invoiceItemsMap);
                    CommonUtils.sendBroadcast(app, "com.pelveren.MODIFIED_VALUE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.create();
        alert.show();
    }

    /**
     * The position indexes getInvoiceItemList, which is null when the map is empty, so the map
     * must hold an item at that position. INR returns the discount value as it is. PERCENT returns
     * quantity × cost × value / 100, e.g. 2 × 150 × 10 / 100 = 30. A null discount, null unit or
     * other unit gives 0.0.
     */
    public final Double getDiscountAmount(int position) {
        Double discount = 0.0;
        if (getInvoiceItemList().get(position).getDiscount() != null) {
            UnitType unit = getInvoiceItemList().get(position).getDiscount().getUnit();
            if (unit != null) {
                switch (unit) {
                    case INR:
                        discount = getInvoiceItemList().get(position).getDiscount().getValue();
                        break;

                    case PERCENT:
                        // The quantity has to be set here; this path does not fall back to 1 the
                        // way getTotalCost does.
                        discount = getInvoiceItemList().get(position).getQuantity().getValue() * getInvoiceItemList().get(position).getCost() * (getInvoiceItemList().get(position).getDiscount().getValue() / 100);
                        break;

                    default:
                        break;
                }

            }
        }

        return discount;
    }

    /**
     * Uses the same position rules as getDiscountAmount, and a null tax or unit gives 0.0.
     */
    public final Double getTaxAmount(int position) {
        Double tax = 0.0;
        if (getInvoiceItemList().get(position).getTax() != null) {
            UnitType unit = getInvoiceItemList().get(position).getTax().getUnit();
            if (unit != null) {
                switch (unit) {
                    case INR:
                        tax = (getInvoiceItemList().get(position).getQuantity().getValue() * getInvoiceItemList().get(position).getCost() - getInvoiceItemList().get(position).getDiscount().getValue()) * (getInvoiceItemList().get(position).getTax().getValue() / 100);
                        break;

                    case PERCENT:
                        // A null discount counts as 0 here. Example: quantity 2, cost 150,
                        // discount value 10 and tax value 5 give (300 − 30) × 5 / 100 = 13.5.
                        double discountPercent = getInvoiceItemList().get(position).getDiscount() != null ? getInvoiceItemList().get(position).getDiscount().getValue() : 0.0;
                        tax = (getInvoiceItemList().get(position).getQuantity().getValue() * getInvoiceItemList().get(position).getCost() - getInvoiceItemList().get(position).getQuantity().getValue() * getInvoiceItemList().get(position).getCost() * (discountPercent / 100)) * (getInvoiceItemList().get(position).getTax().getValue() / 100);
                        break;

                    default:
                        break;
                }
            }
        }

        return tax;
    }


    /**
     * Adds cost × quantity for every item with a positive cost. A missing or non-positive quantity
     * counts as 1, e.g. 100 × 2 plus 50 with no quantity gives 250. An empty map gives 0.0,
     * because the list comes back null.
     */
    public Double getTotalCost() {
        Double totalCost = 0.0;
        List<InvoiceItem> invoiceItemList = getInvoiceItemList();
        if (invoiceItemList != null) {
            // Each getInvoiceItemList call builds a new list from the map. The indexes still line
            // up, because the map's order does not change during the loop.
            for (int i = 0; i < getInvoiceItemList().size(); i++) {
                if (getInvoiceItemList().get(i).getCost() > 0) {
                    double value = 1.00;
                    if (getInvoiceItemList().get(i).getQuantity() != null && getInvoiceItemList().get(i).getQuantity().getValue() > 0) {
                        value = getInvoiceItemList().get(i).getQuantity().getValue();
                    }
                    totalCost += getInvoiceItemList().get(i).getCost() * value;
                }
            }
        }
        return totalCost;
    }

    public Double getTotalDiscount() {
        Double totalDiscount = 0.0;
        List<InvoiceItem> invoiceItemList = getInvoiceItemList();
        if (invoiceItemList != null) {
            for (int i = 0; i < getInvoiceItemList().size(); i++) {
                if (getInvoiceItemList().get(i).getCost() > 0) {
                    // Only items with a positive cost contribute, and getDiscountAmount recomputes
                    // the list for that same index.
                    totalDiscount += getDiscountAmount(i);

                }

            }

        }

        return totalDiscount;
    }

    public Double getTotalTax() {
        Double totalTax = 0.0;
        List<InvoiceItem> invoiceItemList = getInvoiceItemList();
        if (invoiceItemList != null) {
            for (int i = 0; i < getInvoiceItemList().size(); i++) {
                if (getInvoiceItemList().get(i).getCost() > 0) {
                    // Skips items whose cost is not positive, the same as getTotalDiscount.
                    totalTax += getTaxAmount(i);

                }
            }
        }

        return totalTax;
    }

    /**
     * Sums the final cost stored on each item, skipping values that are not positive. Nothing here
     * is recomputed from cost, discount or tax.
     */
    public Double getGrandTotal() {
        Double grandTotal = 0.0;
        List<InvoiceItem> invoiceItemList = getInvoiceItemList();
        if (invoiceItemList != null) {
            for (int i = 0; i < getInvoiceItemList().size(); i++) {
                if (getInvoiceItemList().get(i).getFinalCost() > 0) {
                    grandTotal += getInvoiceItemList().get(i).getFinalCost();

                }

            }
        }

        return grandTotal;
    }


    /**
     * Returns a new list on every call, or null rather than an empty list when the map is empty,
     * so callers check for null.
     */
    public List<InvoiceItem> getInvoiceItemList() {
        if (!CommonUtils.isNullOrEmptyMap(invoiceItemsMap)) {
            return new ArrayList<>(invoiceItemsMap.values());

        }
        return null;
    }

    /**
     * Builds one request for each item, in map order, copying each field across. Returns null, not
     * an empty list, when there are no items.
     */
    public List<InvoiceItemRequest> getInvoiceItemRequests() {
        if (!CommonUtils.isNullOrEmptyMap(invoiceItemsMap)) {
            List<InvoiceItemRequest> invoiceItemRequests = new ArrayList<>();
            ArrayList<InvoiceItem> invoiceItems = new ArrayList<>(invoiceItemsMap.values());
            for (InvoiceItem invoiceItem : invoiceItems) {
                InvoiceItemRequest invoiceItemRequest = new InvoiceItemRequest();
                invoiceItemRequest.setItemId(invoiceItem.getItemId());
                invoiceItemRequest.setDoctorId(invoiceItem.getDoctorId());
                invoiceItemRequest.setDoctorName(invoiceItem.getDoctorName());
                invoiceItemRequest.setName(invoiceItem.getName());
                invoiceItemRequest.setType(invoiceItem.getType());
                invoiceItemRequest.setDiscount(invoiceItem.getDiscount());
                invoiceItemRequest.setQuantity(invoiceItem.getQuantity());
                invoiceItemRequest.setStatus(invoiceItem.getStatus());
                invoiceItemRequest.setCost(invoiceItem.getCost());
                invoiceItemRequest.setTax(invoiceItem.getTax());
                invoiceItemRequest.setFinalCost(invoiceItem.getFinalCost());
                invoiceItemRequest.setTreatmentFields(invoiceItem.getTreatmentFields());

                invoiceItemRequests.add(invoiceItemRequest);
            }
            return invoiceItemRequests;
        }
        return null;
    }


    public SelectedInvoiceDrugsListFragment(User currentUser) {
        Bundle bundle = new Bundle();
        // Stored under the key that onActivityCreated unwraps into currentUser.
        bundle.putParcelable("user_data", Parcels.wrap(currentUser));
        setArguments(bundle);
    }
}
