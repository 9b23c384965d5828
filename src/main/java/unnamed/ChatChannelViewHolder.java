/*
 * Binds one Twilio Channel into views looked up once in bindViews. bindData chooses the display
 * name from up to three sources, draws an initial avatar from that name's first letter and shows a
 * formatted date.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.ChannelDetails;
import com.twilio.chat.Channel;

/**
 * One chat channel of the active chats list: the patient's name and avatar and the consultation
 * type from the channel's attributes (the friendly name when it has none), and the time of its
 * last message or, before any, of its creation.
 */
public class ChatChannelViewHolder extends BaseViewHolder {
    public TextView patientNameView, initialView, consultationTypeView, updatedTimeView;
    public ImageView avatarView;

    public ChatChannelViewHolder(BaseDoctorActivity activity, View view, Object payload) {
        // No click listener is passed on; only the payload reaches BaseViewHolder.
        super(activity, view, null, payload);
    }

    @Override
    public void bindViews(View view) {
        patientNameView = view.findViewById(R.id.tv_patient_name);
        initialView = view.findViewById(R.id.tv_initial_aplhabet);
        avatarView = view.findViewById(R.id.iv_image);
        consultationTypeView = view.findViewById(R.id.tv_consultation_type);
        updatedTimeView = view.findViewById(R.id.tv_updated_time);
    }

    public void bindData(Object item) {
        Channel channel = (Channel) item;
        // Defaults used when the attributes are absent or blank: the friendly name, a random
        // colour from getColorCode and an empty consultation type.
        String name = channel.getFriendlyName(), colorCode = CommonUtils.getColorCode(), type = "";
        if (channel.getAttributes() != null && !CommonUtils.isNullOrBlank(channel.getAttributes().getString())) {
            ChannelDetails details = new Gson().fromJson(channel.getAttributes().getString(), ChannelDetails.class);
            // Parsed values replace the defaults even when they are blank, so a blank patient name
            // here still drops to the unique name below.
            name = details.getPatientName();
            colorCode = details.getColorCode();
            type = CommonUtils.nullToEmpty(details.getConsultationType());
        }
        if (CommonUtils.isNullOrBlank(name)) name = CommonUtils.nullToEmpty(channel.getUniqueName());
        patientNameView.setText(name);
        consultationTypeView.setText(type);
        // A name still empty after the unique-name fallback draws no avatar, because charAt(0)
        // needs at least one character.
        if (!name.isEmpty())
            ImageLoader.showInitialAvatar(avatarView.getLayoutParams().width, colorCode, name.charAt(0), initialView, avatarView, null);
        updatedTimeView.setText(DateUtils.getFormattedDate(channel.getLastMessageDate() != null ? channel.getLastMessageDate() : channel.getDateCreatedAsDate()));
    }
}
