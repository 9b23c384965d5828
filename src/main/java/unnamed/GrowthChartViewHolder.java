/*
 * Shows one growth chart entry as two text lines through TextRowHolder.show: weight and height on
 * the first line, and BMI, head circumference and temperature on the second.
 */
package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.GrowthChartResponse;

/** One growth chart entry: weight, height, BMI, head circumference and temperature. */
public class GrowthChartViewHolder extends TextRowHolder {
    public GrowthChartViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        GrowthChartResponse chart = (GrowthChartResponse) item;
        // Each value goes through getNonNullString before it is joined with its label and unit.
        show("Weight " + CommonUtils.getNonNullString(chart.getWeight()) + " kg, height " + CommonUtils.getNonNullString(chart.getHeight()) + " cm",
                "BMI " + CommonUtils.getNonNullString(chart.getBmi()) + ", head " + CommonUtils.getNonNullString(chart.getSkullCircumference()) + " cm, temperature " + CommonUtils.getNonNullString(chart.getTemperature()));
    }
}
