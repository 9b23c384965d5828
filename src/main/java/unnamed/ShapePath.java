/*
 * Holds the name, index, type and hidden flag of a path shape, all fixed at construction.
 * toContent builds the PathContent that draws it for a given drawable and layer.
 */
package unnamed;

public class ShapePath implements ContentFactory {
    public final String name;
    public final int index;
    public final ShapeType type;
    public final boolean hidden;

    public ShapePath(String name, int index, ShapeType type, boolean hidden) {
        this.name = name;
        this.index = index;
        this.type = type;
        this.hidden = hidden;
    }

    @Override
    public Content toContent(Drawable2 drawable2, BaseLayer baseLayer) {
        return new PathContent(drawable2, baseLayer, this);
    }

    public String getName() {
        return name;
    }

    public ShapeType getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Shows only name and index, e.g. ShapePath{name=Path 1, index=0}.
     */
    @Override
    public String toString() {
        return "ShapePath{" +
                "name=" + name + ", index=" + index +
                '}';
    }
}
