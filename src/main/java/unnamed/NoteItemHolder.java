/*
 * Shows one note as a text row with a delete button. createView inflates the row and wires the
 * button, setData stores the note string, and updateText copies it into the text view. A delete
 * click sends the stored text to the listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;

public class NoteItemHolder extends BaseListHolder implements View.OnClickListener {

    public BaseDoctorActivity activity;
    public NoteActionListener listener;
    public TextView noteTextView;
    public ImageButton deleteButton;
    public String noteText;


    public NoteItemHolder(BaseDoctorActivity baseActivity, NoteActionListener listener) {
        super(baseActivity);
        this.activity = baseActivity;
        this.listener = listener;
    }

    @Override
    public void updateText() {
        // noteTextView is set in createView, so that must run first.
        noteTextView.setText(noteText);
    }


    @Override
    public View createView() {
        View view = inflater.inflate(R.layout.list_item_notes, null);
        noteTextView = view.findViewById(R.id.tv_note);
        deleteButton = view.findViewById(R.id.bt_delete);
        deleteButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void setData(Object data) {
        // The cast throws ClassCastException for anything that is not a String.
        this.noteText = (String) data;
    }

    @Override
    public void onClick(View v) {
        listener.onDeleteNote(noteText);
    }
}
