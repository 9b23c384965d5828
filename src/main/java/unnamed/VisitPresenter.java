package unnamed;

import android.view.View;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsUpdated;
import com.pelveren.healthcocoplus.bean.server.User;

/** The visit list behind the cards of a visit: who is looking, at whose visit, and what each card button does with a record id. */
public interface VisitPresenter {
    User getUser();

    RegisteredPatientDetailsUpdated getPatient();

    void initHeaderView(View headerView);

    void onPrintClicked(String id);

    void onEmailClicked(String id);

    void onEditClicked(String id);

    void onSmsClicked(String id);

    void onDiscardClicked(String id);

    void onCloneClicked(String id);
}
