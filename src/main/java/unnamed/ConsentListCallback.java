package unnamed;

/** The row listener of ItemListAdapter, under the name the adapter and most lists give it. */
public interface ConsentListCallback extends ListItemEvents {
    /** A menu row (HomeMenuItemViewHolder) was tapped, with its MenuItem. */
    default void onItemClicked(Object item) {
    }
}
