package unnamed;

/** Gets the option picked in a CommonOptionsDialogFragment. */
public interface OptionsDialogListener {
    void onOptionSelected(Object option);
}
