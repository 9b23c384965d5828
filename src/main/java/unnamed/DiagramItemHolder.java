/*
 * Grid cell that shows a diagram's tags and image. setData stores the diagram, createView inflates
 * the cell and caches its three views, and refresh fills them, starting an image load when the
 * diagram has a URL. onImageLoaded, from DiagramViewBinder, decodes a local file into the image
 * view when the given path matches the diagram's file path. In every other case it reports the
 * diagram to the listener as not loaded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Diagram;

public class DiagramItemHolder extends BaseListHolder implements DiagramViewBinder {

    public static final String TAG = "ms1";
    public ImageView diagramImage;
    public TextView tagView;
    public Diagram diagram;
    public ProgressBar progressBar;
    public DiagramActionListener listener;

    public DiagramItemHolder(BaseDoctorActivity activity, DiagramActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void refresh() {
        // Tags that are null or empty hide the tag view entirely instead of showing blank text.
        if (!CommonUtils.isNullOrEmpty(diagram.getTags())) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(diagram.getTags());
        } else {
            tagView.setVisibility(View.GONE);
        }
        // The progress bar is hidden only when there is no URL; when a load starts, it keeps its
        // current visibility.
        if (!CommonUtils.isNullOrEmpty(diagram.getDiagramUrl()))
            ImageLoader.displayImage(R.color.white, diagramImage, diagram.getDiagramUrl(), null);
        else
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public View createView() {
        View convertView = inflater.inflate(R.layout.grid_item_diagram, null);
        tagView = (TextView) convertView.findViewById(R.id.tv_tag);
        diagramImage = (ImageView) convertView.findViewById(R.id.iv_diagram);
        progressBar = (ProgressBar) convertView.findViewById(R.id.progress_loading);
        return convertView;
    }

    @Override
    public void setData(Object data) {
        this.diagram = (Diagram) data;
    }

    public void onRecycle() {
    }

    @Override
    public void onImageLoaded(String diagramURL) {
        // Use the local file only when it belongs to this diagram; otherwise hand the diagram back to the listener
        if (!CommonUtils.isNullOrEmpty(diagramURL) && !CommonUtils.isNullOrEmpty(diagram.getDiagramFilePath()) && diagram.getDiagramFilePath().equalsIgnoreCase(diagramURL)) {
            // The layout width serves as both decode dimensions, so a 200px-wide view asks for a
            // 200x200 bitmap.
            int requiredSize = diagramImage.getLayoutParams().width;
            AppLogger.log(TAG, "Image SIze " + requiredSize);
            Bitmap bitmap = ImageUtils.decodeScaledBitmap(diagramURL, requiredSize, requiredSize);
            // A failed decode goes to the same listener callback as a path mismatch.
            if (bitmap != null) {
                diagramImage.setImageBitmap(bitmap);
                diagramImage.setVisibility(View.VISIBLE);
            } else
                listener.onDiagramNotLoaded(diagram);
        } else
            listener.onDiagramNotLoaded(diagram);
    }
}
