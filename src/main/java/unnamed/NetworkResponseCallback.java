/*
 * Receives a finished request's URL, method, error, body bytes and response headers.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface NetworkResponseCallback {
    void onResponse(String url, int method, Throwable error,
                    byte[] data, Map<String, List<String>> headers);
}
