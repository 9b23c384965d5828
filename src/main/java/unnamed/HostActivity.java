/*
 * Declares the helpers as abstract methods for a concrete activity to implement. Every concrete
 * method forwards to one of them: each loading show or hide alias goes to showLoadingDialog or
 * dismissLoadingDialog, printPdfFile goes to printFile, and the openCommonOpenUpActivity variants
 * go to openCommonOpenUp, openCommonOpenUpWithExtras and startCommonOpenUpWithKey. Callers can use
 * whichever name they know and still reach the same implementation. The class also carries one
 * public flag, screenInitialising.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveren.healthcocoplus.enums.AddUpdateNameDialogType;
import com.pelveren.healthcocoplus.enums.CommonOpenUpFragmentType;
import com.pelveren.healthcocoplus.enums.PopupWindowType;
import com.pelveren.healthcocoplus.enums.WebServiceType;

import java.util.List;

/**
 * The activity type that dialogs, holders and adapters hold: the helpers of BaseDoctorActivity
 * they call, some of them under the other names their callers use.
 */
public abstract class HostActivity extends AppCompatActivity {
    public abstract void showLoadingDialog(boolean cancelOnTouch);

    public abstract void dismissLoadingDialog();

    public abstract TreatmentPopupWindow createPopupWindowDefault(View parentView, PopupWindowType popupWindowType, List<Object> objectList, PopupSelectionListener popupSelectionListener);

    public abstract void startCommonOpenUp(CommonOpenUpFragmentType fragmentName, Object intentData, int requestCode);

    public abstract void startCommonOpenUpWithKey(CommonOpenUpFragmentType fragmentName, String key, Object intentData, int requestCode);

    public abstract void openCommonOpenUp(CommonOpenUpFragmentType fragmentName);

    public abstract void openCommonOpenUpWithExtras(CommonOpenUpFragmentType fragmentName, int requestCode, String[] keys, Object... intentDataList);

    public abstract void showSoftKeyboard(View view);

    public abstract void hideKeyBoard(View view);

    public abstract void showEnlargedImage(String imagePath);

    public abstract void showEnlargedImageView(boolean printPdf, String imagePath);

    public abstract void printFile(String filePath);

    public abstract void openPlayStore();

    public abstract void sendWhatsAppMessage(String name, String contactNo);

    public abstract void showCallConfirmation(String phoneNumber);

    public abstract void showCallNumberChooser(String phoneNumberPrimary, String phoneNumberSecondary);

    public abstract void showAddUpdateNameDialog(WebServiceType serviceType, AddUpdateNameDialogType addUpdateNameDialogType, String uniqueId);

    public abstract void showEnlargedImageDialog(String imagePath, Boolean isRawImagePath);

    /**
     * showLoading, showProgress, showProgressLoading and showLoadingOverlay all pass cancelOnTouch
     * to showLoadingDialog unchanged.
     */
    public void showLoading(boolean cancelOnTouch) {
        showLoadingDialog(cancelOnTouch);
    }

    /**
     * hideLoading, hideProgress and hideLoadingOverlay all end in dismissLoadingDialog.
     */
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showProgress(boolean cancelOnTouch) {
        showLoadingDialog(cancelOnTouch);
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    public void printPdfFile(String filePath) {
        printFile(filePath);
    }

    public void openCommonOpenUpActivity(CommonOpenUpFragmentType fragmentName) {
        openCommonOpenUp(fragmentName);
    }

    /**
     * The varargs arrive as an array and are passed on as that same array.
     */
    public void openCommonOpenUpActivityWithExtras(CommonOpenUpFragmentType fragmentName, int requestCode, String[] keys, Object... intentDataList) {
        openCommonOpenUpWithExtras(fragmentName, requestCode, keys, intentDataList);
    }

    /**
     * Maps to startCommonOpenUpWithKey, not startCommonOpenUp, so the key travels with the data
     * and the request code.
     */
    public void openCommonOpenUpActivityForResult(CommonOpenUpFragmentType fragmentName, String key, Object intentData, int requestCode) {
        startCommonOpenUpWithKey(fragmentName, key, intentData, requestCode);
    }

    public void showProgressLoading(boolean cancelOnTouch) {
        showLoadingDialog(cancelOnTouch);
    }

    public void showLoadingOverlay(boolean cancelOnTouch) {
        showLoadingDialog(cancelOnTouch);
    }

    public void hideLoadingOverlay() {
        dismissLoadingDialog();
    }

    /** Set while a screen loads what it shows first (BookAppointmentFragment). */
    public boolean screenInitialising;

    /**
     * Only stores the value; nothing in this class reads it.
     */
    public void setScreenInitialising(boolean screenInitialising) {
        this.screenInitialising = screenInitialising;
    }
}
