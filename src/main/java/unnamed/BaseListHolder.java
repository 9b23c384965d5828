package unnamed;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Item of a ListView/GridView adapter or of a container filled by hand: createView inflates the
 * item, a setter takes its data and a bind call shows it. Holders name the setter and the bind
 * call their own way, so each of those names is declared here, as are the names they give the
 * activity and its inflater.
 */
public abstract class BaseListHolder {
    public BaseDoctorActivity activity, hostActivity, context;
    public LayoutInflater inflater, layoutInflater;

    public BaseListHolder() {
    }

    public BaseListHolder(BaseDoctorActivity activity) {
        this.activity = hostActivity = context = activity;
        this.inflater = layoutInflater = activity.getLayoutInflater();
    }

    public abstract View createView();

    public void setData(Object data) {
    }

    public void setItem(Object item) {
    }

    public void setDynamicField(Object item) {
    }

    public void bindData() {
    }

    public void refresh() {
    }

    public void updateView() {
    }

    public void updateText() {
    }

    public void bindValue() {
    }
}
