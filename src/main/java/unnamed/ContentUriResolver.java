package unnamed;

public class ContentUriResolver {
}
