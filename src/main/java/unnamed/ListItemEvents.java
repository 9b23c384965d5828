package unnamed;

/** Taps on the rows of a list (ItemListAdapter): a tap with the row's position and item, and a long press. */
public interface ListItemEvents {
    void onItemClick(int position, Object item);

    default void onItemLongClick(Object item) {
    }

    /** A row's own select action (e.g. a Select button) was tapped. */
    default void onItemSelected(Object item) {
    }
}
