/*
 * Shows one records file as a thumbnail and opens the enlarged image when the thumbnail is tapped.
 * findViews looks up the thumbnail and attaches the click listener. setData picks the placeholder
 * background and starts loading the thumbnail URL when a records URL is present.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RecordsFiles;

public class ReportFileHolder extends BaseViewHolder implements BitmapCallback, View.OnClickListener {
    public ImageView thumbnailView;
    public RecordsFiles recordsFile;


    public ReportFileHolder(BaseDoctorActivity context, View view) {
        super(context, view);
        // Sets the inherited context field that onClick uses to show the enlarged image.
        this.context = context;
    }

    @Override
    public void findViews(View convertView) {
        thumbnailView = (ImageView) convertView.findViewById(R.id.iv_report_type);
        setImageClickListener();
    }

    public void setData(Object object) {
        recordsFile = (RecordsFiles) object;
        if (recordsFile != null) {
            // A non-null records URL selects the report background; a null one selects the
            // document background and starts no load.
            if (recordsFile.getRecordsUrl() != null) {
                thumbnailView.setBackgroundResource(R.drawable.img_report_normal);
                // An empty records URL keeps the report background but skips the load. The load
                // uses the thumbnail URL, not the records URL, with this holder as the bitmap
                // callback.
                if (!CommonUtils.isNullOrEmpty(recordsFile.getRecordsUrl())) {
                    AppLogger.log(BaseViewHolder.TAG, "Loading url");
                    ImageLoader.loadImage(R.drawable.img_report_normal, thumbnailView, recordsFile.getThumbnailUrl(), this);
                }
            } else
                thumbnailView.setBackgroundResource(R.drawable.img_report_doc_normal);
        }
    }

    public final void setImageClickListener() {
        thumbnailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_report_type:
                // Acts only when setData has stored a non-null recordsFile; the enlarged view uses the
                // full records URL.
                if (recordsFile != null && !CommonUtils.isNullOrEmpty(recordsFile.getRecordsUrl()))
                    context.showEnlargedImage(recordsFile.getRecordsUrl());
                break;
        }
    }


    @Override
    public void onBitmap(Bitmap bitmap) {

    }
}
