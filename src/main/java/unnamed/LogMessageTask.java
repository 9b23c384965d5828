/*
 * A Runnable that turns one message template and up to three arguments into a single entry in the
 * errorLog of the PersistedConfig reached through logger.a.A(). If that config is not initialized,
 * nothing is stored, and logger.A is called with 6 and a notice instead.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzez;

public final class LogMessageTask implements Runnable
{
    public final zzez logger;
    public final int levelIndex;
    public final String template;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    
    public LogMessageTask(final zzez logger, final int n, final String template, final Object arg1, final Object arg2, final Object arg3) {
        this.logger = logger;
        this.levelIndex = n;
        this.template = template;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
    
    @Override
    public final void run() {
        final PersistedConfig config = this.logger.a.A();
        if (config.isInitialized()) {
            // When zzez.u returns '\0', zzez.v is called with 'C' if n().F() is true and with 'c'
            // otherwise. When zzez.E is negative, zzez.w gets n().D(). Both steps run before the
            // entry reads zzez.u and zzez.E again.
            if (zzez.u(this.logger) == '\0') {
                if (this.logger.n().F()) {
                    this.logger.m();
                    zzez.v(this.logger, 'C');
                }
                else {
                    this.logger.m();
                    zzez.v(this.logger, 'c');
                }
            }
            if (zzez.E(this.logger) < 0L) {
                zzez.w(this.logger, this.logger.n().D());
            }
            // levelIndex indexes this string directly; for example, 6 gives 'E'. With prefix 'C',
            // serial 42 and message boom, the entry is 2EC42:boom.
            final char levelChar = "01VDIWEA?".charAt(this.levelIndex);
            final char prefix = zzez.u(this.logger);
            final long serial = zzez.E(this.logger);
            final String message = zzez.z(true, this.template, this.arg1, this.arg2, this.arg3);
            String string = new StringBuilder(24 + String.valueOf(message).length()).append("2").append(levelChar).append(prefix).append(serial).append(":").append(message).toString();
            // Beyond 1024 characters, at most the first 1024 characters of the raw template are stored
            // instead of the formatted text.
            if (string.length() > 1024) {
                string = this.template.substring(0, Math.min(1024, this.template.length()));
            }
            config.errorLog.store(string, 1L);
        }
        else {
            this.logger.A(6, "Persisted config not initialized. Not logging error/warn");
        }
    }
}
