/*
 * Binds a DoctorConferenceSessionResponse to a row and opens it on a tap. bindData keeps the
 * session in a field, and onClick hands that same object to the SESSION_INFO screen. A tap before
 * any bind therefore passes null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;

/** Session row of a conference day: title, hours and question count; a tap opens the session. */
public class SessionViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView titleText, timeText, questionsText;
    public DoctorConferenceSessionResponse session;

    public SessionViewHolder(HostActivity activity, View view, ConsentListCallback listener) {
        super(activity, view, listener);
    }

    @Override
    public void findViews(View view) {
        titleText = view.findViewById(R.id.tv_session_title);
        timeText = view.findViewById(R.id.tv_session_time);
        questionsText = view.findViewById(R.id.tv_session_questions);
        view.setOnClickListener(this);
    }

    public void bindData(Object item) {
        session = (DoctorConferenceSessionResponse) item;
        titleText.setText(CommonUtils.safeString(session.getTitle()));
        // Rounds the from and to times to whole numbers, formats each with
        // DateFormatUtils.formatTime, and joins them with "-". A session without a schedule sets
        // empty text, which also clears text left over from a recycled row.
        if (session.getSchedule() != null)
            timeText.setText(DateFormatUtils.formatTime(0, Math.round(session.getSchedule().getFromTime()))
                    + "-" + DateFormatUtils.formatTime(0, Math.round(session.getSchedule().getToTime())));
        else timeText.setText("");
        // The count is filled into the questions_count string resource. A null count shows empty
        // text.
        questionsText.setText(session.getNoOfQuestion() == null ? "" : activity.getString(R.string.questions_count, session.getNoOfQuestion()));
    }

    @Override
    public void onClick(View v) {
        // The bound session is passed as the single extra, under the key "sessionData".
        activity.openCommonOpenUpWithExtras(CommonOpenUpFragmentType.SESSION_INFO, 0, new String[]{"sessionData"}, session);
    }
}
