/*
 * Keeps the item and passes show the achievement text and a second line: the formatted date, two
 * spaces and the note, with a null note going through CommonUtils.getNonNullString.
 */
package unnamed;

import android.view.View;
import com.pelveren.healthcocoplus.bean.server.BabyAchievementsResponse;

/** One baby achievement: what, when, and the note. */
public class BabyAchievementViewHolder extends TextRowHolder {
    public BabyAchievementViewHolder(HostActivity activity, View view, Object listener, Object payload) {
        super(activity, view, listener, payload);
    }

    @Override
    public void bindData(Object item) {
        this.item = item;
        BabyAchievementsResponse achievement = (BabyAchievementsResponse) item;
        show(achievement.getAchievement(), DateUtils.formatDate(achievement.getAchievementDate()) + "  " + CommonUtils.getNonNullString(achievement.getNote()));
    }
}
