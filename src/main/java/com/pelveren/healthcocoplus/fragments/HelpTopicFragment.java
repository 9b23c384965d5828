/*
 * Shows a list of help entries in a RecyclerView and opens a deeper help screen when an entry is
 * tapped. After the layout is inflated, initViews finds the list, installs a one-column grid with
 * an adapter, and fills it from the HelpTagType whose ordinal arrives in the arguments under
 * "fragmentType". Most tags map to a single list taken from one HelpTopicType, SubHelpType,
 * LastHelpTopicsType or HelpModuleType constant, while three tags load every value of a whole
 * enum. A tap reaches onItemClick, which starts CommonOpenUpActivity with the help-topic screen
 * ordinal and the ordinal of the chosen entry. The tagType field is shared by loading, clicks and
 * the search clear button, and the adapter is refilled in place by each of them.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.HelpItem;
import com.pelveren.healthcocoplus.enums.HelpModuleType;
import com.pelveren.healthcocoplus.enums.HelpTagType;
import com.pelveren.healthcocoplus.enums.HelpTopicType;
import com.pelveren.healthcocoplus.enums.LastHelpTopicsType;
import com.pelveren.healthcocoplus.enums.SubHelpType;

import java.util.Arrays;
import java.util.List;

import unnamed.HelpItemDecoration;
import unnamed.HelpSpanSizeLookup;
import unnamed.HelpTopicAdapter;
import unnamed.OnHelpItemClickListener;

public class HelpTopicFragment extends PelveRenFragment implements OnHelpItemClickListener, View.OnClickListener {

    /**
     * Set by findViews and null until initViews runs, so no method may touch it before
     * onActivityCreated.
     */
    public RecyclerView recyclerView;
    /**
     * Created once in setupRecyclerView and refilled in place by loadTopics, setItems and the
     * clear button; each of them sets a list and a tag and then calls notifyDataSetChanged.
     */
    public HelpTopicAdapter adapter;
    /**
     * Set from the arguments in loadTopics and overwritten when a HelpTagType entry is clicked;
     * the clear button passes whatever value it holds to the adapter.
     */
    public HelpTagType tagType;

    /**
     * By this point onCreateView has already assigned rootView, which findViews and
     * setupSearchField both read.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The base setup runs first, and initViews runs after it.
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container because the framework adds the returned view
        // itself. rootView is assigned before the super call, so the inherited field is already
        // set while the base method runs.
        rootView = inflater.inflate(R.layout.listview_fragment, container, false);
        // The value super returns is ignored, and the inflated rootView is what the framework
        // receives.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * The order is required: findViews must set recyclerView before setupRecyclerView uses it, and
     * setupRecyclerView must create adapter before loadTopics fills it, otherwise a
     * NullPointerException follows. setupListeners has an empty body, so the last call changes
     * nothing.
     */
    public void initViews() {
        findViews();

        setupRecyclerView();
        loadTopics();

        setupListeners();
    }

    public final void setupRecyclerView() {
        // The grid uses a span count of 1, vertical orientation and no reversed layout; the span
        // size lookup set next decides how many spans each position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        // The three values are passed to HelpSpanSizeLookup unchanged; what they mean is defined
        // in that class.
        layoutManager.setSpanSizeLookup(new HelpSpanSizeLookup(3, 1, 2));
        recyclerView.setLayoutManager(layoutManager);
        // addItemDecoration appends to the decorations already present, so running this method
        // twice on the same RecyclerView would add a second decoration.
        recyclerView.addItemDecoration(new HelpItemDecoration(8));
        // The adapter starts with HELP_MODULE as its tag and this fragment as its click listener,
        // so taps arrive in onItemClick. loadTopics replaces the tag straight away for every tag
        // it has a case for.
        adapter = new HelpTopicAdapter(getActivity(), HelpTagType.HELP_MODULE, this);
        recyclerView.setAdapter(adapter);
    }

    public void findViews() {
        // rv_options must exist in listview_fragment; if it does not, findViewById returns null
        // and setupRecyclerView fails on the first call made on it.
        recyclerView = rootView.findViewById(R.id.rv_options);
    }


    public final void loadTopics() {
        // getArguments() must be non-null because the call is made on its result directly. If the
        // key is absent, getInt returns 0, which selects the first declared HelpTagType.
        int tagOrdinal = getArguments().getInt("fragmentType");
        // The int is used as an index into values(), so the sender must pass
        // HelpTagType.X.ordinal(). A value below 0, or at or above the number of constants, throws
        // ArrayIndexOutOfBoundsException, and reordering the enum changes which topic a stored
        // ordinal opens. Example: passing HelpTagType.MY_CLINIC.ordinal() gives MY_CLINIC, and the
        // MY_CLINIC case below then loads HelpTopicType.MY_CLINIC.getArrayList().
        tagType = HelpTagType.values()[tagOrdinal];
        // Each case only swaps the adapter contents. A tag with no case here, such as
        // VISITING_HOURS or CHANGE_CLINIC_FOR_REFERENCE, leaves the adapter as setupRecyclerView
        // built it, still tagged HELP_MODULE.
        switch (tagType) {
            case HELP_MODULE:
                // At the top level every HelpModuleType constant is listed in declaration order.
                // Arrays.asList gives a fixed-size view of a fresh values() array, so add or
                // remove through it throws UnsupportedOperationException.
                List moduleTypes = Arrays.asList(HelpModuleType.values());
                adapter.setList(moduleTypes);
                // Here the tag is HELP_MODULE, the same value the adapter was constructed with.
                adapter.setHelpTagType(tagType);
                // This is called after both the list and the tag are set, so the refresh binds the
                // new rows with the new tag.
                adapter.notifyDataSetChanged();
                break;
            case PATIENT_PROFILE:
                // From here on, each case takes its source list from one enum constant with the
                // same or a close name and hands it to setItems. Passing tagType or the
                // spelled-out HelpTagType constant gives the same value, because the case label
                // has already fixed tagType.
                setItems(SubHelpType.PATIENT_PROFILE.getHelpTopic(), HelpTagType.PATIENT_PROFILE);
                break;
            case MY_CLINIC:
                setItems(HelpTopicType.MY_CLINIC.getArrayList(), HelpTagType.MY_CLINIC);
                break;
            case MY_PROFILE:
                // Passing tagType here is equivalent to passing HelpTagType.MY_PROFILE.
                setItems(HelpTopicType.MY_PROFILE.getArrayList(), tagType);
                break;
            case MY_CLINIC_CHANGE_CLINIC:
                setItems(SubHelpType.MY_CLINIC_CHANGE_CLINIC.getHelpTopic(), HelpTagType.MY_CLINIC_CHANGE_CLINIC);
                break;
            case REGISTER_PATIENTS:
                // The list source depends on the enum: HelpTopicType uses getArrayList,
                // SubHelpType uses getHelpTopic, LastHelpTopicsType uses getLastHelpArrayList and
                // HelpModuleType uses getSubTopicsArrayList. Each of them must return a List of
                // HelpItem to fit setItems.
                setItems(LastHelpTopicsType.REGISTER_PATIENTS.getLastHelpArrayList(), HelpTagType.REGISTER_PATIENTS);
                break;
            case PATIENTS:
                setItems(HelpTopicType.PATIENTS.getArrayList(), HelpTagType.PATIENTS);
                break;
            case TREATMENT:
                setItems(SubHelpType.TREATMENT.getHelpTopic(), HelpTagType.TREATMENT);
                break;
            case APPOINTMENT:
                // APPOINTMENT reads from SubHelpType, whereas SCHEDULED, RESCHEDULE and the other
                // appointment steps further down read from HelpTopicType.
                setItems(SubHelpType.APPOINTMENT.getHelpTopic(), tagType);
                break;
            case NUTRITION:
                setItems(HelpTopicType.NUTRITION.getArrayList(), HelpTagType.NUTRITION);
                break;
            case NEW_WORK:
                setItems(SubHelpType.NEW_WORK.getHelpTopic(), HelpTagType.NEW_WORK);
                break;
            case IN_PROGRESS:
                setItems(SubHelpType.IN_PROGRESS.getHelpTopic(), HelpTagType.IN_PROGRESS);
                break;
            case CLINICAL_NOTES:
                setItems(SubHelpType.CLINICAL_NOTES.getHelpTopic(), tagType);
                break;
            case FINISHED:
                setItems(SubHelpType.FINISHED.getHelpTopic(), HelpTagType.FINISHED);
                break;
            case VISIT:
                setItems(SubHelpType.VISIT.getHelpTopic(), HelpTagType.VISIT);
                break;
            case INVOICE:
                setItems(SubHelpType.INVOICE.getHelpTopic(), HelpTagType.INVOICE);
                break;
            case RECEIPT:
                setItems(SubHelpType.RECEIPT.getHelpTopic(), HelpTagType.RECEIPT);
                break;
            case LAB_DASHBOARD:
                setItems(HelpTopicType.LAB_DASHBOARD.getArrayList(), HelpTagType.LAB_DASHBOARD);
                break;
            case FILES:
                setItems(SubHelpType.FILES.getHelpTopic(), HelpTagType.FILES);
                break;
            case LAB_REPORTS:
                setItems(SubHelpType.LAB_REPORTS.getHelpTopic(), HelpTagType.LAB_REPORTS);
                break;
            case CONSENT_FORM:
                setItems(HelpTopicType.CONSENT_FORM.getArrayList(), HelpTagType.CONSENT_FORM);
                break;
            case DISCHARGE_SUMMARY:
                setItems(SubHelpType.DISCHARGE_SUMMARY.getHelpTopic(), HelpTagType.DISCHARGE_SUMMARY);
                break;
            case WANT_TO_CREATE_APPOINTMENT:
                // A HelpModuleType constant supplies its own sub-topic list here, unlike the
                // HELP_MODULE case, which lists the modules themselves.
                setItems(HelpModuleType.WANT_TO_CREATE_APPOINTMENT.getSubTopicsArrayList(), HelpTagType.WANT_TO_CREATE_APPOINTMENT);
                break;
            case CREATE_DENTAL_WORKS:
                setItems(HelpModuleType.CREATE_DENTAL_WORKS.getSubTopicsArrayList(), HelpTagType.CREATE_DENTAL_WORKS);
                break;

            case HOW_TO_ADD_GROUPS:
                setItems(HelpModuleType.HOW_TO_ADD_GROUPS.getSubTopicsArrayList(), HelpTagType.HOW_TO_ADD_GROUPS);
                break;

            case SMS:
                // SMS, PRINT, EDIT, CLONE, EMAIL and DISCARD each read the LastHelpTopicsType
                // constant of the same name.
                setItems(LastHelpTopicsType.SMS.getLastHelpArrayList(), tagType);
                break;
            case PRINT:
                setItems(LastHelpTopicsType.PRINT.getLastHelpArrayList(), tagType);
                break;
            case EDIT:
                setItems(LastHelpTopicsType.EDIT.getLastHelpArrayList(), tagType);
                break;
            case CLONE:
                setItems(LastHelpTopicsType.CLONE.getLastHelpArrayList(), tagType);
                break;
            case EMAIL:
                setItems(LastHelpTopicsType.EMAIL.getLastHelpArrayList(), tagType);
                break;
            case DISCARD:
                setItems(LastHelpTopicsType.DISCARD.getLastHelpArrayList(), tagType);
                break;
            case IMPORTANT:
                setItems(SubHelpType.IMPORTANT.getHelpTopic(), tagType);
                break;
            case PAST_HISTORY:
                setItems(LastHelpTopicsType.PAST_HISTORY.getLastHelpArrayList(), HelpTagType.PAST_HISTORY);
                break;
            case FAMILY_HISTORY:
                setItems(LastHelpTopicsType.FAMILY_HISTORY.getLastHelpArrayList(), HelpTagType.FAMILY_HISTORY);
                break;
            case PATIENT_TREATMENT:
                setItems(LastHelpTopicsType.PATIENT_TREATMENT.getLastHelpArrayList(), HelpTagType.PATIENT_TREATMENT);
                break;
            case ADD_APPOINTMENT:
                setItems(LastHelpTopicsType.ADD_APPOINTMENT.getLastHelpArrayList(), HelpTagType.ADD_APPOINTMENT);
                break;
            case IMAGES:
                setItems(LastHelpTopicsType.IMAGES.getLastHelpArrayList(), HelpTagType.IMAGES);
                break;
            case FILES_FILE:
                setItems(LastHelpTopicsType.FILES_FILE.getLastHelpArrayList(), HelpTagType.FILES_FILE);
                break;
            case CONNECT_LAB_REPORTS:
                setItems(HelpTopicType.CONNECT_LAB_REPORTS.getArrayList(), HelpTagType.CONNECT_LAB_REPORTS);
                break;
            case ADD_RECEIPT:
                setItems(LastHelpTopicsType.ADD_RECEIPT.getLastHelpArrayList(), HelpTagType.ADD_RECEIPT);
                break;
            case ADD_DISCHARGE_SUMMARY:
                setItems(LastHelpTopicsType.ADD_DISCHARGE_SUMMARY.getLastHelpArrayList(), HelpTagType.ADD_DISCHARGE_SUMMARY);
                break;
            case REFERRED_BY:
                setItems(HelpTopicType.REFERRED_BY.getArrayList(), HelpTagType.REFERRED_BY);
                break;
            case CLINICAL_NOTES_IMPORTANT:
                // Names need not match exactly: the tag CLINICAL_NOTES_IMPORTANT reads from
                // LastHelpTopicsType.CLINICAL_NOTE_IMPORTANT, and the next four cases follow the
                // same pattern, so renaming either side means updating these lines.
                setItems(LastHelpTopicsType.CLINICAL_NOTE_IMPORTANT.getLastHelpArrayList(), HelpTagType.CLINICAL_NOTES_IMPORTANT);
                break;
            case CLINICAL_NOTES_PRINT:
                setItems(LastHelpTopicsType.CLINICAL_NOTE_PRINT.getLastHelpArrayList(), HelpTagType.CLINICAL_NOTES_PRINT);
                break;
            case CLINICAL_NOTES_EMAIL:
                setItems(LastHelpTopicsType.CLINICAL_NOTE_EMAIL.getLastHelpArrayList(), HelpTagType.CLINICAL_NOTES_EMAIL);
                break;
            case CLINICAL_NOTES_DISCARD:
                setItems(LastHelpTopicsType.CLINICAL_NOTE_DISCARD.getLastHelpArrayList(), HelpTagType.CLINICAL_NOTES_DISCARD);
                break;
            case CLINICAL_NOTES_EDIT:
                setItems(LastHelpTopicsType.CLINICAL_NOTE_EDIT.getLastHelpArrayList(), HelpTagType.CLINICAL_NOTES_EDIT);
                break;
            case DENTAL_WORKS:
                setItems(HelpTopicType.DENTAL_WORKS.getArrayList(), HelpTagType.DENTAL_WORKS);
                break;
            case INVOICE_DISCARD:
                setItems(LastHelpTopicsType.INVOICE_DISCARD.getLastHelpArrayList(), HelpTagType.INVOICE_DISCARD);
                break;
            case INVOICE_EMAIL:
                setItems(LastHelpTopicsType.INVOICE_EMAIL.getLastHelpArrayList(), HelpTagType.INVOICE_EMAIL);
                break;
            case INVOICE_PRINT:
                setItems(LastHelpTopicsType.INVOICE_PRINT.getLastHelpArrayList(), HelpTagType.INVOICE_PRINT);
                break;
            case INVOICE_PAY:
                setItems(LastHelpTopicsType.INVOICE_PAY.getLastHelpArrayList(), HelpTagType.INVOICE_PAY);
                break;
            case INVOICE_EDIT:
                setItems(LastHelpTopicsType.INVOICE_EDIT.getLastHelpArrayList(), HelpTagType.INVOICE_EDIT);
                break;
            case GROUP_ADD_GROUP:
                // GROUP_ADD_GROUP and GROUP_CHANGE_CLINIC read from SubHelpType, and both are also
                // the targets of the matching HelpItem cases in onItemClick.
                setItems(SubHelpType.GROUP_ADD_GROUP.getHelpTopic(), tagType);
                break;
            case GROUP_CHANGE_CLINIC:
                setItems(SubHelpType.GROUP_CHANGE_CLINIC.getHelpTopic(), tagType);
                break;
            case SETTING_GROUP:
                setItems(HelpTopicType.SETTING_GROUP.getArrayList(), HelpTagType.SETTING_GROUP);
                break;
            case TEMPLATES:
                setItems(HelpTopicType.TEMPLATES.getArrayList(), HelpTagType.TEMPLATES);
                break;
            case ADD_NEW_TEMPLATE:
                setItems(SubHelpType.ADD_NEW_TEMPLATE.getHelpTopic(), tagType);
                break;
            case HISTORY:
                setItems(HelpTopicType.HISTORY.getArrayList(), HelpTagType.HISTORY);
                break;
            case ADD_HISTORY:
                setItems(SubHelpType.ADD_HISTORY.getHelpTopic(), tagType);
                break;
            case SCHEDULED:
                // The list comes from HelpTopicType.SCHEDULED and the tag is SCHEDULED; the next
                // five cases follow the same pattern.
                setItems(HelpTopicType.SCHEDULED.getArrayList(), tagType);
                break;
            case RESCHEDULE:
                setItems(HelpTopicType.RESCHEDULE.getArrayList(), tagType);
                break;
            case CANCEL_APPOINTEMENT:
                setItems(HelpTopicType.CANCEL_APPOINTEMENT.getArrayList(), tagType);
                break;
            case SELECT_DATE:
                setItems(HelpTopicType.SELECT_DATE.getArrayList(), tagType);
                break;
            case SELECT_CLINIC:
                setItems(HelpTopicType.SELECT_CLINIC.getArrayList(), tagType);
                break;
            case SELECT_DOCTOR:
                setItems(HelpTopicType.SELECT_DOCTOR.getArrayList(), tagType);
                break;
            case FILTER:
                setItems(HelpTopicType.FILTER.getArrayList(), tagType);
                break;
            case ADD_PATIENTS:
                setItems(HelpTopicType.ADD_PATIENTS.getArrayList(), tagType);
                break;
            case ADD_GROUPS:
                // The tag ADD_GROUPS reads from HelpTopicType.ADD_GROUP, a constant spelled
                // differently from the tag.
                setItems(HelpTopicType.ADD_GROUP.getArrayList(), tagType);
                break;
            case DIRECTION:
                setItems(HelpTopicType.DIRECTION.getArrayList(), HelpTagType.DIRECTION);
                break;
            case ADD_GROUP_FOR_REFERENCE:
                setItems(SubHelpType.ADD_GROUP_FOR_REFERENCE.getHelpTopic(), tagType);
                break;
            case SETTING_FREQUENCY:
                setItems(HelpTopicType.SETTING_FREQUENCY.getArrayList(), HelpTagType.SETTING_FREQUENCY);
                break;
            case ADD_DIRECTION:
                setItems(SubHelpType.ADD_DIRECTION.getHelpTopic(), tagType);
                break;
            case SETTING_ADD_FREQUENCY:
                setItems(SubHelpType.SETTING_ADD_FREQUENCY.getHelpTopic(), tagType);
                break;
            case ADD_DOCTORS:
                setItems(HelpTopicType.ADD_DOCTORS.getArrayList(), HelpTagType.ADD_DOCTORS);
                break;
            case DRUG:
                setItems(HelpTopicType.DRUG.getArrayList(), HelpTagType.DRUG);
                break;
            case ADD_DRUG:
                setItems(SubHelpType.ADD_DRUG.getHelpTopic(), tagType);
                break;
            case UI_PERMISSION:
                setItems(HelpTopicType.UI_PERMISSION.getArrayList(), HelpTagType.UI_PERMISSION);
                break;
            case HELP_US:
                setItems(HelpTopicType.HELP_US.getArrayList(), tagType);
                break;
            case SETTING_PRESCRIPTION:
                setItems(SubHelpType.SETTING_PRESCRIPTION.getHelpTopic(), tagType);
                break;
            case SETTING_CLINICAL_NOTES:
                setItems(SubHelpType.SETTING_CLINICAL_NOTES.getHelpTopic(), tagType);
                break;
            case SETTING_DISCHARGE_SUMMARY:
                setItems(SubHelpType.SETTING_DISCHARGE_SUMMARY.getHelpTopic(), tagType);
                break;
            case SYNC:
                setItems(HelpTopicType.SYNC.getArrayList(), HelpTagType.SYNC);
                break;
            case RATE_US:
                setItems(HelpTopicType.RATE_US.getArrayList(), HelpTagType.RATE_US);
                break;
            case HELP_SUB_TOPICS:
                // This case lists every SubHelpType constant rather than a single sub-list; the
                // tag it sets, HELP_SUB_TOPICS, is the same value tagType already holds.
                List subHelpTypes = Arrays.asList(SubHelpType.values());
                adapter.setList(subHelpTypes);
                adapter.setHelpTagType(HelpTagType.HELP_SUB_TOPICS);
                adapter.notifyDataSetChanged();
                break;
            case HELP_LAST:
                // Same pattern for LastHelpTopicsType: every constant is shown, tagged HELP_LAST.
                List lastHelpTopicsTypes = Arrays.asList(LastHelpTopicsType.values());
                adapter.setList(lastHelpTopicsTypes);
                adapter.setHelpTagType(HelpTagType.HELP_LAST);
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * Shared by every single-list case above. The raw List cast drops the HelpItem element type,
     * matching how the whole-enum lists are passed to setList as raw Lists. The list and the tag
     * are both set before notifyDataSetChanged, so the refresh binds the new rows with the new
     * tag.
     */
    public final void setItems(List<HelpItem> topicsArrayList, HelpTagType tagType) {
        adapter.setList((List) topicsArrayList);
        adapter.setHelpTagType(tagType);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(Object object) {
        // Each tap starts a new CommonOpenUpActivity. activity is the host activity field
        // inherited from the base fragment, since it is not declared here.
        Intent intent = new Intent(activity, CommonOpenUpActivity.class);
        // "fragmentName" carries the CommonOpenUpFragmentType ordinal, so reordering that enum
        // changes which screen this number refers to.
        intent.putExtra("fragmentName", CommonOpenUpFragmentType.HELP_TOPIC.ordinal());
        // The branches are tested in order and at most one runs. For HelpModuleType, HelpTopicType
        // and LastHelpTopicsType the extra holds that enum's own ordinal, so the number is a
        // position in that enum and not in HelpTagType.
        if (object instanceof HelpModuleType)
            intent.putExtra("fragmentTypeOrdinal", ((HelpModuleType) object).ordinal());
        else if (object instanceof HelpTopicType)
            intent.putExtra("fragmentTypeOrdinal", ((HelpTopicType) object).ordinal());
        else if (object instanceof HelpTagType) {
            // remember the selected tag so the clear button restores it
            tagType = ((HelpTagType) object);
            // The value sent is the same ordinal that tagType now holds.
            intent.putExtra("fragmentTypeOrdinal", tagType.ordinal());
        } else if (object instanceof LastHelpTopicsType)
            intent.putExtra("fragmentTypeOrdinal", ((LastHelpTopicsType) object).ordinal());
        else if (object instanceof HelpItem) {
            // A HelpItem is translated to the ordinal of the HelpTagType paired with it in this
            // switch, so the extra is a HelpTagType position rather than a HelpItem one. Example:
            // HelpItem.INVOICE_PAY sends HelpTagType.INVOICE_PAY.ordinal().
            HelpItem helpItem = (HelpItem) object;
            switch (helpItem) {
                case GROUP_ADD_GROUP:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.GROUP_ADD_GROUP.ordinal());
                    break;
                case GROUP_CHANGE_CLINIC:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.GROUP_CHANGE_CLINIC.ordinal());
                    break;
                case REGISTER_PATIENTS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.REGISTER_PATIENTS.ordinal());
                    break;
                case PATIENTS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.PATIENTS.ordinal());
                    break;

                case MY_CLINIC:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.MY_CLINIC.ordinal());
                    break;
                case VISIT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.VISIT.ordinal());
                    break;
                case SMS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SMS.ordinal());
                    break;
                case EMAIL:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.EMAIL.ordinal());
                    break;
                case PRINT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.PRINT.ordinal());
                    break;
                case CLONE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLONE.ordinal());
                    break;
                case EDIT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.EDIT.ordinal());
                    break;
                case DISCARD:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.DISCARD.ordinal());
                    break;
                case IMPORTANT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.IMPORTANT.ordinal());
                    break;
                case PAST_HISTORY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.PAST_HISTORY.ordinal());
                    break;
                case FAMILY_HISTORY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.FAMILY_HISTORY.ordinal());
                    break;
                case APPOINTMENT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.APPOINTMENT.ordinal());
                    break;
                case PATIENT_TREATMENT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.PATIENT_TREATMENT.ordinal());
                    break;
                case TREATMENT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.TREATMENT.ordinal());
                    break;
                case IMAGES:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.IMAGES.ordinal());
                    break;
                case LAB_REPORTS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.LAB_REPORTS.ordinal());
                    break;
                case FILES:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.FILES.ordinal());
                    break;
                case FILES_FILE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.FILES_FILE.ordinal());
                    break;
                case ADD_RECEIPT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_RECEIPT.ordinal());
                    break;
                case CLINICAL_NOTES_IMPORTANT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLINICAL_NOTES_IMPORTANT.ordinal());
                    break;
                case CLINICAL_NOTES_PRINT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLINICAL_NOTES_PRINT.ordinal());
                    break;
                case CLINICAL_NOTES_EMAIL:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLINICAL_NOTES_EMAIL.ordinal());
                    break;
                case CLINICAL_NOTES_EDIT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLINICAL_NOTES_EDIT.ordinal());
                    break;
                case CLINICAL_NOTES_DISCARD:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLINICAL_NOTES_DISCARD.ordinal());
                    break;
                case INVOICE_EMAIL:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.INVOICE_EMAIL.ordinal());
                    break;
                case INVOICE_PRINT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.INVOICE_PRINT.ordinal());
                    break;
                case INVOICE_DISCARD:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.INVOICE_DISCARD.ordinal());
                    break;
                case INVOICE_PAY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.INVOICE_PAY.ordinal());
                    break;
                case INVOICE_EDIT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.INVOICE_EDIT.ordinal());
                    break;
                case FILTER:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.FILTER.ordinal());
                    break;
                case ADD_PATIENTS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_PATIENTS.ordinal());
                    break;
                case ADD_GROUPS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_GROUPS.ordinal());
                    break;
                case CANCEL_APPOINTEMENT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CANCEL_APPOINTEMENT.ordinal());
                    break;
                case SCHEDULED:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SCHEDULED.ordinal());
                    break;
                case RESCHEDULE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.RESCHEDULE.ordinal());
                    break;
                case SELECT_CLINIC:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SELECT_CLINIC.ordinal());
                    break;
                case SELECT_DATE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SELECT_DATE.ordinal());
                    break;
                case SELECT_DOCTOR:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SELECT_DOCTOR.ordinal());
                    break;
                case ADD_APPOINTMENT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_APPOINTMENT.ordinal());
                    break;
                case ADD_DISCHARGE_SUMMARY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_DISCHARGE_SUMMARY.ordinal());
                    break;
                case CLINICAL_NOTES:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CLINICAL_NOTES.ordinal());
                    break;
                case DISCHARGE_SUMMARY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.DISCHARGE_SUMMARY.ordinal());
                    break;
                case INVOICE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.INVOICE.ordinal());
                    break;
                case CONNECT_LAB_REPORTS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CONNECT_LAB_REPORTS.ordinal());
                    break;
                case RECEIPT:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.RECEIPT.ordinal());
                    break;
                case SYNC:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SYNC.ordinal());
                    break;
                case RATE_US:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.RATE_US.ordinal());
                    break;
                case HELP_US:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.HELP_US.ordinal());
                    break;
                case SETTING_GROUPS:
                    // The HelpItem SETTING_GROUPS maps to HelpTagType.SETTING_GROUP, whose name
                    // differs by one letter.
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SETTING_GROUP.ordinal());
                    break;
                case VISITING_HOURS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.VISITING_HOURS.ordinal());
                    break;
                case REFERRED_BY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.REFERRED_BY.ordinal());
                    break;
                case HISTORY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.HISTORY.ordinal());
                    break;
                case ADD_HISTORY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_HISTORY.ordinal());
                    break;
                case TEMPLATES:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.TEMPLATES.ordinal());
                    break;
                case ADD_NEW_TEMPLATE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_NEW_TEMPLATE.ordinal());
                    break;
                case NUTRITION:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.NUTRITION.ordinal());
                    break;
                case LAB_DASHBOARD:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.LAB_DASHBOARD.ordinal());
                    break;
                case DENTAL_WORKS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.DENTAL_WORKS.ordinal());
                    break;
                case FINISHED:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.FINISHED.ordinal());
                    break;
                case NEW_WORK:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.NEW_WORK.ordinal());
                    break;
                case IN_PROGRESS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.IN_PROGRESS.ordinal());
                    break;
                case MY_PROFILE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.MY_PROFILE.ordinal());
                    break;
                case CONSENT_FORM:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CONSENT_FORM.ordinal());
                    break;
                case PATIENT_PROFILE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.PATIENT_PROFILE.ordinal());
                    break;
                case MY_CLINIC_CHANGE_CLINIC:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.MY_CLINIC_CHANGE_CLINIC.ordinal());
                    break;
                case ADD_GROUP_FOR_REFERENCE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_GROUP_FOR_REFERENCE.ordinal());
                    break;
                case CHANGE_CLINIC_FOR_REFERENCE:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.CHANGE_CLINIC_FOR_REFERENCE.ordinal());
                    break;
                case SETTING_FREQUENCY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SETTING_FREQUENCY.ordinal());
                    break;
                case SETTING_ADD_FREQUENCY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SETTING_ADD_FREQUENCY.ordinal());
                    break;
                case ADD_DIRECTION:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_DIRECTION.ordinal());
                    break;
                case DIRECTION:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.DIRECTION.ordinal());
                    break;
                case ADD_DOCTORS:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_DOCTORS.ordinal());
                    break;
                // The HelpItem DURG maps to HelpTagType.DRUG; when renaming, match on this case
                // and not on the name.
                case DURG:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.DRUG.ordinal());
                    break;
                case ADD_DRUG:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.ADD_DRUG.ordinal());
                    break;
                case UI_PERMISSION:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.UI_PERMISSION.ordinal());
                    break;
                case SETTING_PRESCRIPTION:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SETTING_PRESCRIPTION.ordinal());
                    break;
                case SETTING_CLINICAL_NOTES:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SETTING_CLINICAL_NOTES.ordinal());
                    break;
                case SETTING_DISCHARGE_SUMMARY:
                    intent.putExtra("fragmentTypeOrdinal", HelpTagType.SETTING_DISCHARGE_SUMMARY.ordinal());
                    break;
                // Any other HelpItem adds no "fragmentTypeOrdinal" extra.
                default:
                    break;
            }
        }
        // This line is reached on every click, including objects of none of the tested types; in
        // that case the intent carries only "fragmentName".
        startActivity(intent);
    }

    /**
     * The body is empty, so any view that has this fragment as its click listener gets no response
     * to taps.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Overrides a base hook that receives a hint resource and an optional watcher. Each call adds
     * its watcher again, because addTextChangedListener keeps every listener it is given, while
     * the clear button's listener is replaced on each call.
     */
    @Override
    public void setupSearchField(int hintId, TextWatcher textWatcher) {
        // Both views are looked up in rootView, so this method must run after onCreateView. The
        // local variable is captured by the anonymous listener below, which Java allows because it
        // is never reassigned.
        EditText search_Edittext = (EditText) rootView.findViewById(R.id.edit_search);
        // hintId must be a string resource id; setHint with an int looks it up as a resource.
        search_Edittext.setHint(hintId);
        // A null watcher is skipped, so typing then triggers nothing from this method.
        if (textWatcher != null)
            search_Edittext.addTextChangedListener(textWatcher);

        // bt_clear must be present in the same layout as edit_search, or the setOnClickListener
        // call fails on null.
        ImageButton bt_clear = (ImageButton) rootView.findViewById(R.id.bt_clear);
        bt_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearing the search shows the module list again
                search_Edittext.setText("");
                // setText("") above also notifies every registered TextWatcher with empty text,
                // and that happens before this line replaces whatever rows the watcher left in the
                // adapter.
                List types = Arrays.asList(HelpModuleType.values());
                // The list always becomes the full module list, whatever topic level this fragment
                // was opened on.
                adapter.setList(types);
                // The tag comes from tagType rather than HELP_MODULE, so module rows are bound
                // with whatever tag loadTopics or the last HelpTagType click stored. On a
                // top-level screen that value is HELP_MODULE.
                adapter.setHelpTagType(tagType);
                // The refresh comes after both setters, as in setItems.
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * The body is empty, and initViews still calls it last.
     */
    public final void setupListeners() {

    }
}
