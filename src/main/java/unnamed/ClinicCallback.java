package unnamed;

/** Told by MyClinicFragment that an edit screen changed the clinic's hours or appointment details. */
public interface ClinicCallback {
    void onDataChanged();
}
