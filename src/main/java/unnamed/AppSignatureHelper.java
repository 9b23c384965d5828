package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Computes the app's 11-character hash that the SMS Retriever API expects at the end of an OTP
 * message: SHA-256 of "packageName signature", Base64 without padding, first 11 characters.
 */
public class AppSignatureHelper extends ContextWrapper {
    public AppSignatureHelper(Context context) {
        super(context);
    }

    /** One hash per signing certificate of this package; empty when none can be read. */
    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null)
                for (Signature signature : signatures) {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                    String hash = Base64.encodeToString(digest.digest(), Base64.NO_PADDING | Base64.NO_WRAP);
                    hashes.add(hash.substring(0, 11));
                }
        } catch (Exception e) {
            AppLogger.log("AppSignatureHelper", "Signatures not found: " + e);
        }
        return hashes;
    }
}
