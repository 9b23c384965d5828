/*
 * Shows a short list of options in a transparent, title-less dialog pinned to the bottom-right
 * corner, opening and closing it with a circular reveal. The items and a
 * NetworkUnavailableListener arrive through the constructor, and onActivityCreated dismisses the
 * dialog at once when no listener is present. An OnShowListener plays the expanding reveal. The
 * close button or a tapped item plays the shrinking reveal, which dismisses the dialog when it
 * ends. A tapped item is also handed to the listener's onFloatingMenuOptionSelected.
 */
package com.pelveren.healthcocoplus.dialogfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenDialogFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.AdapterType;

import java.util.ArrayList;

import unnamed.ConsentListCallback;
import unnamed.ItemListAdapter;
import unnamed.NetworkUnavailableListener;

public class FloatingButtonDialogFragment extends PelveRenDialogFragment implements View.OnClickListener, ConsentListCallback {

    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public ImageView closeButton;
    public ArrayList<Object> items;
    public NetworkUnavailableListener callback;

    /**
     * Leaves callback and items null, which is the case onActivityCreated checks for.
     */
    public FloatingButtonDialogFragment() {
    }

    /**
     * The list is kept by reference and later handed to the adapter, not copied.
     */
    public FloatingButtonDialogFragment(NetworkUnavailableListener listener, ArrayList<Object> items) {
        this.callback = listener;
        this.items = items;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Recreated by the system (a rotation, a process restore) it has no listener to hand an
        // item to, so it just closes.
        if (callback == null) {
            dismiss();
            return;
        }
        // Sizing goes through the base class helper: a 0.6 width ratio and a wrap-content height.
        setWidthRatioAndHeight(0.6, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupView();
    }

    public void setupView() {
        bindViews();
        setupListeners();
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Passing this as the ConsentListCallback routes taps on rows to onItemClick.
        adapter = new ItemListAdapter(hostActivity, AdapterType.FLOATING_BUTTON_LIST, this);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }


    public void setupListeners() {
        closeButton.setOnClickListener(this);
        // Setting this listener takes the place of the fragment's own listener on the dialog, so
        // it forwards to the fragment's onDismiss to keep the normal dismiss handling.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (getDialog().isShowing()) {
                    animateFragment(FloatingButtonDialogFragment.this, contentViewOf(FloatingButtonDialogFragment.this), false);
                }
                FloatingButtonDialogFragment.this.onDismiss(dialogInterface);
            }
        });
        // The reveal starts only once the window is shown, when the view has its laid-out size to
        // compute the circle from.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                animateFragment(FloatingButtonDialogFragment.this, contentViewForShow(FloatingButtonDialogFragment.this), true);
            }
        });

    }

    public void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_options);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_cross);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cross:
                // The dialog is not closed here directly; the shrinking reveal dismisses it when
                // the animation ends.
                circularReveal(view, false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this runs ahead of
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        configureWindow();

        rootView = inflater.inflate(R.layout.floating_button_dialog_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    public final void configureWindow() {
        Window window = getDialog().getWindow();
        // With BOTTOM gravity, layoutParams.y is an offset up from the screen's bottom edge,
        // lifting the dialog 25dp.
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = dpToPx(25);
        window.setAttributes(layoutParams);
    }

    public final int dpToPx(int i) {
        // The dp value is scaled by the screen density and truncated, e.g. 25dp at density 2.0
        // gives 50px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getActivity().getResources().getDisplayMetrics());
    }

    public static void animateFragment(FloatingButtonDialogFragment fragment, View rootView, boolean isShow) {
        fragment.circularReveal(rootView, isShow);
    }

    public static View contentViewOf(FloatingButtonDialogFragment baseDialogFragment) {
        return baseDialogFragment.rootView;
    }

    public static View contentViewForShow(FloatingButtonDialogFragment baseDialogFragment) {
        return baseDialogFragment.rootView;
    }

    /**
     * The passed view is not used; the animation always runs on getView(), the fragment's root.
     */
    public final void circularReveal(View rootView, boolean isShow) {
        View sheetLayout = getView();
        // The circle is centred on the view's bottom-right corner. Its radius is the view's
        // diagonal, which reaches the far corner, e.g. 300x400 gives 500.
        int cx = (int) (sheetLayout.getX() + sheetLayout.getWidth());
        int cy = (int) sheetLayout.getY() + (sheetLayout).getHeight();
        int finalRadius = (int) Math.hypot(sheetLayout.getWidth(), sheetLayout.getHeight());
        Animator anim = null;
        if (isShow) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(sheetLayout, cx, cy, 0, finalRadius);
            }
            // The view is made visible before the animation starts so the growing circle is drawn.
            sheetLayout.setVisibility(View.VISIBLE);
            anim.setDuration(400);
            anim.start();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                anim = ViewAnimationUtils.createCircularReveal(sheetLayout, cx, cy, finalRadius, 0);
            }
            // Dismissal waits for the animation end so the content disappears together with the
            // shrinking circle.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dismissAllowingStateLoss(); // the chosen option may have left the app (camera) by then
                }
            });
            anim.setDuration(400);
            anim.start();
        }
    }

    @Override
    public void onItemClick(int pos, Object object) {
        // The listener is called right away, while the closing animation is still running, not
        // after it ends.
        circularReveal(rootView, false);
        callback.onFloatingMenuOptionSelected(object);
    }

    @Override
    public void onItemSelected(Object object) {

    }
}
