package unnamed;

import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;

/** The lab-test picker behind its rows and suggestions. */
public interface DiagnosticTestItemListener {
    DiagnosticTest getSelectedDiagnosticTest(String uniqueId);

    void onDiagnosticTestAdded(DiagnosticTest diagnosticTest);

    void onDiagnosticTestRemoved(DiagnosticTest diagnosticTest);

    void onFilterTextChanged(String text);
}
