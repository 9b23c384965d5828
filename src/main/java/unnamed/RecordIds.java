package unnamed;

/** EntityIdAccessor (getId/setId of the SugarRecord id) under the name some $$Parcelable classes use. */
public class RecordIds extends EntityIdAccessor {
}
