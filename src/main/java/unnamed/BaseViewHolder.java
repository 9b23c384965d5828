package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenApplication;

/**
 * Row holder of ItemListAdapter. The constructor keeps the activity (holders read it as activity,
 * context or mActivity), the application, the row listener and the payload, then runs the
 * view-finding hook; each holder overrides one of findViews, initViews or bindViews for that.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public static final String TAG = BaseViewHolder.class.getSimpleName();
    public HostActivity activity, context, mActivity, mContext;
    public PelveRenApplication application;
    public LayoutInflater inflater;
    public Object listener;
    public Object payload;

    public BaseViewHolder(HostActivity activity, View view) {
        this(activity, view, null, null);
    }

    public BaseViewHolder(HostActivity activity, View view, Object listener) {
        this(activity, view, listener, null);
    }

    public BaseViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(view);
        this.activity = context = mActivity = mContext = activity;
        this.application = (PelveRenApplication) activity.getApplication();
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.payload = payload;
        findViews(view);
        initViews(view);
        bindViews(view);
    }

    public void findViews(View view) {
    }

    public void initViews(View view) {
    }

    public void bindViews(View view) {
    }

    public View createView() {
        return itemView;
    }

    public View getView() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }
}
