package unnamed;

import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;

import java.util.List;

/** The lab request form behind its patient rows: the lab asked, removing a row, picking a row's tests. */
public interface LabSampleListener {
    String getSelectedLabUniqueId();

    void removeSample(PatientLabTestSamples patientLabTestSample);

    void openLabTestSelection(int position, String selectedLabProfileId, List<LabTestSamples> labTestSamples);
}
