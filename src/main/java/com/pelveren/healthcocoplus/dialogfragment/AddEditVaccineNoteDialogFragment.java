/*
 * Shows a borderless dialog for editing a vaccine note and passes the sanitized text to a
 * VaccineNoteCallback on save. onActivityCreated closes the dialog at once when no callback is
 * set. Otherwise it reads "note" from the arguments and, if they exist, binds views, sets the
 * title and action, and pre-fills the field. Unlike the general-notes dialog, it reports through
 * the callback instead of a target fragment, using the same layout.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;

import unnamed.CommonUtils;
import unnamed.VaccineNoteCallback;

public class AddEditVaccineNoteDialogFragment extends PelveRenDialogFragment
        implements View.OnClickListener {

    public String note;
    public EditText noteEdit;
    public TextView saveButton;
    /**
     * Set only through the one-argument constructor; both onActivityCreated and onClick test it
     * for null.
     */
    public VaccineNoteCallback callback;

    /**
     * Used by the system when it recreates the fragment; the callback is not restored then, so the
     * dialog closes.
     */
    public AddEditVaccineNoteDialogFragment() {
    }

    /**
     * Creates an instance with the callback that receives the saved note.
     */
    public AddEditVaccineNoteDialogFragment(VaccineNoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This check comes before any view setup, so a dialog without a callback closes before
        // showing a save that would report nowhere.
        if (callback == null) {
            dismiss();
            return;
        }
        Bundle bundle = getArguments();
        // Without arguments no views are bound and save gets no listener.
        if (bundle != null) {
            note = bundle.getString("note");
            setupViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // dismiss below runs whether or not the callback fired.
                if (callback != null) {
                    // The note is sanitized on the way out, while the incoming note is shown as
                    // received.
                    callback.onNoteSaved(CommonUtils.sanitize(noteEdit.getText().toString()));
                }
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_fragment_add_vaccine_note, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public void setupViews() {
        bindViews();
        configureActions();
        populateNote();
    }

    public void populateNote() {
        // An empty or missing note leaves the field with the layout's default content.
        if (!CommonUtils.isEmpty(note)) {
            noteEdit.setText(note);
        }
    }

    public void configureActions() {
        setTitle(getResources().getString(R.string.add_note));
        setupSaveCancel(R.string.save, this);
    }

    public void bindViews() {
        noteEdit = (EditText) rootView.findViewById(R.id.edit_note);
        saveButton = (TextView) rootView.findViewById(R.id.bt_save);
    }
}
