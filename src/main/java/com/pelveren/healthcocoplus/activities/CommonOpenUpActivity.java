/*
 * Hosts one screen chosen by the launching intent and builds a matching toolbar around it.
 * initFragmentFromIntent reads the "fragmentName" extra as an ordinal of CommonOpenUpFragmentType,
 * initMembers begins a fragment transaction and finds the toolbar, and showFragmentForIndex maps
 * the type to a fragment and a toolbar style. One of the showFragment* methods then inflates the
 * toolbar content and commits the transaction. The stored fragmentType later decides whether back
 * finishes, does nothing, or asks before discarding edits, and public setters let the hosted
 * fragment wire toolbar buttons, the search field and the title after the toolbar exists.
 */
package com.pelveren.healthcocoplus.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.dialogfragment.AddVitalSignsFragment;
import com.pelveren.healthcocoplus.dialogfragment.EditHeaderSetupFragment;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionType;
import com.pelveren.healthcocoplus.enums.ActionbarLeftRightActionTypeDrawables;
import com.pelveren.healthcocoplus.enums.ActionbarType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.fragments.AboutUsFragment;
import com.pelveren.healthcocoplus.fragments.AddCalendarEventFragment;
import com.pelveren.healthcocoplus.fragments.AddClinicalNoteFragment;
import com.pelveren.healthcocoplus.fragments.AddConsentFormFragment;
import com.pelveren.healthcocoplus.fragments.AddCustomVaccinationFragment;
import com.pelveren.healthcocoplus.fragments.AddDentalImagingRequestFragment;
import com.pelveren.healthcocoplus.fragments.AddDischargeSummaryFragment;
import com.pelveren.healthcocoplus.fragments.AddDoctorFragment;
import com.pelveren.healthcocoplus.fragments.AddDrugDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddEditAppointmentDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddEditBankDetailsFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicAddressDetailsFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicAddressDetailsNewFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicContactFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicContactNewFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicHoursFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicHoursNewFragment;
import com.pelveren.healthcocoplus.fragments.AddEditClinicImageFragment;
import com.pelveren.healthcocoplus.fragments.AddEditConsultationFeesFragment;
import com.pelveren.healthcocoplus.fragments.AddEditContactDetailNewFragment;
import com.pelveren.healthcocoplus.fragments.AddEditDentalWorksRequestFragment;
import com.pelveren.healthcocoplus.fragments.AddEditDoctorContactFragment;
import com.pelveren.healthcocoplus.fragments.AddEditDoctorProfileDetailsFragment;
import com.pelveren.healthcocoplus.fragments.AddEditEducationDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddEditEducationDetailNewFragment;
import com.pelveren.healthcocoplus.fragments.AddEditLabRequestFragment;
import com.pelveren.healthcocoplus.fragments.AddEditRegistrationDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddGrowthChartFragment;
import com.pelveren.healthcocoplus.fragments.AddInvoiceFragment;
import com.pelveren.healthcocoplus.fragments.AddInvoiceItemDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddNewPrescriptionFragment;
import com.pelveren.healthcocoplus.fragments.AddNewReceiptFragment;
import com.pelveren.healthcocoplus.fragments.AddNewTemplateFragment;
import com.pelveren.healthcocoplus.fragments.AddNewTreatmentDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddNewTreatmentFragment;
import com.pelveren.healthcocoplus.fragments.AddNutritionRequestFragment;
import com.pelveren.healthcocoplus.fragments.AddRegistrationNumberDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddReportsDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddTreatmentItemDetailFragment;
import com.pelveren.healthcocoplus.fragments.AddVaccinationFragment;
import com.pelveren.healthcocoplus.fragments.AddVisitFragment;
import com.pelveren.healthcocoplus.fragments.BookAppointmentFragment;
import com.pelveren.healthcocoplus.fragments.ClinicDoctorsListFragment;
import com.pelveren.healthcocoplus.fragments.CommonUiPermissionsFragment;
import com.pelveren.healthcocoplus.fragments.ConferenceCommentFragment;
import com.pelveren.healthcocoplus.fragments.ConferenceListFragment;
import com.pelveren.healthcocoplus.fragments.ConsentDetailFormFragment;
import com.pelveren.healthcocoplus.fragments.ConsentListFragment;
import com.pelveren.healthcocoplus.fragments.ConsultationDetailFragment;
import com.pelveren.healthcocoplus.fragments.ContactUsFragment;
import com.pelveren.healthcocoplus.fragments.ContactsDetailFragment;
import com.pelveren.healthcocoplus.fragments.ContactsListFragment;
import com.pelveren.healthcocoplus.fragments.ContinueSignUpFragment;
import com.pelveren.healthcocoplus.fragments.DataSettingListFragment;
import com.pelveren.healthcocoplus.fragments.DeletedPatientsFragment;
import com.pelveren.healthcocoplus.fragments.DentalImagingDashboardFragment;
import com.pelveren.healthcocoplus.fragments.DentalWorkDashboardFragment;
import com.pelveren.healthcocoplus.fragments.DiagnosticTestsListFragment;
import com.pelveren.healthcocoplus.fragments.DiagramsListFragment;
import com.pelveren.healthcocoplus.fragments.DiseaseListFragment;
import com.pelveren.healthcocoplus.fragments.EnlargedMapViewFragment;
import com.pelveren.healthcocoplus.fragments.FeedbackFragment;
import com.pelveren.healthcocoplus.fragments.GroupsListFragment;
import com.pelveren.healthcocoplus.fragments.LabDashboardFragment;
import com.pelveren.healthcocoplus.fragments.LoginFragment;
import com.pelveren.healthcocoplus.fragments.LoginSignupFragment;
import com.pelveren.healthcocoplus.fragments.NeedHelpFragment;
import com.pelveren.healthcocoplus.fragments.NotesListFragment;
import com.pelveren.healthcocoplus.fragments.NotificationResponseDataFragment;
import com.pelveren.healthcocoplus.fragments.NutritionDashboardFragment;
import com.pelveren.healthcocoplus.fragments.NutritionRequestDetailFragment;
import com.pelveren.healthcocoplus.fragments.PatientDetailFragmentUpdated;
import com.pelveren.healthcocoplus.fragments.PatientDetailProfileFragment;
import com.pelveren.healthcocoplus.fragments.PatientLabReportsFragment;
import com.pelveren.healthcocoplus.fragments.PatientNumberSearchFragment;
import com.pelveren.healthcocoplus.fragments.PatientNumberSearchResultsFragment;
import com.pelveren.healthcocoplus.fragments.PatientRegistrationFragment;
import com.pelveren.healthcocoplus.fragments.RegisterNewPatientFragment;
import com.pelveren.healthcocoplus.fragments.SelectDentalImagingCenterFragment;
import com.pelveren.healthcocoplus.fragments.SelectDentalLabWorksFragment;
import com.pelveren.healthcocoplus.fragments.SelectDentalServiceFragment;
import com.pelveren.healthcocoplus.fragments.SelectDentalServiceQudrantArchFragment;
import com.pelveren.healthcocoplus.fragments.SelectDrugFragment;
import com.pelveren.healthcocoplus.fragments.SelectInvoiceFragment;
import com.pelveren.healthcocoplus.fragments.SelectLabTestsFragment;
import com.pelveren.healthcocoplus.fragments.SelectParentLabFragment;
import com.pelveren.healthcocoplus.fragments.SelectedDentalImagingCenterDetailFragment;
import com.pelveren.healthcocoplus.fragments.SelectedDentalWorkDetailFragment;
import com.pelveren.healthcocoplus.fragments.SelectedDiagramDetailFragment;
import com.pelveren.healthcocoplus.fragments.SessionInfoFragment;
import com.pelveren.healthcocoplus.fragments.SessionListFragment;
import com.pelveren.healthcocoplus.fragments.SettingClinicalNotesFragment;
import com.pelveren.healthcocoplus.fragments.SettingPrintSetupFragment;
import com.pelveren.healthcocoplus.fragments.SettingUIPermissionsFragment;
import com.pelveren.healthcocoplus.fragments.SettingsNameEditDeleteFragment;
import com.pelveren.healthcocoplus.fragments.SettingsNameHideActivateFragment;
import com.pelveren.healthcocoplus.fragments.SignUpClinicProfileDetailFragment;
import com.pelveren.healthcocoplus.fragments.SignUpDoctorProfileDetail2Fragment;
import com.pelveren.healthcocoplus.fragments.SignUpDoctorProfileDetailFragment;
import com.pelveren.healthcocoplus.fragments.SignUpFragment;
import com.pelveren.healthcocoplus.fragments.SignUpPersonalDetailsFragment;
import com.pelveren.healthcocoplus.fragments.SignUpStepOneFragment;
import com.pelveren.healthcocoplus.fragments.SignUpStepTwoFragment;
import com.pelveren.healthcocoplus.fragments.SpeakersInfoFragment;
import com.pelveren.healthcocoplus.fragments.SyncContactListFragment;
import com.pelveren.healthcocoplus.fragments.SyncFragment;
import com.pelveren.healthcocoplus.fragments.TemplatesListFragment;
import com.pelveren.healthcocoplus.fragments.TradeMapFragment;
import com.pelveren.healthcocoplus.fragments.TreatmentSolarListFragment;
import com.pelveren.healthcocoplus.fragments.UpdateBabyAchievementsFragment;
import com.pelveren.healthcocoplus.fragments.UpdateBrandsNextFragment;
import com.pelveren.healthcocoplus.fragments.UpdateDataSettingFragment;
import com.pelveren.healthcocoplus.fragments.UpdateVaccinationCommonFragment;
import com.pelveren.healthcocoplus.fragments.UpdateVaccineBrandGroupFragment;
import com.pelveren.healthcocoplus.fragments.WebViewFragment;

import unnamed.BaseDoctorActivity;
import unnamed.CommonUtils;
import unnamed.AppLogger;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Every screen shares the layout activity_common_open_up: a toolbar plus the container
 * layout_fragment_common_open_up, which holds the one fragment added by showFragmentForIndex. The
 * toolbar starts with no content of its own; setupActionBar or setupActionBarWithTitle inflates an
 * ActionbarType layout into it, and the id lookups in the setters below find views only if that
 * layout contains them.
 */
public class CommonOpenUpActivity extends BaseDoctorActivity {
    /**
     * Ordinal read from the "fragmentName" extra, or -1 when the extra is absent; -1 skips
     * showFragmentForIndex, leaving the container empty and fragmentType null.
     */
    public int fragmentIndex;
    /**
     * Stays null until showFragmentForIndex runs; onBackPressed and handleBackNavigation switch on
     * it, and null sends back to the default activity behaviour or a plain finish.
     */
    public CommonOpenUpFragmentType fragmentType;
    /**
     * Found in initMembers, so it is null until then; hideToolbar, setupActionBar and the title
     * setters dereference it directly and need initMembers to have run first.
     */
    public Toolbar toolbar;
    /**
     * Kept so that cases in showFragmentForIndex can read more extras, such as "diagramTag" for
     * SELECTED_DIAGRAM_DETAIL.
     */
    public Intent intent;
    /**
     * Begun in initMembers and committed by whichever showFragment* method runs; a
     * FragmentTransaction can be committed only once, so at most one showFragment* call may follow
     * each initMembers call.
     */
    public FragmentTransaction fragmentTransaction;

    /**
     * Must run before any showFragment* or toolbar setup call, because both fields it sets are
     * used there without null checks.
     */
    private void initMembers() {
        AppLogger.log(TAG, "initMembers");
        // A fresh transaction is started here on every call, which is what lets
        // initFragmentFromIntent run again from onResume and commit a new add.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Fills the right-hand action slot of an inflated toolbar layout v. A null type or
     * NO_LEFT_RIGHT_ACTION hides the slot with GONE; any other type inflates its layout and adds
     * it to the slot. No click handling is set here; the fragment attaches it through
     * setRightActionClickListener. Nothing happens when v has no container_right_action view.
     */
    public void setRightActionDrawables(ActionbarLeftRightActionTypeDrawables drawablesType, View v) {
        LinearLayout container = v.findViewById(R.id.container_right_action);
        if (container != null) {
            // Null and NO_LEFT_RIGHT_ACTION are treated alike, so callers can pass either to mean
            // "no button".
            if (drawablesType != null && drawablesType != ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION) {
                container.setVisibility(View.VISIBLE);
                // Inflated with a null parent, so the layout's root attributes are not applied
                // against the container; the result is added below as a plain child.
                View layout = getLayoutInflater().inflate(drawablesType.getLayoutId(), null);
                if (layout != null) {
                    // The root of the inflated layout must be an ImageButton when
                    // isDrawableBackground is true and a TextView otherwise, or the cast throws
                    // ClassCastException; getDrawableTitleId is then used as an image resource in
                    // the first case and a string resource in the second.
                    if (drawablesType.isDrawableBackground())
                        ((ImageButton) layout).setImageResource(drawablesType.getDrawableTitleId());
                    else
                        ((TextView) layout).setText(drawablesType.getDrawableTitleId());
                    // Views are only appended: calling this twice on the same layout leaves two
                    // buttons in the slot.
                    container.addView(layout);
                }
            } else {
                // GONE rather than INVISIBLE, so the empty slot takes no width in the toolbar row.
                container.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the label from the string resource resId and the click handler on the view bt_save.
     * There is no null check, so this needs the current layout to contain bt_save; otherwise it
     * throws NullPointerException.
     */
    public void setSaveButton(int resId, OnClickListener saveClickListener) {
        Button saveButton = findViewById(R.id.bt_save);
        saveButton.setText(resId);
        saveButton.setOnClickListener(saveClickListener);
    }

    /**
     * Same lookup as setSaveButton but tolerant of a missing bt_save, in which case the listener
     * is dropped silently; the existing button label is left alone.
     */
    public void setSaveClickListener(OnClickListener clickListener) {
        Button btn = findViewById(R.id.bt_save);
        if (btn != null)
            btn.setOnClickListener(clickListener);
    }

    /**
     * Clears the search field and sets its hint from resourceId before attaching the watcher, so
     * the clearing in setSearchHint does not reach this watcher. Returns the field, or null when
     * the layout has none; a null field means the watcher is never attached.
     */
    public EditText setSearchBar(int resourceId, final TextWatcher textWatcher) {
        final EditText editSearch = findViewById(R.id.edit_search);
        // getString throws Resources.NotFoundException for an id that is not a string resource,
        // such as 0, so callers must pass a real resource even when no hint is wanted.
        setSearchHintRes(resourceId);
        if (editSearch != null)
            editSearch.addTextChangedListener(textWatcher);
        return editSearch;

    }

    /**
     * Used for PATIENT_DETAIL, whose fragment draws its own header; the toolbar is hidden and
     * setupUI is not applied to it, unlike the other showFragment* paths.
     */
    public final void showFragmentWithoutActionbar(PelveRenFragment fragmentToInclude) {
        hideToolbar();
        // The fragment is tagged with its simple class name, so other code can look it up by that
        // tag through the fragment manager.
        fragmentTransaction.add(R.id.layout_fragment_common_open_up, fragmentToInclude, fragmentToInclude.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * Shortcut for a title-only toolbar with a null left action: setupActionBarWithTitle then
     * empties the left slot but still makes it a back button.
     */
    public final void showFragmentWithTitleId(ActionbarType appBarType, @StringRes int resId, PelveRenFragment fragmentToInclude) {
        showFragmentWithTitleRes(appBarType, null, resId, fragmentToInclude);
    }

    /**
     * Shortcut for showFragmentWithAllDrawables with no middle action; passing null there hides
     * the middle slot.
     */
    public final void showFragmentWithDrawables(ActionbarType actionbar, int resId, ActionbarLeftRightActionTypeDrawables leftAction, ActionbarLeftRightActionTypeDrawables rightAction, PelveRenFragment fragmentToInclude) {
        showFragmentWithAllDrawables(actionbar, resId, leftAction, null, rightAction, fragmentToInclude);
    }

    /**
     * Path used by the drawable-style screens: setupActionBar builds the toolbar from the three
     * slot types and resId, then the fragment is added and committed. resId is a title for most
     * ActionbarType values, a search hint for TITLE_SEARCH, and ignored for HIDDEN.
     */
    public final void showFragmentWithAllDrawables(ActionbarType actionbar, int resId, ActionbarLeftRightActionTypeDrawables leftAction, ActionbarLeftRightActionTypeDrawables middleAction, ActionbarLeftRightActionTypeDrawables rightAction, PelveRenFragment fragmentToInclude) {
        setupActionBar(actionbar, resId, leftAction, middleAction, rightAction);
        // The toolbar is built before the add is committed, because commit only schedules the
        // transaction; the fragment's views are created later and can then find the toolbar views
        // through the activity setters.
        fragmentTransaction.add(R.id.layout_fragment_common_open_up, fragmentToInclude, fragmentToInclude.getClass().getSimpleName());
        fragmentTransaction.commit();

    }

    /**
     * Resolves resId to text before delegating, so an invalid id fails here with
     * Resources.NotFoundException rather than showing an empty title.
     */
    public final void showFragmentWithTitleRes(ActionbarType appBarType, ActionbarLeftRightActionType actionType, @StringRes int resId,
                                          PelveRenFragment fragmentToInclude) {
        showFragmentWithTitle(appBarType, actionType, getResources().getString(resId),
                fragmentToInclude);
    }

    /**
     * Path used by the title-style screens: setupActionBarWithTitle builds the toolbar with a
     * fixed back button on the left, then the fragment is added and the transaction committed.
     */
    public final void showFragmentWithTitle(ActionbarType appBarType, ActionbarLeftRightActionType actionType, String titleText,
                                       PelveRenFragment fragmentToInclude) {
        setupActionBarWithTitle(appBarType, actionType, titleText);
        fragmentTransaction.add(R.id.layout_fragment_common_open_up,
                fragmentToInclude, fragmentToInclude.getClass().getSimpleName());
        fragmentTransaction.commit();
    }


    /**
     * Replaces the whole soft input mode, so any adjust flag set earlier on the window is cleared
     * along with the state.
     */
    public final void setSoftInputAlwaysVisible() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Also replaces the whole mode; used for PATIENT_DETAIL so the keyboard does not open over the
     * detail screen.
     */
    public final void setSoftInputAlwaysHidden() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Entry point from onCreate and onResume. It stores the intent, starts a new transaction and
     * finds the toolbar, then shows the screen only when an index was supplied.
     */
    public final void initFragmentFromIntent() {
        intent = getIntent();
        // -1 doubles as the "nothing to show" marker, so a caller that passes the extra must use a
        // valid ordinal of CommonOpenUpFragmentType.
        fragmentIndex = intent.getIntExtra("fragmentName", -1);
        // Runs after the intent is read but before showFragmentForIndex, which needs both the
        // transaction and the toolbar.
        initMembers();
        // With no index, fragmentType stays null, so back falls through to super.onBackPressed and
        // the container stays empty; onResume will then call this method again on every resume.
        if (fragmentIndex != -1)
            showFragmentForIndex(fragmentIndex);
    }

    /**
     * Builds drawable-style toolbar content. HIDDEN only hides the toolbar and ignores the slot
     * types; TITLE_SEARCH inflates the search layout and uses resId as the hint; every other type
     * inflates its layout and uses resId as a title. All branches end in setupUI on the toolbar.
     */
    public void setupActionBar(ActionbarType actionbar, int resId, ActionbarLeftRightActionTypeDrawables leftAction, ActionbarLeftRightActionTypeDrawables middleAction, ActionbarLeftRightActionTypeDrawables rightAction) {
        // Compared by reference, which is correct for enum constants; a null actionbar falls to
        // the final branch and fails in getActionBarLayoutId.
        if (actionbar == ActionbarType.HIDDEN) {
            hideToolbar();
        } else if (actionbar == ActionbarType.TITLE_SEARCH) {
            // This branch sets no layout params, so the inflated view gets default params when
            // added; the title branch below sets MATCH_PARENT width instead.
            View toolbarLayout = getLayoutInflater().inflate(actionbar.getActionBarLayoutId(), null);
            // Removes the toolbar's own start and end insets so the inflated layout can span the
            // full width.
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.addView(toolbarLayout);
            setLeftActionDrawables(leftAction, toolbarLayout);
            setRightActionDrawables(rightAction, toolbarLayout);
            setMiddleActionDrawables(middleAction, toolbarLayout);
            // Here resId is read as a string resource for the search hint, so a 0 or non-string id
            // throws; there is no title in this mode.
            setSearchHintRes(resId);

        } else {
            // Each call inflates and adds another layout to the toolbar; nothing here removes
            // earlier children, so the method is meant to run once per toolbar.
            View toolbarLayout = getLayoutInflater().inflate(actionbar.getActionBarLayoutId(), null);
            // MATCH_PARENT width lets the title and side slots lay out across the whole toolbar
            // row.
            toolbarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.addView(toolbarLayout);
            setLeftActionDrawables(leftAction, toolbarLayout);
            setRightActionDrawables(rightAction, toolbarLayout);
            setMiddleActionDrawables(middleAction, toolbarLayout);
            // Looked up within the toolbar, so it finds the title view of the layout just added,
            // provided the layout has one.
            TextView textTitle = toolbar.findViewById(R.id.tv_title);
            if (textTitle != null) {
                // A resId of 0 or less means no title: the text is cleared rather than passed to
                // setText(int), which would throw for an invalid id.
                if (resId > 0) {
                    textTitle.setText(resId);
                } else
                    textTitle.setText("");
            }
        }
        // Applied on every path, HIDDEN included, so tapping anywhere in the toolbar hides the
        // keyboard.
        setupUI(toolbar);
    }

    /**
     * Builds title-style toolbar content. HIDDEN only hides the toolbar; any other type inflates
     * its layout, fills the left slot from leftActionType, wires that slot to back navigation and
     * sets the title text. The layout must contain tv_title, because the title view is used
     * without a null check.
     */
    public void setupActionBarWithTitle(ActionbarType actionbar, ActionbarLeftRightActionType leftActionType, String titleText) {
        if (actionbar == ActionbarType.HIDDEN) {
            hideToolbar();
        } else {
            View toolbarLayout = getLayoutInflater().inflate(actionbar.getActionBarLayoutId(), null);
            toolbarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.addView(toolbarLayout);
            // Only the left slot is handled on this path; right and middle slots keep whatever the
            // inflated layout declares, and the fragment wires them through the setters below.
            LinearLayout container = toolbarLayout.findViewById(R.id.container_left_action);
            if (container != null) {
                // Clears any child the layout declares in this slot so only the chosen action view
                // remains.
                container.removeAllViews();
                // A null leftActionType leaves the slot empty but still clickable through the
                // listener set below.
                if (leftActionType != null) {
                    View view = getLayoutInflater().inflate(leftActionType.getLayoutId(), null);
                    // The inner view is made non-clickable so taps reach the container, whose
                    // listener handles back; a clickable child would consume the tap.
                    view.setClickable(false);
                    container.addView(view);
                }
                // Routes through handleBackNavigation, so editing screens ask before leaving just
                // as the hardware back key does.
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonOpenUpActivity.this.handleBackNavigation();
                    }
                });
            }
            // Looked up inside the toolbar; a layout without tv_title makes the next line throw
            // NullPointerException.
            TextView titleTextView = toolbar.findViewById(R.id.tv_title);
            titleTextView.setText(titleText);

        }
        // Same keyboard-hiding setup as in setupActionBar.
        setupUI(toolbar);
    }

    /**
     * Decides the back key by fragmentType. A null type means no screen was chosen, and the
     * default activity behaviour applies.
     */
    @Override
    public void onBackPressed() {
        // fragmentType is set only by showFragmentForIndex, so it is null when the intent carried
        // no index.
        if (fragmentType != null) {
            switch (fragmentType) {
                // Both sign-up profile steps finish the activity directly and bypass
                // handleBackNavigation; neither type is in its discard-changes list, so the result
                // matches the default case.
                case SIGN_UP_DOCTOR_PROFILE_1:
                    finish();
                    break;
                case SIGN_UP_DOCTOR_PROFILE_2:
                    finish();
                    break;
                // Back is ignored on this screen: the method returns without finishing or calling
                // super, so the user can leave only through the fragment's own controls.
                case CONTINUE_SIGN_UP:
                    return;
                default:
                    handleBackNavigation();
                    break;
            }
        } else {
            // Reached only when no fragment type was set, so default back handling applies.
            super.onBackPressed();
        }
    }

    /**
     * Shared by the back key and the toolbar's left slot. The listed editing screens show the
     * discard dialog and finish only if the user confirms; every other type, and a null type,
     * finishes at once.
     */
    public void handleBackNavigation() {
        if (fragmentType != null) {
            switch (fragmentType) {
                // These types share one branch through fall-through; adding a new editing screen
                // here makes both the back key and the toolbar back button confirm before leaving.
                case ADD_RECORD_DETAIL:
                case ADD_DRUG_DETAIL:
                case ADD_NEW_TEMPLATE:
                case ADD_NEW_PRESCRIPTION:
                case ADD_CLINICAL_NOTE:
                case PATIENT_REGISTRATION:
                case BOOK_APPOINTMENT:
                case ADD_VISIT:
                case ADD_INVOICE:
                case ADD_RECEIPT:
                case ADD_TREATMENT:
                case ADD_DISCHARGE_SUMMARY:
                    showDiscardChangesDialog();
                    break;
                // Types not listed, viewers and lists included, finish without asking, so unsaved
                // input on them is lost.
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Confirms leaving an editing screen: "leave" dismisses the dialog and finishes the activity,
     * "stay" only dismisses it.
     */
    public final void showDiscardChangesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert);
        builder.setMessage(R.string.your_changes_will_not_be_saved);
        // Not cancelable, so touching outside or pressing back while it is shown does not dismiss
        // it; the user must pick one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton(R.string.stay, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // show() on the builder creates and displays its own dialog.
        builder.create();
        builder.show();

    }

    /**
     * Switches the toolbar between the search row and the title. Title mode shows the title
     * formatted by CommonUtils.formatTitle. Both views must exist in the toolbar layout, as they
     * are used without null checks.
     */
    public void setTitleOrSearchMode(boolean isSearchMode, String title) {
        LinearLayout layoutSearch = toolbar.findViewById(R.id.layout_search);
        TextView textTitle = toolbar.findViewById(R.id.tv_title);
        if (isSearchMode) {
            layoutSearch.setVisibility(View.VISIBLE);
            textTitle.setVisibility(View.GONE);

        } else {
            layoutSearch.setVisibility(View.GONE);
            textTitle.setVisibility(View.VISIBLE);
            // The text is set only when entering title mode; search mode leaves the old title text
            // in place behind GONE.
            textTitle.setText(CommonUtils.formatTitle(title));

        }
    }

    /**
     * Resolves resId first, so a 0 or invalid id throws Resources.NotFoundException before any
     * view is touched.
     */
    public void setSearchHintRes(int resId) {
        setSearchHint(getResources().getString(resId));
    }

    /**
     * Searches the whole activity rather than just the toolbar, so it also finds a search field
     * inside the hosted fragment's layout.
     */
    public void setSearchHint(String hint) {
        EditText editSearch = findViewById(R.id.edit_search);
        if (editSearch != null) {
            // Clearing the text fires any TextWatcher already attached to the field, so a prior
            // watcher sees an empty query when the hint changes.
            editSearch.setText("");
            editSearch.setHint(hint);
        }
    }

    /**
     * Wires bt_clear to empty the search field and returns the button so the caller can show or
     * hide it. Both views must exist, as neither lookup is checked for null.
     */
    public ImageView setClearSearchButton() {
        final ImageView imageViewClear = findViewById(R.id.bt_clear);
        final EditText editSearch = findViewById(R.id.edit_search);
        // The listener captures this specific field, so it keeps clearing that field even if the
        // toolbar content changes later.
        imageViewClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                editSearch.setText("");
            }
        });
        return imageViewClear;
    }

    /**
     * getString throws for an invalid id, so a missing title must go through setTitleText with an
     * empty string instead.
     */
    public void setTitleRes(int resourceId) {
        setTitleText(getResources().getString(resourceId));
    }

    /**
     * Looks only inside the toolbar and does nothing when the layout has no title view, so it is
     * safe to call after hideToolbar.
     */
    public void setTitleText(String text) {
        TextView title = toolbar.findViewById(R.id.tv_title);
        if (title != null)
            title.setText(text);
    }

    /**
     * Needs a bt_add view in the current layout, such as one from a TITLE_ADD toolbar; without it
     * this throws NullPointerException.
     */
    public void setAddClickListener(OnClickListener clickListener) {
        ImageButton add = findViewById(R.id.bt_add);
        add.setOnClickListener(clickListener);
    }

    /**
     * Needs a bt_done view in the current layout, such as one from a TITLE_DONE toolbar; there is
     * no null check.
     */
    public void setDoneClickListener(OnClickListener clickListener) {
        Button done = findViewById(R.id.bt_done);
        done.setOnClickListener(clickListener);
    }

    /**
     * The right slot gets no listener from setRightActionDrawables, so a fragment uses this to
     * handle its button; the container is returned so the caller can change its visibility or
     * state.
     */
    public LinearLayout setRightActionClickListener(OnClickListener mListener) {
        LinearLayout container = findViewById(R.id.container_right_action);
        container.setOnClickListener(mListener);
        return container;
    }

    /**
     * Like setSearchBar, but the field is looked up within the toolbar only, so a search field in
     * the fragment's layout is not picked up by mistake.
     */
    public EditText setSearchBarInToolbar(int resourceId, final TextWatcher textWatcher) {
        // The hint is still set by setSearchHintRes, which searches the whole activity and finds
        // the first edit_search view, not necessarily this one.
        final EditText editSearch = toolbar.findViewById(R.id.edit_search);
        setSearchHintRes(resourceId);
        if (editSearch != null)
            editSearch.addTextChangedListener(textWatcher);
        return editSearch;
    }

    /**
     * GONE removes the toolbar from the layout so the fragment container takes its height.
     */
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * The layout must be set before initFragmentFromIntent, because initMembers looks up the
     * toolbar inside it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_open_up);
        // After a configuration change or process recreation the fragment manager restores the old
        // fragment into the container; removing it keeps the fresh add below from placing a second
        // fragment on top.
        if (savedInstanceState != null) {
            // The screen and its toolbar are rebuilt from the intent below, so the restored
            // fragment is dropped first.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up);
            if (restored != null)
                getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
        }
        // The screen is always rebuilt from the launching intent, not from saved state, so any
        // state the old fragment saved is discarded.
        initFragmentFromIntent();


    }

    /**
     * Only delegates; no members here need release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Rebuilds the screen when the container is empty on resume, for example when the activity
     * started without an index or the fragment was removed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A fragment already in the container is kept, so normal resumes do not create a second
        // toolbar or commit another add.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_fragment_common_open_up) == null)
            initFragmentFromIntent();
    }

    /**
     * Needs container_right_action in the current layout; it is looked up activity-wide and used
     * without a null check.
     */
    public void setRightActionVisible(boolean isVisible) {
        LinearLayout containerRightAction = findViewById(R.id.container_right_action);
        if (isVisible)
            containerRightAction.setVisibility(View.VISIBLE);
        else
            containerRightAction.setVisibility(View.GONE);
    }

    /**
     * Walks the view tree from view downward, giving each non-EditText view a touch listener that
     * hides the keyboard; EditText views are skipped so tapping a field can still open it. Any
     * existing touch listener on those views is replaced. Exceptions are caught and printed, so a
     * failure stops the walk without crashing the activity.
     */
    @Override
    public void setupUI(View view) {

        try {
            //Set up touch listener for non-text box views to hide keyboard.
            if (!(view instanceof EditText)) {
                // The listener runs for every touch event, so the keyboard is hidden as soon as
                // the touch begins.
                view.setOnTouchListener(new View.OnTouchListener() {

                    // Hides the keyboard using the view the listener was attached to, not the
                    // touched view v; both belong to the same window.
                    public boolean onTouch(View v, MotionEvent event) {
                        CommonUtils.hideKeyboard(CommonOpenUpActivity.this, view);
                        // Returning false leaves the event unconsumed, so clicks, scrolling and
                        // the view's own handling still happen.
                        return false;
                    }

                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {

                // Children are handled recursively, so nested layouts get the listener at every
                // depth below view.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                    View innerView = ((ViewGroup) view).getChildAt(i);

                    setupUI(innerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an ordinal of CommonOpenUpFragmentType to the screen to show. Each case picks the
     * fragment, the toolbar style and title or slots, sometimes a soft input mode, and calls
     * exactly one showFragment* method, which commits the transaction. A type without a case shows
     * nothing and leaves the transaction uncommitted. Indexes follow enum declaration order, so
     * reordering the enum changes which screen a given index opens.
     */
    public final void showFragmentForIndex(int fragmentIndex) {
        // values() is indexed directly, so an index outside the enum range throws
        // ArrayIndexOutOfBoundsException; the type is stored before the switch so back handling
        // knows the screen even before the fragment appears.
        fragmentType = CommonOpenUpFragmentType.values()[fragmentIndex];
        // There is no default branch, so a type missing below leaves fragmentType set but the
        // container empty, and back then follows that type's rule in onBackPressed.
        switch (fragmentType) {
            // The soft input mode is set before the fragment is added so the window already has it
            // when the fragment's views appear.
            case PATIENT_DETAIL:
                setSoftInputAlwaysHidden();
                showFragmentWithoutActionbar(new PatientDetailFragmentUpdated());
                break;
            // Title-style cases pass a string resource for the title and a left action type;
            // setupActionBarWithTitle makes the left slot a back button on this path.
            case TEMPLATE_LIST:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_BACK, R.string.templates, new TemplatesListFragment());

                break;
            case TREATMENT_LIST:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_BACK, R.string.select_treatment, new TreatmentSolarListFragment());

                break;
            // The title comes from the type's own getTitleId, so changing a title for
            // drawable-style screens happens on the enum, not here.
            case SELECT_DRUG:
                setSoftInputAlwaysVisible();
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_ADD_BLACK, new SelectDrugFragment());
                break;
            case ADD_DRUG_DETAIL:

                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_BACK, R.string.add_drug, new AddDrugDetailFragment());
                break;
            case ADD_NEW_TEMPLATE:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.new_template, new AddNewTemplateFragment());
                break;
            case ADD_NEW_PRESCRIPTION:

                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_BACK, R.string.new_prescription, new AddNewPrescriptionFragment());

                break;
            case ADD_CLINICAL_NOTE:

                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_BACK, R.string.new_clinical_note, new AddClinicalNoteFragment());

                break;
            case DIAGRAMS_LIST:

                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new DiagramsListFragment());

                break;
            case SELECTED_DIAGRAM_DETAIL:
                // The toolbar title for a diagram is the "diagramTag" extra; a null or empty tag,
                // as CommonUtils.isNullOrEmpty decides, falls back to the generic diagram title
                // string.
                String tag = intent.getStringExtra("diagramTag");
                String title = CommonUtils.isNullOrEmpty(tag) ? getResources().getString(R.string.clinical_note_diagram) : tag;
                showFragmentWithTitle(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, title, new SelectedDiagramDetailFragment());

                break;
            case ADD_RECORD_DETAIL:
                setSoftInputAlwaysVisible();
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new AddReportsDetailFragment());

                break;
            case GROUPS:

                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.groups, new GroupsListFragment());

                break;
            case NOTES:

                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.notes, new NotesListFragment());

                break;
            case HISTORY_DISEASE_LIST:

                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.past_history, new DiseaseListFragment());

                break;
            case CONTACTS_DETAIL:
                // HIDDEN with a 0 resId and null slots only hides the toolbar; the fragment
                // provides its own header and back control.
                showFragmentWithDrawables(ActionbarType.HIDDEN, 0, null, null, new ContactsDetailFragment());
                break;

            case PATIENT_PROFILE:
                showFragmentWithDrawables(ActionbarType.HIDDEN, 0, null, null, new PatientDetailProfileFragment());
                break;
            case PATIENT_REGISTRATION:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new PatientRegistrationFragment());
                break;

            // Each of these sign-up cases builds a TITLE toolbar and then hides it right away, so
            // the title resource must still resolve even though it is never seen.
            case LOGIN_SIGN_UP:
                // Registers this activity with ActivityRegistry before the fragment is shown; only
                // the login and sign-up entry screens here make this call.
                ActivityRegistry.attachActivity(this);
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new LoginSignupFragment());
                hideToolbar();
                break;
            case CONTACT_US:
                ActivityRegistry.attachActivity(this);
                showFragmentWithDrawables(ActionbarType.HIDDEN, 0, null, null, new ContactUsFragment());
                break;
            case SIGN_UP:
                ActivityRegistry.attachActivity(this);
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpFragment());
                hideToolbar();
                break;
            case LOGIN:
                ActivityRegistry.attachActivity(this);
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.login, new LoginFragment());
                hideToolbar();
                break;
            // CONTINUE_SIGN_UP is also the type for which onBackPressed ignores the back key.
            case CONTINUE_SIGN_UP:
                ActivityRegistry.attachActivity(this);
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.login, new ContinueSignUpFragment());
                hideToolbar();
                break;
            case SIGN_UP_STEP_ONE:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpStepOneFragment());
                hideToolbar();
                break;
            case SIGN_UP_STEP_TWO:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpStepTwoFragment());
                hideToolbar();
                break;
            case SIGN_UP_NEW:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpPersonalDetailsFragment());
                hideToolbar();
                break;
            case SIGN_UP_DOCTOR_PROFILE_1:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpDoctorProfileDetailFragment());
                hideToolbar();
                break;
            case SIGN_UP_DOCTOR_PROFILE_2:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpDoctorProfileDetail2Fragment());
                hideToolbar();
                break;
            case SIGN_UP_DOCTOR_PROFILE_4:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new SignUpClinicProfileDetailFragment());
                hideToolbar();
                break;
            case ADD_EDIT_DOCTOR_PROFILE_EDUCATION:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddEditEducationDetailNewFragment());
                hideToolbar();
                break;
            case ADD_EDIT_DOCTOR_PROFILE_REGISTRATION:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddRegistrationNumberDetailFragment());
                hideToolbar();
                break;
            case ADD_EDIT_DOCTOR_PROFILE_CONTACT:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddEditContactDetailNewFragment());
                hideToolbar();
                break;
            case ADD_EDIT_CLINIC_PROFILE_ADDRESS:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddEditClinicAddressDetailsNewFragment());
                hideToolbar();
                break;
            case ADD_EDIT_CLINIC_PROFILE_HOURS:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddEditClinicHoursNewFragment());
                hideToolbar();
                break;
            case ADD_EDIT_CLINIC_PROFILE_CONTACT:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddEditClinicContactNewFragment());
                hideToolbar();
                break;
            case CLINIC_PROFILE_ADD_DOCTOR:
                showFragmentWithTitleId(ActionbarType.TITLE, R.string.sign_up, new AddDoctorNewFragment());
                hideToolbar();
                break;
            case PATIENT_NUMBER_SEARCH_RESULTS:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_CROSS, R.string.searched_patients, new PatientNumberSearchResultsFragment());
                break;
            // The settings cases from here through SETTINGS_DRUG share a TITLE_ADD toolbar with a
            // back button; those using SettingsNameHideActivateFragment differ here only in their
            // title.
            case SETTINGS_GROUPS:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.groups, new SettingsNameEditDeleteFragment());
                break;
            case SETTINGS_REFERENCE:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.referred_by_settings, new SettingsNameHideActivateFragment());
                break;
            case SETTINGS_CATEGORY:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.category, new SettingsNameHideActivateFragment());
                break;
            case SETTINGS_HISTORY:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.history_small, new SettingsNameHideActivateFragment());
                break;
            case SETTINGS_DISEASE:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.direction, new SettingsNameHideActivateFragment());
                break;
            case SETTINGS_FREQUENCY:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.frequency, new SettingsNameHideActivateFragment());
                break;
            case SETTINGS_DRUG:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.drug, new SettingsNameHideActivateFragment());
                break;
            case SETTINGS_ABOUT_US:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_BACK, R.string.about_us, new AboutUsFragment());
                break;
            case FEEDBACK:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.help_us_to_improve, new FeedbackFragment());
                break;
            case ADD_EDIT_CLINIC_IMAGE:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_CROSS, R.string.clinic_photos, new AddEditClinicImageFragment());
                break;
            // Three types share one fragment through fall-through and differ only in the title
            // taken from getTitleId.
            case ADD_EDIT_CLINIC_HOURS:
            case ADD_EDIT_ONLINE_CONSULTATION_HOURS:
            case ADD_EDIT_DOCTOR_PROFILE_CLINIC_HOURS:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, fragmentType.getTitleId(), new AddEditClinicHoursFragment());
                break;
            case ADD_EDIT_CLINIC_ADDRESS:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.address_details, new AddEditClinicAddressDetailsFragment());
                break;
            case ADD_EDIT_CLINIC_CONTACT:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.clinic_contact, new AddEditClinicContactFragment());
                break;
            case ADD_EDIT_EDUCATION_DETAIL:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.education, new AddEditEducationDetailFragment());
                break;
            case ADD_EDIT_REGISTRATION_DETAIL:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.registration_details, new AddEditRegistrationDetailFragment());
                break;
            case ADD_EDIT_DOCTOR_PROFILE_CONTACT_DETAIL:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.contact_details, new AddEditDoctorContactFragment());
                break;
            case ADD_EDIT_DOCTOR_APPOINTMENT_DETAIL:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.appointment_details, new AddEditAppointmentDetailFragment());
                break;
            case ADD_EDIT_DOCTOR_PROFILE_DETAILS:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_CROSS, R.string.profile, new AddEditDoctorProfileDetailsFragment());
                break;
            case PATIENT_NUMBER_SEARCH:
                setSoftInputAlwaysVisible();
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_CROSS, R.string.patient_mobile_number, new PatientNumberSearchFragment());
                break;
            case TERMS_OF_SERVICE:
                // Terms of service and privacy policy both use WebViewFragment and differ here
                // only in the title.
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_CROSS, R.string.terms_of_service, new WebViewFragment());
                break;

            case PRIVACY_POLICY:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_CROSS, R.string.privacy_policy, new WebViewFragment());
                break;
            case DIAGNOSTICS_TESTS_LIST:
                setSoftInputAlwaysVisible();
                showFragmentWithTitleRes(ActionbarType.TITLE_DONE, ActionbarLeftRightActionType.WITH_CROSS, R.string.lab_test, new DiagnosticTestsListFragment());
                break;
            case ADD_VITAL_SIGNS:
                showFragmentWithTitleRes(ActionbarType.TITLE_DONE, ActionbarLeftRightActionType.WITH_CROSS, R.string.vital_signs, new AddVitalSignsFragment());
                break;
            case ENLARGED_MAP_VIEW_FRAGMENT:
                showFragmentWithTitleRes(ActionbarType.TITLE, ActionbarLeftRightActionType.WITH_CROSS, R.string.location, new EnlargedMapViewFragment());
                break;
            case BOOK_APPOINTMENT:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_CONFIRM, new BookAppointmentFragment());
                break;
            case ADD_CALENDAR_EVENT:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_CROSS_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new AddCalendarEventFragment());
                break;
            case NOTIFICATION_RESPONSE_DATA:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new NotificationResponseDataFragment());
                break;

            case CONTACTS_LIST:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new ContactsListFragment());
                break;
            case CLINIC_DOCTORS_LIST:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new ClinicDoctorsListFragment());
                break;
            // The toolbar is hidden, yet ADD_VISIT is in the discard list of handleBackNavigation,
            // so the back key still asks before leaving.
            case ADD_VISIT:
                showFragmentWithDrawables(ActionbarType.HIDDEN, 0, null, null, new AddVisitFragment());
                break;
            case ADD_DOCTOR:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddDoctorFragment());
                break;
            case CONSENT_LIST:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new ConsentListFragment());
                break;
            case ADD_CONSENT_FORM:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new AddConsentFormFragment());
                break;
            case CONSENT_DETAIL_FORM:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_LIST_THREE_DOTS, new ConsentDetailFormFragment());
                break;
            case SETTING_UI_PERMISSION:
                showFragmentWithDrawables(ActionbarType.TITLE, R.string.ui_permission, ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SYNC_BLACK, new SettingUIPermissionsFragment());
                break;
            case SETTINGS_UI_PERMISSION_CLINICAL_NOTES:
                showFragmentWithDrawables(ActionbarType.TITLE, R.string.clinical_notes_ui_permission_details, ActionbarLeftRightActionTypeDrawables.WITH_CROSS_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new CommonUiPermissionsFragment());
                break;
            case SETTINGS_UI_PERMISSION_DISCHARGE_SUMMARY:
                showFragmentWithDrawables(ActionbarType.TITLE, R.string.discharge_summary_ui_permission_details, ActionbarLeftRightActionTypeDrawables.WITH_CROSS_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new CommonUiPermissionsFragment());
                break;
            case SETTINGS_UI_PERMISSION_PRESCRIPTION:
                showFragmentWithDrawables(ActionbarType.TITLE, R.string.prescription_ui_permission_details, ActionbarLeftRightActionTypeDrawables.WITH_CROSS_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new CommonUiPermissionsFragment());
                break;
            case SETTINGS_UI_PERMISSION_TAB_PERMISSION:
                showFragmentWithDrawables(ActionbarType.TITLE, R.string.tab_ui_permission_details, ActionbarLeftRightActionTypeDrawables.WITH_CROSS_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new CommonUiPermissionsFragment());
                break;
            case CLINICAL_NOTE_LIST:
                showFragmentWithTitleRes(ActionbarType.TITLE_ADD, ActionbarLeftRightActionType.WITH_BACK, R.string.clinical_notes, new SettingClinicalNotesFragment());
                break;
            case ADD_INVOICE:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new AddInvoiceFragment());
                break;
            case ADD_RECEIPT:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new AddNewReceiptFragment());
                break;
            case SELECT_INVOICE:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_CROSS_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SelectInvoiceFragment());
                break;
            case ADD_INVOICE_ITEM_DETAIL:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_BACK, R.string.add_ivoive_item_detail, new AddInvoiceItemDetailFragment());
                break;
            case ADD_TREATMENT_ITEM_DETAIL:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_BACK, fragmentType.getTitleId(), new AddTreatmentItemDetailFragment());
                break;
            case ADD_NEW_TREATMENT:
                showFragmentWithTitleRes(ActionbarType.TITLE_SAVE, ActionbarLeftRightActionType.WITH_BACK, fragmentType.getTitleId(), new AddNewTreatmentDetailFragment());
                break;
            case ADD_TREATMENT:
                showFragmentWithDrawables(ActionbarType.TITLE_SAVE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new AddNewTreatmentFragment());
                break;
            case SYNC:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SyncFragment());
                break;

            case ADD_DISCHARGE_SUMMARY:
                showFragmentWithDrawables(ActionbarType.HIDDEN, 0, null, null, new AddDischargeSummaryFragment());
                break;
            case SYNC_CONTACT:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SyncContactListFragment());
                break;

            // Both lab selection types share SelectParentLabFragment with a cross on the left and
            // no right action.
            case SELECT_PARENT_LAB:
            case SELECT_DENTAL_LAB:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_CROSS, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SelectParentLabFragment());
                break;
            case ADD_LAB_REQUEST:
                // Set directly rather than through the helpers, replacing the whole mode with
                // adjust-pan: the window scrolls to the focused field instead of resizing.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddEditLabRequestFragment());
                break;
            case SELECT_LAB_TESTS:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_CROSS, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new SelectLabTestsFragment());
                break;
            case ADD_EDIT_DENTAL_WORKS_REQUEST:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddEditDentalWorksRequestFragment());
                break;
            case SELECT_DENTAL_RATE_CARD_WORKS:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_CROSS, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SelectDentalLabWorksFragment());
                break;
            case DENTAL_WORK_DETAIL:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SelectedDentalWorkDetailFragment());
                break;
            case DENTAL_WORKS:
                // TITLE_SEARCH dashboards pass resId as the search hint rather than a title, and
                // use the right slot for a filter button.
                showFragmentWithAllDrawables(ActionbarType.TITLE_SEARCH, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.WITH_FILTER, new DentalWorkDashboardFragment());
                break;
            case DENTAL_IMAGING:
                showFragmentWithAllDrawables(ActionbarType.TITLE_SEARCH, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.WITH_FILTER, new DentalImagingDashboardFragment());
                break;
            case NUTRITION:
                // Calls the two-slot helper, so the middle slot is null and hidden; there is no
                // right-hand filter on this screen.
                showFragmentWithDrawables(ActionbarType.TITLE_SEARCH, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new NutritionDashboardFragment());
                break;
            case LAB_DASHBOARD:
                showFragmentWithAllDrawables(ActionbarType.TITLE_SEARCH, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.WITH_FILTER, new LabDashboardFragment());
                break;
            case LAB_REPORTS:
                showFragmentWithAllDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new PatientLabReportsFragment());
                break;
            case REGISTER_PATIENT:
                showFragmentWithAllDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new RegisterNewPatientFragment());
                break;
            case ADD_DENTAL_IMAGING_REQUEST:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_NEXT, new AddDentalImagingRequestFragment());
                break;
            case ADD_NUTRITION_REQUEST:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddNutritionRequestFragment());
                break;
            case NUTRITIONAL_ADVICE_DETAIL:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new NutritionRequestDetailFragment());
                break;
            case HELP_TOPIC:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new NeedHelpFragment());
                break;
            case SELECT_DENTAL_SERVICE:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_NEXT, new SelectDentalServiceFragment());
                break;
            case SELECT_QUADRANT_ARCH:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_DONE, new SelectDentalServiceQudrantArchFragment());
                break;
            case IMAGING_CENTER_DETAIL:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SelectedDentalImagingCenterDetailFragment());
                break;
            case SELECT_DENTAL_IMAGING_LAB:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_CROSS, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SelectDentalImagingCenterFragment());
                break;
            case ADD_VACCINATION:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddVaccinationFragment());
                break;
            case ADD_CUSTOM_VACCINATION:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddCustomVaccinationFragment());
                break;
            case UPDATE_VACCINE:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new UpdateVaccinationCommonFragment());
                break;
            case UPDATE_VACCINE_BRAND_GROUP:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new UpdateVaccineBrandGroupFragment());
                break;
            case UPDATE_BRAND:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new UpdateBrandsNextFragment());
                break;
            case SETTING_PRINT:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new SettingPrintSetupFragment());
                break;
            case DATA_SETTING:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new DataSettingListFragment());
                break;
            case UPDATE_DATA_SETTING:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE_BLACK, new UpdateDataSettingFragment());
                break;
            case SESSION_LIST:
                // With HIDDEN, setupActionBar ignores the slot types and resId, so these only hide
                // the toolbar.
                showFragmentWithDrawables(ActionbarType.HIDDEN, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SessionListFragment());
                break;
            case SESSION_INFO:
                showFragmentWithDrawables(ActionbarType.HIDDEN, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SessionInfoFragment());
                break;
            case SPEAKAR_INFO:
                showFragmentWithDrawables(ActionbarType.HIDDEN, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new SpeakersInfoFragment());
                break;
            case SESSION_COMMENT:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.WITH_TRENDING, new ConferenceCommentFragment());
                break;
            case CONFERENCE:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new ConferenceListFragment());
                break;
            case TRADE_FARE:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new TradeMapFragment());
                break;
            case ADD_GROWTH_CHART:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddGrowthChartFragment());
                break;
            case UPDATE_BABY_ACHIEVEMENTS:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new UpdateBabyAchievementsFragment());
                break;
            case DELETED_PATIENTS:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new DeletedPatientsFragment());
                break;
            case EDIT_HEADER_PRINT_SETTING:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new EditHeaderSetupFragment());
                break;
            case ADD_BANK_DETAILS:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddEditBankDetailsFragment());
                break;
            case ADD_CONSULTATION_FEES:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.WITH_SAVE, new AddEditConsultationFeesFragment());
                break;
            case CONSULTATION_PROBLEM_DETAILS:
                showFragmentWithDrawables(ActionbarType.TITLE, fragmentType.getTitleId(), ActionbarLeftRightActionTypeDrawables.WITH_BACK_BLACK, ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION, new ConsultationDetailFragment());
                break;
        }
    }

    /**
     * Fills the left slot of the inflated layout v like setRightActionDrawables, and also makes
     * the slot a back button through handleBackNavigation. A null type or NO_LEFT_RIGHT_ACTION
     * hides the slot with GONE and sets no listener.
     */
    public void setLeftActionDrawables(ActionbarLeftRightActionTypeDrawables drawablesType, View v) {
        LinearLayout container = v.findViewById(R.id.container_left_action);
        if (container != null) {
            // The listener below is set only in this branch, so a hidden left slot has no back
            // handling.
            if (drawablesType != null && drawablesType != ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION) {
                container.setVisibility(View.VISIBLE);
                View layout = getLayoutInflater().inflate(drawablesType.getLayoutId(), null);
                if (layout != null) {
                    if (drawablesType.isDrawableBackground())
                        ((ImageButton) layout).setImageResource(drawablesType.getDrawableTitleId());
                    else
                        ((TextView) layout).setText(drawablesType.getDrawableTitleId());
                    container.addView(layout);
                }

                // The click is handled on the container, so a tap anywhere in the slot navigates
                // back; editing screens then show the discard dialog.
                container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonOpenUpActivity.this.handleBackNavigation();
                    }
                });
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the middle slot like setRightActionDrawables, with no click handling; a null type or
     * NO_LEFT_RIGHT_ACTION hides it, and a layout without container_middle_action is left as is.
     */
    public void setMiddleActionDrawables(ActionbarLeftRightActionTypeDrawables drawablesType, View v) {
        LinearLayout container = v.findViewById(R.id.container_middle_action);
        if (container != null) {
            if (drawablesType != null && drawablesType != ActionbarLeftRightActionTypeDrawables.NO_LEFT_RIGHT_ACTION) {
                container.setVisibility(View.VISIBLE);
                View layout = getLayoutInflater().inflate(drawablesType.getLayoutId(), null);
                if (layout != null) {
                    if (drawablesType.isDrawableBackground())
                        ((ImageButton) layout).setImageResource(drawablesType.getDrawableTitleId());
                    else
                        ((TextView) layout).setText(drawablesType.getDrawableTitleId());
                    container.addView(layout);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
}
