package unnamed;

import com.orm.SugarRecord;

/** EntityIdAccessor under the names some $$Parcelable classes use. */
public class BaseBeanAccessor {

    public static Long getRecordId(SugarRecord record) {
        return EntityIdAccessor.getId(record);
    }

    public static void setRecordId(SugarRecord record, Long id) {
        EntityIdAccessor.setId(record, id);
    }
}
