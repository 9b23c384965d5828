/*
 * Creates RequestQueue objects backed by a disk cache, and picks an HTTP stack by platform version
 * when none is supplied.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

public class Volley {

    public static RequestQueue newQueue(Context context) {
        // Passing a null stack lets newQueueWithStack choose the platform default.
        return newQueueWithStack(context, null);
    }

    public static RequestQueue newQueueWithNetwork(Context context, Network network) {
        // Cache files go in a volley subdirectory of the app's cache directory.
        File cacheDir = new File(context.getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        queue.g();
        return queue;
    }

    public static RequestQueue newQueueWithStack(Context context, HttpStack stack) {
        BasicNetwork network;
        if (stack == null) {
            // From API 9 on, a HurlStack is used. Below that, an HttpClientStack is used, with a
            // user agent made of the package name, a slash and the version code.
            if (Build.VERSION.SDK_INT >= 9) {
                network = new BasicNetwork(new HurlStack());
            } else {
                String userAgent = "volley/0";
                try {
                    String packageName = context.getPackageName();
                    userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // Falls back to the default user agent.
                }
                network = new BasicNetwork(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)));
            }
        } else {
            network = new BasicNetwork(stack);
        }
        return newQueueWithNetwork(context, network);
    }
}
