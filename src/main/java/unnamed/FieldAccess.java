package unnamed;

/** FieldAccessor under the name some generated $$Parcelable classes use. */
public class FieldAccess extends FieldAccessor {
}
