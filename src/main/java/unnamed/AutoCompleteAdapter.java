/*
 * Backs an auto-complete field with a list of suggestion objects whose kind is set by an
 * AutoCompleteTextViewType. getDisplayText turns each object into the string shown. The same text
 * is used when getView draws rows and when the filter matches typed input. The filter builds
 * filteredItems from allItems on its background thread, then publishResults swaps that list into
 * items, which getCount, getItem and getView read. allItems keeps the set from the constructor, so
 * each filter pass starts again from every item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.AppointmentSlot;
import com.pelveren.healthcocoplus.bean.server.AvailableTimeSlots;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.ComplaintSuggestions;
import com.pelveren.healthcocoplus.bean.server.DiagnosisSuggestions;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorExperience;
import com.pelveren.healthcocoplus.bean.server.DrugType;
import com.pelveren.healthcocoplus.bean.server.InvestigationSuggestions;
import com.pelveren.healthcocoplus.bean.server.ObservationSuggestions;
import com.pelveren.healthcocoplus.bean.server.Profession;
import com.pelveren.healthcocoplus.bean.server.Role;
import com.pelveren.healthcocoplus.enums.AutoCompleteTextViewType;
import com.pelveren.healthcocoplus.enums.BankAccountType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoCompleteAdapter extends ArrayAdapter<Object> {

    /**
     * Rows currently shown. It starts as a fixed-size copy of the constructor list and is replaced
     * by each published filter result.
     */
    public List<Object> items;

    /**
     * The full set every filter pass reads. If the constructor got no items it stays empty, so
     * filtering then yields nothing.
     */
    public List<Object> allItems = new ArrayList<>();

    /**
     * Layout inflated for new rows in getView. It is either a TextView itself or a layout holding
     * one with id tv_text.
     */
    public int layoutResId;

    /**
     * Chooses which getter supplies the display text, and whether filtering matches typed text or
     * lists everything.
     */
    public AutoCompleteTextViewType type;

    /**
     * Working list that a filter pass fills, and the list getFilteredItem indexes into.
     */
    public List<Object> filteredItems;

    /**
     * Called only from getDisplayText, when a NUMBERS or YEAR_OF_PASSING row equals the current
     * year; the five-argument constructor sets it.
     */
    public AutoCompleteListener listener;

    /**
     * With null or empty objects nothing below runs: items and filteredItems stay null until a
     * filter runs, allItems stays an empty list, type stays null and layoutResId stays 0.
     */
    public AutoCompleteAdapter(Context context, int resource, List<Object> objects, AutoCompleteTextViewType type) {
        // The superclass also gets the list, but the count, item, view and filter overrides here
        // read this adapter's own fields instead.
        super(context, resource, objects);
        if (!CommonUtils.isNullOrEmpty(objects)) {
            // Two separate arrays back items and allItems, so replacing items later never changes
            // the full set, and later edits to the caller's list are not seen.
            this.items = Arrays.asList(objects.toArray(new Object[objects.size()]));
            this.allItems = Arrays.asList(objects.toArray(new Object[objects.size()]));
            // Starts holding every item, so getFilteredItem can answer before the first filter
            // run.
            filteredItems = new ArrayList<Object>();
            filteredItems.addAll(allItems);
            layoutResId = resource;
            this.type = type;
        }
    }

    /**
     * Reads the latest filter output, which can differ from items until publishResults runs.
     */
    public Object getFilteredItem(int index) {
        if (filteredItems != null)
            return filteredItems.get(index);
        return null;
    }

    /**
     * Maps an item to its shown text through the getter that matches type. An object of the wrong
     * class for that type, or a type with no case here, falls through to the empty string.
     * position is used only for the current-year callback. A null type makes the switch throw
     * NullPointerException.
     */
    public String getDisplayText(int position, View convertView, AutoCompleteTextViewType type, Object object) {
        switch (type) {
            case COMPLAINT:
                if (object instanceof ComplaintSuggestions)
                    return ((ComplaintSuggestions) object).getComplaint();
                break;
            case OBSERVATION:
                if (object instanceof ObservationSuggestions)
                    return ((ObservationSuggestions) object).getObservation();
                break;
            case INVESTIGATION:
                if (object instanceof InvestigationSuggestions)
                    return ((InvestigationSuggestions) object).getInvestigation();
                break;
            case DIAGNOSIS:
                if (object instanceof DiagnosisSuggestions)
                    return ((DiagnosisSuggestions) object).getDiagnosis();
                break;
            case APPOINTMENT_SLOT:
                if (object instanceof AppointmentSlot)
                    return CommonUtils.formatAppointmentSlot((AppointmentSlot) object);
                break;
            case EXPERIENCE_LIST:
                // Joins the number and its period value with one space between them.
                if (object instanceof DoctorExperience)
                    return (((DoctorExperience) object).getExperience() + " " + ((DoctorExperience) object).getPeriodValue());
                break;
            case NUMBERS:
            case YEAR_OF_PASSING:
                if (object instanceof String) {
                    // notify the listener about the position of the current year
                    if (((String) object).equalsIgnoreCase(DateUtils.getFormattedCurrentDate("yyyy"))) {
                        if (listener != null)
                            listener.onCurrentYearFound(position);
                    }
                    return (String) (object);
                }
                break;
            case COUNTRY:
            case BLOOD_GROUP:
            case DOCTOR_TITLES:
                if (object instanceof String)
                    return (String) (object);
                break;
            case PROFESSION:
                if (object instanceof Profession)
                    return ((Profession) (object)).getProfession();
                break;
            case AVAILABLE_BOOKED_APPOINTMENTS:
                if (object instanceof AvailableTimeSlots)
                    return DateUtils.convertDateFormat("H:mm", "hh:mm aaa", ((AvailableTimeSlots) (object)).getTime());
                break;
            case DRUG_TYPE:
                if (object instanceof DrugType)
                    return CommonUtils.formatDisplayText(((DrugType) (object)).getType());
                break;
            // String.valueOf in these branches means a null from the getter is shown as the text
            // "null".
            case ROLES:
                if (object instanceof Role)
                    return String.valueOf(((Role) (object)).getRole());
                break;
            case CITY:
                if (object instanceof CityResponse)
                    return String.valueOf(((CityResponse) (object)).getCity());
                break;
            case DOCTOR_CLINIC:
                if (object instanceof DoctorClinicProfile)
                    return String.valueOf(((DoctorClinicProfile) (object)).getLocationName());
                break;
            case BANK_ACCOUNT_TYPE:
                if (object instanceof BankAccountType)
                    return String.valueOf(((BankAccountType) (object)).getText());
                break;
        }
        return "";
    }

    @Override
    public int getCount() {
        // Counts the published filter result, not allItems, and is zero while items is null or
        // empty.
        if (CommonUtils.isNullOrEmpty(items)) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions refer to the filtered list last published.
        return items.get(position);
    }

    @Override
    public Filter getFilter() {
        // Returns the single shared filter below, so every caller drives the same items and
        // filteredItems.
        return filter;
    }

    public Filter filter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Text written into the field when a suggestion is picked, built by the same
            // getDisplayText used for rows.
            return getDisplayText(0, null, type, resultValue);
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            try {
                // A new list each time: after the first publish, items refers to the previous one,
                // which getCount, getItem and getView keep reading until this result is published.
                filteredItems = new ArrayList<Object>();
                // With no type (the list given was empty), the result stays an empty list.
                if (type != null) {
                    switch (type) {
                        // These types list every item whatever was typed, so the dropdown acts as
                        // a plain picker.
                        case APPOINTMENT_SLOT:
                        case YEAR_OF_PASSING:
                        case NUMBERS:
                        case EXPERIENCE_LIST:
                        case BLOOD_GROUP:
                        case DRUG_TYPE:
                        case ROLES:
                        case DOCTOR_CLINIC:
                        case DOCTOR_TITLES:
                        case AVAILABLE_BOOKED_APPOINTMENTS:
                        case COUNTRY:
                            filteredItems.addAll(allItems);
                            break;
                        default:
                            // For other types a null constraint leaves the result empty.
                            // Otherwise, items whose display text contains the typed text,
                            // ignoring case, are kept in their original order; for example, typing
                            // "Fev" keeps "High fever".
                            if (constraint != null) {
                                for (Object currentObject : allItems) {
                                    String currentValue = getDisplayText(0, null, type,
                                            currentObject);
                                    // An empty constraint matches every item, since any string
                                    // contains "".
                                    if (currentValue.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        filteredItems.add(currentObject);
                                    }
                                }
                            }
                    }
                }
            } catch (Exception e) {
                // An exception during matching is printed, and whatever was gathered so far is
                // still returned.
                e.printStackTrace();
            }
            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredItems;
            filterResults.count = filteredItems == null ? 0 : filteredItems.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence contraint, FilterResults results) {
            try {
                // Runs on the main thread, so the new list replaces items whole where the views
                // read it, and the notification redraws the dropdown.
                items = (List<Object>) results.values;
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout params on the row's root view are not applied.
            convertView = inflater.inflate(layoutResId, null);
        }
        try {
            TextView tvText;
            // If convertView is not a TextView and holds no tv_text, tvText is null and the row is
            // returned with its text unchanged.
            if (convertView instanceof TextView)
                tvText = (TextView) convertView;
            else
                tvText = (TextView) convertView.findViewById(R.id.tv_text);
            // A null items or an out-of-range position throws here and is caught below, leaving
            // the row as it was.
            Object currentObject = items.get(position);
            String currentText = getDisplayText(position, convertView, type, currentObject);
            if (tvText != null) {
                tvText.setText(currentText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Like the other constructor, but it also keeps a listener for the current-year callback, and
     * filteredItems starts empty rather than holding every item.
     */
    public AutoCompleteAdapter(Context context, AutoCompleteListener listener, int resource, List<Object> objects, AutoCompleteTextViewType type) {
        super(context, resource, objects);
        if (!CommonUtils.isNullOrEmpty(objects)) {
            this.items = Arrays.asList(objects.toArray(new Object[objects.size()]));
            this.allItems = Arrays.asList(objects.toArray(new Object[objects.size()]));
            filteredItems = new ArrayList<Object>();
            layoutResId = resource;
            this.type = type;
            this.listener = listener;
        }
    }

}
