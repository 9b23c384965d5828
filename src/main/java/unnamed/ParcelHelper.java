package unnamed;

/** ParcelUtils under the name one screen uses. */
public class ParcelHelper extends ParcelUtils {
}
