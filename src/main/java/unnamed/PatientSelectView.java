/*
 * Row view that shows a selected patient's name with a delete button. Pressing delete hands this
 * view and its patient to the PatientDetailsBinder given in bind. The constructor inflates the
 * layout and wires the button. bind must be called before any delete press, since the listener is
 * stored only there.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;

public class PatientSelectView extends LinearLayout implements View.OnClickListener {
    public RegisteredPatientDetailsNew patient;
    public TextView nameView;
    public ImageButton deleteButton;
    public PatientDetailsBinder listener;
    public BaseDoctorActivity activity;

    public PatientSelectView(Context context){
        super(context);
        init(context);
    }

    public final void init(Context context){
        // The context must be a BaseDoctorActivity, or the cast fails.
        this.activity = (BaseDoctorActivity) context;
        PelveRenApplication app = (PelveRenApplication) activity.getApplicationContext();
        inflate(context, R.layout.list_item_select_patient, this);
        findViews();
        setListeners();
    }

    public final void setListeners(){
        deleteButton.setOnClickListener(this);
    }

    public final void findViews(){
        nameView = findViewById(R.id.tv_patient_name);
        deleteButton = findViewById(R.id.bt_delete);
    }

    public void bind(RegisteredPatientDetailsNew patient, PatientDetailsBinder listener, int index){
        this.listener = listener;
        this.patient = patient;
        // A null patient is stored but leaves the name text unchanged.
        if(patient != null){
            nameView.setText(CommonUtils.getNonNullString(patient.getLocalPatientName()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_delete:
            // The listener receives this row view together with its patient.
            listener.bind(this, patient);
        }
    }
}
