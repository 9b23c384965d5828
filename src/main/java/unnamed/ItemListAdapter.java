/*
 * Drives a RecyclerView from one untyped item list, with the row layout and view holder fixed by
 * the AdapterType given at construction. Callers build the adapter, then hand the list to
 * setItems, because every row method reads items directly. getItemViewType returns the position,
 * so onCreateViewHolder receives the row index. It inflates the layout chosen by adapterType,
 * sizes it through applyLayoutSize and builds the matching holder. onBindViewHolder switches on
 * the same adapterType, passes the item to that holder's own bind method and, when a listener
 * exists, forwards row clicks with position and item. isHeader and the attach callbacks serve
 * section-header handling.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.HeaderObject;
import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.ArrayList;

/**
 * Acts as its own section-header source and attach listener: isHeader marks rows that hold a
 * HeaderObject, and both attach callbacks zero a view's elevation. All fields are public and
 * mutable, so other code can swap the list, type or listener after construction. The create and
 * bind switches read these fields when they are called, not at construction time.
 */
public class ItemListAdapter extends RecyclerView.Adapter<BaseViewHolder> implements SectionHeaderSource, SectionHeaderSource.AttachListener {
    /**
     * Supplies the LayoutInflater used for every row and is the first argument to every view
     * holder built in onCreateViewHolder.
     */
    public BaseDoctorActivity activity;
    /**
     * Row data, read by position in isHeader, onCreateViewHolder and onBindViewHolder; it stays
     * null until setItems is called. Rows may mix types: header rows are HeaderObject instances,
     * and every entry is handed to the chosen holder's bind method as a plain Object.
     */
    public ArrayList<Object> items;
    /**
     * Chooses both the layout inflated in onCreateViewHolder and the bind path in
     * onBindViewHolder, so both switches must see the same value. If it changed between creating
     * and binding a row, the instanceof check in the new bind case would fail for the old holder,
     * and the row would be left unbound.
     */
    public AdapterType adapterType;
    /**
     * Receives row clicks and is also passed to most holders. It is null when a payload-only
     * constructor is used, and then onBindViewHolder attaches no click listener.
     */
    public ConsentListCallback itemListener;
    /**
     * Extra data passed unchanged to the holders that take it: payload goes to many holder types,
     * auxData only to SettingCategoryViewHolder. Either may be null, depending on which
     * constructor ran.
     */
    public Object payload, auxData;

    /**
     * Builds an adapter that carries a payload but reports no clicks, since itemListener stays
     * null.
     */
    public ItemListAdapter(BaseDoctorActivity activity, AdapterType adapterType, Object payload) {
        // Both four-argument constructors accept a null third argument. Java picks the most
        // specific applicable signature, and ConsentListCallback is more specific than Object, so
        // this call lands in the primary constructor.
        this(activity, adapterType, null, payload);
    }

    /**
     * Same as the payload constructor, but also stores auxData, which only the SETTING_CATEGORY
     * holder receives.
     */
    public ItemListAdapter(BaseDoctorActivity activity, AdapterType adapterType, Object payload, Object auxData) {
        // The null listener makes this call resolve to the ConsentListCallback constructor rather
        // than to this one, so the constructor does not invoke itself. auxData is assigned
        // afterwards because the primary constructor never sets it.
        this(activity, adapterType, null, payload);
        this.auxData = auxData;
    }


    /**
     * Primary constructor, which every other constructor reaches. It only stores its arguments:
     * items stays null and auxData unset, so the row methods have no list to read until setItems
     * is called.
     */
    public ItemListAdapter(BaseDoctorActivity activity, AdapterType adapterType, ConsentListCallback itemListener, Object payload) {
        this.activity = activity;
        this.adapterType = adapterType;
        this.payload = payload;
        this.itemListener = itemListener;
    }

    /**
     * Listener-only constructor: payload is null, so holders that take a payload receive null. A
     * caller that passes a ConsentListCallback as the third of three arguments lands here rather
     * than in the payload constructor, because the ConsentListCallback signature is more specific.
     * Cast the value to Object to have it treated as a payload instead.
     */
    public ItemListAdapter(BaseDoctorActivity activity, AdapterType adapterType, ConsentListCallback itemListener) {
        // The third argument is already typed ConsentListCallback, so passing null as payload
        // again selects the primary constructor.
        this(activity, adapterType, itemListener, null);
    }

    /**
     * Decides whether a row is a section header by the type of the stored object, not by a flag.
     * It reads items directly, so it throws when position lies outside the list. A null entry
     * counts as not a header, because instanceof is false for null.
     */
    @Override
    public boolean isHeader(int position) {
        return items.get(position) instanceof HeaderObject;
    }

    /**
     * Sets the detaching view's elevation to 0 through ViewUtils; the view's alpha is not changed
     * here.
     */
    @Override
    public void resetAlphaOnDetach(View view) {
        ViewUtils.setElevation(view, 0);
    }

    /**
     * Applies the same zero elevation on attach as on detach, so a view ends up flat whether it
     * enters or leaves.
     */
    @Override
    public void resetAlphaOnAttach(View view) {
        ViewUtils.setElevation(view, 0);
    }


    /**
     * Creates the holder for one row. viewType is the row position (see getItemViewType), and the
     * two contact holders also receive it as their last argument. Each case inflates its layout
     * without a root, replaces the layout parameters through applyLayoutSize, and gives the holder
     * the activity plus whichever of itemListener, payload and auxData it takes.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent is not used in this method: the inflater comes from the activity, and every view
        // is inflated with a null root.
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // the view type is the item's position, so this fails fast on an index outside the list
        items.get(viewType);
        View view;
        // The cases differ only in layout resource, holder class and constructor arguments, and in
        // two cases in the size passed to applyLayoutSize. ADD_EMR_OPTION and UPLOADED_REPORTS get
        // computed sizes; every other case uses full width and content height.
        switch (adapterType) {
            case CONTACT_LIST:
                // With a null root, the layout's own root layout_ attributes are not applied, so
                // the view starts without usable layout parameters. The next line supplies full
                // width and content height instead.
                view = layoutInflater.inflate(R.layout.list_item_contacts, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Passing viewType gives the holder its row index at creation. View types are
                // unique per position, so this holder is only ever rebound at that same index.
                return new PatientContactViewHolder(activity, view, itemListener, payload, viewType);
            case CONTACT_LIST_FOR_DELETED:
                view = layoutInflater.inflate(R.layout.list_item_deleted_contacts, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new DeletedContactViewHolder(activity, view, itemListener, payload, viewType);
            case CONFERENCE_LIST:
                view = layoutInflater.inflate(R.layout.item_coference_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ConferenceViewHolder(activity, view, itemListener, payload);
            case SESSION_LIST:
                view = layoutInflater.inflate(R.layout.item_session_list_, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The session, speaker, agenda, question and committee holders take only the
                // activity, the view and the listener; payload is not passed to them.
                return new SessionViewHolder(activity, view, itemListener);
            case SPEAKER_LIST:
                view = layoutInflater.inflate(R.layout.item_speaker_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SpeakerViewHolder(activity, view, itemListener);
            case AGENDA_LIST:
                view = layoutInflater.inflate(R.layout.item_agenda_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new AgendaViewHolder(activity, view, itemListener);
            case QUESTION_LIST:
                view = layoutInflater.inflate(R.layout.msglist, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new QuestionViewHolder(activity, view, itemListener);
            case COMMITE_LIST:
                // Reuses the speaker row layout with a different holder, so a change to
                // item_speaker_list also changes committee rows.
                view = layoutInflater.inflate(R.layout.item_speaker_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new CommitteeViewHolder(activity, view, itemListener);
            case GROWTH_CHART:
                view = layoutInflater.inflate(R.layout.item_growth_chart_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new GrowthChartViewHolder(activity, view, itemListener, payload);
            case BABY_ACHIEVEMENTS:
                view = layoutInflater.inflate(R.layout.item_baby_achievements_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new BabyAchievementViewHolder(activity, view, itemListener, payload);
            case PATIENT_PROFILE_MENU:
                view = layoutInflater.inflate(R.layout.item_common_open_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new PatientProfileMenuViewHolder(activity, view, itemListener, payload);
            case VISIT:
                view = layoutInflater.inflate(R.layout.item_visit_detail_combined, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new VisitDetailsHolder(activity, view, itemListener, payload);
            case INVOICE:
                view = layoutInflater.inflate(R.layout.list_item_invoice, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new InvoiceHolder(activity, view, itemListener, payload);
            case SELECT_INVOICE:
                view = layoutInflater.inflate(R.layout.list_item_select_invoice, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // SELECT_INVOICE uses InvoiceViewHolder, which is distinct from the InvoiceHolder
                // used by INVOICE above, and passes it no payload.
                return new InvoiceViewHolder(activity, view, itemListener);
            case RECEIPT:
                view = layoutInflater.inflate(R.layout.list_item_receipt, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ReceiptViewHolder(activity, view, itemListener);
            case HOME_MENU_LIST:
                view = layoutInflater.inflate(R.layout.item_menu_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new HomeMenuListViewHolder(activity, view, itemListener);
            case SETTING_TYPE:
                view = layoutInflater.inflate(R.layout.item_setting_type, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SettingTypeViewHolder(activity, view, itemListener, payload);
            case SETTING_GROUP:
                view = layoutInflater.inflate(R.layout.item_name_edit_delete, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SettingGroupViewHolder(activity, view, itemListener, payload);
            case SETTING_CATEGORY:
                view = layoutInflater.inflate(R.layout.list_item_hide_activate, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // This is the only case that receives auxData, which arrives through the
                // four-argument payload constructor.
                return new SettingCategoryViewHolder(activity, view, itemListener, payload, auxData);
            case TEMPLATE:
                view = layoutInflater.inflate(R.layout.list_item_template, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new TemplateViewHolder(activity, view, itemListener, payload);
            case DRUG_LIST:
                view = layoutInflater.inflate(R.layout.list_item_add_new_template, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new DrugItemViewHolder(activity, view, itemListener, payload);
            case TREATMENT_LIST:
                view = layoutInflater.inflate(R.layout.list_item_add_new_treatment, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new TreatmentItemViewHolder(activity, view, itemListener, payload);
            case INVOICE_ITEM_LIST:
                view = layoutInflater.inflate(R.layout.list_item_add_new_invoice, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new InvoiceItemHolder(activity, view, itemListener, payload);
            case DRUG_LIST_SOLR:
                view = layoutInflater.inflate(R.layout.list_item_select_drug_item, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SolrDrugViewHolder(activity, view, itemListener, payload);
            case DRUG_LIST_PRESCRIBED:
                view = layoutInflater.inflate(R.layout.list_item_recently_prescribed, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new PrescribedDrugViewHolder(activity, view, itemListener, payload);
            case TREATMENT_LIST_PRESCRIBED:
                // Shares its layout with TREATMENT_LIST_SOLR below but uses a different holder, so
                // edits to list_item_solr_treatment_item affect both lists.
                view = layoutInflater.inflate(R.layout.list_item_solr_treatment_item, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new RecentlyPrescribedTreatmentHolder(activity, view, itemListener, payload);
            case ADD_EMR_OPTION:
                view = layoutInflater.inflate(R.layout.item_add_emr_list, null);
                // The tile width is the screen width divided by 4.1, so four tiles fit across with
                // some slack. For example, a screen width of 1080 gives 263.41.
                double value = DisplayConstants.screenWidth / 4.1;
                // The int cast truncates, so 263.41 becomes 263; the height still follows the
                // content.
                view.setLayoutParams(applyLayoutSize(view, (int) value, LayoutParams.WRAP_CONTENT));
                return new AddEmrOptionViewHolder(activity, view, itemListener, payload);
            case CLINICAL_NOTES:
                view = layoutInflater.inflate(R.layout.temp_item_clinic_note, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ClinicalNotesView(activity, view, itemListener, payload);
            case PRESCRIPTION:
                view = layoutInflater.inflate(R.layout.item_prescription, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new PrescriptionView(activity, view, itemListener, payload);
            case CONSENT_FORM:
                view = layoutInflater.inflate(R.layout.list_item_consent, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ConsentViewHolder(activity, view, itemListener);
            case HOME_MENU_ITEM:
                view = layoutInflater.inflate(R.layout.sub_item_menu_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new HomeMenuItemViewHolder(activity, view, itemListener);
            case APPOINTMENT:
                view = layoutInflater.inflate(R.layout.item_appointment, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new AppointmentItemHolder(activity, view, itemListener, payload);
            case LAB_REPORTS:
                view = layoutInflater.inflate(R.layout.item_lab_report, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new LabReportViewHolder(activity, view, itemListener);
            case LAB_TEST_SOLR:
                view = layoutInflater.inflate(R.layout.list_item_diagnostic, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new LabTestViewHolder(activity, view, itemListener, payload);
            case DENTAL_IMAGING:
                view = layoutInflater.inflate(R.layout.item_dental_imaging_report, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new DentalImagingReportViewHolder(activity, view, itemListener);
            case DENTAL_IMAGING_CENTER:
                view = layoutInflater.inflate(R.layout.item_dental_imaging_center, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Imaging centers are shown by LocationViewHolder and later bound through
                // bindLocation rather than bindData.
                return new LocationViewHolder(activity, view, itemListener);
            case SETTING:
                view = layoutInflater.inflate(R.layout.item_settings, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SettingViewHolder(activity, view, itemListener, payload);
            case VACCINATION:
                view = layoutInflater.inflate(R.layout.list_item_vaccination, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new VaccinationViewHolder(activity, view, itemListener, payload);
            case UPDATE_VACCINE:
                view = layoutInflater.inflate(R.layout.list_item_upadate_vaccine, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new UpdateVaccineViewHolder(activity, view, itemListener, payload);
            case UPDATE_BRAND:
                view = layoutInflater.inflate(R.layout.list_item_upadate_brand_old, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new UpdateBrandViewHolder(activity, view, itemListener, payload);
            case BRAND_LIST:
                view = layoutInflater.inflate(R.layout.list_item_brand_list, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new BrandListViewHolder(activity, view, itemListener, payload);
            case SELECTED_BRAND:
                view = layoutInflater.inflate(R.layout.sub_item_selected_brand, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SelectedBrandViewHolder(activity, view, itemListener, payload);
            case SEARCH_VACCINATION:
                view = layoutInflater.inflate(R.layout.list_item_solr_vaccination, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SearchVaccinationViewHolder(activity, view, itemListener, payload);
            case SETTING_UI_PERMISSION:
                view = layoutInflater.inflate(R.layout.list_item_groups, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new SettingUiPermissionViewHolder(activity, view, itemListener, payload);
            case TREATMENT_LIST_SOLR:
                // Shares its layout with TREATMENT_LIST_PRESCRIBED above, but the rows are bound
                // by TreatmentServiceViewHolder instead.
                view = layoutInflater.inflate(R.layout.list_item_solr_treatment_item, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new TreatmentServiceViewHolder(activity, view, itemListener, payload);
            case AMOUNT_DUE:
                view = layoutInflater.inflate(R.layout.list_item_analytics_amount_due, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new AmountDueViewHolder(activity, view, itemListener);
            case INCOME_ANALYTICS:
                view = layoutInflater.inflate(R.layout.list_item_analytics_income, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new IncomeViewHolder(activity, view, itemListener);
            case PAYMENT_ANALYTICS:
                view = layoutInflater.inflate(R.layout.list_item_analytics_payment, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new PaymentAnalyticsViewHolder(activity, view, itemListener);
            case PRESCRIPTION_ANALYTICS:
                view = layoutInflater.inflate(R.layout.list_item_analytics_drugs_test, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new PrescriptionAnalyticsViewHolder(activity, view, itemListener);
            case TREATMENT_ANALYTICS:
                view = layoutInflater.inflate(R.layout.list_item_analytics_treatment, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new TreatmentAnalyticsViewHolder(activity, view, itemListener);
            case FLOATING_BUTTON_LIST:
                view = layoutInflater.inflate(R.layout.list_item_floating_button, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // This holder gets no listener, but onBindViewHolder still sets a whole-row click
                // listener when itemListener is non-null.
                return new FloatingButtonViewHolder(activity, view);
            case TREATMENT:
                view = layoutInflater.inflate(R.layout.list_item_treatment_main, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new TreatmentHolder(activity, view, itemListener, payload);
            case REPORT:
                view = layoutInflater.inflate(R.layout.item_report, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ReportHolder(activity, view, itemListener, payload);
            case DISCHARGE_SUMMARY:
                view = layoutInflater.inflate(R.layout.item_discharge_summary, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new DischargeSummaryView(activity, view, itemListener, payload);
            case ONLINE_PATIENT_CONSULTATION:
                view = layoutInflater.inflate(R.layout.item_patient_consultation, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // This holder is built from payload alone; row clicks still reach itemListener
                // through onBindViewHolder when one is set.
                return new CalendarEventHolder2(activity, view, payload);
            case UPLOADED_REPORTS:
                view = layoutInflater.inflate(R.layout.list_item_uploaded_report, null);
                // Builds square tiles a quarter of the screen wide. Integer division drops the
                // remainder, so a width of 1080 gives 270 by 270, and 1081 also gives 270.
                int widthPx = DisplayConstants.screenWidth / 4;
                view.setLayoutParams(applyLayoutSize(view, widthPx, widthPx));
                // ReportFileHolder takes neither listener nor payload; any click handling comes
                // from the row listener set during binding.
                return new ReportFileHolder(activity, view);
            case CHAT_MESSAGE:
                view = layoutInflater.inflate(R.layout.list_item_chat_message, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The chat holders get payload but no listener, and their views use full width and
                // content height like most rows.
                return new MessageViewHolder(activity, view, payload);
            case CHAT_CHANNEL:
                view = layoutInflater.inflate(R.layout.list_item_consultation_chat_channel, null);
                view.setLayoutParams(applyLayoutSize(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ChatChannelViewHolder(activity, view, payload);
            default:
                return null;
        }

    }

    /**
     * Sets width and height on the view's existing layout parameters, or on new ones when the view
     * has none, and returns that object for setLayoutParams. An existing object is changed in
     * place. For a view that had none, only the caller's setLayoutParams call applies the new
     * object.
     */
    public final ViewGroup.LayoutParams applyLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // The MATCH_PARENT and WRAP_CONTENT given here are overwritten just below, so only the
            // width and height arguments decide the size.
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // The arguments may be exact sizes or the MATCH_PARENT and WRAP_CONTENT constants, since
        // both are plain ints on LayoutParams.
        layoutParams.width = width;
        layoutParams.height = height;
        return layoutParams;
    }

    /**
     * Fills the holder for a position by switching on adapterType again and calling that holder's
     * bind method with the raw item. Method names differ per holder (bindData, setData, populate,
     * bindService, setNote and others), so check the holder when adding a type. After binding, it
     * sends clicks on the whole row to itemListener.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int position) {
        // The item is read once here and captured by the click listener below, so clicks report
        // the item as it was at bind time. This line throws when position lies outside items.
        final Object item = items.get(position);
        // Each case must pair with the holder that onCreateViewHolder builds for the same type.
        // The switch has no default, so an unmatched type skips binding but still reaches the
        // click wiring.
        switch (adapterType) {
            case CONTACT_LIST:
                // The instanceof check makes a mismatched holder skip binding silently instead of
                // throwing ClassCastException; every case below uses the same guard.
                if (baseViewHolder instanceof PatientContactViewHolder) {
                    PatientContactViewHolder holder = (PatientContactViewHolder) baseViewHolder;
                    // Contact rows bind through bindPatient, and the click callback later receives
                    // the same item object.
                    holder.bindPatient(item);
                }
                break;
            case CONTACT_LIST_FOR_DELETED:
                if (baseViewHolder instanceof DeletedContactViewHolder) {
                    DeletedContactViewHolder holder = (DeletedContactViewHolder) baseViewHolder;
                    holder.bindPatient(item);
                }
                break;
            case CONFERENCE_LIST:
                if (baseViewHolder instanceof ConferenceViewHolder) {
                    ConferenceViewHolder holder = (ConferenceViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SESSION_LIST:
                if (baseViewHolder instanceof SessionViewHolder) {
                    SessionViewHolder holder = (SessionViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SPEAKER_LIST:
                if (baseViewHolder instanceof SpeakerViewHolder) {
                    SpeakerViewHolder holder = (SpeakerViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case AGENDA_LIST:
                if (baseViewHolder instanceof AgendaViewHolder) {
                    AgendaViewHolder holder = (AgendaViewHolder) baseViewHolder;
                    holder.bind(item);
                }
                break;
            case QUESTION_LIST:
                if (baseViewHolder instanceof QuestionViewHolder) {
                    QuestionViewHolder holder = (QuestionViewHolder) baseViewHolder;
                    holder.bindQuestion(item);
                }
                break;
            case COMMITE_LIST:
                if (baseViewHolder instanceof CommitteeViewHolder) {
                    CommitteeViewHolder holder = (CommitteeViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case GROWTH_CHART:
                if (baseViewHolder instanceof GrowthChartViewHolder) {
                    GrowthChartViewHolder holder = (GrowthChartViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case BABY_ACHIEVEMENTS:
                if (baseViewHolder instanceof BabyAchievementViewHolder) {
                    BabyAchievementViewHolder holder = (BabyAchievementViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case PATIENT_PROFILE_MENU:
                if (baseViewHolder instanceof PatientProfileMenuViewHolder) {
                    PatientProfileMenuViewHolder holder = (PatientProfileMenuViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case VISIT:
                if (baseViewHolder instanceof VisitDetailsHolder) {
                    VisitDetailsHolder holder = (VisitDetailsHolder) baseViewHolder;
                    // VisitDetailsHolder binds through bindVisitDetails; as in every case, the
                    // item arrives untyped and the holder handles it.
                    holder.bindVisitDetails(item);
                }
                break;
            case INVOICE:
                if (baseViewHolder instanceof InvoiceHolder) {
                    InvoiceHolder holder = (InvoiceHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SELECT_INVOICE:
                if (baseViewHolder instanceof InvoiceViewHolder) {
                    InvoiceViewHolder holder = (InvoiceViewHolder) baseViewHolder;
                    holder.bindInvoice(item);
                }
                break;
            case RECEIPT:
                if (baseViewHolder instanceof ReceiptViewHolder) {
                    ReceiptViewHolder holder = (ReceiptViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case HOME_MENU_LIST:
                if (baseViewHolder instanceof HomeMenuListViewHolder) {
                    HomeMenuListViewHolder holder = (HomeMenuListViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SETTING_TYPE:
                if (baseViewHolder instanceof SettingTypeViewHolder) {
                    SettingTypeViewHolder holder = (SettingTypeViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SETTING_GROUP:
                if (baseViewHolder instanceof SettingGroupViewHolder) {
                    SettingGroupViewHolder holder = (SettingGroupViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SETTING_CATEGORY:
                if (baseViewHolder instanceof SettingCategoryViewHolder) {
                    SettingCategoryViewHolder holder = (SettingCategoryViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case TEMPLATE:
                if (baseViewHolder instanceof TemplateViewHolder) {
                    TemplateViewHolder holder = (TemplateViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case DRUG_LIST:
                if (baseViewHolder instanceof DrugItemViewHolder) {
                    DrugItemViewHolder holder = (DrugItemViewHolder) baseViewHolder;
                    holder.setData(item);
                }
                break;
            case TREATMENT_LIST:
                if (baseViewHolder instanceof TreatmentItemViewHolder) {
                    TreatmentItemViewHolder holder = (TreatmentItemViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case INVOICE_ITEM_LIST:
                if (baseViewHolder instanceof InvoiceItemHolder) {
                    InvoiceItemHolder holder = (InvoiceItemHolder) baseViewHolder;
                    holder.populate(item);
                }
                break;
            case DRUG_LIST_SOLR:
                if (baseViewHolder instanceof SolrDrugViewHolder) {
                    SolrDrugViewHolder holder = (SolrDrugViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case DRUG_LIST_PRESCRIBED:
                if (baseViewHolder instanceof PrescribedDrugViewHolder) {
                    PrescribedDrugViewHolder holder = (PrescribedDrugViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case ADD_EMR_OPTION:
                if (baseViewHolder instanceof AddEmrOptionViewHolder) {
                    AddEmrOptionViewHolder holder = (AddEmrOptionViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case TREATMENT_LIST_PRESCRIBED:
                if (baseViewHolder instanceof RecentlyPrescribedTreatmentHolder) {
                    RecentlyPrescribedTreatmentHolder holder = (RecentlyPrescribedTreatmentHolder) baseViewHolder;
                    holder.bindService(item);
                }
                break;
            case SEARCH_VACCINATION:
                if (baseViewHolder instanceof SearchVaccinationViewHolder) {
                    SearchVaccinationViewHolder holder = (SearchVaccinationViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case VACCINATION:
                if (baseViewHolder instanceof VaccinationViewHolder) {
                    VaccinationViewHolder holder = (VaccinationViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case UPDATE_VACCINE:
                if (baseViewHolder instanceof UpdateVaccineViewHolder) {
                    UpdateVaccineViewHolder holder = (UpdateVaccineViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case UPDATE_BRAND:
                if (baseViewHolder instanceof UpdateBrandViewHolder) {
                    UpdateBrandViewHolder holder = (UpdateBrandViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case BRAND_LIST:
                if (baseViewHolder instanceof BrandListViewHolder) {
                    BrandListViewHolder holder = (BrandListViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SELECTED_BRAND:
                if (baseViewHolder instanceof SelectedBrandViewHolder) {
                    SelectedBrandViewHolder holder = (SelectedBrandViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case SETTING:
                if (baseViewHolder instanceof SettingViewHolder) {
                    SettingViewHolder holder = (SettingViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case LAB_REPORTS:
                if (baseViewHolder instanceof LabReportViewHolder) {
                    LabReportViewHolder holder = (LabReportViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case LAB_TEST_SOLR:
                if (baseViewHolder instanceof LabTestViewHolder) {
                    LabTestViewHolder holder = (LabTestViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case DENTAL_IMAGING:
                if (baseViewHolder instanceof DentalImagingReportViewHolder) {
                    DentalImagingReportViewHolder holder = (DentalImagingReportViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case DENTAL_IMAGING_CENTER:
                if (baseViewHolder instanceof LocationViewHolder) {
                    LocationViewHolder holder = (LocationViewHolder) baseViewHolder;
                    holder.bindLocation(item);
                }
                break;
            case SETTING_UI_PERMISSION:
                if (baseViewHolder instanceof SettingUiPermissionViewHolder) {
                    SettingUiPermissionViewHolder holder = (SettingUiPermissionViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case TREATMENT_LIST_SOLR:
                if (baseViewHolder instanceof TreatmentServiceViewHolder) {
                    TreatmentServiceViewHolder holder = (TreatmentServiceViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case FLOATING_BUTTON_LIST:
                if (baseViewHolder instanceof FloatingButtonViewHolder) {
                    FloatingButtonViewHolder holder = (FloatingButtonViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case AMOUNT_DUE:
                if (baseViewHolder instanceof AmountDueViewHolder) {
                    AmountDueViewHolder holder = (AmountDueViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case INCOME_ANALYTICS:
                if (baseViewHolder instanceof IncomeViewHolder) {
                    IncomeViewHolder holder = (IncomeViewHolder) baseViewHolder;
                    holder.bindIncome(item);
                }
                break;
            case PAYMENT_ANALYTICS:
                if (baseViewHolder instanceof PaymentAnalyticsViewHolder) {
                    PaymentAnalyticsViewHolder holder = (PaymentAnalyticsViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case PRESCRIPTION_ANALYTICS:
                if (baseViewHolder instanceof PrescriptionAnalyticsViewHolder) {
                    PrescriptionAnalyticsViewHolder holder = (PrescriptionAnalyticsViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case TREATMENT_ANALYTICS:
                if (baseViewHolder instanceof TreatmentAnalyticsViewHolder) {
                    TreatmentAnalyticsViewHolder holder = (TreatmentAnalyticsViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case CLINICAL_NOTES:
                if (baseViewHolder instanceof ClinicalNotesView) {
                    ClinicalNotesView holder = (ClinicalNotesView) baseViewHolder;
                    holder.populateViews(item);
                }
                break;
            case PRESCRIPTION:
                if (baseViewHolder instanceof PrescriptionView) {
                    PrescriptionView holder = (PrescriptionView) baseViewHolder;
                    holder.bindPrescription(item);
                }
                break;
            case TREATMENT:
                if (baseViewHolder instanceof TreatmentHolder) {
                    TreatmentHolder holder = (TreatmentHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case REPORT:
                if (baseViewHolder instanceof ReportHolder) {
                    ReportHolder holder = (ReportHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case DISCHARGE_SUMMARY:
                if (baseViewHolder instanceof DischargeSummaryView) {
                    DischargeSummaryView holder = (DischargeSummaryView) baseViewHolder;
                    holder.populateFromSummary(item);
                }
                break;

            case APPOINTMENT:
                if (baseViewHolder instanceof AppointmentItemHolder) {
                    AppointmentItemHolder holder = (AppointmentItemHolder) baseViewHolder;
                    // Appointment rows bind through setNote rather than the bindData used by most
                    // holders.
                    holder.setNote(item);
                }
                break;
            case CONSENT_FORM:
                if (baseViewHolder instanceof ConsentViewHolder) {
                    ConsentViewHolder holder = (ConsentViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case HOME_MENU_ITEM:
                if (baseViewHolder instanceof HomeMenuItemViewHolder) {
                    HomeMenuItemViewHolder holder = (HomeMenuItemViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
            case ONLINE_PATIENT_CONSULTATION:
                if (baseViewHolder instanceof CalendarEventHolder2) {
                    CalendarEventHolder2 holder = (CalendarEventHolder2) baseViewHolder;
                    holder.setData(item);
                }
                break;
            case UPLOADED_REPORTS:
                if (baseViewHolder instanceof ReportFileHolder) {
                    ReportFileHolder holder = (ReportFileHolder) baseViewHolder;
                    holder.setData(item);
                }
                break;
            case CHAT_MESSAGE:
                if (baseViewHolder instanceof MessageViewHolder) {
                    MessageViewHolder holder = (MessageViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
                case CHAT_CHANNEL:
                if (baseViewHolder instanceof ChatChannelViewHolder) {
                    ChatChannelViewHolder holder = (ChatChannelViewHolder) baseViewHolder;
                    holder.bindData(item);
                }
                break;
        }

        // When there is no listener, no click handler is set here. Each bind installs a new
        // anonymous listener on the view returned by getItemView, replacing any earlier one, so a
        // click anywhere on that view triggers it.
        if (itemListener != null) {
            baseViewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position and item captured at bind time. If the list shifts
                    // without a rebind, the callback still receives the old position and item.
                    itemListener.onItemClick(position, item);
                }
            });
        }
    }

    // every position gets its own view type, so onCreateViewHolder receives the position
    @Override
    public int getItemViewType(int position) {
        // Because each index has its own type, RecyclerView keeps a separate holder pool per row
        // and only rebinds a holder at its own position; for example, a holder created for row 3
        // is never reused for row 4.
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever CommonUtils.isEmpty(items) is true and the list size otherwise, so an
        // empty list shows no rows.
        return !CommonUtils.isEmpty(items) ? items.size() : 0;
    }


    /**
     * Keeps the caller's list itself, without copying, so later edits to that list change what the
     * adapter reads. No change notification is sent from here; the view refreshes only when the
     * caller notifies the adapter.
     */
    public void setItems(ArrayList<Object> items) {
        this.items = items;

    }
}
