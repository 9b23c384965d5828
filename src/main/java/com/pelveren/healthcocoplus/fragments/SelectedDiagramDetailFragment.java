/*
 * Shows the diagram passed in the intent with its tags in an editable field. Save posts a new
 * Diagram built from the image URL and the edited tags through addDiagram, with a loading dialog
 * up until the server answers. A Diagram in the answer is handed back and closes the screen.
 * Errors and offline answers only dismiss the dialog and show a toast.
 */
package com.pelveren.healthcocoplus.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.Diagram;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import org.parceler.Parcels;

/**
 * SELECTED_DIAGRAM_DETAIL: the chosen diagram with its tags, which the doctor can change. Save
 * stores it as a diagram of the doctor on the server and hands it back (result 116, "diagramData").
 */
public class SelectedDiagramDetailFragment extends PelveRenFragment implements View.OnClickListener {
    public Diagram diagram;
    public EditText tagsEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selected_diagram_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The extra must be present; the next lines use the diagram without a null check.
        diagram = Parcels.unwrap(activity.getIntent().getParcelableExtra("selectedDiagram"));
        tagsEdit = rootView.findViewById(R.id.edit_tags);
        tagsEdit.setText(diagram.getTags());
        ImageLoader.loadImage(null, (ImageView) rootView.findViewById(R.id.iv_diagram), diagram.getDiagramUrl());
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new object is sent rather than the loaded one, so only the URL and the tags travel to
        // the server.
        Diagram toSave = new Diagram();
        toSave.diagramUrl = diagram.getDiagramUrl();
        // Trimmed so leading and trailing spaces in the field are not saved as part of the tags.
        toSave.tags = CommonUtils.getNonNullString(tagsEdit.getText()).trim();
        activity.showLoadingDialog(false);
        WebDataServiceImpl.getInstance(app).addDiagram(Diagram.class, toSave, this, this);
    }

    @Override
    public void onResponse(VolleyResponseBean response) {
        activity.dismissLoadingDialog();
        // Only a Diagram payload closes the screen; any other answer leaves it open with the
        // dialog dismissed.
        if (response.getData() instanceof Diagram) {
            activity.setResult(116, new Intent().putExtra("diagramData", Parcels.wrap(response.getData())));
            activity.finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyResponseBean response, String errorMessage) {
        activity.dismissLoadingDialog();
        // A non-blank server message wins over the generic errorMessage.
        CommonUtils.showToast(activity, response != null && !CommonUtils.isNullOrBlank(response.getErrMsg()) ? response.getErrMsg() : errorMessage);
    }

    @Override
    public void onNetworkUnavailable(WebServiceType webServiceType) {
        activity.dismissLoadingDialog();
        CommonUtils.showToast(activity, R.string.user_offline);
    }
}
