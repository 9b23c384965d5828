/*
 * Keeps one public static zzx reference, shared process-wide and unset here.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzx;

public final class AnalyticsHolder {
    public static zzx analyticsService;

}
