package unnamed;

/** The row listener of ItemListAdapter, under the name the adapter and most lists give it. */
public interface ConsentListCallback extends ListItemEvents {
}
