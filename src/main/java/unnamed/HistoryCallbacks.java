package unnamed;

import com.pelveren.healthcocoplus.enums.HistoryFilterType;

/** The history screen behind a MedicalHistoryView: diseases already listed, and opening the disease picker. */
public interface HistoryCallbacks {
    void addHistoryItem(HistoryFilterType historyFilterType, String diseaseId);

    void openHistoryList(HistoryFilterType historyFilterType);
}
