/*
 * Lets the user edit a list of text notes received in the host activity's intent under notesList,
 * then hand the list back. New notes come from a name dialog and return through onActivityResult
 * with request code 157 and result 158. Deletions go through a confirmation dialog. The activity's
 * save button returns the list with result code 159 and finishes. Each change goes through
 * updateView, which switches between the list and the empty message.
 */
package com.pelveren.healthcocoplus.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.WebServiceType;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.NotesAdapter;
import org.parceler.Parcels;
import unnamed.NoteActionListener;

public class NotesListFragment extends PelveRenFragment implements View.OnClickListener, NoteActionListener {
    public ListView listView;
    public TextView emptyView;
    public NotesAdapter adapter;
    public Button addButton;
    /**
     * Backs the adapter, additions, deletions and the save result; onActivityResult replaces a
     * null list with a new one before adding.
     */
    public ArrayList<String> notes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notes_list, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initScreen();
    }

    public void initScreen() {
        // Views must be found before listeners and the adapter are set up, and the adapter must
        // exist before updateView uses it.
        activity.setTranslucentStatusBar(true);
        Intent intent = activity.getIntent();
        notes = Parcels.unwrap(intent.getParcelableExtra("notesList"));
        findViews();
        bindListeners();
        setupAdapter();
        updateView(notes);
    }

    public final void setupAdapter() {
        adapter = new NotesAdapter(activity, this);
        listView.setAdapter(adapter);
    }

    public void bindListeners() {
        ((CommonOpenUpActivity) activity).setSaveClickListener(this);
        addButton.setOnClickListener(this);
    }

    public void findViews() {
        listView = rootView.findViewById(R.id.lv_notes);
        emptyView = rootView.findViewById(R.id.tv_no_notes_added);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the add dialog that carries data is handled. An empty note is
        // ignored, but the loading dialog is dismissed either way.
        if (requestCode == 157 && resultCode == 158 && data != null) {
            String note = Parcels.unwrap(data.getParcelableExtra("intentData"));
            if (!CommonUtils.isEmptyString(note)) {
                if (notes == null) {
                    notes = new ArrayList<>();
                }
                notes.add(note);
                updateView(notes);
            }
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                // Opens the add dialog with an empty starting value; its result comes back under
                // request code 157.
                showAddUpdateNameDialog(WebServiceType.LOCAL_STRING_SAVE, AddUpdateNameDialogType.LOCAL_STRING_SAVE, this, null, "", 157);
                break;
            case R.id.bt_save:
                // Returns the whole current list, with all additions and deletions, wrapped under
                // the same notesList key it was read from.
                Intent intent = new Intent().putExtra("notesList", Parcels.wrap(notes));
                ((CommonOpenUpActivity) activity).setResult(159, intent);
                ((CommonOpenUpActivity) activity).finish();
                break;
        }
    }

    @Override
    public void onDeleteNote(String note) {
        confirmDeleteNote(note);
    }

    public final void updateView(List<String> notes) {
        if (!CommonUtils.isEmptyList(notes)) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.setNotes(notes);
        adapter.notifyDataSetChanged();
    }

    public final void confirmDeleteNote(final String note) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirm);
        builder.setMessage(getResources().getString(R.string.confirm_delete_note));
        // Not cancelable, so the dialog closes only through Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // remove(Object) drops only the first equal string, so of two identical notes one
                // remains.
                if (notes.contains(note)) {
                    notes.remove(note);
                    updateView(notes);
                }
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }
}
