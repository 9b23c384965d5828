package unnamed;

import com.pelveren.healthcocoplus.bean.server.RateCardTestAssociation;

/** The lab test picker behind its rows: whether a test is ticked, and a tick changed. */
public interface LabTestSelectionListener {
    boolean isTestSelected(String uniqueId);

    void onTestSelected(boolean isSelected, RateCardTestAssociation association);
}
