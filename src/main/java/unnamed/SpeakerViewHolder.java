/*
 * Binds a SessionCommitteResponce to a row with a name and photo. bindData keeps the speaker in a
 * field, and onClick hands it to the SPEAKAR_INFO screen under the key "speakerData".
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.SessionCommitteResponce;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

/** Speaker of a session: photo and name; a tap opens the speaker's details. */
public class SpeakerViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView nameText, roleText;
    public ImageView photoImage;
    public SessionCommitteResponce speaker;

    public SpeakerViewHolder(HostActivity activity, View view, ConsentListCallback listener) {
        super(activity, view, listener);
    }

    @Override
    public void findViews(View view) {
        nameText = view.findViewById(R.id.tv_speaker_name);
        roleText = view.findViewById(R.id.tv_speaker_role);
        photoImage = view.findViewById(R.id.iv_speaker_image);
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        speaker = (SessionCommitteResponce) item;
        nameText.setText(CommonUtils.safeString(speaker.getFirstName()));
        // The role line is cleared on each bind so a recycled row does not keep old text. Nothing
        // here fills it.
        roleText.setText("");
        // The image comes from the speaker's profile image value.
        ImageLoader.displayImage(null, photoImage, speaker.getProfileImage());
    }

    @Override
    public void onClick(View v) {
        // Passes the bound speaker as the only extra. A tap before any bind would pass null.
        activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.SPEAKAR_INFO, 0, new String[]{"speakerData"}, speaker);
    }
}
