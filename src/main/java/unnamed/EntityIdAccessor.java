package unnamed;

import com.orm.SugarRecord;

/**
 * Reads and writes the id a bean inherits from SugarRecord (its private field "id"), under the
 * names the generated $$Parcelable classes call.
 */
public class EntityIdAccessor {

    public static Long getId(SugarRecord record) {
        return FieldAccessor.getField(Long.class, SugarRecord.class, record, "id");
    }

    public static void setId(SugarRecord record, Long id) {
        FieldAccessor.setField(SugarRecord.class, record, "id", id);
    }

    public static Long get(SugarRecord record) {
        return getId(record);
    }

    public static void set(SugarRecord record, Long id) {
        setId(record, id);
    }

    public static Long getEntityId(SugarRecord record) {
        return getId(record);
    }

    public static void setEntityId(SugarRecord record, Long id) {
        setId(record, id);
    }
}
