package unnamed;

public class BeanCopyUtils {
}
