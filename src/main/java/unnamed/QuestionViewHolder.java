/*
 * Shows one session question in a list (its text, author, creation time, like count and a colored
 * initial avatar) and lets the user like it once. bindQuestion stores the SessionQuestionResponse
 * that the other methods read, so it must run before any click. A tap on the like button plays a
 * bounce animation and calls likeQuestion. That method sends the like request through
 * WebDataServiceImpl, with this holder as both listeners, and updates the label and button state
 * straight away. onResponse then records the like on the stored question when the server reports
 * success, while the network and error callbacks leave the early update as it is.
 */
package unnamed;

import com.android.volley.Response;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.LikeResponse;
import com.pelveren.healthcocoplus.bean.server.SessionQuestionResponse;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.GsonRequest;
import com.pelveren.healthcocoplus.service.impl.WebDataServiceImpl;
import com.pelveren.healthcocoplus.views.TextViewFontAwesome;

public class QuestionViewHolder extends BaseViewHolder implements View.OnClickListener,Response.Listener<VolleyResponseBean>, GsonRequest.ErrorListener{

	public TextView questionText;
	public TextView questionerName;
	public TextView dateTimeText;
	public TextView initialAlphabetView;
	public TextViewFontAwesome likeButton;
	public SessionQuestionResponse sessionQuestion;
	public Animation likeAnimation;

	public QuestionViewHolder(BaseDoctorActivity activity, View parentView, ConsentListCallback resultCallback) {
		super(activity, parentView, resultCallback);
	}

	@Override
	public void findViews(View view) {
		questionText = (TextView) view.findViewById(R.id.tv_question_text);
		questionerName = (TextView) view.findViewById(R.id.tv_questioner_name);
		dateTimeText = (TextView) view.findViewById(R.id.tv_date_time);
		initialAlphabetView = (TextView) view.findViewById(R.id.tv_initial_aplhabet);
		likeButton  = (TextViewFontAwesome) view.findViewById(R.id.no_of_like);
		likeButton.setOnClickListener(this);
		// The animation is loaded once per holder and reused on every like tap.
		likeAnimation = AnimationUtils.loadAnimation(activity,R.anim.bounce);
		BounceInterpolator interpolator = new BounceInterpolator(0.2,20.0);
		likeAnimation.setInterpolator(interpolator);
	}

	public void bindQuestion(Object object) {
		sessionQuestion = (SessionQuestionResponse)object;
		if (sessionQuestion != null) {
			questionText.setText(CommonUtils.validateValue(sessionQuestion.getQuestion()));
			questionerName.setText(CommonUtils.validateValue(sessionQuestion.getCreatedBy()));
			// The time is set only when an author name is present; otherwise dateTimeText is left
			// unchanged.
			if(!CommonUtils.isNullOrBlank(sessionQuestion.getCreatedBy()))
				dateTimeText.setText(DateUtils.getFormattedDate("MMM dd,yyyy hh:mm aaa",sessionQuestion.getCreatedTime()));
			
			// The label is the like text with the formatted count appended; a null count shows the
			// text alone.
			if(sessionQuestion.getNoOfLikes()!=null)
				likeButton.setText(activity.getString(R.string.like_comment)+CommonUtils.formatInteger(sessionQuestion.getNoOfLikes()));
			else
				likeButton.setText(activity.getString(R.string.like_comment));
			
			// A liked question shows as selected and stops taking clicks, so it can't be liked
			// again; a null flag leaves both states untouched.
			if(sessionQuestion.getLiked()!=null){
				likeButton.setSelected(sessionQuestion.getLiked());
				likeButton.setClickable(!sessionQuestion.getLiked());
			}
			
			// When createdBy has at least five characters, the fifth (the name's initial after the
			// "Dr. " title) picks the avatar color and letter.
			if(sessionQuestion.getCreatedBy() != null && sessionQuestion.getCreatedBy().length() > 4)
				setAvatarColor(sessionQuestion.getCreatedBy().charAt(4));
		}
	}

	/**
	 * The label and button state change before any reply: a stored count of 4 shows 5 at once, and
	 * the stored value stays 4 until onResponse sees success. With a null count the label is left
	 * as it was.
	 */
	public void likeQuestion() {
			WebDataServiceImpl gson =  WebDataServiceImpl.getInstance(application);
			// The request is tagged GET_QUESTION_LIST, which is the case onResponse matches.
			gson.getLikesOnQuestion(LikeResponse.class, WebServiceType.GET_QUESTION_LIST, sessionQuestion.getUniqueId(), sessionQuestion.getQuestionerId(),this,this);
			if(sessionQuestion.getNoOfLikes()!=null){
				likeButton.setText(activity.getString(R.string.like_comment)
						+CommonUtils.formatInteger(sessionQuestion.getNoOfLikes()+1));
			}
			likeButton.setSelected(true);
			likeButton.setClickable(false);
	}

	@Override
	public void onNetworkUnavailable(WebServiceType webServiceType) {

	}

	@Override
	public void onErrorResponse(VolleyResponseBean responseBean, String message) {

	}

	@Override
	public void onResponse(VolleyResponseBean responseBean) {
		switch (responseBean.getWebServiceType()) {
			case GET_QUESTION_LIST:
				// Data is the LikeResponse asked for. Null or false leaves the early UI update from
				// likeQuestion in place.
				Boolean sessionQuestions = responseBean.getData() instanceof LikeResponse && ((LikeResponse) responseBean.getData()).isData();
				if (sessionQuestions!=null && sessionQuestions) {
					// A null like count counts as 0. The label matches the one set in
					// likeQuestion, and the stored count then catches up: 4 becomes 5.
					int newLikes = (sessionQuestion.getNoOfLikes() != null ? sessionQuestion.getNoOfLikes().intValue() : 0) + 1;
					likeButton.setText(activity.getString(R.string.like_comment)
							+CommonUtils.formatInteger(newLikes));
					sessionQuestion.setLiked(true);
					sessionQuestion.setNoOfLikes(newLikes);
				}
				break;

			default:
				break;
		}
	}


	/**
	 * Chooses the fill by character code in bands of four: 65–68 ('A'–'D'), 69–72, 73–76, 77–80
	 * and 81–84 ('Q'–'T') each get their own color. Anything else, including lowercase letters and
	 * 'U'–'Z', keeps the default. For example 'K' is 75 and falls in the third band.
	 */
	public void setAvatarColor(char firstChar) {
		String avatarColor = activity.getResources().getString(R.color.statusbar_color_lifestyle_type_6);
		if(firstChar >= 65 && firstChar <= 68) {
			avatarColor  = activity.getResources().getString(R.color.red_translucent);
		} else if(firstChar >= 69 && firstChar <= 72) {
			avatarColor  = activity.getResources().getString(R.color.yellow);
		} else if(firstChar >= 73 && firstChar <= 76) {
			avatarColor  = activity.getResources().getString(R.color.statusbar_color_lifestyle_type_3);
		} else if(firstChar >= 77 && firstChar <= 80) {
			avatarColor  = activity.getResources().getString(R.color.statusbar_color_lifestyle_type_5);
		} else if(firstChar >= 81 && firstChar <= 84) {
			avatarColor  = activity.getResources().getString(R.color.statusbar_color_lifestyle_type_7);
		}
		// The oval is sized from the profile-image dimension and becomes the background, so the
		// uppercased initial sits on a colored circle; the text size is applied in raw pixels.
		int imageSize = activity.getResources().getDimensionPixelOffset(R.dimen.image_doctor_in_clinic_profile);
		int textSize = (int) activity.getResources().getDimensionPixelOffset(R.dimen.text_size_initial_alphabet_emr_actionbar);
		initialAlphabetView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		initialAlphabetView.setVisibility(View.VISIBLE);
		initialAlphabetView.setText(String.valueOf(Character.toUpperCase(firstChar)));
		ShapeDrawable sd = new ShapeDrawable(new OvalShape());
		// Color.parseColor throws IllegalArgumentException if the chosen resource string is not a
		// parseable color.
		sd.getPaint().setColor(Color.parseColor(avatarColor));
		sd.setIntrinsicHeight(imageSize );
		sd.setIntrinsicWidth(imageSize );
		sd.setBounds(new Rect(0, 0, imageSize, imageSize));
		initialAlphabetView.setBackground(sd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_of_like:
			likeButton.startAnimation(likeAnimation);
			likeQuestion();
			break;
		default:
			break;
		}
	}
}
