/*
 * Shows a patient's notes as a list, one row per note. Each row is drawn by a NoteItemHolder that
 * is built once per row view and kept in the view's tag. Recycled views reuse their holder, which
 * is rebound to the note at each position. A tap on a row's delete button reaches the
 * NoteActionListener given here.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** The notes of a patient being edited: one NoteItemHolder row per note. */
public class NotesAdapter extends BaseAdapter {
    public final BaseDoctorActivity activity;
    public final NoteActionListener listener;
    public List<String> notes = new ArrayList<>();

    public NotesAdapter(BaseDoctorActivity activity, NoteActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setNotes(List<String> notes) {
        // A null list becomes an empty one, so getCount and getView never read a null list.
        this.notes = notes == null ? new ArrayList<String>() : notes;
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot and not the note.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteItemHolder holder;
        if (convertView == null) {
            holder = new NoteItemHolder(activity, listener);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder made for it in the branch above.
            holder = (NoteItemHolder) convertView.getTag();
        }
        // Data is set before updateText so a reused row shows this position's note and not the one
        // it last held.
        holder.setData(notes.get(position));
        holder.updateText();
        return convertView;
    }
}
