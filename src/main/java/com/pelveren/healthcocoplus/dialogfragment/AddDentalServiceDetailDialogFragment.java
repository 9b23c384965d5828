/*
 * Shows a dental service as a dialog whose rows open pickers for tooth numbers, quadrant, FOV and
 * instruction, and passes each picker's choice to a DentalServiceCallback. onActivityCreated reads
 * the service name and imaging data from the arguments, binds views, wires the four rows and shows
 * the name. Each row opens its picker with request code 219. The picker's answer returns through
 * onActivityResult, which forwards non-empty values to the callback and then closes the dialog. A
 * separate path through doInBackground and onResponse can redisplay the name and reload imaging
 * data from the web service.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DentalImagingDataResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.fragments.SelectDentalServiceQudrantArchFragment;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.DentalServiceCallback;
import unnamed.LoadMoreListener;
import org.parceler.Parcels;
import com.android.volley.Response;

public class AddDentalServiceDetailDialogFragment extends
        PelveRenDialogFragment implements View.OnClickListener,
        GsonRequest.ErrorListener, Response.Listener<VolleyResponseBean>, LoadMoreListener {

    public LinearLayout quadrantLayout, fovLayout, instructionLayout, toothNoLayout;
    public TextView serviceNameText;
    public EditText otherEdit;
    public String serviceName;
    /**
     * Comes from the arguments and is replaced when a GET_DENTAL_IMAGING_DATA response carries a
     * DentalImagingDataResponse; the quadrant, FOV and instruction pickers receive it.
     */
    public DentalImagingDataResponse imagingData;
    /**
     * Passed to the tooth picker as is; this class only reads it.
     */
    public List<String> toothList;
    /**
     * Receives every picker result; onActivityResult checks it before any extra is read.
     */
    public DentalServiceCallback callback;

    /**
     * With this constructor, callback stays null. onActivityResult drops a picker's result and
     * closes the dialog when no callback is assigned.
     */
    public AddDentalServiceDetailDialogFragment() {}

    /**
     * Stores the callback that onActivityResult reports picker choices to.
     */
    public AddDentalServiceDetailDialogFragment(DentalServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps a local background task to a response bean: GET_FRAGMENT_INITIALISATION_DATA yields a
     * bean tagged FRAGMENT_INITIALISATION, and any other task type yields an untagged bean, which
     * onResponse passes over apart from hiding the loader.
     */
    @Override
    public VolleyResponseBean doInBackground(VolleyResponseBean response) {
        VolleyResponseBean volleyResponseBean = null;
        switch (response.getLocalBackgroundTaskType()) {
            case GET_FRAGMENT_INITIALISATION_DATA:
                volleyResponseBean = new VolleyResponseBean();
                volleyResponseBean.setWebServiceType(WebServiceType.FRAGMENT_INITIALISATION);
                break;
        }
        if (volleyResponseBean == null)
            volleyResponseBean = new VolleyResponseBean();
        // The isFromLocalAfterApiSuccess flag is copied from the incoming bean in both cases.
        volleyResponseBean.setIsFromLocalAfterApiSuccess(response.isFromLocalAfterApiSuccess());
        return volleyResponseBean;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits for this point because loadArguments looks up views in rootView, which
        // onCreateView assigns first.
        loadArguments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback == null) {
            dismiss();
            return;
        }
        // Result codes other than 204 and 220 fire no callback but still reach the dismiss below.
        switch (resultCode) {
            // teeth selected for dental work
            case 204:
                // The picker returns a map, and only its values are forwarded as a new list, so
                // keys are dropped and the order follows the HashMap's iteration.
                HashMap<String, String> toothList = Parcels.unwrap(data.getParcelableExtra("dentalToothList"));
                callback.onToothsSelected(new ArrayList<>(toothList.values()));
                break;

            // quadrant, arch, instruction or FOV selected
            case 220:
                // Each of the four extras is read separately and reported only when non-empty, so
                // one result can fire zero to four callbacks; for example, a result with just a
                // quadrant and an arch calls onQuadrantSelected, then onArchSelected.
                String quadrantValue = Parcels.unwrap(data.getParcelableExtra(SelectDentalServiceQudrantArchFragment.EXTRA_QUADRANT_VALUE));
                if (!CommonUtils.isEmpty(quadrantValue))
                    callback.onQuadrantSelected(quadrantValue);

                String archValue = Parcels.unwrap(data.getParcelableExtra(SelectDentalServiceQudrantArchFragment.EXTRA_ARCH_VALUE));
                if (!CommonUtils.isEmpty(archValue))
                    callback.onArchSelected(archValue);

                String instructionValue = Parcels.unwrap(data.getParcelableExtra(SelectDentalServiceQudrantArchFragment.EXTRA_FOR_INSTRUCTION));
                if (!CommonUtils.isEmpty(instructionValue))
                    callback.onInstructionSelected(instructionValue);

                String fovValue = Parcels.unwrap(data.getParcelableExtra(SelectDentalServiceQudrantArchFragment.EXTRA_FOV_VALUE));
                if (!CommonUtils.isEmpty(fovValue))
                    callback.onFovSelected(fovValue);

                break;
        }
        // Any result, handled or not, closes the dialog, so one picker choice ends this dialog.
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fov:
                // The FOV and instruction rows pass their own extra key first and a true flag; the
                // quadrant row below passes only the imaging-data key and no flag.
                openCommonOpenUp(CommonOpenUpFragmentType.SELECT_QUADRANT_ARCH,
                        219,
                        new String[]{SelectDentalServiceQudrantArchFragment.EXTRA_FOV_VALUE, SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE},
                        true, imagingData);
                break;

            case R.id.layout_instruction:
                openCommonOpenUp(CommonOpenUpFragmentType.SELECT_QUADRANT_ARCH,
                        219,
                        new String[]{SelectDentalServiceQudrantArchFragment.EXTRA_FOR_INSTRUCTION, SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE},
                        true, imagingData);
                break;

            case R.id.layout_quadrant:
                openCommonOpenUp(CommonOpenUpFragmentType.SELECT_QUADRANT_ARCH,
                        219,
                        new String[]{SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE}, imagingData);
                break;

            case R.id.layout_tooth_no:
                // The tooth picker gets toothList with the "dentalToothList" and "fromDentalWork"
                // keys; onActivityResult reads the reply under "dentalToothList" for result code
                // 204.
                openSelectToothDetail(CommonOpenUpFragmentType.ADD_TOOTH_DETAIL,
                        219,
                        new String[]{"dentalToothList", "fromDentalWork"}, toothList, true);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_select_dental_services, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyResponseBean errorResponse, String message) {
        String msg;
        // The server's message is used when present; otherwise the message passed in is shown.
        if (errorResponse != null && !CommonUtils.isEmpty(errorResponse.getErrMsg())) {
            msg = errorResponse.getErrMsg();
        } else {
            msg = message;
        }
        // The loader is hidden before the error dialog appears, closing the one opened by
        // fetchImagingData.
        hostActivity.hideLoading();
        CommonUtils.showErrorDialog(hostActivity, msg);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType serviceType) {
        CommonUtils.showToast(hostActivity, R.string.user_offline);
    }

    public final void fetchImagingData() {
        // This fragment serves as both success and error listener, so the loader shown here is
        // hidden in onResponse or onErrorResponse.
        hostActivity.showLoading(false);
        WebDataServiceImpl.getInstance(app).getDentalImagingData(
                DentalImagingDataResponse.class, WebServiceType.GET_DENTAL_IMAGING_DATA,
                this, this);
    }

    public void loadArguments() {
        Bundle bundle = getArguments();
        serviceName = bundle.getString("serviceName");
        // Parcels.unwrap turns the parceled extra back into the bean, which a later successful
        // fetch may replace.
        imagingData = Parcels.unwrap(bundle.getParcelable(SelectDentalServiceQudrantArchFragment.EXTRA_DENTAL_IMAGING_DATA_RESPONSE));
        bindViews();
        setLayoutClickListeners();
        showServiceName();
    }

    public void showServiceName() {
        // The sanitized name is appended directly to the label text from the string resource.
        serviceNameText.setText(hostActivity.getResources().getString(R.string.service_with_colon) + CommonUtils.sanitize(serviceName));
    }

    public void setLayoutClickListeners() {
        toothNoLayout.setOnClickListener(this);
        quadrantLayout.setOnClickListener(this);
        fovLayout.setOnClickListener(this);
        instructionLayout.setOnClickListener(this);
    }

    public void bindViews() {
        toothNoLayout = (LinearLayout) rootView.findViewById(R.id.layout_tooth_no);
        quadrantLayout = (LinearLayout) rootView.findViewById(R.id.layout_quadrant);
        fovLayout = (LinearLayout) rootView.findViewById(R.id.layout_fov);
        instructionLayout = (LinearLayout) rootView.findViewById(R.id.layout_instruction);
        serviceNameText = (TextView) rootView.findViewById(R.id.tv_service_name);
        otherEdit = (EditText) rootView.findViewById(R.id.edit_other);
    }

    @Override
    public void onPostExecute(VolleyResponseBean response) {}

    @Override
    public void onResponse(VolleyResponseBean response) {
        // Responses without a web service type skip the switch but still reach hideLoading at the
        // end.
        if (response != null && response.getWebServiceType() != null) {
            switch (response.getWebServiceType()) {
                case FRAGMENT_INITIALISATION:
                    showServiceName();
                    // The fetch shows the loader again right after the name is redrawn, and the
                    // next response or error hides it.
                    fetchImagingData();
                    break;

                case GET_DENTAL_IMAGING_DATA:
                    // Imaging data is replaced only when the payload is a
                    // DentalImagingDataResponse; otherwise the previous value stays.
                    if (response.getData() != null && (response.getData() instanceof DentalImagingDataResponse)) {
                        imagingData = (DentalImagingDataResponse) response.getData();
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs after every response, including null ones, so the loader closes however the switch
        // ended.
        hostActivity.hideLoading();
    }
}
