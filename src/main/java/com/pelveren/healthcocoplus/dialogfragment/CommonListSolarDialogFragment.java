/*
 * Feeds the inherited common list dialog from a server search instead of a fixed list. The base is
 * given an empty list, initListeners reads the doctor and runs an empty search, and each
 * afterTextChanged runs another. search maps the dialog type to a service type and bean class and
 * asks for up to 50 matches from offset 0. onResponse replaces the shown list with the reply.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.text.Editable;
import android.view.View;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.CollegeUniversityInstitute;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.EducationQualification;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.MedicalCouncil;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;

import unnamed.CommonListDialogListener;
import unnamed.CommonUtils;

/**
 * The common list dialog over a server-side search: each change of the search text asks the
 * server's master list (qualifications, institutes, medical councils or lab tests) for matches.
 */
public class CommonListSolarDialogFragment extends CommonListDialogFragment implements Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener {
    public User user;

    public CommonListSolarDialogFragment() {
    }

    public CommonListSolarDialogFragment(CommonListDialogListener listener, CommonListDialogType type) {
        super(listener, type, new ArrayList<>());
    }

    @Override
    public void initListeners() {
        LoginResponse doctor = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Read before the first search, which sends the doctor's location and hospital ids.
        if (doctor != null) user = doctor.getUser();
        // The empty query fills the list before the user types.
        search("");
    }

    @Override
    public void afterTextChanged(Editable searchQuery) {
        search(String.valueOf(searchQuery));
    }

    public final void search(String text) {
        // Types other than the three in the switch fall back to education qualifications.
        WebServiceType serviceType = WebServiceType.GET_EDUCATION_QUALIFICATION;
        Class<?> beanClass = EducationQualification.class;
        switch (type) {
            case COLLEGE_UNIVERSITY_INSTITUTE:
                serviceType = WebServiceType.GET_COLLEGE_UNIVERSITY_INSTITUES;
                beanClass = CollegeUniversityInstitute.class;
                break;
            case MEDICAL_COUNCIL:
                serviceType = WebServiceType.GET_MEDICAL_COUNCILS;
                beanClass = MedicalCouncil.class;
                break;
            case DIAGNOSTIC_TESTS:
                serviceType = WebServiceType.GET_DIAGNOSTIC_TESTS_SOLR;
                beanClass = DiagnosticTest.class;
                break;
            default:
                break;
        }
        // Without a doctor, the location and hospital ids go as null.
        WebDataServiceImpl.getInstance(app).getMasterDataFromSolr(serviceType, beanClass, user == null ? null : user.getForeignLocationId(),
                user == null ? null : user.getForeignHospitalId(), 0, 50, CommonUtils.getNonNullString(text), this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        // A null data list shows an empty list rather than keeping the previous matches.
        list = response.getDataList() == null ? new ArrayList<>() : response.getDataList();
        updateList(list);
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        CommonUtils.showToast(hostActivity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToast(hostActivity, R.string.user_offline);
        // Offline, the list is hidden and the no-result text is shown.
        lvList.setVisibility(View.GONE);
        tvNoResultFound.setVisibility(View.VISIBLE);
    }
}
