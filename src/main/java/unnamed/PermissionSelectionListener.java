package unnamed;

/** The UI permission list behind its rows: which permissions are ticked, and ticking or unticking one. */
public interface PermissionSelectionListener {
    void onPermissionSelected(String permission);

    void onPermissionDeselected(String permission);

    boolean isPermissionSelected(String permission);
}
