package unnamed;

/** DentalImagingListener under the name the dental imaging dashboard gives it. */
public interface DentalImagingItemListener extends DentalImagingListener {
}
