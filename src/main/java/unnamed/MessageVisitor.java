/*
 * Callbacks for visiting fields, each with a long value and an entry, and for visiting messages.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcc;

public interface MessageVisitor {
    boolean visitField(long value, zzcc.zzc entry);

    void visitMessage(zzcc.zzg message);
}
