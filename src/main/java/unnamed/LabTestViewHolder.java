package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DiagnosticTest;

/** A selected lab test: its name and a button that takes it off the selection. */
public class LabTestViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView nameText;
    public DiagnosticTest test;

    public LabTestViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        nameText = view.findViewById(R.id.tv_name);
        view.findViewById(R.id.bt_delete).setOnClickListener(this);
    }

    public void bindData(Object item) {
        test = (DiagnosticTest) item;
        nameText.setText(test.getTestName());
    }

    @Override
    public void onClick(View v) {
        ((DiagnosticTestItemListener) payload).onDiagnosticTestRemoved(test);
    }
}
