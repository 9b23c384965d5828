package unnamed;

/** Told which compound drawable of a CustomEditText was tapped. */
public interface ActionListener {
    enum ActionType {
        LEFT, RIGHT
    }

    void onActionSelected(ActionType actionType);
}
