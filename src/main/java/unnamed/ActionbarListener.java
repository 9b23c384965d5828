package unnamed;

/** Told which side's action of a field or bar was tapped. */
public interface ActionbarListener {
    enum ActionbarLeftRightActionType {
        LEFT, RIGHT
    }

    void onActionbarAction(ActionbarLeftRightActionType actionbarActionType);
}
