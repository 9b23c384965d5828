/*
 * Shows any list handed over with a dialog type as one-line text rows. getView reuses rows, sets
 * the label from nameOf and attaches a click listener that passes the row's item, with the current
 * type, to the CommonListDialogListener. setData replaces the type and the items together.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.BloodGroup;
import com.pelveren.healthcocoplus.bean.server.CityResponse;
import com.pelveren.healthcocoplus.bean.server.CollegeUniversityInstitute;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.DrugDirection;
import com.pelveren.healthcocoplus.bean.server.DrugDosage;
import com.pelveren.healthcocoplus.bean.server.DrugDurationUnit;
import com.pelveren.healthcocoplus.bean.server.EducationQualification;
import com.pelveren.healthcocoplus.bean.server.MedicalCouncil;
import com.pelveren.healthcocoplus.bean.server.Profession;
import com.pelveren.healthcocoplus.bean.server.Reference;
import com.pelveren.healthcocoplus.bean.server.Specialities;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;

import java.util.ArrayList;
import java.util.List;

/** Rows of a CommonListDialogFragment: the item's name for the dialog type; a tap hands the item to the listener. */
public class CommonListAdapter extends BaseAdapter {
    private final HostActivity activity;
    private final CommonListDialogListener listener;
    /**
     * Set only by setData, so it is null until the first call and clicks made before then report a
     * null type.
     */
    private CommonListDialogType type;
    private List<?> items = new ArrayList<>();

    public CommonListAdapter(HostActivity activity, CommonListDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(CommonListDialogType type, List<?> items) {
        this.type = type;
        // A null list becomes empty; the adapter does not notify, so the caller calls
        // notifyDataSetChanged.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The platform's one-line layout is a bare TextView, which is why the row view is cast
        // straight to TextView below.
        if (view == null) view = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        final Object item = getItem(position);
        ((TextView) view).setText(nameOf(item));
        // The listener is set again on every bind, replacing the one left from the recycled row's
        // previous item.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is read when the tap happens, so a setData between binding and tapping
                // reports the new type with the old item.
                if (listener != null) listener.onItemAdded(type, item);
            }
        });
        return view;
    }

    /**
     * The first matching class decides the label, each with the field its dialog shows; anything
     * else, plain Strings included, falls back to String.valueOf, which gives "null" for a null
     * item.
     */
    private String nameOf(Object item) {
        if (item instanceof Specialities) return ((Specialities) item).getSuperSpeciality();
        if (item instanceof CityResponse) return ((CityResponse) item).getCity();
        if (item instanceof DrugDirection) return ((DrugDirection) item).getDirection();
        if (item instanceof DrugDurationUnit) return ((DrugDurationUnit) item).getUnit();
        if (item instanceof DrugDosage) return ((DrugDosage) item).getDosage();
        if (item instanceof BloodGroup) return ((BloodGroup) item).getBloodGroup();
        if (item instanceof Profession) return ((Profession) item).getProfession();
        if (item instanceof DiagnosticTest) return ((DiagnosticTest) item).getTestName();
        if (item instanceof Reference) return ((Reference) item).getReference();
        if (item instanceof EducationQualification) return ((EducationQualification) item).getName();
        if (item instanceof CollegeUniversityInstitute) return ((CollegeUniversityInstitute) item).getName();
        if (item instanceof MedicalCouncil) return ((MedicalCouncil) item).getMedicalCouncil();
        return String.valueOf(item);
    }
}
