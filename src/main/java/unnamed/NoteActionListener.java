package unnamed;

/** Told when the delete button of a note row is tapped. */
public interface NoteActionListener {
    void onDeleteNote(String note);
}
