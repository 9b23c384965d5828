package unnamed;

/** FieldAccessor under the name some generated $$Parcelable classes use. */
public class FieldInjector extends FieldAccessor {

    public static class FieldType<T> extends GenericType<T> {
    }
}
