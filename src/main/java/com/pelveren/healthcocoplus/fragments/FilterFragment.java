package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.HomeActivity;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.enums.FilterItemType;
import com.pelveren.healthcocoplus.enums.FragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient filters in the home screen's right drawer: all patients, recently added, a fresh
 * list from the server, then one entry per group of the clinic. A pick is broadcast to the
 * contacts list ("com.pelveren.FILTER_TYPE" with the filter's ordinal and, for a group, its id).
 */
public class FilterFragment extends PelveRenFragment implements AdapterView.OnItemClickListener {
    public static final FilterItemType[] FILTERS = {FilterItemType.ALL_PATIENTS, FilterItemType.RECENTLY_ADDED, FilterItemType.ONLINE_PATIENT};
    public static final int[] FILTER_TITLES = {R.string.all_patients, R.string.recently_added, R.string.online_patients};

    public ListView filterListView;
    public ArrayAdapter<String> adapter;
    public List<UserGroups> groups = new ArrayList<>();
    public FilterItemType selectedFilter = FilterItemType.ALL_PATIENTS;
    public UserGroups selectedGroup;
    public String filterTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filter, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterListView = rootView.findViewById(R.id.lv_filters);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
        filterListView.setAdapter(adapter);
        filterListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        filterListView.setOnItemClickListener(this);
        refreshFilters();
    }

    /** Reloads the clinic's groups from the local store and redraws the list. */
    public void refreshFilters() {
        if (adapter == null) return;
        groups = new ArrayList<>();
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        if (doctor != null && doctor.getUser() != null) {
            User user = doctor.getUser();
            groups = (List<UserGroups>) (List) LocalDataServiceImpl.getInstance(app).getUserGroups(WebServiceType.GET_GROUPS, null,
                    user.getUniqueId(), user.getForeignLocationId(), user.getForeignHospitalId(), null, null).getDataList();
        }
        adapter.clear();
        for (int title : FILTER_TITLES) adapter.add(getString(title));
        for (UserGroups group : groups) adapter.add(group.getName());
        adapter.notifyDataSetChanged();
        showSelection();
    }

    /** The title the home screen shows for the contacts tab: the chosen filter or group. */
    public String getFilterTitle() {
        return filterTitle;
    }

    /** Marks the filter the contacts list is showing; a group stays marked only under GROUP_ITEM. */
    public void setSelectedFilter(FilterItemType filterType) {
        selectedFilter = filterType;
        if (filterType != FilterItemType.GROUP_ITEM) selectedGroup = null;
        showSelection();
    }

    public final void showSelection() {
        if (adapter == null) return;
        int position = -1;
        // groups are reloaded on every opening of the drawer: the chosen one is found by its id
        for (int i = 0; selectedGroup != null && i < groups.size(); i++)
            if (selectedGroup.getUniqueId().equals(groups.get(i).getUniqueId())) position = FILTERS.length + i;
        for (int i = 0; i < FILTERS.length; i++) if (FILTERS[i] == selectedFilter) position = i;
        if (position >= 0 && position < adapter.getCount()) {
            filterListView.setItemChecked(position, true);
            filterTitle = adapter.getItem(position);
            if (activity instanceof HomeActivity && ((HomeActivity) activity).currentFragmentType == FragmentType.CONTACTS)
                ((HomeActivity) activity).setTitle(true, filterTitle);
        } else {
            filterListView.clearChoices();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.pelveren.FILTER_TYPE");
        if (position < FILTERS.length) {
            selectedGroup = null;
            selectedFilter = FILTERS[position];
        } else {
            selectedGroup = groups.get(position - FILTERS.length);
            selectedFilter = FilterItemType.GROUP_ITEM;
            intent.putExtra("groupId", selectedGroup.getUniqueId());
        }
        intent.putExtra("ordinal", selectedFilter.ordinal());
        showSelection();
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        if (activity instanceof HomeActivity) ((HomeActivity) activity).closeDrawers();
    }
}
