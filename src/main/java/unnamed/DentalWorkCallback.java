package unnamed;

import com.pelveren.healthcocoplus.bean.server.DentalWorksSamples;
import com.pelveren.healthcocoplus.bean.server.MultipartImages;
import com.pelveren.healthcocoplus.bean.server.UIPermissionForLab;

/** The dental work request form behind a work's view: lab permissions, tooth and image pickers. */
public interface DentalWorkCallback {
    UIPermissionForLab getLabPermission();

    void onSelectToothNumber(DentalWorksSamples samples, boolean isForJoint);

    void onSelectDiagram(DentalWorksSamples samples);

    void onDeleteImage(MultipartImages image, String sampleUniqueId);
}
