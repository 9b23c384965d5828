/*
 * Shows a list of record files as thumbnails in a RecyclerView. onCreateViewHolder inflates the
 * thumbnail row and gives it the host activity, and onBindViewHolder hands the file at that
 * position to the holder and then refreshes it. The list is held by reference, so items must be
 * non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.RecordsFiles;

import java.util.List;

public class LabReportFilesAdapter extends RecyclerView.Adapter<LabFileViewHolder> {

    public final HostActivity context;
    public List<RecordsFiles> items;

    public LabReportFilesAdapter(HostActivity context, List<RecordsFiles> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(LabFileViewHolder holder, int position) {
        LabFileViewHolder labFilesHolder =  holder;
        labFilesHolder.bind(items.get(position));
        // refresh runs after bind, so the holder redraws from the file it was just given.
        labFilesHolder.refresh();
    }

    @Override
    public LabFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false keeps the parent's layout params without attaching the
        // row; RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_lab_report_files_thumbnail, parent, false);
        LabFileViewHolder holder = new LabFileViewHolder(context, view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
