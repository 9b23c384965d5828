package unnamed;

/** The popup pick callback under the name the calendar screen and the appointment rows give it. */
public interface PopupListener extends PopupSelectionListener {
}
