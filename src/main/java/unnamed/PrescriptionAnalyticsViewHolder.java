/*
 * Binds one day of prescription analytics, which is either a DrugsAnalyticsList of drugs or a
 * DiagnosisTestAnalytics of lab tests. From it the row gets the day's date and the item names,
 * kept in the order the list gives them. The date is formatted as "dd MMM yyyy". The names are
 * joined by CommonUtils.joinList.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DiagnosisTestAnalytics;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;
import com.pelveren.healthcocoplus.bean.server.Drug;
import com.pelveren.healthcocoplus.bean.server.DrugsAnalyticsList;

import java.util.ArrayList;

/** Shows one day of the most prescribed drugs or lab tests: the date and their names, most prescribed first. */
public class PrescriptionAnalyticsViewHolder extends BaseViewHolder {
    public TextView dateText, namesText;

    public PrescriptionAnalyticsViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback consentListCallback) {
        super(activity, view, consentListCallback);
    }

    @Override
    public void initViews(View view) {
        dateText = (TextView) view.findViewById(R.id.tv_date);
        namesText = (TextView) view.findViewById(R.id.tv_names);
    }

    public void bindData(Object object) {
        ArrayList<String> names = new ArrayList<>();
        Long date;
        // Any object that is not a DrugsAnalyticsList is taken to be a DiagnosisTestAnalytics, so
        // any other type makes the cast throw.
        if (object instanceof DrugsAnalyticsList) {
            DrugsAnalyticsList drugs = (DrugsAnalyticsList) object;
            date = drugs.getDate();
            // A null drug list adds no names, and the row then shows only the date.
            if (drugs.getDrugs() != null) for (Drug drug : drugs.getDrugs()) names.add(drug.getDrugName());
        } else {
            DiagnosisTestAnalytics tests = (DiagnosisTestAnalytics) object;
            date = tests.getDate();
            // A null test list is handled the same way, leaving the names empty.
            if (tests.getTests() != null) for (DiagnosticTest test : tests.getTests()) names.add(test.getTestName());
        }
        dateText.setText(DateUtils.formatMillis("dd MMM yyyy", date));
        namesText.setText(CommonUtils.joinList(names));
    }
}
