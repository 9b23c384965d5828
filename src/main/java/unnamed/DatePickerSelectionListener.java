package unnamed;

/** A paged list that a scroll to its end asks for more: whether to hold off, and load the next page. */
public interface DatePickerSelectionListener {
    boolean isLoading();

    void loadMore();
}
