package unnamed;

/** Receives the option picked in the floating-button menu (FloatingButtonDialogFragment). */
public interface NetworkUnavailableListener {
    void onFloatingMenuOptionSelected(Object option);
}
