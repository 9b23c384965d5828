/*
 * Shows the rate-card works a dental lab offers the logged-in doctor and hands back the doctor's
 * pick. Setup reads the lab id and earlier samples from the launching intent, gathers the samples'
 * association ids into selectedIds, then starts a local background task whose doInBackground loads
 * the stored doctor. onResponse handles the FRAGMENT_INITIALISATION type that doInBackground sets
 * by asking the server for the lab's works, and handles GET_DENTAL_RATE_CARD_WORKS by refilling
 * works, the list behind the adapter. Row holders call back into isSelected and
 * onDentalWorkSelected, and the latter ends the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.RateCardDentalWorkAssociation;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DentalWorkSelectHolder;
import unnamed.DentalWorkSelectListener;
import unnamed.LocalBackgroundTask;
import unnamed.LocalBackgroundTaskListener;
import org.parceler.Parcels;

/**
 * Lists the works of a dental lab's rate card for the doctor. Tapping a work returns it with the
 * works picked before, keyed by association id under "rateCardDetailList", with result 214.
 */
public class SelectDentalLabWorksFragment extends PelveRenFragment implements LocalBackgroundTaskListener, Response.Listener<VolleyResponseBean>,
        GsonRequest.ErrorListener, DentalWorkSelectListener {
    public ListView worksListView;
    /**
     * Backing list of the adapter built in onActivityCreated; it is cleared and refilled in place,
     * so notifyDataSetChanged is enough to show new data.
     */
    public ArrayList<RateCardDentalWorkAssociation> works = new ArrayList<>();
    /**
     * Association unique ids of works picked before this screen opened; only onActivityCreated
     * adds to it, and isSelected and onDentalWorkSelected read it.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public String dentalLabId;
    /**
     * Set on the background thread in doInBackground and read later in onResponse; it stays null
     * when no doctor is stored.
     */
    public User doctorUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_dental_service, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = activity.getIntent();
        dentalLabId = Parcels.unwrap(intent.getParcelableExtra("dentalLabId"));
        List<DentalWorksSamples> samples = Parcels.unwrap(intent.getParcelableExtra("dentalWorksSamplesArrayList"));
        // A null list leaves selectedIds empty, and samples without a rate-card association add
        // nothing.
        if (samples != null)
            for (DentalWorksSamples sample : samples)
                if (sample.getRateCardDentalWorkAssociation() != null)
                    selectedIds.add(sample.getRateCardDentalWorkAssociation().getUniqueId());
        worksListView = rootView.findViewById(R.id.lv_services);
        // Resource id 0 is passed because getView below builds every row itself through
        // DentalWorkSelectHolder and never uses the adapter's own inflation.
        worksListView.setAdapter(new ArrayAdapter<RateCardDentalWorkAssociation>(activity, 0, works) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DentalWorkSelectHolder holder;
                // The holder is kept in the row's tag so recycled rows reuse it. setData and
                // bindData run on every call because a recycled row may now show a different work.
                if (convertView == null) {
                    holder = new DentalWorkSelectHolder(activity, SelectDentalLabWorksFragment.this);
                    convertView = holder.createView();
                    convertView.setTag(holder);
                } else holder = (DentalWorkSelectHolder) convertView.getTag();
                holder.setData(getItem(position));
                holder.bindData();
                return convertView;
            }
        });
        // The loading view stays up until onResponse hides it, which for a stored doctor is only
        // after the works request answers.
        activity.showLoading(false);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // on the default serial executor.
        new LocalBackgroundTask(activity, LocalBackgroundTaskType.GET_FRAGMENT_INITIALISATION_DATA, this, this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean request) {
        VolleyResponseBean response = new VolleyResponseBean();
        response.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Without a stored doctor, doctorUser stays null, and onResponse skips the works request
        // and just hides loading.
        if (doctor != null) doctorUser = doctor.getUser();
        return response;
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        switch (response.getWebServiceType()) {
            case FRAGMENT_INITIALISATION:
                // The early return skips hideLoading, so the loading view keeps showing while the
                // works request is in flight.
                if (doctorUser != null) {
                    WebDataServiceImpl.getInstance(app).getDentalLabRateCardWorkForDoctor(RateCardDentalWorkAssociation.class, doctorUser.getUniqueId(), dentalLabId, this, this);
                    return;
                }
                break;
            case GET_DENTAL_RATE_CARD_WORKS:
                // The list is cleared first so a repeated answer replaces the works rather than
                // appending duplicates; a null or empty data list leaves it empty and triggers the
                // toast below.
                works.clear();
                if (!CommonUtils.isEmptyList(response.getDataList())) works.addAll((ArrayList) response.getDataList());
                ((ArrayAdapter<?>) worksListView.getAdapter()).notifyDataSetChanged();
                if (works.isEmpty()) CommonUtils.showToast(activity, R.string.no_dental_works_found);
                break;
        }
        // Reached for a works answer, for initialisation without a doctor, and for any other
        // response type.
        activity.hideLoading();
    }

    @Override
    public boolean isSelected(String uniqueId) {
        // selectedIds does not change while the screen is open, so a work counts as selected only
        // if it was picked before the screen opened.
        return selectedIds.contains(uniqueId);
    }

    @Override
    public void onDentalWorkSelected(RateCardDentalWorkAssociation association) {
        // LinkedHashMap keeps the works' list order and one entry per id. With works A, B, C and
        // earlier pick B, tapping A gives {B, A}, and tapping B gives just {B}. Earlier picks
        // whose ids are not in works are dropped.
        LinkedHashMap<String, RateCardDentalWorkAssociation> selected = new LinkedHashMap<>();
        for (RateCardDentalWorkAssociation work : works) if (selectedIds.contains(work.getUniqueId())) selected.put(work.getUniqueId(), work);
        selected.put(association.getUniqueId(), association);
        Intent intent = new Intent();
        intent.putExtra("rateCardDetailList", Parcels.wrap(selected));
        activity.setResult(214, intent);
        activity.finish();
    }
}
