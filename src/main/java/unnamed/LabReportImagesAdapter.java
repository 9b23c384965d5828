package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ClinicImage;

import java.util.ArrayList;
import java.util.List;

/** Grid of a lab test's report images; a tap shows the image full size. */
public class LabReportImagesAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public List<?> items = new ArrayList<>();

    public LabReportImagesAdapter(BaseDoctorActivity activity) {
        this.activity = activity;
    }

    public void setListData(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    /** The image of an item: a ClinicImage here. */
    public ClinicImage getImage(Object item) {
        return (ClinicImage) item;
    }

    /** The caption under an item's image. */
    public String getTitle(Object item) {
        return "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item_report_image, parent, false);
        final ClinicImage image = getImage(items.get(position));
        final String url = image == null ? null : image.getImageUrl();
        ImageLoader.displayImage(null, (ImageView) convertView.findViewById(R.id.iv_image), url);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(CommonUtils.safeString(getTitle(items.get(position))));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNullOrBlank(url)) activity.showEnlargedImage(url);
            }
        });
        return convertView;
    }
}
