package unnamed;

/** EntityIdAccessor under the short name some $$Parcelable classes use (a = getId, b = setId). */
public class yx1 extends EntityIdAccessor {
}
