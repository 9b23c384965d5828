/*
 * Renders one dental imaging service row: the service name, and below it a comma-joined summary of
 * teeth, CBCT quadrant, CBCT arch and FOV that is hidden when none is set. setItem must run before
 * bindData, because bindData reads the service it stores.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DentalImagingService;

/** One service of a dental imaging request: its name and the teeth, quadrant, arch or FOV asked for. */
public class DentalServiceViewHolder extends BaseListHolder {
    public TextView nameText, detailText;
    public DentalImagingService service;

    public DentalServiceViewHolder(BaseDoctorActivity activity) {
        super(activity);
    }

    @Override
    public View createView() {
        View view = inflater.inflate(R.layout.sub_item_dental_imaging_service, null);
        nameText = view.findViewById(R.id.tv_service_name);
        detailText = view.findViewById(R.id.tv_service_detail);
        return view;
    }

    @Override
    public void setItem(Object item) {
        service = (DentalImagingService) item;
    }

    @Override
    public void bindData() {
        nameText.setText(CommonUtils.safeString(service.getServiceName()));
        // Example: teeth set, quadrant blank, arch "Upper", FOV "8x8" gives the formatted teeth,
        // then ", Upper", then ", 8x8". The separator is added only once detail already holds
        // text, so there is never a leading comma.
        StringBuilder detail = new StringBuilder();
        if (!CommonUtils.isEmptyList(service.getToothNumber()))
            detail.append(CommonUtils.formatToothNumber(service.getToothNumber()));
        for (String part : new String[]{service.getCbctquadrant(), service.getCbctarch(), service.getFov()})
            if (!CommonUtils.isNullOrBlank(part))
                detail.append(detail.length() > 0 ? ", " : "").append(part);
        detailText.setText(detail);
        detailText.setVisibility(detail.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
