package unnamed;

public class AsyncImageLoader {
}
