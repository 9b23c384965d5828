package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.pelveren.healthcocoplus.PelveRenApplication;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.service.GsonRequest;

/**
 * Runs one local-store job of a screen off the main thread. The listener's doInBackground gets the
 * bean passed to execute (or an empty one) with this task's type set; its result is
 * marked as local data and handed back on the main thread to onPostExecute and, when it names a
 * WebServiceType, to the response listener. A failure goes to the error listener. Work dropped when
 * the session is released (PelveRenApplication.releaseResources) hands nothing back.
 */
public class LocalBackgroundTask extends AsyncTask<VolleyResponseBean, VolleyResponseBean, VolleyResponseBean> {
    public final Context context;
    public final LocalBackgroundTaskType localBackgroundTaskType;
    public final LocalBackgroundTaskListener listener;
    public final GsonRequest.ErrorListener errorListener;
    public final Response.Listener<VolleyResponseBean> responseListener;
    public Exception failure;

    public LocalBackgroundTask(Context context, LocalBackgroundTaskType localBackgroundTaskType, LocalBackgroundTaskListener listener,
                               GsonRequest.ErrorListener errorListener, Response.Listener<VolleyResponseBean> responseListener) {
        this.context = context;
        this.localBackgroundTaskType = localBackgroundTaskType;
        this.listener = listener;
        this.errorListener = errorListener;
        this.responseListener = responseListener;
    }

    /** A screen whose session was released (PelveRenApplication.releaseResources) starts no more local work. */
    @Override
    protected void onPreExecute() {
        if (context != null && !((PelveRenApplication) context.getApplicationContext()).onLocalTaskStarted(this)) cancel(false);
    }

    @Override
    protected VolleyResponseBean doInBackground(VolleyResponseBean... params) {
        VolleyResponseBean request = params != null && params.length > 0 && params[0] != null ? params[0] : new VolleyResponseBean();
        request.setLocalBackgroundTaskType(localBackgroundTaskType);
        try {
            VolleyResponseBean result = listener.doInBackground(request);
            if (result != null) {
                result.setIsDataFromLocal(true);
                result.setLocalBackgroundTaskType(localBackgroundTaskType);
            }
            return result;
        } catch (Exception e) {
            failure = e;
            request.setErrMsg(e.getMessage());
            return request;
        }
    }

    @Override
    protected void onPostExecute(VolleyResponseBean result) {
        if (context != null) ((PelveRenApplication) context.getApplicationContext()).onLocalTaskDone(this);
        if (failure != null) {
            if (errorListener != null) errorListener.onErrorResponse(result, failure.getMessage());
            return;
        }
        listener.onPostExecute(result);
        if (responseListener != null && result != null && result.getWebServiceType() != null) {
            responseListener.onResponse(result);
        }
    }
}
