package unnamed;

/** Told when the positive button of an alert or confirm dialog is pressed. */
public interface DialogListener {
    void onPositiveClick();
}
