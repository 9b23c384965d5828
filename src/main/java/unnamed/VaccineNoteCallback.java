package unnamed;

/** Gets the note written in AddEditVaccineNoteDialogFragment. */
public interface VaccineNoteCallback {
    void onNoteSaved(String note);
}
