package unnamed;

import com.pelveren.healthcocoplus.bean.VolleyResponseBean;

/**
 * The screen side of a LocalBackgroundTask: doInBackground runs off the main thread with the
 * request bean (its localBackgroundTaskType set) and returns the result; onPostExecute gets that
 * result back on the main thread.
 */
public interface LocalBackgroundTaskListener {
    VolleyResponseBean doInBackground(VolleyResponseBean response);

    void onPostExecute(VolleyResponseBean response);
}
