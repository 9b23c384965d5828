package unnamed;

import com.orm.SugarRecord;

import org.parceler.InjectionUtil;

/**
 * Reads and writes the id a bean inherits from SugarRecord (its private field "id"), under the
 * names the generated $$Parcelable classes call.
 */
public class EntityIdAccessor {

    public static Long getId(SugarRecord record) {
        return InjectionUtil.getField(Long.class, SugarRecord.class, record, "id");
    }

    public static void setId(SugarRecord record, Long id) {
        InjectionUtil.setField(SugarRecord.class, record, "id", id);
    }
}
