package unnamed;

import com.pelveren.healthcocoplus.R;

/** Attribute sets of the app's custom views, as declared in the resources. */
public class StyleableAttrs {
    /** identity, mirror, (overlay), state, scaleType: the indexes ParticipantView reads. */
    public static final int[] ParticipantView = R.styleable.ParticipantView;
}
