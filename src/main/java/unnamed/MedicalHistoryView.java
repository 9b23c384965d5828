package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.MedicalFamilyHistoryDetails;
import com.pelveren.healthcocoplus.enums.HistoryFilterType;

import java.util.List;

/**
 * The past or family history section of the history tab: its title, the diseases listed, and an
 * edit button that opens the disease picker. Each disease shown is reported to the callbacks, so
 * the picker opens with them ticked.
 */
public class MedicalHistoryView extends LinearLayout implements View.OnClickListener {
    public TextView titleText, diseasesText;
    public HistoryFilterType historyFilterType;
    public String historyId;
    public HistoryCallbacks callbacks;
    public ClinicalNotesCallback screen;

    public MedicalHistoryView(Context context) {
        super(context);
        inflate(context, R.layout.item_medical_history, this);
        titleText = findViewById(R.id.tv_title);
        diseasesText = findViewById(R.id.tv_text);
        findViewById(R.id.bt_edit).setOnClickListener(this);
    }

    public void setHistoryData(HistoryFilterType historyFilterType, int titleId, String historyId, List<MedicalFamilyHistoryDetails> diseases,
                               HistoryCallbacks callbacks, ClinicalNotesCallback screen) {
        this.historyFilterType = historyFilterType;
        this.historyId = historyId;
        this.callbacks = callbacks;
        this.screen = screen;
        titleText.setText(titleId);
        StringBuilder text = new StringBuilder();
        for (MedicalFamilyHistoryDetails disease : diseases) {
            callbacks.addHistoryItem(historyFilterType, disease.getUniqueId());
            text.append(text.length() > 0 ? ", " : "").append(CommonUtils.getNonNullString(disease.getDisease()));
        }
        diseasesText.setText(text);
    }

    @Override
    public void onClick(View v) {
        callbacks.openHistoryList(historyFilterType);
    }
}
