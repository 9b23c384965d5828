/*
 * Binds one ConferenceResponse to a list row and opens that conference's session list when the row
 * is tapped. findViews looks up the three views and registers this holder as the row's click
 * listener, while bindData stores the conference that onClick later passes on, so a tap only
 * carries data after bindData has run.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ConferenceResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

/** Conference row: title, dates and banner; a tap opens the conference (schedule, map, info). */
public class ConferenceViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView titleText, datesText;
    public ImageView bannerImage;
    /**
     * Set by bindData and read by onClick; null until the first bind.
     */
    public ConferenceResponse conference;

    public ConferenceViewHolder(HostActivity activity, View view, ConsentListCallback listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        titleText = view.findViewById(R.id.tv_conference_title);
        datesText = view.findViewById(R.id.tv_conference_dates);
        bannerImage = view.findViewById(R.id.iv_conference_image);
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        // Any item that is not a ConferenceResponse fails here with a ClassCastException.
        conference = (ConferenceResponse) item;
        titleText.setText(CommonUtils.safeString(conference.getTitle()));
        // Both dates use the same day-month-year pattern and are joined into one range string.
        datesText.setText(DateUtils.formatDate("dd MMM yyyy", conference.getFromDate()) + " - " + DateUtils.formatDate("dd MMM yyyy", conference.getToDate()));
        ImageLoader.displayImage(null, bannerImage, conference.getTitleImage());
    }

    @Override
    public void onClick(View v) {
        // Hands the bound conference to the session list screen under the key "conferenceData".
        activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.SESSION_LIST, 0, new String[]{"conferenceData"}, conference);
    }
}
