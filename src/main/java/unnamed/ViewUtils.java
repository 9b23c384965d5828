package unnamed;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

/**
 * Form helpers. A field in error is shown activated (the form layouts draw an activated field
 * with the error look); a touch anywhere in the form clears that again.
 */
public class ViewUtils {

    /** Marks the fields in error, moves the focus to the first one and shows the message. */
    public static void showValidationError(Activity activity, View rootView, List<? extends View> errorViews, String message) {
        if (errorViews != null) {
            for (View view : errorViews) if (view != null) view.setActivated(true);
            if (!errorViews.isEmpty() && errorViews.get(0) != null) errorViews.get(0).requestFocus();
        }
        CommonUtils.showToast(activity, message);
    }

    public static void showErrorOnViews(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showFieldErrors(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showErrorPopup(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showErrorMessage(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showErrorFields(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showValidationErrors(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showValidationErrorOnViews(Activity a, View root, List<? extends View> views, String msg) { showValidationError(a, root, views, msg); }
    public static void showErrorOnViews(Activity a, List<? extends View> views, String msg) { showValidationError(a, null, views, msg); }
    public static void showError(Activity a, List<? extends View> views, String msg) { showValidationError(a, null, views, msg); }
    public static void showErrors(Activity a, List<? extends View> views, String msg) { showValidationError(a, null, views, msg); }
    public static void showErrorViews(Activity a, List<? extends View> views, String msg) { showValidationError(a, null, views, msg); }

    /** Clears the error look from every view of the tree. */
    public static void handleTouch(View view) {
        if (view == null) return;
        view.setActivated(false);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) handleTouch(((ViewGroup) view).getChildAt(i));
    }

    /**
     * In an inflated form view, a touch outside a text field hides the keyboard and clears the
     * error look of the touched view.
     */
    public static void setupView(final Activity activity, View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                CommonUtils.hideKeyboard(activity);
                v.setActivated(false);
                return false;
            });
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) setupView(activity, ((ViewGroup) view).getChildAt(i));
    }

    public static void setupViews(Activity activity, View view) { setupView(activity, view); }

    /** A name field: words start with a capital letter. */
    public static void setupEditText(Activity activity, EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
