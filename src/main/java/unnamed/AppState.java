package unnamed;

/**
 * The same shared state as AppConstants, read under this name: AppState.isOnline and
 * AppState.selectedPatientId are AppConstants' own fields.
 */
public class AppState extends AppConstants {
    /** Calendar item picked last; cleared when the calendar reloads. */
    public static Object currentSelection;
}
