package unnamed;

import com.pelveren.healthcocoplus.bean.server.LabTestSamples;
import com.pelveren.healthcocoplus.bean.server.PatientLabTestSamples;

import java.util.List;

/**
 * Callbacks for loading lab test samples and for changes to a sample list.
 */
public interface LabRequestCallback {
    void onSamplesLoaded(PatientLabTestSamples testSamples);

    void onSampleListChanged(int position, String testId, List<LabTestSamples> labTestSamples);

    String getTitle();
}
