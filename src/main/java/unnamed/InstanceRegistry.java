package unnamed;

/** ParcelReferenceMap under the name some generated $$Parcelable classes use. */
public class InstanceRegistry extends ParcelReferenceMap {
}
