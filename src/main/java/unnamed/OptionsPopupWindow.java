/*
 * A drop-down menu of plain TextView options, built for one OptionsTypePopupWindow type.
 * createContentView must run first, because it creates optionsLayout, and addOption and hideOption
 * both use that layout. A tap is passed to the listener. A TextSelectionListener gets the option's
 * text and the popup closes. A View.OnClickListener gets the tapped view and tells options apart
 * by id.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.enums.OptionsTypePopupWindow;

/**
 * The options menu of a record card (or the blood groups of a form). A tapped option goes to the
 * listener: a View.OnClickListener gets the option view (its id tells which), a
 * TextSelectionListener gets the option text.
 */
public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Blood group options are added with View.NO_ID, so they can only be told apart by this text.
     */
    public static final String[] BLOOD_GROUPS = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
    public final Context context;
    public final OptionsTypePopupWindow type;
    public final Object listener;
    public LinearLayout optionsLayout;

    public OptionsPopupWindow(Context context, OptionsTypePopupWindow type, Object listener) {
        super(context);
        this.context = context;
        this.type = type;
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The background is an opaque white colour drawable, and the window is sized to wrap its
        // options.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    /**
     * Returns the layout so the caller can set it as the window content. Any type with no case
     * here gives an empty layout.
     */
    public View createContentView() {
        optionsLayout = new LinearLayout(context);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        switch (type) {
            case BLOOD_GROUPS:
                for (String group : BLOOD_GROUPS) addOption(View.NO_ID, group);
                break;
            case PRESCRIPTIONS:
                // Arguments come in pairs of view id and string id, and each pair becomes one
                // option, in this order.
                addOptions(R.id.tv_edit, R.string.edit, R.id.tv_print, R.string.print, R.id.tv_email, R.string.email, R.id.tv_whatsapp, R.string.whatsapp,
                        R.id.tv_clone, R.string.clone, R.id.tv_save_as_template, R.string.save_as_template, R.id.tv_discard, R.string.discard);
                break;
            case CLINICAL_NOTES:
                addOptions(R.id.tv_print, R.string.print, R.id.tv_clone, R.string.clone, R.id.tv_discard, R.string.discard);
                break;
            case DISCHARGE_SUMMARY:
                addOptions(R.id.tv_print, R.string.print, R.id.tv_discard, R.string.discard);
                break;
            case VISITS:
                addOptions(R.id.tv_email, R.string.email, R.id.tv_whatsapp, R.string.whatsapp, R.id.tv_clone, R.string.clone, R.id.tv_discard, R.string.discard);
                break;
            case APPOINTMENT:
                addOptions(R.id.tv_reschedule, R.string.reschedule);
                break;
        }
        return optionsLayout;
    }

    /** Pairs of (view id, string id). */
    public final void addOptions(int... idAndText) {
        // The array must have an even length, because an odd one makes idAndText[i + 1] read past
        // the end and throw.
        for (int i = 0; i < idAndText.length; i += 2)
            addOption(idAndText[i], context.getString(idAndText[i + 1]));
    }

    public final void addOption(int id, String text) {
        TextView option = new TextView(context);
        option.setId(id);
        option.setText(text);
        // The padding is 12dp turned into pixels. At density 2.0 that is 24px on three sides and
        // 48px on the right.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        option.setPadding(padding, padding, padding * 2, padding);
        option.setOnClickListener(this);
        optionsLayout.addView(option);
    }

    public void hideOption(int id) {
        // This tolerates being called before createContentView, or with an id no option has, by
        // doing nothing.
        View option = optionsLayout == null ? null : optionsLayout.findViewById(id);
        if (option != null) option.setVisibility(View.GONE);
    }

    public void showOptionsWindow(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof TextSelectionListener) {
            ((TextSelectionListener) listener).onTextSelected(((TextView) v).getText().toString());
            // Only the text path closes the popup here; on the click-listener path the popup stays
            // open unless that listener closes it.
            dismiss();
        } else if (listener instanceof View.OnClickListener) {
            ((View.OnClickListener) listener).onClick(v);
        }
    }
}
