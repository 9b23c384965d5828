/*
 * Shows one record thumbnail that opens the full record when tapped. Construction casts the
 * context to BaseDoctorActivity, inflates the layout into this view, finds the image view and
 * registers this view as its own click listener. bind stores the record and loads its thumbnail,
 * and a click passes the record URL to the host's showEnlargedImage.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RecordUrls;

public class RecordUrlView extends LinearLayout implements View.OnClickListener {
	public BaseDoctorActivity host;
	public RecordUrls recordUrls;
	public ImageView thumbnailView;

	public RecordUrlView(Context context) {
		super(context);
		init(context);
	}

	public final void init(Context context) {
		this.host = (BaseDoctorActivity) context;
		inflate(context, R.layout.item_record_url, this);
		findViews();
		setClickListener();
	}

	/**
	 * A default background is set first; a non-blank thumbnail URL is then displayed through the
	 * image loader, and otherwise a different placeholder background replaces the default.
	 */
	public void bind(RecordUrls recorUrl) {
		this.recordUrls = recorUrl;
		thumbnailView.setBackgroundResource(R.drawable.img_diagnosis);
		if (!CommonUtils.isNullOrBlank(recorUrl.getRecordsThumbnailUrl())) {
			ImageLoaderUtil.displayImage(null, thumbnailView,
					recorUrl.getRecordsThumbnailUrl());
		} else {
			thumbnailView.setBackgroundResource(R.drawable.img_report_doc_normal);
		}

	}

	public final void setClickListener() {
		setOnClickListener(this);
	}

	public final void findViews() {
		thumbnailView = (ImageView) findViewById(R.id.iv_record);
	}

	/**
	 * Uses the record stored by bind, so bind must run before any click.
	 */
	@Override
	public void onClick(View view) {
		host.showEnlargedImage(recordUrls.getRecordsUrl());
	}

}
