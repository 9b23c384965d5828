/*
 * findViews looks up the row's views and makes the whole container the click target. bindData
 * fills those views from a MenuItem and keeps that item. onClick passes the kept item on.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.MenuItem;

/**
 * One entry of the menu drawer: icon, title and badge (or a loader while the badge is counted).
 * A tap hands the MenuItem to the listener's onItemClicked.
 */
public class HomeMenuItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    public View container;
    public ImageView iconImage;
    public TextView titleText;
    public TextView badgeText;
    public ProgressBar badgeLoader;
    public MenuItem menuItem;

    public HomeMenuItemViewHolder(BaseDoctorActivity activity, View view, ConsentListCallback listener) {
        super(activity, view, listener);
    }

    @Override
    public void findViews(View view) {
        container = view.findViewById(R.id.container_menu_item);
        iconImage = view.findViewById(R.id.iv_image);
        titleText = view.findViewById(R.id.tv_name);
        badgeText = view.findViewById(R.id.tv_count);
        badgeLoader = view.findViewById(R.id.progress_loading);
        // The click listener is attached once, here. onClick reads menuItem, so a tap always
        // reports the item bound most recently.
        container.setOnClickListener(this);
    }

    public void bindData(Object item) {
        menuItem = (MenuItem) item;
        iconImage.setImageResource(menuItem.getFragmentType().getDrawableId());
        titleText.setText(menuItem.getFragmentType().getTitleId());
        badgeLoader.setVisibility(menuItem.isShowLoader() ? View.VISIBLE : View.GONE);
        // The badge shows only when no loader is showing and the count text is not blank, so the
        // loader and the badge are never visible together.
        boolean showBadge = !menuItem.isShowLoader() && !CommonUtils.isNullOrBlank(menuItem.getNotifNo());
        badgeText.setVisibility(showBadge ? View.VISIBLE : View.GONE);
        // The text is set even while the badge is hidden, so it is already correct when the loader
        // goes away.
        badgeText.setText(menuItem.getNotifNo());
    }

    @Override
    public void onClick(View v) {
        // Guards against a tap before any bind, or when the holder was given no listener.
        if (listener != null && menuItem != null) {
            ((ConsentListCallback) listener).onItemClicked(menuItem);
        }
    }
}
