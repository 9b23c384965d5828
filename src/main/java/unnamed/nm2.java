package unnamed;

/** ParcelReferenceMap under the name some generated $$Parcelable classes use. */
public class nm2 extends ParcelReferenceMap {
}
