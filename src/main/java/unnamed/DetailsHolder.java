package unnamed;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;

/** The patient screen behind the appointment rows: the patient shown and the doctor working. */
public interface DetailsHolder {
    RegisteredPatientDetailsUpdated getSelectedPatient();

    User getSelectedUser();
}
