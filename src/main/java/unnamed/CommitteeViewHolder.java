/*
 * Reuses the speaker row for an organising committee member, filling the inherited name, role and
 * photo views from an OrganizingCommitteeResponse.
 */
package unnamed;

import android.view.View;

import com.pelveren.healthcocoplus.bean.server.OrganizingCommitteeResponse;

/** Organising committee member of a conference: photo, name and role, in the speaker row. */
public class CommitteeViewHolder extends SpeakerViewHolder {

    public CommitteeViewHolder(HostActivity activity, View view, ConsentListCallback listener) {
        super(activity, view, listener);
        // Any click listener the speaker row set is removed, so tapping a committee row starts
        // nothing.
        view.setOnClickListener(null);
    }

    @Override
    public void bindData(Object item) {
        OrganizingCommitteeResponse member = (OrganizingCommitteeResponse) item;
        nameText.setText(CommonUtils.safeString(member.getFirstName()));
        roleText.setText(CommonUtils.safeString(member.getRole()));
        ImageLoader.displayImage(null, photoImage, member.getProfileImage());
    }
}
