package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.Education;

/** The screen behind the education rows (EducationDetailView): picks, saves and deletes rows. */
public interface EducationActionListener {
    void saveEducation(Education education);

    void onQualificationClick(TextView view, Education education);

    void onUniversityClick(TextView view, Education education);

    void onDeleteClick(View view, Education education);
}
