package unnamed;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;

/** The EMR list screen behind its cards: the user, the patient, the loading overlay and the history filter. */
public interface ClinicalNotesCallback {
    User getUser();

    RegisteredPatientDetailsUpdated getPatientDetails();

    void showLoading(boolean showLoading);

    default void onHistoryFilterChanged(HistoryFilterType historyFilterType) {
    }
}
