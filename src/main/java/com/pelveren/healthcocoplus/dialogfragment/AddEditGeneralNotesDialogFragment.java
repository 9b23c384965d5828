/*
 * Shows a borderless dialog for editing general notes and returns the edited text to the target
 * fragment. onActivityCreated reads "generalNotes" from the arguments. Only when arguments exist
 * does it bind the views, set the title and save action, and pre-fill the field. Save sends the
 * sanitized text back through the target fragment's onActivityResult, reusing the target request
 * code.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.content.Intent;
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

public class AddEditGeneralNotesDialogFragment extends PelveRenDialogFragment
        implements View.OnClickListener {

    public String generalNotes;
    public EditText notesEdit;
    public TextView saveButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments no views are bound and no click listener is set.
        if (bundle != null) {
            generalNotes = bundle.getString("generalNotes");
            setupViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Only bt_save is handled here; other ids fall through without effect.
        switch (v.getId()) {
            case R.id.bt_save:
                Intent intent = new Intent();
                // The text is sanitized on the way out, while incoming notes are shown as
                // received.
                intent.putExtra("generalNotes", CommonUtils.sanitize(notesEdit.getText().toString()));
                // result code 235: general notes added
                getTargetFragment().onActivityResult(getTargetRequestCode(),
                        235, intent);
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar and background are changed on the dialog before the layout is inflated;
        // the vaccine-note layout is reused for general notes.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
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
        if (!CommonUtils.isEmpty(generalNotes)) {
            notesEdit.setText(generalNotes);
        }
    }

    public void configureActions() {
        setTitle(getResources().getString(R.string.add_note));
        // Passing this fragment makes onClick the handler for the save action.
        setupSaveCancel(R.string.save, this);
    }

    public void bindViews() {
        notesEdit = (EditText) rootView.findViewById(R.id.edit_note);
        saveButton = (TextView) rootView.findViewById(R.id.bt_save);
    }
}
