/*
 * Binds an uploaded Records item to a card and opens its file on a tap. findViews makes the holder
 * the click listener for the whole card. bindData stores the record that onClick later reads, so a
 * tap before any bind does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Records;

/** Card of one uploaded report or file: date, label, thumbnail; a tap shows the file enlarged. */
public class ReportHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView dateText, labelText;
    public ImageView thumbnail;
    public Records record;

    public ReportHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void findViews(View view) {
        dateText = view.findViewById(R.id.tv_date);
        labelText = view.findViewById(R.id.tv_title);
        thumbnail = view.findViewById(R.id.iv_image);
        view.setOnClickListener(this);
    }

    public void bindData(Object object) {
        record = (Records) object;
        dateText.setText(DateUtils.formatDate(record.getCreatedTime()));
        // Falls back to the explanation when the label is null or blank.
        labelText.setText(CommonUtils.isNullOrBlank(record.getRecordsLabel()) ? CommonUtils.getValidString(record.getExplanation()) : record.getRecordsLabel());
        // Uses the thumbnail URL when there is one and the full file URL otherwise. When both are
        // blank no load is started and the image view is left as it is.
        String image = CommonUtils.isNullOrBlank(record.getRecordsThumbnailUrl()) ? record.getRecordsUrl() : record.getRecordsThumbnailUrl();
        if (!CommonUtils.isNullOrBlank(image)) ImageLoader.loadImage(null, thumbnail, image);
    }

    @Override
    public void onClick(View v) {
        // The enlarged view gets the full file URL, not the thumbnail. A record with a blank URL
        // ignores the tap.
        if (record != null && !CommonUtils.isNullOrBlank(record.getRecordsUrl())) activity.showEnlargedImage(record.getRecordsUrl());
    }
}
