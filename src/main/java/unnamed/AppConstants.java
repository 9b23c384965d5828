package unnamed;

/**
 * App-wide flags and the shared selection state. The network flags are all written together by
 * CommonUtils.checkAppState (and its aliases), so any of them may be read after such a call.
 */
public class AppConstants {
    public static boolean isNetworkAvailable, isOnline, isNetworkConnected, isNetworkOnline, isInternetAvailable;
    /** The splash screen asks the server whether this app version must be updated. */
    public static boolean isVersionCheckEnabled = true;
    /** Home runs the initial master-data sync after login. */
    public static boolean initialSyncEnabled = true;
    public static final int RESULT_CLOSE = 201, RESULT_CODE_FINISH = 202, RESULT_ALREADY_HAVE_ACCOUNT = 203;

    /** User id of the patient whose screens are open (AppState reads the same field). */
    public static String selectedPatientId;
    /** Patient picked on the booking, imaging/nutrition request and patient detail screens. */
    public static String selectedUserId, SELECTED_PATIENTS_USER_ID, selectedPatientPatientMobileNumber, currentPatientId;
    /** Shared state of the open patient screen, cleared when that screen closes. */
    public static Object patientScreenState, patientScreenExtra, patientScreenCache, patientScreenSelection;
}
