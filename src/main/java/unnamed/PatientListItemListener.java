package unnamed;

import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.User;

/** What a patient row (PatientContactViewHolder) asks of its list: the row actions and the user. */
public interface PatientListItemListener {
    User getUser();

    DoctorClinicProfile getDoctorClinicProfile();

    /** The call, prescription and group actions show only in the home list. */
    boolean isInHomeActivity();

    void onPatientSelected(RegisteredPatientDetailsNew patient);

    void callPatient(RegisteredPatientDetailsNew patient);

    void openAddPrescription(RegisteredPatientDetailsNew patient);

    void openGroups(RegisteredPatientDetailsNew patient);

    void onDeletePatient(RegisteredPatientDetailsNew patient);

    void editMobileNumber(RegisteredPatientDetailsNew patient);
}
