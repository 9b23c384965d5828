/*
 * Backs a popup list whose layout, views and text all depend on the popupType fixed at
 * construction. getView inflates a dedicated layout for the image rows and the analytics rows, or
 * layoutResId for any other type, and then passes the row and its item to bindItemView.
 * bindItemView fills the richer rows directly, and its default branch falls back to getItemLabel,
 * which maps the item to one string according to popupType. Items arrive later through setItems,
 * and until then getCount reports zero. Each bound row is tagged with its item, so View.getTag
 * returns it later.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Category;
import com.pelveren.healthcocoplus.bean.server.ClinicDoctorProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.NutritionPlans;
import com.pelveren.healthcocoplus.bean.server.SubscriptionPlan;
import com.pelveren.healthcocoplus.bean.server.UserGroups;
import com.pelveren.healthcocoplus.bean.server.VaccineBrandResponse;
import com.pelveren.healthcocoplus.enums.AnalyticsDataType;
import com.pelveren.healthcocoplus.enums.AppointmentSlotsType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.CalenderItemOptionType;
import com.pelveren.healthcocoplus.enums.ContactListItemOptionType;
import com.pelveren.healthcocoplus.enums.DataSettingType;
import com.pelveren.healthcocoplus.enums.PatientProfileScreenType;
import com.pelveren.healthcocoplus.enums.PatientTreatmentStatus;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.SmsTemplatesType;
import com.pelveren.healthcocoplus.enums.TimePeriodType;
import com.pelveren.healthcocoplus.enums.UnitType;
import com.pelveren.healthcocoplus.enums.VaccineDuration;
import com.pelveren.healthcocoplus.enums.VaccineStatus;
import com.pelveren.healthcocoplus.fragments.CalendarFragment;
import com.pelveren.healthcocoplus.fragments.VaccinationListFragment;

import java.util.List;

public class PopupItemAdapter extends BaseAdapter {
    /**
     * Applies to every row, so all items in one adapter are bound and labelled by the same rule.
     */
    public PopupWindowType popupType;
    /**
     * Used only for types that have no dedicated layout in getView; the default bind branch reads
     * tv_text from it unless its root is itself a TextView.
     */
    public int layoutResId;
    public HostActivity context;
    /**
     * Null until setItems is called; getCount treats null as empty, so getItem is not reached for
     * positions before then.
     */
    public List<Object> items;

    /**
     * No items are set here, so the popup has no rows until setItems is called.
     */
    public PopupItemAdapter(HostActivity context, PopupWindowType menuItemType, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.popupType = menuItemType;
    }

    /**
     * The tag is set before any branch, so a row keeps its item even when binding fails or the
     * item's class matches no branch. The branches assume the view came from the matching layout
     * in getView; a missing child gives a null view, and calling a method on it throws inside the
     * try blocks, where the error is logged.
     */
    public final void bindItemView(View itemView, Object item) {
        itemView.setTag(item);
        switch (popupType) {

            // The four image-row types share the views of item_clinic_doctor_list, and the inner
            // switch chooses the content and whether the image area is shown.
            case CATEGORY:
            case CLINIC_LIST:
            case DOCTOR_LIST:
            case PARENT_LAB_LIST: {
                try {
                    LinearLayout layoutImage = (LinearLayout) itemView.findViewById(R.id.layout_image);
                    TextView tvItemLAbel = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView tvAlphabet = (TextView) itemView.findViewById(R.id.tv_initial_aplhabet);
                    ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_loading);
                    ImageView ivProfile = (ImageView) itemView.findViewById(R.id.iv_image);

                    switch (popupType) {
                        case DOCTOR_LIST: {
                            // Text and image are set only for a ClinicDoctorProfile; the image
                            // area is made visible whatever the item is.
                            ClinicDoctorProfile doctor = null;
                            if (item instanceof ClinicDoctorProfile) {
                                doctor = (ClinicDoctorProfile) item;
                            }
                            if (doctor != null) {
                                tvItemLAbel.setText(CommonUtils.toDisplayText(doctor.getFirstNameWithTitle()));
                                ImageLoader.displayProfileImage(context, PatientProfileScreenType.IN_EMR_HEADER, doctor, progressBar, ivProfile, tvAlphabet);
                            }
                            layoutImage.setVisibility(View.VISIBLE);
                            break;
                        }
                        case CLINIC_LIST:
                        // Clinic and parent-lab rows both expect a DoctorClinicProfile, show its
                        // location name, and hide the image area.
                        case PARENT_LAB_LIST: {
                            if (item instanceof DoctorClinicProfile) {
                                DoctorClinicProfile doctor = (DoctorClinicProfile) item;
                                tvItemLAbel.setText(CommonUtils.toDisplayText(doctor.getLocationName()));
                            }
                            layoutImage.setVisibility(View.GONE);
                            break;
                        }
                        // Category rows reuse the doctor layout with the image area hidden, so
                        // only the name is shown.
                        case CATEGORY: {
                            if (item instanceof Category) {
                                Category category = (Category) item;
                                tvItemLAbel.setText(CommonUtils.toDisplayText(category.getName()));
                            }
                            layoutImage.setVisibility(View.GONE);
                            break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case ANALYTICS_DATA_TYPE: {
                try {
                    LinearLayout layoutMenuItem = (LinearLayout) itemView.findViewById(com.freshchat.consumer.sdk.R.id.container);
                    TextView tvItemLAbel = (TextView) itemView.findViewById(R.id.tv_menu_item_name);

                    ImageView ivMenuItem = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
                    // Label and icon both come from the AnalyticsDataType itself, so getItemLabel
                    // is not consulted for this type.
                    if (item instanceof AnalyticsDataType) {
                        AnalyticsDataType dataType = (AnalyticsDataType) item;
                        tvItemLAbel.setText(dataType.getValue());
                        ivMenuItem.setImageResource(dataType.getDrawableId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Both filter types share one layout, and each row is marked selected with iv_item
            // shown when its item is in the filter that is currently active.
            case CALENDER_STATUS_FILTER:
            case VACCINE_FILTER: {
                try {
                    TextView tvItemLAbel = (TextView) itemView.findViewById(R.id.tv_name);
                    ImageView ivMenuItem = (ImageView) itemView.findViewById(R.id.iv_item);
                    if (item instanceof CalendarStatus) {
                        CalendarStatus calendarStatus = (CalendarStatus) item;
                        tvItemLAbel.setText(calendarStatus.getValue());

                        // The active calendar statuses are the values of CalendarFragment's map,
                        // so membership is checked with containsValue on the enum.
                        if (CalendarFragment.getCalendarStatusFilters().containsValue(calendarStatus)) {
                            tvItemLAbel.setSelected(true);
                            ivMenuItem.setVisibility(View.VISIBLE);
                        } else {
                            tvItemLAbel.setSelected(false);
                            ivMenuItem.setVisibility(View.GONE);
                        }
                    } else if (item instanceof VaccineDuration) {
                        final VaccineDuration duration = (VaccineDuration) item;
                        tvItemLAbel.setText(duration.getValue());

                        // Vaccine filters are keyed by the duration's display string, so the
                        // lookup uses getValue() rather than the enum constant.
                        if (VaccinationListFragment.getVaccineDurationFilters().containsKey(duration.getValue())) {
                            tvItemLAbel.setSelected(true);
                            ivMenuItem.setVisibility(View.VISIBLE);
                        } else {
                            tvItemLAbel.setSelected(false);
                            ivMenuItem.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Consultation and calendar option popups both bind CalenderItemOptionType, whose
            // getValue is a string resource id resolved through the activity's resources.
            case CONSULTATION_ITEM_OPTION_TYPE:
            case CALENDER_ITEM_OPTION_TYPE: {
                try {
                    TextView tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
                    ImageView ivTypeImage = (ImageView) itemView.findViewById(R.id.iv_type_image);
                    if (item instanceof CalenderItemOptionType) {
                        CalenderItemOptionType calenderItemOptionType = (CalenderItemOptionType) item;
                        tvTypeName.setText(context.getResources().getText(calenderItemOptionType.getValue()));
                        ivTypeImage.setImageResource(calenderItemOptionType.getDrawableId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case CONTACT_LIST_OPTION_TYPE: {
                try {
                    TextView tvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
                    ImageView ivTypeImage = (ImageView) itemView.findViewById(R.id.iv_type_image);
                    // Contact options bind the same way, with text from a string resource id and a
                    // drawable icon.
                    if (item instanceof ContactListItemOptionType) {
                        ContactListItemOptionType type = (ContactListItemOptionType) item;
                        tvTypeName.setText(context.getResources().getText(type.getValue()));
                        ivTypeImage.setImageResource(type.getDrawableId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // All other types show a single text, taken from the row itself when the layout root
            // is a TextView and from its tv_text child otherwise.
            default: {
                TextView tvLabel = null;
                if (itemView instanceof TextView) {
                    tvLabel = (TextView) itemView;
                } else {
                    tvLabel = (TextView) itemView.findViewById(R.id.tv_text);
                }
                String itemLabel = getItemLabel(context, item);
                // A blank or null label skips setText entirely.
                if (!CommonUtils.isNullOrBlank(itemLabel)) {
                    // Underscores become spaces, for example "DAILY_DIET" becomes "DAILY DIET".
                    // This matters for DATA_SETTING, whose labels are enum names.
                    if (itemLabel.contains("_")) {
                        itemLabel = itemLabel.replaceAll("_", " ");
                    }
                    tvLabel.setText(itemLabel);
                }
                break;
            }
        }
    }

    /**
     * Returns an empty string when the item's class does not match the branch for popupType; a
     * null from an item's getter is returned as is. Paired cases share one rule because they bind
     * the same item class.
     */
    public final String getItemLabel(HostActivity context, Object item) {
        String label = "";
        switch (popupType) {
            case CATEGORY: {
                if (item instanceof Category) {
                    Category category = (Category) item;
                    label = category.getName();
                }
                break;
            }
            case DISCOUNT_TYPE:
            // Unit and discount popups both show the UnitType's symbol, read as a string resource.
            case UNIT_TYPE: {
                if (item instanceof UnitType) {
                    UnitType unitType = (UnitType) item;
                    label = context.getResources().getString(unitType.getSymbolId());
                }
                break;
            }
            case STATUS_TYPE:
            case PATIENT_TREATMENT_STATUS: {
                if (item instanceof PatientTreatmentStatus) {
                    PatientTreatmentStatus treatmentStatus = (PatientTreatmentStatus) item;
                    label = treatmentStatus.getTreamentStatus();
                }
                break;
            }
            case ANALYTICS_DATA_TYPE: {
                if (item instanceof AnalyticsDataType) {
                    AnalyticsDataType dataType = (AnalyticsDataType) item;
                    label = dataType.getValue();
                }
                break;
            }

            case GROUP_LIST:
            case USER_ROLES: {
                if (item instanceof UserGroups) {
                    UserGroups userRole = (UserGroups) item;
                    label = userRole.getName();
                }
                break;
            }
            case APPOINTMENT_SLOT:
            case APPOINTMENT_SLOTS_TYPE: {
                if (item instanceof AppointmentSlotsType) {
                    AppointmentSlotsType slotsTypes = (AppointmentSlotsType) item;
                    // Time is rounded to a whole number before the unit text is appended; 14.6
                    // becomes 15 and 14.5 also becomes 15, so the label reads 15 followed by a
                    // space and the unit's display text.
                    int time = Math.round(slotsTypes.getTime());
                    label = time + " " + CommonUtils.toDisplayText(slotsTypes.getUnits().getValueToDisplay());
                }
                break;
            }
            case CALENDER_STATUS_FILTER: {
                if (item instanceof CalendarStatus) {
                    CalendarStatus calendarStatus = (CalendarStatus) item;
                    label = calendarStatus.getValue();
                }
                break;
            }
            case LANGAUGE_LIST:
            case SMS_TEMPLATES_TYPE: {
                if (item instanceof SmsTemplatesType) {
                    SmsTemplatesType templatesType = (SmsTemplatesType) item;
                    // Resolves the string resource id from getLanguageId through the adapter's own
                    // context field rather than the parameter.
                    label = this.context.getString(templatesType.getLanguageId());
                }
                break;
            }
            case TIME_PERIOD:
            case TIME_PERIOD_TYPE: {
                if (item instanceof TimePeriodType) {
                    TimePeriodType timePeriodType = (TimePeriodType) item;
                    label = timePeriodType.getValue();
                }
                break;
            }

            case VACCINE_FILTER: {
                if (item instanceof VaccineDuration) {
                    VaccineDuration vaccineDuration = (VaccineDuration) item;
                    label = vaccineDuration.getValue();
                }
                break;
            }

            case VACCINE_STATU: {
                if (item instanceof VaccineStatus) {
                    VaccineStatus vaccineStatus = (VaccineStatus) item;
                    label = vaccineStatus.getStatus();
                }
                break;
            }

            case    DATA_SETTING: {
                if (item instanceof DataSettingType) {
                    DataSettingType dataSettingType = (DataSettingType) item;
                    // Gives the enum constant's name rather than a resource string, which is why
                    // the default bind branch rewrites it.
                    label = dataSettingType.name();
                }
                break;
            }

            case BRAND_TYPE:
            case VACCINE_BRAND: {
                if (item instanceof VaccineBrandResponse) {
                    VaccineBrandResponse response = (VaccineBrandResponse) item;
                    // Reads the name through getVaccineBrand, so a response without a brand throws
                    // here, and getView's try block logs it.
                    label = response.getVaccineBrand().getName();
                }
                break;
            }

            case NUTRITION_PLAN:
            case NUTRITION_PLANS:
                if (item instanceof NutritionPlans) {
                    NutritionPlans nutritionPlan = (NutritionPlans) item;
                    label = nutritionPlan.getTitle();
                }
                break;

            case SUBSCRIPTION_PLAN:
                if (item instanceof SubscriptionPlan) {
                    SubscriptionPlan subscriptionPlan = (SubscriptionPlan) item;
                    label = subscriptionPlan.getTitle();
                }
                break;

            // Types without their own rule show String items unchanged; any other item gives the
            // empty label.
            default:
                if (item instanceof String) {
                    label = (String) item;
                }
                break;

        }

        return label;
    }

    public void setItems(List<Object> items) {
        // Only the reference is replaced; observers are not notified here, so a list already on
        // screen is not redrawn by this call alone.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the popup can be shown before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled convertView is reused as it is; with BaseAdapter's single view type it always
        // comes from this adapter and therefore from the same popupType layout.
        if (view == null) {
            switch (popupType) {
                case DOCTOR_LIST:
                case CLINIC_LIST:
                case PARENT_LAB_LIST:
                case CATEGORY:
                    // Inflating with a null parent drops the root's XML layout params, so the list
                    // applies its defaults.
                    view = context.getLayoutInflater().inflate(R.layout.item_clinic_doctor_list, null);
                    break;
                case ANALYTICS_DATA_TYPE:
                    view = context.getLayoutInflater().inflate(R.layout.layout_popup_item_with_image, null);
                    break;
                default:
                    view = context.getLayoutInflater().inflate(layoutResId, null);
                    break;
            }

        }

        // Any binding error is logged and the view is still returned, so one bad item leaves the
        // remaining rows intact.
        try {
            bindItemView(view, (getItem(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
