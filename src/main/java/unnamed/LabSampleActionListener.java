package unnamed;

import android.view.View;

import com.pelveren.healthcocoplus.bean.server.LabTestSamples;

/** A patient row told of changes made in one of its test rows. */
public interface LabSampleActionListener {
    void onUrgentChanged(boolean isUrgent, LabTestSamples labTestSample);

    void onSampleRemoved(View labTestRow, LabTestSamples labTestSample);

    void onHardCopyChanged(boolean isHardCopyRequired, LabTestSamples labTestSample);
}
