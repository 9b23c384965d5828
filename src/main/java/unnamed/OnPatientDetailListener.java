package unnamed;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;

/** The patient screen behind its record tiles (open a record list) and add buttons (add a record). */
public interface OnPatientDetailListener {
    void onDetailSelected(CommonOpenDetailType commonOpenDetailType, int position);

    void onAddClicked(CommonOpenDetailType commonOpenDetailType);

    RegisteredPatientDetailsUpdated getPatient();
}
