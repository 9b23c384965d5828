package unnamed;

/** Gets the text of the option picked in an OptionsPopupWindow. */
public interface TextSelectionListener {
    void onTextSelected(String text);
}
