package unnamed;

/** FieldAccessor under the short name some generated $$Parcelable classes use (a, b, c). */
public class om2 extends FieldAccessor {
}
