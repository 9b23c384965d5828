package unnamed;

import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;

import java.util.List;

/**
 * Callbacks of a lab request row: deleting it, editing its tests, and the id of the lab asked.
 */
public interface LabRequestCallback {
    void onDeleteRequestClicked(PatientLabTestSamples testSamples);

    void onAddEditTestClicked(Integer position, String testId, List<LabTestSamples> labTestSamples);

    String getRequestId();
}
