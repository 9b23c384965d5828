/*
 * Row view for a clinical-note diagram. It shows the diagram image and its tags, and a tap
 * anywhere on the row asks the host activity to show the image enlarged. The constructor inflates
 * the layout, finds the child views and registers the click listener, so setData can fill them
 * straight away.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.Diagram;

public class DiagramView extends LinearLayout implements View.OnClickListener {
	public ImageView diagramImage;
	public TextView tagsView;
	public ProgressBar progressBar;
	public BaseDoctorActivity host;
	public Diagram diagram;
	
	public DiagramView(Context context) {
		super(context);
		init(context);
	}
	
	public final void init(Context context) {
		// The context must be a BaseDoctorActivity, since clicks are routed to it.
		this.host = (BaseDoctorActivity) context;
		inflate(context, R.layout.item_clinical_note_diagram, this);
		findViews();
		setListeners();
	}

	public void setData(Diagram diagram) {
		this.diagram = diagram;
		diagramImage.setBackgroundResource(R.drawable.img_diagnosis);
		if(!CommonUtils.isNullOrBlank(diagram.getTags()))
        {
            tagsView.setVisibility(View.VISIBLE);
		    tagsView.setText(diagram.getTags());
        }else
            tagsView.setVisibility(View.GONE);
		
		ImageLoader.loadImage(null, diagramImage, diagram.getDiagramUrl());
	}
	
	public final void setListeners() {
		this.setOnClickListener(this);
	}

	public final void findViews() {
		diagramImage = (ImageView) findViewById(R.id.iv_diagram);
		progressBar = (ProgressBar) findViewById(R.id.progress_loading);
		tagsView= (TextView) findViewById(R.id.tv_tag);
	}
	
	@Override
	public void onClick(View v) {
		host.showEnlargedImage(diagram.getDiagramUrl());
	}
}
