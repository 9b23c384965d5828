package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RecordsFiles;

/** Thumbnail of one file of a lab report; a tap shows the file's image full size. */
public class LabFileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final HostActivity activity;
    public final ImageView thumbnail;
    public RecordsFiles file;

    public LabFileViewHolder(HostActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        itemView.setOnClickListener(this);
    }

    public void bind(RecordsFiles file) {
        this.file = file;
    }

    public void refresh() {
        ImageLoader.displayImage(null, thumbnail, CommonUtils.isNullOrBlank(file.getThumbnailUrl()) ? file.getRecordsUrl() : file.getThumbnailUrl());
    }

    @Override
    public void onClick(View v) {
        if (file != null && !CommonUtils.isNullOrBlank(file.getRecordsUrl())) activity.showEnlargedImage(file.getRecordsUrl());
    }
}
