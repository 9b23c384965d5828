package unnamed;

/** A patient list screen: the row actions and its local page reads. */
public interface PatientListCallbacks extends PatientListItemListener, LocalBackgroundTaskListener {
}
