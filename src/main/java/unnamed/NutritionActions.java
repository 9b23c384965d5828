package unnamed;

import com.pelveren.healthcocoplus.bean.server.NutritionResponse;

/** The nutrition list behind its rows: call the patient, edit a request. */
public interface NutritionActions {
    void callNumber(String number);

    void editNutritionRequest(NutritionResponse response);
}
