package unnamed;

import com.pelveren.healthcocoplus.bean.server.Drug;

/** Told of a drug the doctor has just added to the list (AddNewDrugDialogFragment). */
public interface DrugSelectionListener {
    void onDrugAdded(Drug drug);
}
