/*
 * Returns an id that is read once from the context through DeviceIdUtils.readId and then cached,
 * and falls back to another IdProvider when that id is null.
 */
package unnamed;

import android.content.Context;

public class CachedIdProvider implements IdProvider {

    public final Context context;
    public boolean loaded = false;
    public String cachedValue;
    public final IdProvider fallbackProvider;

    public CachedIdProvider(Context context, IdProvider fallbackProvider) {
        this.context = context;
        this.fallbackProvider = fallbackProvider;
    }

    @Override
    public String getId() {
        // The read happens only on the first call, even if it yields null; after that, a null
        // cached id means every call asks the fallback, or returns null when there is no fallback.
        if(!loaded) {
            cachedValue = DeviceIdUtils.readId(context);
            loaded = true;
        }
        return cachedValue != null ? cachedValue : fallbackProvider != null ? fallbackProvider.getId() : null;
    }
}
