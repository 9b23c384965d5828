/*
 * Uses AsyncTask's split of threads: onPreExecute shows progress, doInBackground resolves or
 * downloads the file, onProgressUpdate moves the bar, and onPostExecute or onCancelled hides
 * progress and tells the listener. The target path is fixed at construction from the file type and
 * name, so each loader serves one file.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.pelveren.healthcocoplus.enums.PelveRenFileType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the file at a url (the execute argument) into ImageUtils' folder for the file type,
 * unless it is there already, and hands its local path to the listener. The circular progress
 * bar turns while it works; the horizontal one shows the percentage when the size is known.
 */
public class AsyncImageLoader extends AsyncTask<String, Integer, String> {
    private final ImageLoadListener listener;
    private final String filePath;
    private final ProgressBar circularProgress, horizontalProgress;

    public AsyncImageLoader(Context context, ImageLoadListener listener, PelveRenFileType fileType, String fileName,
                            ProgressBar circularProgress, ProgressBar horizontalProgress) {
        this.listener = listener;
        this.filePath = ImageUtils.getFilePath(context, fileType, fileName);
        this.circularProgress = circularProgress;
        this.horizontalProgress = horizontalProgress;
    }

    @Override
    protected void onPreExecute() {
        if (circularProgress != null) circularProgress.setVisibility(View.VISIBLE);
        if (horizontalProgress != null) {
            horizontalProgress.setProgress(0);
            horizontalProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        String url = urls.length > 0 ? urls[0] : null;
        if (CommonUtils.isEmpty(url)) return null;
        // A value that does not start with http is taken as a local path and returned only if that
        // file exists; no download is tried.
        if (!url.startsWith("http")) return new File(url).isFile() ? url : null;
        File file = new File(filePath);
        // An empty file at the target does not count as cached and is fetched again.
        if (file.isFile() && file.length() > 0) return filePath;
        // Bytes go to a .part file first, and only an uncancelled download is renamed into place,
        // so the target path receives a file only when a transfer has finished.
        File partial = new File(filePath + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong(), done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0 && !isCancelled(); done += n) {
                    out.write(buf, 0, n);
                    // Percentage of the known length: 4096 of 16384 bytes publishes 25. When the
                    // server gives no length (total -1), nothing is published and the bar stays at
                    // 0.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            } finally {
                connection.disconnect();
            }
            // A cancelled task or a failed rename returns null; on cancel AsyncTask calls
            // onCancelled instead of onPostExecute.
            return !isCancelled() && partial.renameTo(file) ? filePath : null;
        } catch (Exception e) {
            AppLogger.log("AsyncImageLoader", "cannot fetch " + url + ": " + e);
            partial.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (horizontalProgress != null) horizontalProgress.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        hideProgress();
        if (listener != null) listener.onImageLoaded(path);
    }

    @Override
    protected void onCancelled(String path) {
        hideProgress();
        if (listener != null) listener.onImageLoadCancelled();
    }

    private void hideProgress() {
        if (circularProgress != null) circularProgress.setVisibility(View.GONE);
        if (horizontalProgress != null) horizontalProgress.setVisibility(View.GONE);
    }
}
