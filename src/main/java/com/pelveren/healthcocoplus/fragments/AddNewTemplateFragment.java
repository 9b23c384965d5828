/*
 * Lets a doctor name a drug template, collect its drugs in a child list fragment, and save it to
 * the server as a new or an updated template. initialize reads the logged-in doctor from local
 * storage, binds the views, attaches the child fragment and, when the launching intent carries a
 * templateId, fills the name field from the locally stored template. Drugs picked on other screens
 * return through onActivityResult and are passed to the child fragment, which calls
 * updateDrugCount back to switch between the empty text and the list. The host's save button runs
 * validateAndSave, then saveTemplate, and the web callbacks store the returned template locally,
 * send its id back with result 106 and finish the activity.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.LoginResponse;
import com.pelveren.healthcocoplus.bean.server.TempTemplate;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.SelectDrugItemType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.SelectedDrugItemsListener;
import androidx.fragment.app.FragmentTransaction;
import org.parceler.Parcels;
import com.android.volley.Response;

/**
 * Screen for creating or editing a drug template. A child SelectedDrugItemsListFragment holds the
 * chosen drugs and reports back through the SelectedDrugItemsListener this class implements.
 */
public class AddNewTemplateFragment extends PelveRenFragment implements View.OnClickListener, Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener, SelectedDrugItemsListener {

    public EditText templateNameEdit;
    public Button addTemplateButton, addDrugButton;
    public TextView noDrugSelectedText;
    public LinearLayout selectedDrugsLayout;
    public FloatingActionButton addButton;
    /**
     * Created in addDrugItemsFragment and holds the selected drugs; onActivityResult,
     * validateAndSave and saveTemplate all read or feed it, so they rely on initialize having run
     * first.
     */
    public SelectedDrugItemsListFragment drugItemsFragment;
    public User user;
    /**
     * Taken from the launching intent; when non-blank it becomes the saved template's unique id,
     * which makes saveTemplate send an update instead of an add.
     */
    public String templateId;
    /**
     * Filled by loadTemplateDetails from local storage; only its name is read in this class.
     */
    public TempTemplate template;

    public AddNewTemplateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_new_template, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public boolean isVisitMode() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so rootView is already inflated when
        // initialize looks up views.
        initialize();
    }

    @Override
    public void updateDrugCount(boolean hasAddedDrugs, int position) {
        if (hasAddedDrugs) {
            noDrugSelectedText.setVisibility(View.GONE);
            selectedDrugsLayout.setVisibility(View.VISIBLE);
        } else {
            noDrugSelectedText.setVisibility(View.VISIBLE);
            selectedDrugsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker this screen opens uses request code 104, so the result code alone decides
        // what kind of payload came back.
        switch (requestCode) {
            case 104:
                // Result 104 carries a single DrugItem under "drugDetails", added to the current
                // list.
                if (resultCode == 104 && data != null) {
                    DrugItem drugItem = Parcels.unwrap(data.getParcelableExtra("drugDetails"));
                    drugItemsFragment.addDrugItem(drugItem);
                } else if (resultCode == 110 && data != null) {
                    // Result 110 carries a whole template, whose items are appended to the drugs
                    // already chosen.
                    TempTemplate template = Parcels.unwrap(data.getParcelableExtra("template"));
                    drugItemsFragment.addDrugItems(template.getItems());
                } else if (resultCode == 180 && data != null && data.hasExtra("selectedDrugItemOrdinal") && data.hasExtra("drugObject")) {
                    // The ordinal indexes SelectDrugItemType.values(), e.g. ordinal 2 gives the
                    // third constant; the hasExtra check above means the -1 default is not read
                    // when the key is absent.
                    SelectDrugItemType selectedDrugItem = SelectDrugItemType.values()[data.getIntExtra("selectedDrugItemOrdinal", -1)];
                    Object object = Parcels.unwrap(data.getParcelableExtra("drugObject"));
                    drugItemsFragment.addDrugItemFromType(selectedDrugItem, object);
                }
                break;

            default:
                break;
        }
    }

    public void initialize() {
        activity.setTranslucentStatusBar(true);
        templateId = activity.getIntent().getStringExtra("templateId");
        LoginResponse loginResponse = LocalDataServiceImpl.getInstance(app).getDoctor();
        // Setup happens only for a logged-in user with a non-blank unique id; otherwise no views
        // are bound and no child fragment is added.
        if (loginResponse != null && loginResponse.getUser() != null && !CommonUtils.isNullOrBlank(loginResponse.getUser().getUniqueId())) {
            user = loginResponse.getUser();
            bindViews();
            bindClickListeners();
            // The child fragment is attached before a template is loaded, and only the name is
            // filled from it.
            addDrugItemsFragment();
            if (!CommonUtils.isNullOrBlank(templateId)) {
                loadTemplateDetails(templateId);
            }
        }
    }

    public final void loadTemplateDetails(String templateId) {
        template = LocalDataServiceImpl.getInstance(app).getTemplate(templateId);
        if (!CommonUtils.isNullOrBlank(template.getName())) {
            templateNameEdit.setText(template.getName());
        }
    }

    @Override
    public User getUser() {
        return user;
    }

    public void bindClickListeners() {
        addTemplateButton.setOnClickListener(this);
        addDrugButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    public final void addDrugItemsFragment() {
        // Passing this as the listener is what routes the child's updateDrugCount calls back here.
        drugItemsFragment = new SelectedDrugItemsListFragment(this);
        FragmentTransaction fragmentBuilder = fragmentManager.beginTransaction();
        // The child goes into the same container that updateDrugCount shows and hides, tagged with
        // its class's simple name.
        fragmentBuilder.add(R.id.layout_selected_drugs_list_fragment, drugItemsFragment, drugItemsFragment.getClass().getSimpleName());
        fragmentBuilder.commit();
    }

    public void bindViews() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        templateNameEdit = (EditText) rootView.findViewById(R.id.edit_template_name);
        addTemplateButton = (Button) rootView.findViewById(R.id.bt_add_template);
        addDrugButton = (Button) rootView.findViewById(R.id.bt_add_drug);
        noDrugSelectedText = (TextView) rootView.findViewById(R.id.tv_no_drug_selected);
        selectedDrugsLayout = (LinearLayout) rootView.findViewById(R.id.layout_selected_drugs_list_fragment);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.bt_add);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                validateAndSave();
                break;

            case R.id.bt_add_drug:
                openFragmentWithData(CommonOpenUpFragmentType.SELECT_DRUG, null, 104);
                break;

            case R.id.bt_add_template:
                openTemplateList();
                break;

            case R.id.bt_add:
                // The floating button and the add-drug button open the same drug picker with
                // request code 104.
                openFragmentWithData(CommonOpenUpFragmentType.SELECT_DRUG, null, 104);
                break;

            default:
                break;
        }
    }

    public final void openTemplateList() {
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // The fragment type travels as its ordinal, plus the isFromNewtemplateFragment flag; the
        // chosen template returns through onActivityResult under request code 104.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.TEMPLATE_LIST.ordinal());
        intent.putExtra("isFromNewtemplateFragment", true);
        startActivityForResult(intent, 104);
    }

    public final void validateAndSave() {
        // A blank name fails and moves focus to the name field; a named template with no drugs
        // fails with the name appended in quotes, e.g. name Cold gives the message followed by
        // "Cold", and focusView stays null. Nothing is sent on either error.
        String errMsg = null;
        EditText focusView = null;
        String templateName = CommonUtils.getEditTextValue(templateNameEdit);
        if (CommonUtils.isNullOrBlank(templateName)) {
            errMsg = getResources().getString(R.string.please_enter_template_name);
            focusView = templateNameEdit;
        } else {
            if (CommonUtils.isNullOrEmpty(drugItemsFragment.getDrugItems())) {
                errMsg = getResources().getString(R.string.please_add_drugs_for_template) + "\"" + templateName + "\"";
            }
        }
        if (!CommonUtils.isNullOrBlank(errMsg)) {
            CommonUtils.requestFocus(focusView);
            CommonUtils.showToast(activity, errMsg);
        } else {
            saveTemplate(templateName);
        }
    }

    public final void saveTemplate(String templateName) {
        // The doctor, location and hospital ids all come from the logged-in user; uniqueId is
        // templateId, which stays null for a new template.
        TempTemplate tempTemplate = new TempTemplate();
        tempTemplate.setDoctorId(user.getUniqueId());
        tempTemplate.setLocationId(user.getForeignLocationId());
        tempTemplate.setHospitalId(user.getForeignHospitalId());
        tempTemplate.setName(templateName);
        tempTemplate.setUniqueId(templateId);
        tempTemplate.setItems(drugItemsFragment.getDrugItemsForSave());

        // A non-blank id selects updateTemplate, otherwise addTempLate; both show loading and pass
        // this as both the success and the error listener.
        if (!CommonUtils.isNullOrBlank(tempTemplate.getUniqueId())) {
            activity.showLoading(false);
            WebDataServiceImpl.getInstance(app).updateTemplate(TempTemplate.class, tempTemplate,
                    this, this);
        } else {
            activity.showLoading(false);
            WebDataServiceImpl.getInstance(app).addTempLate(TempTemplate.class, tempTemplate,
                    this, this);
        }
    }


    @Override
    public void onResponse(VolleyResponseBean response) {
        // Both success cases toast with the name field's current text, then, if the data is a
        // TempTemplate, store it locally through addTemplate, return its id with result 106 and
        // finish.
        switch (response.getWebServiceType()) {
            case ADD_TEMPLATE:
                CommonUtils.showToast(activity, String.format(getResources().getString(R.string.success_template_added),
                        CommonUtils.getText(templateNameEdit)));
                if (response.isValidData(response) && response.getData() instanceof TempTemplate) {
                    TempTemplate template = (TempTemplate) response.getData();
                    LocalDataServiceImpl.getInstance(app).addTemplate(template);
                    activity.setResult(106,
                            new Intent().putExtra("templateId", template.getUniqueId()));
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;

            case UPDATE_TEMPLATE:
                CommonUtils.showToast(activity, String.format(getResources().getString(R.string.success_template_updated),
                        CommonUtils.getText(templateNameEdit)));
                if (response.isValidData(response) && response.getData() instanceof TempTemplate) {
                    TempTemplate template = (TempTemplate) response.getData();
                    LocalDataServiceImpl.getInstance(app).addTemplate(template);
                    activity.setResult(106,
                            new Intent().putExtra("templateId", template.getUniqueId()));
                    ((CommonOpenUpActivity) activity).finish();
                }
                break;
            default:
                break;
        }
        // Loading is hidden for every response type, including when the data fails the check and
        // the screen stays open.
        activity.hideLoading();
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        // A non-blank server message replaces the errorMessage passed in.
        if (response != null && !CommonUtils.isNullOrBlank(response.getErrMsg())) {
            errorMessage = response.getErrMsg();
        }
        activity.hideLoading();
        CommonUtils.showToast(activity, errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        CommonUtils.showToastResource(activity, R.string.user_offline);
    }
}
