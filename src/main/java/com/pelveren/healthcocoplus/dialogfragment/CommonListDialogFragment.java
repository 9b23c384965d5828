/*
 * Shows a searchable list of one kind of record and lets the user narrow it or add a new entry; a
 * CommonListDialogType picks which kind, covering specialities, professions, references, cities,
 * blood groups and some others. The caller passes the listener, the type and the list through the
 * constructor. onActivityCreated then runs bindViews, initData, initAdapter and initListeners in
 * that order, because the adapter needs the ListView that bindViews finds. Each edit of the search
 * box goes through afterTextChanged, which builds a filtered copy and hands it to updateList. For
 * the types handled in onEditorAction, pressing Done turns the search text into a new record for
 * the listener.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.BloodGroup;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.CollegeUniversityInstitute;
import com.pelveren.healthcocoplus.bean.server.EducationQualification;
import com.pelveren.healthcocoplus.bean.server.MedicalCouncil;
import com.pelveren.healthcocoplus.bean.server.Profession;
import com.pelveren.healthcocoplus.bean.server.Reference;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.orm.SugarRecord;
import unnamed.CalendarEventComparators;
import unnamed.CommonListAdapter;
import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;

public class CommonListDialogFragment extends PelveRenDialogFragment
        implements TextWatcher, View.OnKeyListener, TextView.OnEditorActionListener {

    /**
     * Picks the search hint, the no-result text, the field that is filtered and the sort order.
     * bindViews reads it, so it must be set before the view is built.
     */
    public CommonListDialogType type;
    public ListView lvList;
    /**
     * Holds the full, unfiltered items; filtering never removes from it. initAdapter sorts it in
     * place, so the caller's own list gets reordered.
     */
    public List<?> list;
    public CommonListAdapter adapter;
    public TextView tvNoResultFound;
    public CommonListDialogListener listener;

    public CommonListDialogFragment() {
    }

    public CommonListDialogFragment(CommonListDialogListener listener, CommonListDialogType type, List<?> list) {
        this.listener = listener;
        this.type = type;
        this.list = list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Recreated by the system (a rotation, a process restore) it has no listener, type or list,
        // so it just closes.
        if (listener == null) {
            dismiss();
            return;
        }
        setHeightRatio(0.95);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_common_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void initViews() {
        bindViews();
        initData();
        initAdapter();
        initListeners();
    }

    public void initData() {
    }

    public final void initAdapter() {
        // Sorts the caller's list itself before the adapter first sees it. Types other than
        // speciality, referred-by and city keep the order they were given in.
        sortItems(list);
        adapter = new CommonListAdapter(hostActivity, listener);
        adapter.setData(type, list);
        lvList.setAdapter(adapter);
    }

    public void initListeners() {
    }

    public void bindViews() {
        lvList = (ListView) rootView.findViewById(R.id.lv_list);
        tvNoResultFound = (TextView) rootView.findViewById(R.id.tv_no_result_found);
        // There are three set-ups: a transparent background hides search entirely, add-custom
        // types get a Done action so onEditorAction can fire, and all other types get only the
        // text watcher.
        if (transparentBackground) {
            hideSearchLayout();
        } else if (type.isAddCustomAllowed()) {
            getSearchEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
            setupSearchField(type.getHint(), this, null, this, false);
        } else
            setupSearchFieldBasic(type.getHint(), this, false);

        tvNoResultFound.setText(type.getNoResultFoundTextId());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable searchQuery) {
        // A new list is built on every edit, so list itself is never narrowed and deleting
        // characters widens the result again.
        List<Object> tempList = new ArrayList<>();
        if (searchQuery != null) {
            // Matching is a case-insensitive substring test: typing "CARD" becomes "card", which
            // is found in "Cardiology" once that is lowercased too. Locale.ENGLISH keeps the
            // lowercasing the same whatever the device locale.
            String searchString = String.valueOf(searchQuery).toLowerCase(Locale.ENGLISH);
            if (!CommonUtils.isEmptyList(list)) {
                // An empty query puts every item back.
                if (searchString.length() == 0) {
                    tempList.addAll(list);
                } else {
                    for (Object item : list) {
                        // Only five types have a filter field here. Items of any other type are
                        // never added, so a non-empty query over them leaves tempList empty and
                        // shows the no-result text.
                        switch (type) {
                            case SPECIALITY:
                                Specialities specialities = (Specialities) item;
                                // An item whose field is empty never matches a non-empty query.
                                if (!CommonUtils.isEmptyString(specialities.getSuperSpeciality()) &&
                                        specialities.getSuperSpeciality().toLowerCase(Locale.ENGLISH).contains(searchString)) {
                                    tempList.add(item);
                                }
                                break;
                            case PROFESSION:
                                Profession profession = (Profession) item;
                                if (!CommonUtils.isEmptyString(profession.getProfession()) &&
                                        profession.getProfession().toLowerCase(Locale.ENGLISH).contains(searchString)) {
                                    tempList.add(item);
                                }
                                break;
                            case REFERRED_BY:
                                Reference reference = (Reference) item;
                                if (!CommonUtils.isEmptyString(reference.getReference()) &&
                                        reference.getReference().toLowerCase(Locale.ENGLISH).contains(searchString)) {
                                    tempList.add(item);
                                }
                                break;
                            case CITY:
                                CityResponse cityResponse = (CityResponse) item;
                                if (!CommonUtils.isEmptyString(cityResponse.getCity()) &&
                                        cityResponse.getCity().toLowerCase(Locale.ENGLISH).contains(searchString)) {
                                    tempList.add(item);
                                }
                                break;
                            case BLOOD_GROUP:
                                BloodGroup bloodGroup = (BloodGroup) item;
                                if (!CommonUtils.isEmptyString(bloodGroup.getBloodGroup()) &&
                                        bloodGroup.getBloodGroup().toLowerCase(Locale.ENGLISH).contains(searchString)) {
                                    tempList.add(item);
                                }
                                break;
                        }
                    }
                }
            }
        }
        // A null Editable or an empty source list also arrives here, with tempList empty.
        updateList(tempList);
    }

    public final void updateList(List<?> tempList) {
        // On an empty result only the visibility changes: the adapter keeps its previous items,
        // hidden behind the no-result text.
        if (!CommonUtils.isEmptyList(tempList)) {
            sortItems(tempList);
            lvList.setVisibility(View.VISIBLE);
            tvNoResultFound.setVisibility(View.GONE);
            adapter.setData(type, tempList);
            adapter.notifyDataSetChanged();
        } else {
            lvList.setVisibility(View.GONE);
            tvNoResultFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the default handling.
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Adds the typed search text as a custom entry for types that allow it
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Types not listed below leave dataObject null, so Done does nothing for them.
            SugarRecord dataObject = null;
            switch (type) {
                case REFERRED_BY:
                    dataObject = new Reference();
                    ((Reference) dataObject).setReference(getSearchText());
                    break;
                case QUALIFICATION:
                    dataObject = new EducationQualification();
                    ((EducationQualification) dataObject).setName(getSearchText());
                    break;
                case COLLEGE_UNIVERSITY_INSTITUTE:
                    dataObject = new CollegeUniversityInstitute();
                    ((CollegeUniversityInstitute) dataObject).setName(getSearchText());
                    break;
                case MEDICAL_COUNCIL:
                    dataObject = new MedicalCouncil();
                    ((MedicalCouncil) dataObject).setMedicalCouncil(getSearchText());
                    break;
            }

            if (dataObject != null) {
                // The listener gets the new, unsaved record, and the dialog closes right after.
                listener.onItemAdded(type, dataObject);
                dismiss();
            }
        }
        // Returning false lets the editor go on with its default Done handling.
        return false;
    }

    /**
     * Sorts in place with the shared comparators, so for the three sorted types the list passed in
     * must be mutable.
     */
    public final void sortItems(List<?> tempList) {
        switch (type) {
            case SPECIALITY:
                Collections.sort(tempList, CalendarEventComparators.speciality);
                break;
            case REFERRED_BY:
                Collections.sort(tempList, CalendarEventComparators.reference);
                break;
            case CITY:
                Collections.sort(tempList, CalendarEventComparators.city);
                break;
        }
    }
}
