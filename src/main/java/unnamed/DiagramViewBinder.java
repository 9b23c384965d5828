package unnamed;

/** The AsyncImageLoader listener, under the name most screens implement it by. */
public interface DiagramViewBinder extends ImageLoadListener {
}
