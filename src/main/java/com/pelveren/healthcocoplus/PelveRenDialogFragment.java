/*
 * Abstract DialogFragment base that gives subclasses helpers for titles, a search field, save and
 * cancel buttons, window sizing as fractions of the DisplayConstants screen size, and opening
 * other screens and dialogs. The flags transparentBackground, topNoBorder and touchDismissable
 * steer the lifecycle: onCreateDialog picks the dialog style, onCreateView sets gravity,
 * outside-touch cancelling and size, and onActivityCreated applies the height again, so the flags
 * must be set before the dialog is shown. hostActivity, app and fragmentManager are filled in
 * onCreateView. Subclasses must assign rootView before the view helpers run, since each looks up
 * its widgets in it.
 */
package com.pelveren.healthcocoplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelveren.healthcocoplus.activities.CommonOpenUpActivity;
import com.pelveren.healthcocoplus.activities.SelectToothDetailActivity;
import com.pelveren.healthcocoplus.dialogfragment.AddUpdateNameDialogFragment;
import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.CommonListDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.fragments.CommonListDialogFragmentWithTitle;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.CommonListDialogListener;
import androidx.fragment.app.FragmentManager;
import org.parceler.Parcels;
import unnamed.BaseDoctorActivity;
import unnamed.DisplayConstants;

public abstract class PelveRenDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView from getFragmentManager(); showCommonListDialog shows its dialog here,
     * so it cannot be used earlier.
     */
    public FragmentManager fragmentManager;
    public BaseDoctorActivity hostActivity;
    public PelveRenApplication app;

    public String tag;
    /**
     * Read only in onCreateDialog, onCreateView and onActivityCreated, always checking
     * transparentBackground, then topNoBorder, then touchDismissable, so the first one set wins.
     */
    public boolean transparentBackground;
    public boolean touchDismissable;
    public boolean topNoBorder;

    public View rootView;

    public EditText getSearchEditText() {
        EditText editTextAutoCompleteSearch = rootView.findViewById(R.id.edit_search);
        return editTextAutoCompleteSearch;
    }

    /**
     * Falls back to an empty string when the layout has no search field, so callers need no null
     * check.
     */
    public String getSearchText() {
        EditText editextSearch = rootView.findViewById(R.id.edit_search);
        if (editextSearch != null) {
            return CommonUtils.normalizeText(String.valueOf(editextSearch.getText()));
        }
        return "";
    }

    public void hideSearchLayout() {
        LinearLayout layoutSearch = rootView.findViewById(R.id.parent_edit_search);
        layoutSearch.setVisibility(View.GONE);
    }

    /**
     * Needs hostActivity, so it works only after onCreateView; HIDE_NOT_ALWAYS leaves the keyboard
     * up if the user opened it explicitly.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setTitleRes(int titleRes) {
        TextView textViewTitle = (TextView) rootView.findViewById(R.id.tv_title);
        textViewTitle.setText(titleRes);
    }

    public void setTitle(String title) {
        TextView textViewTitle = (TextView) rootView.findViewById(R.id.tv_title);
        textViewTitle.setText(title);
    }

    /**
     * The text watcher is added, not replaced, so calling this twice registers it twice. A null
     * key or editor-action listener leaves any earlier one in place.
     */
    public EditText setupSearchField(int searchHint, TextWatcher textWatcher, View.OnKeyListener keyListener, TextView.OnEditorActionListener editorActionListener, boolean includePadding) {
        LinearLayout layoutSearch = rootView.findViewById(R.id.parent_edit_search);
        // Only the top padding is replaced with layout_edit_search_padding; left, right and bottom
        // keep their current values.
        if (includePadding)
            layoutSearch.setPadding(layoutSearch.getPaddingLeft(), hostActivity.getResources().getDimensionPixelOffset(R.dimen.layout_edit_search_padding), layoutSearch.getPaddingRight(), layoutSearch.getPaddingBottom());
        layoutSearch.setVisibility(View.VISIBLE);
        final EditText searchEditText = layoutSearch.findViewById(R.id.edit_search);
        searchEditText.setHint(searchHint);
        searchEditText.addTextChangedListener(textWatcher);
        if (keyListener != null)
            searchEditText.setOnKeyListener(keyListener);
        if (editorActionListener != null)
            searchEditText.setOnEditorActionListener(editorActionListener);

        ImageView imageViewClearText = layoutSearch.findViewById(R.id.bt_clear);
        imageViewClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the text watcher, so a search listener sees the
                // empty query.
                searchEditText.setText("");
            }
        });
        return searchEditText;
    }


    public EditText setupSearchFieldBasic(int searchHint, TextWatcher textWatcher, boolean includePadding) {
        return setupSearchField(searchHint, textWatcher, null, null, includePadding);
    }

    public void setSaveListener(View.OnClickListener listener) {
        setupSaveCancel(0, listener);
    }

    /**
     * Save gets the caller's listener, while cancel always dismisses this dialog.
     */
    public void setupSaveCancel(int saveButtonText, View.OnClickListener listener) {
        TextView textViewSave = rootView.findViewById(R.id.bt_save);
        TextView textViewCancel = rootView.findViewById(R.id.bt_cancel);
        // Resource ids are positive, so 0, as passed by setSaveListener, keeps the label from the
        // layout.
        if (saveButtonText > 0)
            textViewSave.setText(saveButtonText);

        textViewSave.setOnClickListener(listener);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * bt_save must be a Button and bt_cross an ImageButton in the layout, or these assignments
     * throw ClassCastException.
     */
    public void setupSaveAndCrossButtons(View.OnClickListener listener) {
        Button buttonSave = rootView.findViewById(R.id.bt_save);
        ImageButton buttonCance = rootView.findViewById(R.id.bt_cross);
        buttonSave.setOnClickListener(listener);
        buttonCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Passes the dialog type as its ordinal under dialogTypeOrdinal and the id under uniqueId. The
     * new dialog is shown in the activity's support fragment manager and reports back to
     * targetFragment with requestCode.
     */
    public void showAddUpdateNameDialog(WebServiceType webServiceType, AddUpdateNameDialogType
            addUpdateNameDialogType, Fragment targetFragment, String id, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("uniqueId", id);
        bundle.putInt("dialogTypeOrdinal", addUpdateNameDialogType.ordinal());
        AddUpdateNameDialogFragment fragmentAddUpdateName = new AddUpdateNameDialogFragment();
        fragmentAddUpdateName.setArguments(bundle);
        fragmentAddUpdateName.setTargetFragment(targetFragment, requestCode);
        fragmentAddUpdateName.show(hostActivity.getSupportFragmentManager(), AddUpdateNameDialogFragment.class.getSimpleName());
    }

    /**
     * Puts the screen type's ordinal under fragmentName and pairs bundleKeys with bundleDataItems
     * by index, wrapping each item with Parcels.wrap. If either array is null or their lengths
     * differ, no extras are added at all. A pair with a null key or item is skipped on its own, so
     * keys {a, b} with items {x, null} add only a. A requestCode of 0 starts the activity without
     * a result; any other value sends the result to this fragment's onActivityResult.
     */
    public void openSelectToothDetail(CommonOpenUpFragmentType fragmentName, int requestCode, String[] bundleKeys, Object... bundleDataItems) {
        Intent intent = new Intent(hostActivity, SelectToothDetailActivity.class);
        intent.putExtra("fragmentName", fragmentName.ordinal());
        if (bundleKeys != null && bundleDataItems != null && bundleKeys.length == bundleDataItems.length) {
            for (int i = 0; i < bundleKeys.length; i++) {
                if (bundleKeys[i] != null && bundleDataItems[i] != null)
                    intent.putExtra(bundleKeys[i], Parcels.wrap(bundleDataItems[i]));
            }
        }
        if (requestCode == 0)
            startActivity(intent);
        else
            startActivityForResult(intent, requestCode);

    }

    /**
     * Uses fragmentManager, so it works only after onCreateView; the shown dialog is returned so
     * the caller keeps a handle on it.
     */
    public CommonListDialogFragmentWithTitle showCommonListDialog(CommonListDialogListener
                                                                          listener, CommonListDialogType commonListDialogType, List<?> dataList) {
        CommonListDialogFragmentWithTitle fragmentCommonListDialog = new CommonListDialogFragmentWithTitle(listener, commonListDialogType, dataList);
        fragmentCommonListDialog.show(fragmentManager, CommonListDialogFragmentWithTitle.class.getSimpleName());
        return fragmentCommonListDialog;
    }

    /**
     * Same extra packing and requestCode rule as openSelectToothDetail, but opens
     * CommonOpenUpActivity.
     */
    public void openCommonOpenUp(CommonOpenUpFragmentType fragmentName, int requestCode, String[] bundleKeys, Object... bundleDataItems) {
        Intent intent = new Intent(hostActivity, CommonOpenUpActivity.class);
        intent.putExtra("fragmentName", fragmentName.ordinal());
        if (bundleKeys != null && bundleDataItems != null && bundleKeys.length == bundleDataItems.length) {
            for (int i = 0; i < bundleKeys.length; i++) {
                if (bundleKeys[i] != null && bundleDataItems[i] != null)
                    intent.putExtra(bundleKeys[i], Parcels.wrap(bundleDataItems[i]));
            }
        }
        if (requestCode == 0)
            startActivity(intent);
        else
            startActivityForResult(intent, requestCode);


    }

    public void setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
    }

    public void setTouchDismissable(boolean touchDismissable) {
        this.touchDismissable = touchDismissable;
    }

    /**
     * Copies the current window attributes so only width and height change to MATCH_PARENT. Any
     * exception, such as when no dialog exists yet, is printed and swallowed.
     */
    public void setFullScreenLayout() {
        try {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialogWindow.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Height is screenHeight times heightRatio, truncated, and width is reset to the full
     * screenWidth: on a 2000-pixel-high screen, 0.35 gives 700.
     */
    public void setHeightRatio(double heightRatio) {
        int height = (int) (DisplayConstants.screenHeight * heightRatio);
        getDialog().getWindow().setLayout(DisplayConstants.screenWidth, height);
    }

    public void setTopNoBorder(boolean topNoBorder) {
        this.topNoBorder = topNoBorder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies again, once the activity exists, the same height that onCreateView set.
        if (transparentBackground)
            setHeightRatio(0.35);
        else if (topNoBorder)
            setHeightRatio(0.1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by super.onCreateDialog only when neither transparentBackground nor topNoBorder is
        // set, since those branches build their own styled Dialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (transparentBackground)
            return new Dialog(getActivity(), R.style.Dialog_Transparent_Background);
        else if (topNoBorder)
            return new Dialog(getActivity(), R.style.Dialog_Top_No_Border);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the dialog opens and turns off outside-touch cancelling
        // by default; the branches below turn it back on.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);
        // Simple name of the concrete subclass, not of this base class.
        tag = this.getClass().getSimpleName();
        // The activity must be a BaseDoctorActivity, or this cast throws. hostActivity, app and
        // fragmentManager are only valid from here on.
        hostActivity = (BaseDoctorActivity) getActivity();
        app = (PelveRenApplication) hostActivity.getApplication();
        // The manager this fragment is attached to, whereas showAddUpdateNameDialog uses the
        // activity's support manager.
        fragmentManager = getFragmentManager();
        if (transparentBackground) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            getDialog().setCanceledOnTouchOutside(true);
            // setHeightRatio then overwrites this layout, so the window ends up screenWidth wide
            // and 35 percent of screenHeight high, anchored at the bottom.
            setWidthRatio(100);
            setHeightRatio(0.35);
        } else if (topNoBorder) {
            getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            getDialog().setCanceledOnTouchOutside(true);
            setWidthRatio(100);
            setHeightRatio(0.1);
        } else if (touchDismissable) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Ratio is a fraction of screenWidth, truncated, and height is the full screenHeight: 0.9 on a
     * 1080-pixel-wide screen gives 972.
     */
    public void setWidthRatio(double widthRatio) {
        int width = (int) (DisplayConstants.screenWidth * widthRatio);
        int height = DisplayConstants.screenHeight;
        getDialog().getWindow().setLayout(width, height);
    }

    /**
     * Both sizes are screen fractions, truncated: 0.9 and 0.5 on a 1080 by 2000 screen give 972 by
     * 1000.
     */
    public void setWidthAndHeightRatio(double widthRatio, double heightRatio) {
        int width = (int) (DisplayConstants.screenWidth * widthRatio);
        int height = (int) (DisplayConstants.screenHeight * heightRatio);
        getDialog().getWindow().setLayout(width, height);
    }

    public void setWidthRatioAndHeight(double widthRatio, int height) {
        int width = (int) (DisplayConstants.screenWidth * widthRatio);
        getDialog().getWindow().setLayout(width, height);
    }
}
