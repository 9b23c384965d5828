/*
 * Lists the selected patient's stored invoices that still have money owing and returns the tapped
 * one. Setup reads the user from the intent and starts a local background task only when one is
 * present. doInBackground queries local storage, and onResponse filters the rows by balance and
 * feeds the adapter. The adapter calls onItemClick back through ConsentListCallback.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Invoice;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.ConsentListCallback;
import unnamed.ItemListAdapter;
import unnamed.LoadMoreListener;
import unnamed.LocalBackgroundTask;
import org.parceler.Parcels;
import unnamed.SpacingItemDecoration;

/**
 * Picks the invoice a receipt pays (opened from AddNewReceiptFragment with request 191): the
 * selected patient's stored invoices that still have a balance due. A tap returns the invoice
 * under "invoice_data" with result 192.
 */
public class SelectInvoiceFragment extends PelveRenFragment implements LoadMoreListener, ConsentListCallback {
    public RecyclerView recyclerView;
    public TextView noInvoiceText;
    public ItemListAdapter adapter;
    /**
     * Its ids scope the local invoice query, and doInBackground dereferences it without a check.
     */
    public User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_invoice, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        user = Parcels.unwrap(activity.getIntent().getParcelableExtra("user_data"));
        recyclerView = rootView.findViewById(R.id.rv_invoice);
        noInvoiceText = rootView.findViewById(R.id.tv_no_invoice_added);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_spacing_appointment_list_item)));
        // The cast hands the adapter this fragment as its ConsentListCallback, whose onItemClick
        // returns the tapped invoice.
        adapter = new ItemListAdapter(activity, AdapterType.SELECT_INVOICE, (ConsentListCallback) this);
        recyclerView.setAdapter(adapter);
        // Without a user no load starts, since doInBackground could not build its query.
        if (user != null)
            new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_INVOICE, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean request) {
        // The patient comes from the static AppConstants.selectedPatientId as it stands when the
        // task runs, not from the intent.
        return LocalDataServiceImpl.getInstance(app).getInvoiceList(WebServiceType.GET_INVOICE, user.getUniqueId(), user.getForeignLocationId(),
                user.getForeignHospitalId(), AppConstants.selectedPatientId, 0, 0, null, null);
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Other response types and a null list leave the list as it was.
        if (response.getWebServiceType() != WebServiceType.GET_INVOICE || response.getDataList() == null)
            return;
        ArrayList<Object> dueInvoices = new ArrayList<>();
        for (Object item : response.getDataList()) {
            Invoice invoice = (Invoice) item;
            // A null or non-positive balance is left out: balances 500, 0 and null show only the
            // 500 invoice.
            if (invoice.getBalanceAmount() != null && invoice.getBalanceAmount() > 0)
                dueInvoices.add(invoice);
        }
        // Exactly one of the list and the no-invoice text is visible.
        recyclerView.setVisibility(dueInvoices.isEmpty() ? View.GONE : View.VISIBLE);
        noInvoiceText.setVisibility(dueInvoices.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(dueInvoices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object item) {
        Intent data = new Intent();
        // item is one of the Invoice objects placed in the adapter by onResponse.
        data.putExtra("invoice_data", Parcels.wrap(item));
        activity.setResult(192, data);
        activity.finish();
    }
}
