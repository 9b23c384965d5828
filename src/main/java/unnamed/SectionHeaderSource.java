package unnamed;

import android.view.View;

/** A list whose rows can be section headers, for a decoration that keeps headers in view. */
public interface SectionHeaderSource {
    boolean isHeader(int position);

    /** Told when a header view is attached to or detached from the list. */
    interface AttachListener {
        void resetAlphaOnAttach(View view);

        void resetAlphaOnDetach(View view);
    }
}
