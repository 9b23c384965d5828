package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.bean.server.DoctorRegistrationDetail;

/** The screen behind the registration rows (RegistrationDetailView): picks a council, deletes and takes valid rows. */
public interface RegistrationDetailListener {
    void onDeleteRegistrationDetail(View view, DoctorRegistrationDetail registrationDetail);

    void onMedicalCouncilClicked(TextView view, DoctorRegistrationDetail registrationDetail);

    void onRegistrationDetailValidated(DoctorRegistrationDetail registrationDetail);
}
